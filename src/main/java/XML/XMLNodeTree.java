package XML;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.LocatorImpl;

/** XML Parsing is done using SAX.
 */
class XMLNodeTree extends DefaultHandler implements LexicalHandler
{

  // Root of the parsed tree.
  SBMLObject root_ = null;
  
  // The current position of the parser.
  // We always keep track of the current node.
  SBMLObject current_ = null;
  
  // If we are starting or ending an encoded payload section.
  boolean isEncoded_ = false;
  
  // If we have an encoded section, keep reading the data as Characters!
  StringBuffer encodedData_;


  // The parser's live location, copied for each created node.
  Locator locator_;
  
  // if a string in the vector is used as a tagName, ignore
  // its errors and warnings until it's closed.
  Vector ignoreTags_ = null;
  int ignoreDepth_ = 0;
  String currentlyIgnore_ = null;

  /**
   * Contains all of the SAXParseException warnings, errors for the tree
   */
  Vector parseErrors_;

  /**
   *
   * Used to display error status.
   * Errors and warnings inside an ignored tag are not flagged;
   * fatal errors always are.
   */
  boolean warningDetected_ = false; 
  boolean errorDetected_ = false;
  boolean fatalDetected_ = false;

  // Number of lines to subtract from the parser's line numbers.
  private int lineOffset_;
  
  public XMLNodeTree()
  {
      lineOffset_ = 0;
      parseErrors_ = new Vector();
  } 

  public XMLNodeTree(int lineOffset)
  {
      lineOffset_ = lineOffset;
      parseErrors_ = new Vector();
  }
  
  public SBMLObject getObject()
  { 
    return root_;
  } 


  /**
   * keeps the parser's locator, which holds the SystemId, PublicId,
   * LineNumber and ColumnNumber of the current position
   */
  public void setDocumentLocator(Locator locator)
  {
      locator_ = locator;
  }

  /// pass a string tagName you want ignored
  public void setIgnoreTags(Vector tagsToIgnore)
  {
    this.ignoreTags_ = tagsToIgnore;
  }

  /**
   *
   * DefaultHandler overload is called when an new XML
   * start tag is detected.
   */
  public void startElement(String uri, String localName,
			   String qName, Attributes attributes)
  {
    // already ignoring: count nested tags of the same name
    if (ignoreDepth_ > 0)
    {
      if (qName.equals(currentlyIgnore_))
      {
	ignoreDepth_++;
      }
    }
    else if (ignoreTags_ != null)
    {
      // test if this tag should be ignored
      for (int i = 0; i < ignoreTags_.size(); i++)
      {
	if (qName.equals(ignoreTags_.elementAt(i)))
	{
	  currentlyIgnore_ = qName;
	  ignoreDepth_ = 1;
	  break;
	}
      }
    }

    // create locator IMPLEMENTATION that will not change;
    // the line numbers are modified because of the DOCTYPE modifications
    LocatorImpl impl = new LocatorImpl(locator_);
    impl.setLineNumber(impl.getLineNumber() - lineOffset_);
    if (root_ == null)
    {
      root_ = new SBMLObject(qName, impl);
      current_ = root_;
    }
    else 
    {
  	SBMLObject child = new SBMLObject(qName, impl);
	current_.addChild(child);
	current_ = child;
    }

    // handle attributes
    for (int i = 0; i < attributes.getLength(); i++)
    {
      current_.addAttribute(attributes.getQName(i),
			    attributes.getValue(i));
    }

    // handle those whose character data is encoded
    if (qName.equals("encodedContent"))
    {
      isEncoded_ = true;
      encodedData_ = new StringBuffer();
    }

  } // implements startElement
  
  
  /**
   *
   * DefaultHandler overload is called when an a tag is detected
   * that indicates the end of a previous tag.
   * This will also be called when a singleton tag is
   * encountered, i.e. "<node />"
   */
  public void endElement(String uri, String localName,
			 String qName)
  {
    if (ignoreDepth_ > 0)
    {
      if (qName.equals(currentlyIgnore_))
      {
        ignoreDepth_--;
      }
    }

    SBMLObject ended = current_;
    current_ = current_.getParent();
    if (isEncoded_)
    {
      // if we are starting and ending an encoded section
      // decode the data into the enclosing element in place
      // of the encodedContent element
      String decodedData = EncodeMethod.decode(encodedData_.toString());
      current_.removeChild(ended);
      current_.addCData(decodedData);
      isEncoded_ = false;
    }
  } 
  
  /**
   * DefaultHandler overload is called when Character data is encountered in the XML
   */
  public void characters(char[] buffer, int start, int length) 
  {
    String text = new String(buffer, start, length).trim();
    if (text.length() == 0)
    {
      // Completely Ignore empty data.
      return;
    }
    else if(isEncoded_)
    {
      encodedData_.append(text);
    }
    else
    {
      current_.addCData(text);
    }
    
  } // implements characters
 
  // overrides for the DefaultHandler SAX class SAXParseExceptions
  public void error(SAXParseException exception)
  {
      if (ignoreDepth_ > 0) {
	return;
      }
      errorDetected_ = true;
      parseErrors_.add(exception);
  }
  public void fatalError(SAXParseException exception)
  {
      fatalDetected_ = true;
      parseErrors_.add(exception);
  }
  public void warning(SAXParseException exception)
  {
    if (ignoreDepth_ > 0) {
      return;
    }
      warningDetected_ = true;
      parseErrors_.add(exception);
  }
  
  public Vector getParseErrors() {
      return parseErrors_;
  }

  // following methods are for LexicalHandler
  public void comment(char[] ch, int start, int length)
  {
    if (current_ == null) {
      return;
    }
    String comment = new String(ch, start, length).trim();
    if (comment.length() == 0) {
	return;
    }
      
    // This is a comment.  All we do is add it to the 
    // current node.
    current_.addComment(comment);
  }
  public void endCDATA()
  {
  }
  public void endDTD()
  {
  }
  public void endEntity(String name)
  {
  }
  public void startCDATA()
  {
  }
  public void startDTD(String name, String publicId,
		       String systemId)
  {
  }
  public void startEntity(String name)
  {
  }
}
