/*
 * Exercises SBMLObject as an editable tree: attributes, children, comments and content built in
 * code, typed attribute reads on a parsed element, and output through toString and SBMLFileWriter.
 * Plain, commented and encoded output forms are each checked by reading them back with SBMLReader.
 */
package XML;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SBMLObjectTest
{
	@Rule
	public TemporaryFolder folder_ = new TemporaryFolder();

	@Test
	public void buildsAndEditsTree()
	{
		SBMLObject root = new SBMLObject("sbml");
		root.addAttribute("level", "1");
		root.setAttribute("level", "2");
		root.setAttribute("gone", "x");
		root.removeAttribute("gone");
		// setAttribute replaces an existing value rather than adding a second entry, so only level
		// remains.
		assertEquals(1, root.numberOfAttributes());
		assertEquals("2", root.getAttribute("level"));

		SBMLObject a = new SBMLObject("a");
		SBMLObject b1 = new SBMLObject("b");
		SBMLObject b2 = new SBMLObject("b");
		root.addChild(a);
		root.addComment("note");
		root.addChild(b1);
		root.addChild(b2);
		// The null child adds nothing, as the counts below show.
		root.addChild(null);
		assertSame(root, b1.getParent());
		assertSame(a, root.getChild("a"));
		assertNull(root.getChild("c"));
		assertEquals(2, root.getChildren("b").length);
		assertEquals(0, root.getChildren("c").length);
		// File contents hold children and comments together in insertion order, so a, the comment,
		// b1 and b2 give 4, with the comment at index 1.
		assertEquals(4, root.numFileContents());
		assertEquals("note", root.getFileContents(1));

		// Removing by tag drops both b children, leaving a and the comment as 2 file contents.
		root.removeChild("b");
		assertEquals(1, root.numChildren());
		assertEquals(2, root.numFileContents());
		root.removeChild(a);
		assertEquals(0, root.numChildren());

		a.addContent("x");
		a.addContent("yz".getBytes());
		a.addContentLine("l");
		assertEquals("xyzl\n", a.getContent());
		// Each added piece is followed by a newline here; the addContentLine piece already ends in
		// one, giving "l\n\n".
		assertEquals("x\nyz\nl\n\n", a.getContentWithLinefeeds());
		// Replacing collapses the three content pieces into one entry, so file contents drop to 1.
		a.replaceContent("new");
		assertEquals("new", a.getContent());
		assertEquals(1, a.numFileContents());
		// a now holds both content and a child, so the deep copy must carry both.
		a.addChild(b1);

		// The copy has no parent, its children are new objects, and clearing a afterwards leaves
		// the copy's content unchanged.
		SBMLObject copy = a.deepCopy();
		assertNull(copy.getParent());
		assertNotSame(b1, copy.getChild(0));
		assertEquals(a.toString(), copy.toString());
		a.removeAllContents();
		assertEquals("", a.getContent());
		// Only content goes; the child b1 stays as the single file content.
		assertEquals(1, a.numFileContents());
		assertEquals("new", copy.getContent());
	}

	@Test
	public void readsTypedAttributes() throws Exception
	{
		SBMLObject o = SBMLReader.ReadXMLString(
				"<o s=\"v\" y=\"yes\" n=\"no\" t=\"TRUE\" d=\"2.5\" i=\"-3\"/>");
		assertEquals("v", o.getWithDefault("s", "def"));
		assertEquals("def", o.getWithDefault("missing", "def"));
		// The boolean default accepts "yes" and "no" and throws AttrIllegalException on "TRUE",
		// whereas getBoolean below reads "TRUE" as true and both "yes" and a missing name as
		// false.
		assertTrue(o.getWithDefault("y", false));
		assertFalse(o.getWithDefault("n", true));
		assertTrue(o.getWithDefault("missing", true));
		try
		{
			o.getWithDefault("t", false);
			fail();
		}
		catch (AttrIllegalException e)
		{
		}
		// getRequired throws AttrMissingException instead of returning a default.
		assertEquals("v", o.getRequired("s"));
		try
		{
			o.getRequired("missing");
			fail();
		}
		catch (AttrMissingException e)
		{
		}
		assertEquals(2.5, o.getDouble("d"), 0);
		assertEquals(2.5f, o.getFloat("d"), 0);
		assertEquals(-3, o.getInt("i"));
		assertTrue(o.getBoolean("t"));
		assertFalse(o.getBoolean("y"));
		assertFalse(o.getBoolean("missing"));
		assertEquals(2.5, o.getRequiredDouble("d"), 0);
		assertEquals(-3, o.getRequiredInt("i"));
		assertTrue(o.getRequiredBoolean("t"));
	}

	@Test
	public void writesTreeThatReadsBack() throws Exception
	{
		// The name attribute holds escaped markup characters, and the document mixes a comment,
		// text, a nested element and an empty element.
		String xml = "<sbml level=\"2\" name=\"&amp; &lt;b&gt; &quot;c&quot;\"><!-- c --><model id=\"m\">text<p/></model><empty/></sbml>";
		SBMLObject root = SBMLReader.ReadXMLString(xml);
		String plain = root.toString();
		// Plain output drops comments; the commented form keeps them indented two spaces on their
		// own line and reads back to identical text.
		assertFalse(plain.contains("<!--"));
		assertTrue(plain.contains("<empty/>"));
		String commented = root.toString(false, true);
		assertTrue(commented.contains("  <!-- c -->\n"));
		assertEquals(commented, SBMLReader.ReadXMLString(commented).toString(false, true));
		// Entities are decoded on read, so the attribute holds the raw characters.
		assertEquals("& <b> \"c\"", SBMLReader.ReadXMLString(commented).getAttribute("name"));

		File bare = folder_.newFile("bare.xml");
		// Without a declaration the file holds exactly the commented form.
		new SBMLFileWriter(bare.getPath()).writeObject(root);
		assertEquals(commented, new String(Files.readAllBytes(bare.toPath())));
		File declared = folder_.newFile("declared.xml");
		new SBMLFileWriter(declared.getPath()).writeObject("<?xml version=\"1.0\"?>", root);
		assertEquals(commented, SBMLReader.ReadXML(new FileReader(declared)).toString(false, true));
		// After this call with null the file still starts with the declaration line followed by
		// the root.
		new SBMLFileWriter(declared.getPath()).writeObject(null);
		assertTrue(new String(Files.readAllBytes(declared.toPath())).startsWith("<?xml version=\"1.0\"?>\n<sbml"));
	}

	@Test
	public void encodedOutputReadsBackToSameContent()
	{
		// The trailing space after "text" is trimmed while the CDATA is kept verbatim, so the
		// content reads back as "text<p>x & y</p>".
		SBMLObject root = SBMLReader.ReadXMLString("<sbml><notes>text <![CDATA[<p>x & y</p>]]></notes><b/></sbml>");
		root.getChild("b").addContent("bytes".getBytes());
		String encoded = root.toString(true, false);
		// Encoded output contains neither the raw markup nor an ampersand.
		assertFalse(encoded.contains("<p>") || encoded.contains("&"));
		SBMLObject back = SBMLReader.ReadXMLString(encoded);
		assertEquals("text<p>x & y</p>", back.getChild("notes").getContent());
		assertEquals("bytes", back.getChild("b").getContent());
		// Byte content must survive two rounds of encoding and parsing.
		assertEquals("bytes", SBMLReader.ReadXMLString(back.toString(true, false)).getChild("b").getContent());
	}
}
