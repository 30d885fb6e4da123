package XML;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PushbackReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.LocatorImpl;

/** 
 *
 * Reads XML from a Reader or a String and converts it into
 * an in-memory SBMLObject tree, using the SAX parser of the
 * Java runtime.
 */
public class SBMLReader 
{

  // The input of the XML data.
  // May be a file on disk or a string buffer with the contents
  // of the XML file.
  Reader reader_;

  String stringContentsOfXml = "";

  // This is set if the input source is set.
  // If no input source is defined never try to parse and 
  // return null.
  protected boolean inputSourceDefined = false;

  // The errors and warnings reported by the parser during the last parse.
  private Vector parseErrors_; 


  /** 
   * Empty Constructor. 
   */
  public SBMLReader()
  {
    parseErrors_ = null;
  }


  /** Construct w/ given input source. */
  public SBMLReader(Reader reader)
  {
    this.reader_ = reader;
    inputSourceDefined = true;
  }


  /**
   *
   * Read in the XML file from the given input source
   * Build the in-memory representation of the tree 
   * starting with a root node.
   */
  public static SBMLObject ReadXML(Reader reader)
  {
    SBMLReader r = new SBMLReader(reader);
    return r.readObject();
  }


  /** Construct String Source */
  public SBMLReader(String sourceString)
  {
    this.reader_ = new StringReader(sourceString);
    inputSourceDefined = true;
  }


  /**
   *
   * Read in the XML file from the given String source
   * Build the in-memory representation of the tree 
   * starting with a root node.
   */
  public static SBMLObject ReadXMLString(String xmlString)
  {
    SBMLReader r = new SBMLReader(xmlString);
    return r.readObject();
  }
    

  /** 
   *
   * Takes the XML contained in the contructor and
   * returns a tree with the root, and children in a 
   * fashion similar to the DOM model (only simple).
   *
   */
  public SBMLObject readObject()
  {
    return readObject(false, null, null, null);
  }


  /**
   *
   * Takes the XML contained in the constructor and
   * parses it, validating if requested.  Then it returns
   * a tree with the root, and children.
   *
   */
  public SBMLObject readObject(boolean validate)
  {
    return readObject(validate, null, null, null);
  }


