/*
 * Starts the game with the promo shown at start-up, no logo, and Link mode. The methods run in
 * name order, so the second test starts from the main menu that the first one leaves.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The promo at start-up with no logo, and the more-games entry in Link mode.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GmgPromoTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Host.start("GMG-Show-At-Startup: true", "GMG-Disable-Logo: true", "GMG-Menu-Mode: Link", "GMG-Link-URL: http://localhost:8080/more-games");
	}
	
	@Test
	public void opensPromoAfterLoadingThenMainMenu()
	{
		// No logo image is loaded.
		assertNull(SplashScreen.backgroundImage);
		// The key that ends the splash leads to the promo, screen 12.
		Host.press(Canvas.FIRE);
		assertEquals(12, MainCanvas.currentScreen);
		Host.press(Canvas.FIRE);
		assertEquals(1, MainCanvas.currentScreen);
		assertSame(Menu.mainMenuItems, Menu.items);
	}
	
	@Test
	public void thenLinkEntryOpensTheLinkUrl()
	{
		Host.choose(9);
		// The Host proxy records the request that the link entry sends.
		Host.waitFor(() -> Host.requests.contains("http://localhost:8080/more-games"));
		// Opening the link leaves the menu on screen.
		assertEquals(1, MainCanvas.currentScreen);
	}
}
