/*
 * Checks how SBMLFileReader finds files by path and by bare name. Class setup writes a tree in a
 * temporary folder and opens one file there by full path before any test runs. That first read
 * fixes the folders every later reader searches. The tests then open files by bare name from data,
 * bin, examples and folders nested under examples, and resolve a relative DOCTYPE from the found
 * file's folder.
 */
package XML;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SBMLFileReaderTest
{
	@ClassRule
	public static TemporaryFolder folder_ = new TemporaryFolder();

	/**
	 * Canonical root of the temporary tree, shared by write and every test.
	 */
	static File top_;

	static void write(String path, String text) throws Exception
	{
		File f = new File(top_, path);
		// Creates any missing parent folders so nested paths such as examples/sub/deep can be
		// written.
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}

	// The first file opened sets the folders that every later reader searches.
	@BeforeClass
	public static void openFirstFile() throws Exception
	{
		// The canonical path lets the expected folder strings match what getFolderNames returns
		// even if the temporary path goes through links.
		top_ = folder_.getRoot().getCanonicalFile();
		write("data/first.xml", "<first/>");
		write("data/same.xml", "<same/>");
		write("bin/inbin.xml", "<inbin/>");
		write("examples/ex.xml", "<ex/>");
		write("examples/sub/deep/deep.xml", "<deep/>");
		assertEquals("first", new SBMLFileReader(new File(top_, "data/first.xml").getPath()).readObject().getTag());
	}

	@Test
	public void findsFilesByPathAndByBareName()
	{
		String[] folders = SBMLFileReader.getFolderNames();
		// The search order is the first file's own folder, then bin and examples beside it under
		// the same parent.
		assertEquals(new File(top_, "data").getPath(), folders[0]);
		assertEquals(new File(top_, "bin").getPath(), folders[1]);
		assertEquals(new File(top_, "examples").getPath(), folders[2]);
		String[] names = { "same", "inbin", "ex", "deep" };
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], new SBMLFileReader(names[i] + ".xml").readObject().getTag());
		SBMLFileReader missing = new SBMLFileReader("nowhere.xml");
		assertNull(missing.readObject());
		// A file found nowhere yields null with no error list at all, unlike a file that fails to
		// parse.
		assertNull(missing.getParseErrors());
	}

	@Test
	public void foundFileResolvesRelativeDoctypeFromItsFolder() throws Exception
	{
		// The folder name has a space, and the DTD is named relative to the XML file, so it must
		// resolve against the folder where the file was found.
		write("examples/my dir/s.dtd", "<!ELEMENT sbml EMPTY>");
		write("examples/my dir/valid.xml", "<!DOCTYPE sbml SYSTEM \"s.dtd\">\n<sbml/>");
		assertNotNull(new SBMLFileReader("valid.xml").readObject(true));
	}
}
