import java.util.Vector;

import org.xml.sax.SAXParseException;

import XML.SBMLFileReader;
import XML.SBMLFileWriter;
import XML.SBMLObject;

/**
 * Reads an XML file, validating it when a DTD file and the root tag are given, prints the tree
 * and writes it to the output file.
 * Usage: java -cp target/classes examples/Example.java in.xml out.xml [spec.dtd rootTag]
 */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		SBMLFileReader reader = new SBMLFileReader(args[0]);
		SBMLObject root;
		if (args.length > 3)
		{
			String spec = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(args[2])));
			root = reader.readObject(true, spec, args[3], null);
		}
		else
			root = reader.readObject();
		if (root == null)
		{
			Vector errors = reader.getParseErrors();
			for (int i = 0; errors != null && i < errors.size(); i++)
			{
				Object error = errors.get(i);
				if (error instanceof SAXParseException)
					System.out.println("line " + ((SAXParseException) error).getLineNumber() + ": "
							+ ((SAXParseException) error).getMessage());
				else
					System.out.println(error);
			}
			System.exit(1);
		}
		System.out.print(root.toString(false, true));
		new SBMLFileWriter(args[1]).writeObject("<?xml version=\"1.0\"?>", root);
	}
}
