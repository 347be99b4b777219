/*
 * Checks the more-games menu with the JAD unchanged. Its two items wrap around, softKey2 requests
 * the current item's URL, fire goes back to the menu, and the images are released. It also checks
 * that a bad mode or link raises an Alert while entry 9 stays in both menus.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * More games with README's JAD: GMG-Menu-Mode Image, two items, the first with a URL.
 */
public class GmgTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Host.start();
		Host.toMainMenu();
	}
	
	@Test
	public void moreGamesShowsItemsOpensUrlAndReturns() throws Exception
	{
		Host.choose(9);
		assertEquals(12, MainCanvas.currentScreen);
		// The menu opens on the first item.
		assertEquals(0, GmgMenu.getCurrentItem());
		// The long first description scrolls on to its end.
		assertTrue(GmgMenu.maxScroll > 0);
		Host.waitFor(() -> GmgMenu.scrollOffset == GmgMenu.maxScroll);
		// Left from item 0 wraps to item 1, the last of two.
		Host.press(Canvas.LEFT);
		assertEquals(1, GmgMenu.getCurrentItem());
		Host.press(Canvas.RIGHT);
		// Two steps right from item 1 go to item 0 and then back to item 1.
		Host.press(Canvas.RIGHT);
		assertEquals(1, GmgMenu.getCurrentItem());
		Host.press(Canvas.RIGHT);
		assertEquals(0, GmgMenu.getCurrentItem());
		
		// The Host proxy records the URL request instead of passing it on.
		Host.key(MainCanvas.softKey2);
		Host.waitFor(() -> Host.requests.contains("http://localhost:8080/more-games/1"));
		Host.press(Canvas.FIRE);
		assertEquals(1, MainCanvas.currentScreen);
		// The private images field is read by reflection: leaving screen 12 releases it.
		Field images=GmgMenu.class.getDeclaredField("images");
		images.setAccessible(true);
		assertNull(images.get(null));
	}
	
	@Test
	public void badModeOrLinkIsReportedAndTheEntryStays()
	{
		// Host's proxy answers getAppProperty with these values ahead of the JAD's own.
		Host.properties.put("GMG-Menu-Mode", "Bogus");
		GmgMenu.readMenuConfig();
		assertEquals("GMG-Menu-Mode error.\nUnknown mode: Bogus", Host.alert());
		// The more-games entry stays second from last in the main menu.
		assertEquals(9, Menu.mainMenuIds[Menu.mainMenuIds.length - 2]);
		
		Host.properties.put("GMG-Menu-Mode", "Link");
		Host.properties.put("GMG-Link-URL", "ftp://localhost/");
		GmgMenu.readMenuConfig();
		assertEquals("GMG-Link-URL error.\nEmpty or incorect URL.\nftp://localhost/", Host.alert());
		assertEquals(9, Menu.arcadeMenuIds[Menu.arcadeMenuIds.length - 2]);
		
		// With no overrides left, the JAD's own mode gives menuMode 2.
		Host.properties.clear();
		GmgMenu.readMenuConfig();
		assertEquals(2, GmgMenu.menuMode);
	}
}
