/*
 * Represents one XML element as a mutable tree node and serializes it back to indented XML text.
 * Attributes live in a Hashtable, child elements in children_, text or byte content in content_,
 * and allFileContents_ holds children, content and comment strings together in the order they were
 * added. The add and remove methods update both the specific list and allFileContents_, so a
 * change made outside them can leave the two out of step. toString walks the tree recursively. The
 * typed getters read attributes and, on failure, fall back to a default, throw, or end the
 * process.
 */
package XML;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Locator;

public class SBMLObject
{
	private String tag_;
	private Hashtable attributes_;
	private Vector children_;
	private Vector content_;
	/**
	 * Set by addChild on the child; null for a root and for a deepCopy result.
	 */
	private SBMLObject parent_;
	private Locator locator_;
	/**
	 * Every child, content item and comment in insertion order; toString uses it to interleave
	 * children with comments.
	 */
	private Vector allFileContents_;

	  public Hashtable getAttributes()
	  {
	    return attributes_;
	  }
	
	public SBMLObject(String tag, Locator locator)
	{
		attributes_ = new Hashtable();
		children_ = new Vector();
		content_ = new Vector();
		parent_ = null;
		locator_ = null;
		allFileContents_ = new Vector();
		tag_ = tag;
		locator_ = locator;
	}
	
	public SBMLObject(String tag)
	{
		attributes_ = new Hashtable();
		children_ = new Vector();
		content_ = new Vector();
		parent_ = null;
		locator_ = null;
		allFileContents_ = new Vector();
		tag_ = tag;
	}

	/**
	 * Hashtable rejects null keys and values; the catch swallows that, so a null value is silently
	 * not stored.
	 */
	public void addAttribute(String key, String value)
	{
		try
		{
			attributes_.put(key, value);
		}
		catch (Throwable e)
		{
		}
	}

	/**
	 * If an attribute doesn't exist with the specified name, then create it.
	 * Otherwise, change the value of the attribute to be the one specified.
	 */
	public void setAttribute(String key, String value)
	{
		// Removing first means setAttribute("x", null) deletes an existing x and stores nothing,
		// because the add that follows is swallowed.
		try
		{
			removeAttribute(key);
		}
		catch (Throwable e)
		{
		}

		try
		{
			addAttribute(key, value);
		}
		catch (Throwable e)
		{
		}
	}

	/**
	 * Null is ignored; the child is appended to both lists and re-parented, but is not removed
	 * from any earlier parent.
	 */
	public void addChild(SBMLObject child)
	{
		if (child == null)
			return;
		allFileContents_.add(child);
		children_.add(child);
		child.parent_ = this;
	}

	public void removeChild(SBMLObject child)
	{
		allFileContents_.remove(child);
		children_.remove(child);
	}
	
	/**
	 * Matches tags exactly, keeps child order, and returns an empty array rather than null when
	 * nothing matches.
	 */
	public SBMLObject[] getChildren(String tagName)
	{
		Vector children = new Vector();
		for (int i=0;i< numChildren();i++)
		{
			if (getChild(i).getTag().equals(tagName))
			{
				children.addElement(children_.elementAt(i));
			}
		}
		int numChildren = children.size();
		SBMLObject[] c;
		if (numChildren ==0)
			c= new SBMLObject[0];
		else
		{
			c= new SBMLObject[numChildren];
			children.copyInto(c);
		}		
		return c;
	}
	
	public void removeChild(String tagName)
	{
		for (int i=0;i< numChildren();i++)
		{
			SBMLObject child = this.getChild(i);
			if (child.getTag().equals(tagName))
			{
				allFileContents_.remove(child);
				children_.remove(i);
				// the next child has moved into position i
				i--;
			}
		}
	}

	public void replaceContent(String newContent)
	{
		this.removeAllContents();
		this.addContent(newContent);
	}

	/**
	 * Drops each content item from allFileContents_ so that children and comments there keep their
	 * places, then starts a fresh content list.
	 */
	public void removeAllContents()
	{
		int numContentItems = content_.size();
		for (int i = 0; i < numContentItems; i++)
		{
			ContentInfc contentItem = (ContentInfc) content_.get(i);
			allFileContents_.remove(contentItem);
		}
		content_ = new Vector();
	}
	  
	public void addContent(String content)
	{
		StringContent o = new StringContent(content);
		content_.add(o);
		allFileContents_.add(o);
	}

	public void addContent(byte[] content)
	{
		ByteContent o = new ByteContent(content);
		content_.add(o);
		allFileContents_.add(o);
	}
	

	/**
	 * Stored exactly like addContent; nothing here marks the text as CDATA in the output.
	 */
	public void addCData(String cDataContent)
	{
		StringContent o = new StringContent(cDataContent);
		content_.add(o);
		allFileContents_.add(o);
	}

	public void addCData(byte[] cDataContent)
	{
		ByteContent o = new ByteContent(cDataContent);
		content_.add(o);
		allFileContents_.add(o);
	}

