/*
 * Checked exception, carrying a message, for an attribute value outside its accepted set.
 */
package XML;

public class AttrIllegalException extends Exception 
{
	public AttrIllegalException(String what)
	{
		super(what);
	}
}
