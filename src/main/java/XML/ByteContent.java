/*
 * Wraps raw byte content, returned as text, as the same array, or encoded inside an
 * <encodedContent> element.
 */
package XML;

public class ByteContent implements ContentInfc
{
	byte[] data_;

	public ByteContent(byte[] content)
	{
		data_ = content;
	}

	public String getContent()
	{
		return new String(data_);
	}
	
	public byte[] getBytes()
	{
		return data_;
	}

	public String toString()
	{
		return "<encodedContent>" + new String(EncodeMethod.encode(data_)) + "</encodedContent>";
	}
}