  /**
   *
   * Takes the XML contained in the constructor and
   * inserts the passed in DOCTYPE declaration to the 
   * XML.  Then it returns a tree with the root, and
   * children.
   *
   * @param validate Sets non/default validation mode in parse
   * @param specificationStr Specifies the internal sub-set DTD definition
   * @param rootNode Specifies the name of the root tree node
   * @param tagsToIgnore Vector of String tag names whose errors and warnings
   *                    are ignored.
   *         Vector can be null to be ignored.
   * @return the tree, or null if the parse reported any problem
   */
  public SBMLObject readObject(boolean validate, String specificationStr, 
			       String rootNode, Vector tagsToIgnore)
  {
      
    // If there is no input source having been set, return null.
    // Cannot parse nothing.
    if ( !inputSourceDefined )
      {
	return null;
      }

    // Lines added by the inserted DOCTYPE, less those of a DOCTYPE
    // it replaces, are subtracted from the reported line numbers.
    int lineCount = 0;

    // Use specificationStr and rootNode to embed the DTD
    // if validate is set; if either is null, skip.
    if (validate && specificationStr != null && rootNode != null)
    {
      try
      {

	// if already existing DTD in file, replace it with 
	// the entire string
	char preBuffer1, buffer1;
	String xmlStr;
	StringBuffer sbXml = new StringBuffer();
	int commentDepth = 0;
	int indexXml = -1;
	int indexDOC = -1;

	// construct the replacement DOCTYPE
	String doctypeStr = "\n<!DOCTYPE " + rootNode + " [\n" + 
	    specificationStr + "\n]>\n";

	int next = reader_.read();
	preBuffer1 = (char)next;
	if (next != -1)
	  sbXml.append(preBuffer1);
	next = reader_.read();
	buffer1 = (char)next;
	if (next != -1)
	  sbXml.append(buffer1);
	xmlStr = sbXml.toString();

	// read until the first element start tag outside a comment
	while( true )
	{
	  if (xmlStr.endsWith("<!--"))
	  {
	    commentDepth ++;
	  } 
	  else if (xmlStr.endsWith("-->"))
	  {
	    commentDepth --;
	  }
	  else if (xmlStr.endsWith("<?xml"))
	  {
	    if (commentDepth == 0)
	      indexXml = xmlStr.indexOf("<?xml");
	  }
	  else if (xmlStr.endsWith("<!DOCTYPE"))
	  {
	    if (commentDepth == 0)
	      indexDOC = xmlStr.indexOf("<!DOCTYPE");
	  }
	  else
	  {
	    if (preBuffer1 == '<' && Character.isLetter(buffer1) && commentDepth == 0)
	    {
	      // insert DOCTYPE or overwrite an existing one
	      if (indexDOC >= 0)
	      {
		// overwrite location with the new DOCTYPE 
		int tempInt = indexDOC;
		while (sbXml.charAt(tempInt) != '>')
		{
		  // skip over an internal subset
		  if (sbXml.charAt(tempInt) == '[')
		  {
		    while (sbXml.charAt(tempInt) != ']')
		    {
		      tempInt++;
		    }
		  }
		  tempInt++;
		}
		// increment to include '>'
		tempInt++;
		lineCount = -CountLineNum.CountLineNum(sbXml.substring(indexDOC, tempInt));
		sbXml.delete(indexDOC, tempInt);
		sbXml.insert(indexDOC, doctypeStr);

	      }
	      else if (indexXml >= 0)
	      {
		// Follows the XML declaration
		int tempInt = indexXml;
		while (sbXml.charAt(tempInt) != '>')
		{
		  tempInt++;
		}
		tempInt++;
		sbXml.insert(tempInt, doctypeStr);
	      }
	      else
	      {
		// put it at the top of the file
		sbXml.insert(0, doctypeStr);
	      }

	      // push the read data, with the DOCTYPE, back into the reader
	      PushbackReader tempReader = new PushbackReader(reader_, sbXml.length());
	      tempReader.unread(sbXml.toString().toCharArray());
	      reader_ = tempReader;
	      lineCount += CountLineNum.CountLineNum(specificationStr) + 4;
	      break;
	    }
	  }
	  
	  // at the end of input no element was found: parse the text read as it is
	  if (next == -1)
	  {
	    reader_ = new StringReader(xmlStr);
	    break;
	  }

	  // update
	  preBuffer1 = buffer1;
	  next = reader_.read();
	  buffer1 = (char)next;
	  if (next != -1)
	    sbXml.append(buffer1);
	  xmlStr = sbXml.toString();

	}
      }
      catch (Exception e)
      {
	System.err.println(e);
	e.printStackTrace();
	return null;
      }
    }
  
    InputSource input = new InputSource(reader_);
    XMLNodeTree tree = new XMLNodeTree(lineCount);
    // Subclasses may provide a system id to resolve relative references.
    String urlid = getSourceID();
    if (urlid != null) {
      input.setSystemId(urlid);
    }
    if (tagsToIgnore != null) {
      tree.setIgnoreTags(tagsToIgnore);
    }
    try {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setValidating(validate);
      SAXParser saxParser = factory.newSAXParser();
      XMLReader xmlReader = saxParser.getXMLReader();
      xmlReader.setContentHandler(tree);
      xmlReader.setErrorHandler(tree);

      // The parser may not support a lexical handler.
      try {
        xmlReader.setProperty("http://xml.org/sax/properties/lexical-handler", tree);
      } catch (Exception e) {
      }
      parseErrors_ = null;
      xmlReader.parse(input);
    } catch (Exception e) {
      // on a parse failure keep the errors and return no tree
      parseErrors_ = convertLocationOfErrors(tree.getParseErrors(), lineCount);
      return null;
    }

    parseErrors_ = convertLocationOfErrors(tree.getParseErrors(), lineCount);
    
    // any reported warning or error means no tree is returned
    if (tree.warningDetected_ == true) {
      return null;
    }
    if (tree.errorDetected_ == true) {
      return null;
    }
    if (tree.fatalDetected_ == true) {
      return null;
    }
    return tree.getObject();

  }



    /**
     * Returns a copy of the errors with the line numbers of
     * SAXParseExceptions shifted back by lineCount.
     */
    protected static Vector convertLocationOfErrors(Vector parseErrors, int lineCount) {
	if (parseErrors == null) {
	    return null;
	}
	int size = parseErrors.size();
	Vector newParseErrors = new Vector();
	for (int index = 0; index < size; index++) {
	    Object error = parseErrors.get(index);
	    if (error instanceof SAXParseException) {
		SAXParseException parseException = (SAXParseException) error;
		LocatorImpl locator = new LocatorImpl();
		locator.setLineNumber(parseException.getLineNumber() - lineCount);
		locator.setColumnNumber(parseException.getColumnNumber());
		locator.setPublicId(parseException.getPublicId());
		locator.setSystemId(parseException.getSystemId());
		SAXParseException newException = new SAXParseException(parseException.getMessage(), locator);
		newParseErrors.add(newException);
	    } else {
		newParseErrors.add(error);
	    }
	}
	return newParseErrors;
    }
  

  // Copies the contents of the reader into the named file
  // and continues reading from that file.
  protected void writeXmlFile(String fileNameStr)
  {

    // If there is no filename/path, there is nothing to write.
    if ( fileNameStr == null )
    {
      return;
    } 
        
    try 
    {
      BufferedWriter outFile = new BufferedWriter(new FileWriter(fileNameStr));
      char[] buffer = new char[1024];
      int count;
      while((count = reader_.read(buffer)) != -1)
      {
        outFile.write(buffer, 0, count);
      }
      outFile.close();
      reader_ = new BufferedReader(new FileReader(fileNameStr));
    }  
    // Handle FileNotFoundException and IOException for Output.
    catch(Exception e) 
    {
      System.out.println("FATAL ERROR IN SBMLReader.writeXmlFile()");
    }
  }
  
  /**
   * @return  All of the warnings and errors that happened when we
   *          were parsing the file, or null if none were collected.
   */
  public Vector getParseErrors()
  {
    return parseErrors_;
  }

  // Returns the system id of the input source; null means none.
  // Subclasses may override this.
  public String getSourceID() {
    return null;
  }

}
