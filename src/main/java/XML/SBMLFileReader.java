package XML;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.Reader;

/**
 * an XMLReader which will read a file from disk. For example, in an application
 * you could do SBMLReader reader = new SBMLFileReader( filename );
 * rootElement = reader.readObject();
 */
public class SBMLFileReader extends SBMLReader
{
	// folders searched when looking for a file
	/**
	 * folderNames is shared by all readers and set once from the first file opened, so later
	 * readers search that file's folders.
	 */
	private static String[] folderNames = null;
	private String filename_;

	/**
	 * @return an array of all folders where an SBMLFileReader will look.
	 */
	public static String[] getFolderNames()
	{
		// Throws until the first readerFromFileOnDisk call has filled folderNames.
		return folderNames.clone();
	}

	public SBMLFileReader()
	{
	}

	public SBMLFileReader(String filename)
	{
		super();
		filename_ = filename;
		// When the file is not found, this stays false and reader_ is left unset; only a message
		// is printed.
		this.inputSourceDefined = false;
		try
		{
			reader_ = readerFromFileOnDisk(filename);
			this.inputSourceDefined = true;
		}
		catch (FileNotFoundException e)
		{
			System.err.println("could not find: " + filename);
		}
	}

	/**
	 * @param fileName
	 *            name of file for SBMLFileReader to read. Tries to find the
	 *            absolute filepath using findAbsolutePath(String)
	 * @return a FileReader for reading SBML files.
	 */
	public Reader readerFromFileOnDisk(String fileName)
			throws FileNotFoundException
	{
		if (folderNames == null)
		{
			folderNames = findFolderNames(fileName);
		}
		String absolutePath = findAbsolutePath(fileName);
		// the path actually opened is the system id for relative references
		filename_ = absolutePath;
		File f = new File(absolutePath);
		return new FileReader(f);
	}

	/**
	 * @param filename
	 *            name of file that user has specified
	 * @return an array of folder names such that we have a chance of finding
	 *         the file.
	 */
	String[] findFolderNames(String filename)
	{
		// Returns the file's own folder, then "bin" and "examples" beside that folder. On
		// IOException it returns "." three times.
		try
		{
			String[] toReturn = { "", "", "" };
			File f = new File(filename);
			// have to get canonical path to deal with relative filepaths such
			// as ../
			String absolutePath = f.getCanonicalPath();
			File here = new File(absolutePath);
			f = here.getParentFile();
			File top = f.getParentFile();
			toReturn[0] = f.toString();
			toReturn[1] = (new File(top, "bin")).getCanonicalPath();
			toReturn[2] = (new File(top, "examples")).getCanonicalPath();
			return toReturn;
		}
		catch (java.io.IOException e)
		{
		}
		return new String[] { ".", ".", "." };
	}

	/**
	 * 
	 * @param fileName -
	 *            name of file for which we want absolute filepath
	 * @return the absolute filepath, or "" if the file could not be found
	 */
	String findAbsolutePath(String fileName)
	{
		// Search order: the name as given, the name under each folder, the bare file name under
		// each folder, then a recursive search of folderNames[2].
		try
		{
			File f = new File(fileName);
			if (f.exists())
				return f.getCanonicalPath();
			int num = folderNames.length;
			for (int i = 0; i < num; i++)
			{
				f = new File(folderNames[i], fileName);
				if (f.exists())
					return f.getCanonicalPath();
			}
			f = new File(fileName);
			String fileNameOnly = f.getName();
			for (int i = 0; i < num; i++)
			{
				f = new File(folderNames[i], fileNameOnly);
				if (f.exists())
					return f.getCanonicalPath();
			}
			
			return searchForFile(folderNames[2], fileNameOnly);
		}
		catch (java.io.IOException e)
		{
		}
		return "";
	}

	/**
	 * Depth-first. A match in a subdirectory replaces a top-level match, and the last one found
	 * wins. Returns "" when nothing is found or the folder cannot be listed.
	 */
	String searchForFile(String topLevelFilepath, String fileName)
	{
		String answer = "";

		try
		{
			File f = new File(topLevelFilepath, fileName);
			if (f.exists())
				answer = f.getCanonicalPath();

			String[] subfiles = (new File(topLevelFilepath)).list();
			if (subfiles == null)
				return "";
			for (int i = 0, num = subfiles.length; i < num; i++)
			{
				f = new File(topLevelFilepath, subfiles[i]);
				if (f.isDirectory())
				{
					String possibleAnswer = searchForFile(f
							.getCanonicalPath(), fileName);
					if (possibleAnswer.equals("") == false)
						answer = possibleAnswer;
				}
			}
		}
		catch (java.io.IOException e)
		{
			return "";
		}
		return answer;
	}

	public String getSourceID()
	{
		return filename_;
	}
}
