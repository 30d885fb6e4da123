/*
 * Counts the newline characters in a string: null or empty gives 0, and "a\nb" gives 1.
 */
package XML;

public class CountLineNum
{
	public static int CountLineNum(String s)
	{
		if(s == null)
			return 0;
		else if(s.equals(""))
			return 0;
		int position = 0;
		int nline = 0;
		while (true)
		{
			int nposition = s.indexOf("\n", position);
			if (nposition == -1)
			{
				break;
			}
			else
			{
			nline = nline + 1;
			position = nposition+1;
			}
		}
		return nline;
	}
}
