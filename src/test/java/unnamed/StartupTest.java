/*
 * Follows startup from the loading screen through the music prompt to the main menu. Host.start
 * leaves screen 0 showing, FIRE opens the music menu, and picking "Music on" turns sound on and
 * swaps in the main menu items.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartupTest
{
	@Test
	public void loadsThenMusicMenuThenMainMenu() throws Exception
	{
		Host.start();
		assertEquals(0, MainCanvas.currentScreen);
		assertNotNull(SplashScreen.loadingImage);
		assertEquals("Loading", Host.text(SplashScreen.titleText));
		
		// FIRE leaves the loading screen and shows the music menu over its background image.
		Host.press(Canvas.FIRE);
		assertEquals(1, MainCanvas.currentScreen);
		assertSame(Menu.musicMenuItems, Menu.items);
		assertNotNull(MainCanvas.menuBackground);
		assertEquals("Music off", Host.text(Menu.items[0]));
		Host.press(Canvas.DOWN);
		assertEquals("Music on", Host.text(Menu.items[Menu.selected]));
		Host.press(Canvas.FIRE);
		assertTrue(Sound.enabled);
		
		// The item labels are decoded in order to check the full main menu.
		String[] names=new String[Menu.items.length];
		
		for(int i=0; i < names.length; i++)
		{
			names[i]=Host.text(Menu.items[i]);
		}
		
		assertArrayEquals(new String[] {"Start", "Options", "Instructions", "About", "More games", "Exit"}, names);
	}
}
