/*
 * Writes an SBMLObject tree to the file named at construction, replacing its contents, with
 * content unencoded and comments included.
 */
package XML;

import java.io.FileWriter;

public class SBMLFileWriter
{
	String fn;

	public SBMLFileWriter(String fn)
	{
		this.fn = fn;
	}

	public void writeObject(SBMLObject object)
	{
		if (object == null)
			return;

		try
		{
			FileWriter fw = new FileWriter(fn);
			fw.write(object.toString(false, true));
			fw.close();
		}
		catch (Exception e)
		{
			// Any failure prints the trace and ends the whole process with status 1.
			e.printStackTrace();
			System.exit(1);
		}
	}
	
	public void writeObject(String xmlString, SBMLObject object)
	{
		if (object == null)
			return;

		try
		{
			FileWriter fw = new FileWriter(fn);
			fw.write(xmlString + "\n");
			fw.write(object.toString(false, true));
			fw.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.exit(1);
		}
	}
}
