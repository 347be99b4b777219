package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text held as arrays of character codes, measured and drawn with a system font.
 */
public final class BitmapFont
{
	public int height;
	private Font font;
	
	public BitmapFont(Font font)
	{
		this.font=font;
		height=font.getHeight();
	}
	
	/**
	 * A missing text (null, as TextLoader gives for an absent key) encodes as no characters.
	 */
	public int[] encode(String s)
	{
		int[] codes=new int[s == null ? 0 : s.length()];
		
		for(int i=0; i < codes.length; i++)
		{
			codes[i]=s.charAt(i);
		}
		
		return codes;
	}
	
	public static int[] slice(int[] codes, int from)
	{
		return part(codes, from, codes.length);
	}
	
	private static int[] part(int[] codes, int from, int to)
	{
		// to must not be below from; part(codes, 2, 2) gives an empty array.
		int[] result=new int[to - from];
		System.arraycopy(codes, from, result, 0, result.length);
		return result;
	}
	
	public void draw(Graphics g, int[] codes, int x, int y, int anchor)
	{
		char[] chars=new char[codes.length];
		
		for(int i=0; i < chars.length; i++)
		{
			// The cast keeps the low 16 bits, so only codes up to 0xFFFF draw as they are.
			chars[i]=(char) codes[i];
		}
		
		g.setFont(font);
		g.drawString(new String(chars), x, y, anchor);
	}
	
	/**
	 * Splits the text into lines no wider than width: at each '\', else at the last space that
	 * fits, else (or with a mode other than 0) before the glyph that does not fit.
	 */
	public int[][] wrap(int[] codes, int width, int spacing, int mode)
	{
		Vector lines=new Vector();
		int start=0;
		int lastSpace=-1;
		int lineWidth=0;
		
		for(int i=0; i < codes.length; i++)
		{
			if(codes[i] == '\\')
			{
				lines.addElement(part(codes, start, i));
				start=i + 1;
				lineWidth=0;
				continue;
			}
			
			if(codes[i] == ' ')
			{
				lastSpace=i;
			}
			
			lineWidth+=font.charWidth((char) codes[i]) + spacing;
			
			// i > start keeps at least one glyph on each line, so a glyph wider than width on its
			// own still moves on.
			if(lineWidth > width && i > start)
			{
				int end=i;
				
				if(mode == 0 && lastSpace > start)
				{
					end=lastSpace;
				}
				
				lines.addElement(part(codes, start, end));
				// The space at a break is dropped.
				start=end == lastSpace ? end + 1 : end;
				lineWidth=0;
				
				// The glyphs carried over, from the new start up to i, are measured again: a break
				// at a space at 5 with i at 8 sums 6 to 8.
				for(int j=start; j <= i; j++)
				{
					lineWidth+=font.charWidth((char) codes[j]) + spacing;
				}
			}
		}
		
		// The last line is always added, so empty text gives one empty line and a trailing '\' an
		// empty last line.
		lines.addElement(part(codes, start, codes.length));
		int[][] result=new int[lines.size()][];
		lines.copyInto(result);
		return result;
	}
}