	/**
	 * The newline is stored with the text, so "x" becomes "x\n".
	 */
	public void addContentLine(String content)
	{
		StringContent o = new StringContent(content + "\n");
		content_.add(o);
		allFileContents_.add(o);
	}

	/**
	 * Comments live only in allFileContents_ as plain Strings, so they never count as content and
	 * do not stop an element from self-closing.
	 */
	public void addComment(String theComment)
	{
		allFileContents_.add(new String(theComment));
	}

	public String toString()
	{
		return toString(0, false, false);
	}

	public String toString(boolean encodeContent, boolean putComments)
	{
		return toString(0, encodeContent, putComments);
	}

	/**
	 * Indents two spaces per level and writes the start tag with its attributes in Hashtable
	 * order. All content follows directly after the start tag, then children and comments in
	 * insertion order, and finally the end tag at the same indentation.
	 */
	private String toString(int tabBy, boolean encodeContent, boolean putComments)
	{
		StringBuffer theStringBuffer = new StringBuffer();
		for (int tabi = 0; tabi < tabBy; tabi++)
		{
			theStringBuffer.append("  ");
		}
		theStringBuffer.append("<" + tag_);
		Enumeration keys = attributes_.keys();
		while (keys.hasMoreElements())
		{
			String key = (String) keys.nextElement();
			String value = (String) attributes_.get(key);
			// Ampersand is replaced first so the entities added next are not escaped again: a<b&"c
			// becomes a&lt;b&amp;&quot;c.
			value = value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
			theStringBuffer.append(" " + key + "=\"" + value + "\"");
		}

		// An element with no content and no children becomes <tag .../> even if it holds comments.
		if ((content_.size() == 0) && (children_.size() == 0))
		{
			theStringBuffer.append("/>\n");
			return theStringBuffer.toString();
		}
		else
			theStringBuffer.append(">" + "\n");

		if (content_.size() != 0)
		{
			if (encodeContent)
				encodeContent(theStringBuffer);
			else
				writeContent(theStringBuffer);
		}

		int numContentSize = allFileContents_.size();
		// Content items are skipped in this loop because they were already written above; children
		// recurse one level deeper.
		for (int i = 0; i < numContentSize; i++)
		{
			Object objectToWrite = allFileContents_.elementAt(i);
			if (objectToWrite instanceof SBMLObject)
			{
				theStringBuffer.append(((SBMLObject) objectToWrite).toString(
						tabBy + 1, encodeContent, putComments));
			}
			else if (!(objectToWrite instanceof ContentInfc))
			{
				// Comments are indented one level deeper than this tag and are dropped entirely
				// when putComments is false.
				if (putComments)
				{
					for (int tabi = 0; tabi <= tabBy; tabi++)
					{
						theStringBuffer.append("  ");
					}
					theStringBuffer.append("<!-- " + objectToWrite.toString()
							+ " -->\n");
				}
			}
		}

		for (int tabi = 0; tabi < tabBy; tabi++)
		{
			theStringBuffer.append("  ");
		}
		theStringBuffer.append("</" + tag_ + ">\n");
		return theStringBuffer.toString();
	}

	public String getTag()
	{
		return tag_;
	}

	public Locator getLocator()
	{
		return locator_;
	}

	public boolean hasAttribute(String key)
	{
		return attributes_.containsKey(key);
	}

	public String getAttribute(String key)
	{
		return (String) attributes_.get(key);
	}

	public String getWithDefault(String key, String defaultvalue)
	{
		if (hasAttribute(key))
		{
			return getAttribute(key);
		}
		else
		{
			return defaultvalue;
		}
	}

	/**
	 * Only the exact lowercase words true, yes, false and no are accepted; "Yes" throws
	 * AttrIllegalException.
	 */
	public boolean getWithDefault(String key, boolean defaultvalue)
			throws AttrIllegalException
	{
		if (hasAttribute(key))
		{
			String value = getAttribute(key);

			if (value.equals("true") || value.equals("yes"))
				return true;
			else if (value.equals("false") || value.equals("no"))
				return false;
			else
			{
				throw new AttrIllegalException("bad value: " + value
						+ " for attribute: " + key
						+ " expected [true|false|yes|no]");
			}
		}
		else
		{
			return defaultvalue;
		}
	}

	/**
	 * The exception message embeds this element's whole serialized subtree.
	 */
	public String getRequired(String key) throws AttrMissingException
	{
		if (hasAttribute(key))
		{
			return getAttribute(key);
		}
		else
			throw new AttrMissingException("required attribute " + key
					+ " not found in " + this.toString());
	}

	/**
	 * There is no default here: a missing or non-numeric attribute makes Double.valueOf throw at
	 * runtime, and getInt behaves the same way.
	 */
	public double getDouble(String key)
	{
		String d = getAttribute(key);
		return Double.valueOf(d).doubleValue();
	}

