/*
 * Tests SBMLReader on strings and Readers. Cases cover building a tree with comments, CDATA and
 * parent links, and returning null with SAXParseException entries on malformed or invalid input.
 * Validation runs against the document's own DTD or a DTD text supplied with a root tag,
 * optionally ignoring the inner markup of named elements. Line numbers must match the caller's
 * text even when a DOCTYPE is added. The last test checks that writeXmlFile copies the input and
 * that reading still works afterwards.
 */
package XML;

import static org.junit.Assert.*;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXParseException;

public class SBMLReaderTest
{
	@Rule
	public TemporaryFolder folder_ = new TemporaryFolder();

	/**
	 * The DTD requires sbml to hold one model with an id and optional text-only notes.
	 */
	static final String SPEC = "<!ELEMENT sbml (model)>\n<!ELEMENT model (notes?)>\n"
			+ "<!ATTLIST model id CDATA #REQUIRED>\n<!ELEMENT notes (#PCDATA)>";

	static int firstErrorLine(SBMLReader reader)
	{
		// Expects at least one recorded error and reads the line of the first.
		return ((SAXParseException) reader.getParseErrors().get(0)).getLineNumber();
	}

	@Test
	public void parsesStringAndReaderIntoTree()
	{
		String xml = "<?xml version=\"1.0\"?>\n<sbml level=\"2\"><!-- hi -->\n"
				+ "<model id=\"m\">  text <![CDATA[<b>&</b>]]> </model><x/></sbml>";
		SBMLObject root = SBMLReader.ReadXMLString(xml);
		assertEquals("sbml", root.getTag());
		assertEquals("2", root.getAttribute("level"));
		assertEquals("hi", root.getFileContents(0));
		SBMLObject model = root.getChild("model");
		assertSame(root, model.getParent());
		// Text is trimmed and CDATA kept verbatim: "  text " plus "<b>&</b>" plus " " gives
		// "text<b>&</b>".
		assertEquals("text<b>&</b>", model.getContent());
		assertEquals("x", root.getChild(1).getTag());
		// Reading through a Reader builds the same tree as reading the string.
		assertEquals(root.toString(), SBMLReader.ReadXML(new StringReader(xml)).toString());
	}

	@Test
	public void malformedDocumentGivesNullAndItsError()
	{
		SBMLReader reader = new SBMLReader("<a>\n<b>\n</a>");
		assertNull(reader.readObject());
		assertEquals(3, firstErrorLine(reader));
		// A reader with no input returns null.
		assertNull(new SBMLReader().readObject());
	}

	@Test
	public void validatesAgainstOwnDtd()
	{
		String dtd = "<!DOCTYPE a [<!ELEMENT a (b)><!ELEMENT b EMPTY>]>\n";
		assertNotNull(new SBMLReader(dtd + "<a><b/></a>").readObject(true));
		SBMLReader reader = new SBMLReader(dtd + "<a>\n<c/></a>");
		assertNull(reader.readObject(true));
		assertEquals(3, firstErrorLine(reader));
	}

	@Test(timeout = 10000)
	public void validatesAgainstInsertedDtd()
	{
		String valid = "<?xml version=\"1.0\"?>\n<sbml><model id=\"m\"><notes>n</notes></model></sbml>";
		assertNotNull(new SBMLReader(valid).readObject(true, SPEC, "sbml", null));
		// The comment holds a tag-like "<x>" before the DOCTYPE. The document's own DTD declares
		// sbml EMPTY, so plain validation fails, but with SPEC supplied the document passes.
		String ownDoctype = "<!-- <x> --><!DOCTYPE sbml [\n<!ELEMENT sbml EMPTY>\n]>\n"
				+ "<sbml><model id=\"m\"/></sbml>";
		assertNull(new SBMLReader(ownDoctype).readObject(true));
		assertNotNull(new SBMLReader(ownDoctype).readObject(true, SPEC, "sbml", null));

		SBMLReader reader = new SBMLReader("<sbml>\n<model\n/></sbml>");
		assertNull(reader.readObject(true, SPEC, "sbml", null));
		assertEquals(3, firstErrorLine(reader));

		String inNotes = "<sbml><model id=\"m\"><notes><p>x</p></notes></model></sbml>";
		assertNull(new SBMLReader(inNotes).readObject(true, SPEC, "sbml", null));
		// Naming notes as ignored lets it hold a p element although the DTD allows only text.
		Vector ignored = new Vector();
		ignored.add("notes");
		assertNotNull(new SBMLReader(inNotes).readObject(true, SPEC, "sbml", ignored));

		reader = new SBMLReader("<?xml version=\"1.0\"?>\n<!-- <sbml> -->");
		assertNull(reader.readObject(true, SPEC, "sbml", null));
		assertEquals(2, firstErrorLine(reader));
	}

	@Test
	public void reportsLinesOfCallersText()
	{
		String xml = "<?xml version=\"1.0\"?>\n<sbml>\n  <!-- hi -->\n  <model id=\"m\">\n"
				+ "    <notes>a</notes>\n  </model>\n</sbml>";
		// Separate readers for a plain read, a validating read with SPEC, and a non-validating
		// read with SPEC.
		SBMLReader[] readers = { new SBMLReader(xml), new SBMLReader(xml), new SBMLReader(xml) };
		SBMLObject[] roots = { readers[0].readObject(), readers[1].readObject(true, SPEC, "sbml", null),
				readers[2].readObject(false, SPEC, "sbml", null) };
		for (int i = 0; i < roots.length; i++)
		{
			// In all three modes the locators give lines of the caller's text: root 2, model 4,
			// notes 5.
			assertEquals(2, roots[i].getLocator().getLineNumber());
			assertEquals(4, roots[i].getChild("model").getLocator().getLineNumber());
			assertEquals(5, roots[i].getChild("model").getChild("notes").getLocator().getLineNumber());
		}
		SBMLReader reader = new SBMLReader(xml.replace("</notes>", ""));
		assertNull(reader.readObject(true, SPEC, "sbml", null));
		assertEquals(6, firstErrorLine(reader));

		String doctype = xml.replace("?>\n", "?>\n<!DOCTYPE sbml\n  SYSTEM \"sbml.dtd\">\n");
		reader = new SBMLReader(doctype);
		assertEquals(6, reader.readObject(true, SPEC, "sbml", null).getChild("model").getLocator().getLineNumber());
	}

	@Test(timeout = 10000)
	public void writeXmlFileCopiesInputAndParsesTheCopy() throws Exception
	{
		File copy = folder_.newFile("copy.xml");
		SBMLReader reader = new SBMLReader("<a><b/></a>");
		// The copy is byte-for-byte the input, and the same reader still parses afterwards.
		reader.writeXmlFile(copy.getPath());
		assertEquals("<a><b/></a>", new String(Files.readAllBytes(copy.toPath())));
		assertEquals("b", reader.readObject().getChild(0).getTag());

		// This Reader fails on every read; writeXmlFile does not throw, and readObject then
		// returns null.
		reader = new SBMLReader(new java.io.Reader()
		{
			public int read(char[] buffer, int offset, int length) throws java.io.IOException
			{
				throw new java.io.IOException("broken");
			}

			public void close()
			{
			}
		});
		reader.writeXmlFile(copy.getPath());
		assertNull(reader.readObject());
	}
}
