/*
 * Exception holding an arbitrary error object and the number of lines added to the end-user XML,
 * both fixed at construction; no message is passed to Exception.
 */
package XML;

public class ParseException extends Exception
{
	Object error_ = null;
	int numberOfLinesAddedtoEndUserXml_ = 0;
	public Object getError()
	{
		return error_;
	}
	
	public int getNumberOfLinesAddedToEndUserXml()
	{
		return numberOfLinesAddedtoEndUserXml_;
	}

	public ParseException(Object error, int numberOfLinesAddedtoEndUserXml)
    {
		error_ = error;
		numberOfLinesAddedtoEndUserXml_ = numberOfLinesAddedtoEndUserXml;
    }

}