	/**
	 * A missing or unparsable value prints the error and exits the process with status 5, so 0 is
	 * never returned on failure.
	 */
	public double getRequiredDouble(String key)
	{
		double d = 0;
		try
		{
			d = Double.valueOf(getRequired(key)).doubleValue();
		}
		catch (Exception e)
		{
			System.err
					.println("SBMLObject::getRequiredDouble(String) : " + e.getMessage());
			e.printStackTrace();
			System.exit(5);
		}
		return d;
	}
	
	/**
	 * Boolean.valueOf gives true only for "true" in any letter case, so a missing attribute or
	 * "yes" gives false.
	 */
	public boolean getBoolean(String key)
	{
		String str = getAttribute(key);
		return (Boolean.valueOf(str)).booleanValue();
	}

	/**
	 * Only a missing attribute exits with status 5; any present value parses, and anything but
	 * "true" gives false.
	 */
	public boolean getRequiredBoolean(String key)
	{
		boolean b = false;
		try
		{
			b = (Boolean.valueOf(getRequired(key))).booleanValue();
		}
		catch (Exception e)
		{
			System.err.println("SBMLObject::getRequiredBoolean(String) : " + e.getMessage());
			e.printStackTrace();
			System.exit(5);
		}
		return b;
	}

	public float getFloat(String key)
	{
		String d = getAttribute(key);
		float f = Float.valueOf(d).floatValue();

		return f;
	}

	public int getInt(String key)
	{
		String d = getAttribute(key);
		return Integer.valueOf(d).intValue();
	}

	public int getRequiredInt(String key)
	{
		int i = 0;
		try
		{
			i = Integer.valueOf(getRequired(key)).intValue();
		}
		catch (Exception e)
		{
			System.err
					.println("SBMLObject::getRequiredInt(String) : " + e.getMessage());
			e.printStackTrace();
			System.exit(5);
		}
		return i;
	}

	public int numChildren()
	{
		return children_.size();
	}

	public SBMLObject getChild(int n)
	{
		return (SBMLObject) children_.elementAt(n);
	}

	public SBMLObject getChild(String aTag)
	{
		for (int i = 0; i < numChildren(); i++)
		{
			if (getChild(i).getTag().equals(aTag))
				return getChild(i);
		}
		return null;
	}

	public SBMLObject getParent()
	{
		return parent_;
	}

	public void writeContent(StringBuffer o)
	{
		for (int i = 0; i < content_.size(); i++)
		{
			String s = ((ContentInfc) content_.elementAt(i)).getContent();
			o.append(s);
		}
	}

	public void encodeContent(StringBuffer o)
	{
		for (int i = 0; i < content_.size(); i++)
		{
			// Each item's toString() writes it as an <encodedContent> element.
			String s = ((ContentInfc) content_.elementAt(i)).toString();
			o.append(s);
		}
	}

	public String getContent()
	{
		StringBuffer theStringBuffer = new StringBuffer();
		for (int i = 0; i < content_.size(); i++)
		{
			String s = ((ContentInfc) content_.elementAt(i)).getContent();
			theStringBuffer.append(s);
		}
		return new String(theStringBuffer);
	}

	/*
	 * Use this method when you want a new XML line before the next thing is
	 * added.
	 */
	public String getContentWithLinefeeds()
	{
		// Each item is followed by a newline, so items "a" and "b" give "a\nb\n".
		StringBuffer theStringBuffer = new StringBuffer();
		for (int i = 0; i < content_.size(); i++)
		{
			String s = ((ContentInfc) content_.elementAt(i)).getContent();
			theStringBuffer.append(s);
			theStringBuffer.append('\n');
		}
		return new String(theStringBuffer);
	}

	/**
	 * Key order follows Hashtable enumeration, not insertion order.
	 */
	public String[] getKeyList()
	{
		int numEls = attributes_.size();
		String[] keyList = new String[numEls];
		Enumeration keys = attributes_.keys();
		for (int i = 0; i < numEls; i++)
		{
			String key = (String) keys.nextElement();
			keyList[i] = key;
		}
		return keyList;
	}

	public void removeAttribute(String keyToRemove)
	{
		attributes_.remove(keyToRemove);
	}

	public int numberOfAttributes()
	{
		return attributes_.size();
	}

	/**
	 * Attributes are cloned and children copied recursively through addChild, but content item
	 * objects and the locator are shared with the original, and the copy has no parent.
	 */
	public SBMLObject deepCopy()
	{
		SBMLObject ob = new SBMLObject(tag_);
		ob.attributes_ = (Hashtable) attributes_.clone();
		for (int i = 0; i < children_.size(); i++)
			ob.addChild(getChild(i).deepCopy());
		for (int i = 0; i < content_.size(); i++)
			ob.content_.add(content_.get(i));
		ob.locator_ = locator_;
		return ob;
	}
	
	public int numFileContents()
	{
		return allFileContents_.size();
	}
	
	/**
	 * An element may be an SBMLObject child, a ContentInfc item or a comment String, so callers
	 * must check its type.
	 */
	public Object getFileContents(int index)
	{
		return allFileContents_.get(index);
	}
}
