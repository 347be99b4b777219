/*
 * Tests that startup settings and scenario files load and that text is read and laid out
 * correctly: a missing setting, a bad scenario header, bitmap-font line wrapping and the end of a
 * line stream. Host.start runs once before all tests, and the tests read and change static state
 * kept by TextLoader, Menu and MainCanvas.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

public class LoadingTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Host.start();
	}
	
	@Test
	public void missingSettingIsReportedAndLoadingGoesOn() throws Exception
	{
		TextLoader.load();
		// The static strings table is reached by reflection so that one key can be removed to
		// mimic a missing setting.
		Field strings=TextLoader.class.getDeclaredField("strings");
		strings.setAccessible(true);
		((Hashtable<?, ?>) strings.get(null)).remove("MENU_TEXT_MARGIN");
		TextLoader.loadSettings();
		assertEquals("Can't read MENU_TEXT_MARGIN", Host.alert());
		// The missing margin stays 0 while later settings still load, so one failed key does not
		// stop loading.
		assertEquals(0, Menu.textMargin);
		assertEquals(20, Menu.fieldHeight);
		assertEquals(-7, MainCanvas.softKey2);
	}
	
	@Test
	public void badScenarioHeaderIsReported() throws Exception
	{
		Host.loadScenario("/bad-header.txt");
		// The alert names the fault and then shows the offending header line.
		assertEquals("Can't parse header at\n@001 T", Host.alert());
		assertEquals(1, ScenarioLoader.getFrameCount());
	}
	
	@Test
	public void wrapsAtBackslashesSpacesAndWidth()
	{
		BitmapFont font=Fonts.regular;
		Font system=Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		// A backslash forces a break even when the width, 1000, leaves plenty of room.
		assertEquals("ab|cd", lines(font.wrap(font.encode("ab\\cd"), 1000, 0, 0)));
		// The width fits "aaaa bbbb" with 2 pixels spare but not a third word, so the break falls
		// at the space, which is dropped.
		assertEquals("aaaa bbbb|cccc", lines(font.wrap(font.encode("aaaa bbbb cccc"), system.stringWidth("aaaa bbbb") + 2, 0, 0)));
		// A word wider than the line, or any word in mode 1, is broken where it stops fitting.
		assertEquals("aaaa|aaaa|aa", lines(font.wrap(font.encode("aaaaaaaaaa"), system.stringWidth("aaaa") + 1, 0, 0)));
		assertEquals("aaaa bb|bb", lines(font.wrap(font.encode("aaaa bbbb"), system.stringWidth("aaaa bb") + 1, 0, 1)));
	}
	
	/**
	 * Joins the decoded text of each wrapped line with "|" so a whole layout compares as one
	 * string.
	 */
	private static String lines(int[][] lines)
	{
		StringBuilder text=new StringBuilder();
		
		for(int[] line : lines)
		{
			text.append(text.length() > 0 ? "|" : "").append(Host.text(line));
		}
		
		return text.toString();
	}
	
	@Test(expected=EOFException.class)
	public void lineReaderEndsWithEOFException() throws IOException
	{
		// The input mixes a CRLF ending, a bare LF, an empty line and a two-byte UTF-8 character;
		// the fourth read throws EOFException rather than returning null.
		LineReader reader=new LineReader(new ByteArrayInputStream("a=1\r\n\nb=\u00e9".getBytes("UTF-8")));
		assertEquals("a=1", reader.readLine());
		assertEquals("", reader.readLine());
		assertEquals("b=\u00e9", reader.readLine());
		reader.readLine();
	}
}
