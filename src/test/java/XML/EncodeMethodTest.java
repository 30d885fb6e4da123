/*
 * Checks that EncodeMethod turns strings and byte arrays back into the same values and keeps its
 * output within '0' to '~'. It also checks that the parser decodes an encodedContent element into
 * its parent's plain content.
 */
package XML;

import static org.junit.Assert.*;

import org.junit.Test;

public class EncodeMethodTest
{
	@Test
	public void encodesAndDecodesStringsAndBytes()
	{
		// One fixed input and output pin the exact encoded form, not only that decode undoes
		// encode.
		assertEquals("3ARUDm", EncodeMethod.encode("Man"));
		// Cases cover empty, one and two characters, XML markup characters, a newline and
		// non-ASCII characters.
		String[] strings = { "", "a", "ab", "a <b> & \"c\"\n", "0A1A", "caf\u00e9 \u2713" };
		for (int i = 0; i < strings.length; i++)
			assertEquals(strings[i], EncodeMethod.decode(EncodeMethod.encode(strings[i])));

		byte[] all = new byte[256];
		for (int i = 0; i < 256; i++)
			all[i] = (byte) i;
		// Steps of 127 give lengths 0, 127 and 254, since the next step, 381, passes 256; each is
		// a prefix of the byte values in order.
		for (int length = 0; length <= 256; length += 127)
		{
			byte[] part = java.util.Arrays.copyOf(all, length);
			byte[] encoded = EncodeMethod.encode(part);
			for (int i = 0; i < encoded.length; i++)
				assertTrue(encoded[i] >= '0' && encoded[i] <= '~');
			assertArrayEquals(part, EncodeMethod.decode(encoded));
		}
	}

	@Test
	public void encodedContentElementIsDecodedWhileParsing()
	{
		// The decoded markup is appended after the text "x" as plain characters, giving
		// "x<p>&</p>".
		String xml = "<a>x<encodedContent>" + EncodeMethod.encode("<p>&</p>") + "</encodedContent></a>";
		assertEquals("x<p>&</p>", SBMLReader.ReadXMLString(xml).getContent());
	}
}
