package unnamed;

import javax.microedition.lcdui.Font;

/**
 * The game's fonts, all drawn with the system fonts, and the settings that wrapping takes.
 */
public final class Fonts
{
	/**
	 * Each font is made once, when the class loads, and its height is read then.
	 */
	public static BitmapFont regular=new BitmapFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	public static BitmapFont bold=new BitmapFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
	public static BitmapFont menu=new BitmapFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
	public static BitmapFont text=new BitmapFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
	/**
	 * Only turns strings into codes; it is the same object as regular.
	 */
	public static BitmapFont codec=regular;
	// Pixels added after each glyph when a line is measured.
	public static int wrapSpacing=0;
	// 0 keeps words whole where they fit; any other value breaks at the glyph that does not fit.
	public static int wrapMode=0;
	// A help or about line that starts with this code is drawn bold.
	public static int boldMarker='*';
}
