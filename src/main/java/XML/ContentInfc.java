/*
 * Common type for element content items, which give their text through getContent.
 */
package XML;

public interface ContentInfc
{
	public String getContent();
}
