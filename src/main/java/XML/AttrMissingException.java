/*
 * Checked exception, carrying a message, raised when a required attribute is absent.
 */
package XML;

public class AttrMissingException extends Exception
{
	public AttrMissingException(String what)
	{
		super(what);
	}
}
