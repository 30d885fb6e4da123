package XML;

public class EncodeMethod 
{		
	/**
	 * Output is the byte count, then 'A', then 4 chars per 3 input bytes, e.g. "Man" becomes
	 * "3ARUDm".
	 */
	public static String encode( String theString)
	{
		byte[] bytes = theString.getBytes();
		int lengthOfString = bytes.length;
		// Rounds up to whole groups: 5 bytes give (5+2)/3*4 = 8 encoded chars.
		byte[] encoded = new byte[((lengthOfString+2)/3)*4];
		
		int index = 0;
		int iteration =0;
		for(int i=0; i< lengthOfString; i+=3, iteration++)
		{
			byte[] toconvert = java.util.Arrays.copyOfRange(bytes, i, Math.min(i+3, lengthOfString));
			byte[] converted = new byte[3];
			// Missing bytes of a short last group are padded with 1; decode drops them using the
			// length prefix.
			converted[1] = 1;
			converted[2] = 1;
			int strlen = lengthOfString-(iteration*3);
			converted[0] = toconvert[0];
      		if (strlen> 1){ converted[1] = toconvert[1]; }
      		if (strlen> 2){ converted[2] = toconvert[2]; }
      		addToArray(4, code(converted), encoded, index);
      		index+=4;
		}
  		return (lengthOfString + "A" + new String(encoded));
	}
	
	
	/*Returns a byte array 
	 * [0] - [nBytes.length()]   == nByte.length();
	 * [nByte.length()] is the letter A
	 * [nBytes.length()+1] - [end] is the encoding
	 * of the passed in byte array.*/
	public static byte[] encode(byte[] theBytes)
	{
		// Same layout as encode(String).
		int lengthOfString = theBytes.length;
		String nLength = (lengthOfString +"A");
		byte[] nBytes = nLength.getBytes();
		int nByteLen = nBytes.length;
		byte[] encoded = new byte[nByteLen + ((lengthOfString+2)/3)*4];
		for(int i=0; i<nByteLen; i++)
			encoded[i] = nBytes[i];
		int index = nByteLen;
		

		byte[] converted;
		int strlen;
		for(int i=0; i< lengthOfString; i+=3)
		{
			converted = new byte[3];
			converted[1] = 1;
			converted[2] = 1;
			strlen = lengthOfString-i;
			converted[0] = theBytes[i];
      		if (strlen> 1){ converted[1] = theBytes[i+1]; }
      		if (strlen> 2){ converted[2] = theBytes[i+2]; }
      		addToArray(4, code(converted), encoded, index);
      		index+=4;
		}
  		
		return encoded;
	}
	
	public static String decode(String theString)
	{
		// The prefix is digits only, so the first 'A' is the separator even though encoded chars
		// can also be 'A'.
		int prefixLength = (theString.indexOf("A"));
		int lengthOfString = (theString.length()) - prefixLength - 1;
	/*Get the answer length out of the string.*/	
		int intAnswerLength = Integer.parseInt(theString.substring(0,prefixLength));
		// Holds whole groups and may be up to 2 bytes longer than the original, so it is cut to
		// the prefix length.
		byte[] decoded = new byte[(lengthOfString/4)*3];
	    
		int index = 0;
		for(int i=0; i < lengthOfString; i+=4)
		{
			byte[] converted = unencode(theString.substring(i + prefixLength + 1, i + prefixLength + 5 ).getBytes());
	        addToArray(3, converted, decoded, index);
	        index +=3;
		}
		return new String(decoded, 0, intAnswerLength);
	}
	
	public static byte[] decode(byte[] theBytes)
	{
		int prefixLength = (indexOf(theBytes, "A"));
		int lengthOfString = (theBytes.length) - prefixLength - 1;
		byte[] prefix = new byte[prefixLength];
		for(int i =0; i < prefixLength;i++)
			prefix[i]= theBytes[i];
		int intAnswerLength = Integer.parseInt(new String(prefix));
		byte[] decoded = new byte[(lengthOfString/4)*3];	    
		int index = 0;
		byte[] converted;
		for(int i=0; i < lengthOfString; i+=4)
		{
			converted = new byte[4];
			for(int j =0; j<4; j++)
			{
				converted[j] = theBytes[j+ i + prefixLength + 1];
			}
			addToArray(3, unencode(converted), decoded, index);
	        	index +=3;
		}
		byte[] answer;
		// Copies only when the padding has to be cut off.
		if (decoded.length == intAnswerLength)
			answer = decoded;
		else
		{
			answer = new byte[intAnswerLength];
			for(int i =0; i< intAnswerLength; i++)
				answer[i] = decoded[i];
		}
			return answer;
	}
	
	/*Searches the byte array for a
	 * byte of the passed in Strings value.
	 * Returns 0 when it is not found.*/
	private static int indexOf(byte[] theBytes, String f)
	{
		// Compares one byte at a time decoded as a String, so f must be a single one-byte
		// character.
		byte[] singleByte = new byte[1];
		for(int i =0; i<theBytes.length; i++)
		{
			singleByte[0] = theBytes[i];
			String tmp = new String(singleByte);
			if(f.equals(tmp))
				return i;
		}
		return 0;
	}
/*
 * takes 3 bytes and makes them fit into only 4 bytes.*/
  // translate 3 sets of 8 bits of binary data into 4 6-bit bytes
  
	  private static byte[] code( byte[] a) 
	  {
	    // Splits 24 bits into four 6-bit values, 0..63, and adds 63, giving 63..126. The masks
	    // remove sign-extension bits from negative bytes. For 77,97,110 the values are 19,22,5,46,
	    // giving "RUDm".
	    byte[] answer = new byte[4];
	    // swipe off the first 6 bits, and move
	    // another 63 to the ascii representation
	    answer[0] = (byte)(((a[0] >>> 2) & 63) + 63);
	    // look at the last 2 bits in the first byte, the 4
	    // remaining from next byte and move 63 to ascii rep
	    answer[1] = (byte)((((a[0] << 4) & 48) | ((a[1] >>> 4) & 15)) + 63);
	    // look at two remaining bytes,
	    answer[2] = (byte)((((a[1] << 2) & 60 )| ((a[2] >>> 6) & 3)) + 63);
	    //renmaining 6 bits, add 63
	    answer[3] = (byte)((a[2] & 63) + 63);
	    return answer;
	  }  
  
	  /**
	   * target must have room for len bytes from index onward.
	   */
	  private static void addToArray(int len, byte[] a, byte[] target, int index)
	  {
	    int iter;
	    for(iter = 0; iter < len; iter++)
	      target[index + iter] = a[iter];
	  }
  
  
 /*Converges c into orginal 3 bytes, 
 takes in a 4 byte array */
  private static byte[] unencode( byte[] c)
  {
    // Undoes code: subtracting 63 recovers each 6-bit value, and the byte casts drop the bits
    // shifted above 8.
    byte[] answer = new byte[3]; 
    byte[] d = new byte[4];
    
    for(int iter = 0; iter < 4; iter++)
      d[iter] = (byte)(c[iter] - 63);
    
    answer[0] = (byte)((d[0] << 2) | ((d[1] >>> 4) & 15));
    answer[1] = (byte)((d[1] << 4) | (((d[2] << 2 ) >>> 4) & 15));
    answer[2] = (byte)((d[2] << 6) | d[3]);
    
    return answer;
  }
}
