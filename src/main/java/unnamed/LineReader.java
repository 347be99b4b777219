package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads UTF-8 text a line at a time.
 */
public final class LineReader
{
	private InputStream in;
	
	public LineReader(InputStream in)
	{
		this.in=in;
	}
	
	/**
	 * Returns the next line without its "\n" or "\r\n"; throws EOFException when nothing is left.
	 */
	public String readLine() throws IOException
	{
		ByteArrayOutputStream line=new ByteArrayOutputStream();
		int b;
		
		while((b=in.read()) != '\n')
		{
			if(b == -1)
			{
				if(line.size() == 0)
				{
					throw new EOFException();
				}
				
				// A last line with no '\n' is still returned.
				break;
			}
			
			// A '\r' anywhere in the line is dropped, not only before '\n'.
			if(b != '\r')
			{
				line.write(b);
			}
		}
		
		// Bytes are decoded only at the end, so a character spread over several bytes stays whole.
		return new String(line.toByteArray(), "UTF-8");
	}
	
	public void close() throws IOException
	{
		in.close();
	}
}
