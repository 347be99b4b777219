package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Drawing and loading helpers shared by the screens.
 */
public final class Utils
{
	/**
	 * Draws the width x height part of image that starts at srcX, srcY with its top left at x, y.
	 */
	public static void drawRegion(Graphics g, Image image, int x, int y, int width, int height, int srcX, int srcY)
	{
		g.drawRegion(image, srcX, srcY, width, height, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
	}
	
	/**
	 * Draws the text in the current colour over a copy of it in shadowColor, one pixel down and
	 * right.
	 */
	public static void drawShadowed(Graphics g, int[] text, int x, int y, int anchor, int shadowColor, BitmapFont font)
	{
		int color=g.getColor();
		g.setColor(shadowColor);
		font.draw(g, text, x + 1, y + 1, anchor);
		g.setColor(color);
		font.draw(g, text, x, y, anchor);
	}
	
	/**
	 * Wraps value into 0..count-1, so one step below 0 gives count-1.
	 */
	public static int cycle(int value, int count)
	{
		// Java's % keeps the sign of value: cycle(-1, 4) is (-1 + 4) % 4 = 3. count must be above
		// 0.
		return (value % count + count) % count;
	}
	
	public static Image loadImage(String path)
	{
		try
		{
			return Image.createImage(path);
		}
		catch(Exception ex)
		{
			// Any failure gives null, with no message.
			return null;
		}
	}
	
	public static Image loadResource(String path)
	{
		Image image=loadImage(path);
		
		if(image == null)
		{
			// The Alert is shown and null is still returned.
			MainCanvas.showError("Can't load " + path);
		}
		
		return image;
	}
}
