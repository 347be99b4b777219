/*
 * Drives the menus through simulated key presses and checks the screen number, the selected item
 * and the sound settings after each step. Screen 1 is the menu, 5 the scrolling text view and 6
 * the options. Host is started and moved to the main menu once for the class, so each test depends
 * on the one before it ending back on that menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each test starts and ends on the main menu.
 */
public class MenuTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Host.start();
		Host.toMainMenu();
	}
	
	@Test
	public void optionsToggleSoundAndKeepVolumeInBounds()
	{
		// Item 3 opens the options screen.
		Host.choose(3);
		assertEquals(6, MainCanvas.currentScreen);
		assertFalse(Sound.enabled);
		// One UP press moves the selection to the sound toggle.
		Host.press(Canvas.UP);
		assertSame(OptionsMenu.toggleLabel, OptionsMenu.items[OptionsMenu.selected]);
		Host.press(Canvas.RIGHT);
		assertTrue(Sound.enabled);
		Host.press(Canvas.LEFT);
		assertFalse(Sound.enabled);
		
		Host.press(Canvas.UP);
		assertSame(OptionsMenu.rangeLabel, OptionsMenu.items[OptionsMenu.selected]);
		
		// RIGHT is pressed maxVolume + 1 times, one more than needed, so the last press checks
		// that the volume stops at the top.
		for(int i=0; i <= Sound.maxVolume; i++)
		{
			Host.press(Canvas.RIGHT);
		}
		
		assertEquals(Sound.maxVolume, Sound.volume);
		
		for(int i=0; i <= Sound.maxVolume; i++)
		{
			Host.press(Canvas.LEFT);
		}
		
		// Volume bottoms out at 1, not 0.
		assertEquals(1, Sound.volume);
		// Fire acts only on OK.
		Host.press(Canvas.FIRE);
		assertEquals(6, MainCanvas.currentScreen);
		// Two DOWN presses move from the volume item to OK, where FIRE returns to the main menu.
		Host.press(Canvas.DOWN);
		Host.press(Canvas.DOWN);
		Host.press(Canvas.FIRE);
		assertEquals(1, MainCanvas.currentScreen);
		assertSame(Menu.mainMenuItems, Menu.items);
	}
	
	@Test
	public void instructionsScrollToTheirLastLineAndBack()
	{
		Host.choose(1);
		assertEquals(5, MainCanvas.currentScreen);
		assertSame(FrameScroller.helpItems, FrameScroller.currentItems);
		// The highest cursor value is the line count minus the lines shown at once.
		int last=FrameScroller.currentItems.length - FrameScroller.visibleCount;
		assertTrue("help text too short to scroll", last > 0);
		
		// One press more than needed checks that the cursor stops at the last position.
		for(int i=0; i <= last; i++)
		{
			Host.press(Canvas.DOWN);
		}
		
		assertEquals(last, FrameScroller.cursor);
		Host.press(Canvas.UP);
		assertEquals(last - 1, FrameScroller.cursor);
		Host.press(Canvas.FIRE);
		assertEquals(1, MainCanvas.currentScreen);
	}
	
	@Test
	public void aboutShowsItsTextWithBoldLines()
	{
		Host.choose(2);
		assertEquals(5, MainCanvas.currentScreen);
		assertSame(FrameScroller.aboutItems, FrameScroller.currentItems);
		assertEquals(0, FrameScroller.cursor);
		// Host.text returns the first line with its leading asterisk.
		assertEquals("*About", Host.text(FrameScroller.currentItems[0]));
		Host.press(Canvas.FIRE);
		assertEquals(1, MainCanvas.currentScreen);
	}
	
	@Test
	public void exitEndsTheMidlet()
	{
		// Host.requests records calls the midlet makes to its host, so Exit is seen as a
		// notifyDestroyed request.
		Host.choose(5);
		assertTrue(Host.requests.contains("notifyDestroyed"));
	}
}
