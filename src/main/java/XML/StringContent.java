/*
 * Holds a string as content; its string form wraps the encoded string in an encodedContent
 * element.
 */
package XML;

/**
 *
 * Content that holds plain string data.
 *
 */
public class StringContent implements ContentInfc
{
  String data_;

  public StringContent(String data)
  {
    data_ = data;
  }

  public String getContent()
  {
    return data_;
  }

  public String toString()
  {
    // XMLNodeTree reads such an element back as decoded text of the enclosing element.
    return "<encodedContent>" + EncodeMethod.encode(data_) + "</encodedContent>";
  }

}
