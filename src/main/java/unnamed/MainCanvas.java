/*
 * Holds the game's single canvas and its thread. run loads the game, showing the logo and then a
 * progress bar at 50, 70, 80 and 100. After that it calls tick every Menu.animationBaseInterval ms
 * until the thread is interrupted. paint and keyPressed pass the call on by currentScreen: 0
 * splash, 1 menu, 2 game, 3 finish, 5 scroller, 6 options and 12 more-games menu. Screens change
 * only through the Viewport, which sets currentScreen once it has closed. keyPressed and tick are
 * synchronized on the canvas, so a key is never handled while a tick is part-way through.
 */
package unnamed;

import java.util.Stack;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Main;

/**
 * The game's one screen. Its thread loads the game, then ticks the animations every
 * Menu.animationBaseInterval ms; painting and keys go to the current screen.
 */
public final class MainCanvas extends Canvas implements Runnable
{
	/**
	 * Set by the constructor; the static methods reach the canvas through it.
	 */
	public static MainCanvas instance;
	public static Image arrowImage=null;
	public static Image backgroundImage=null;
	public static Image menuBackground=null;
	public static boolean loadingDone=false;
	public static boolean promptVisible=false;
	public static int currentScreen=0;
	public static Stack screenStack=new Stack();
	public static int softKey1, softKey2;
	public static int mode=0;
	/**
	 * Counts ticks for the blinking prompt.
	 */
	private static int ticks=0;
	/**
	 * +1 or -1: which way the menu arrows move.
	 */
	private static int arrowDirection=1;
	
	public MainCanvas()
	{
		instance=this;
		setFullScreenMode(true);
	}
	
	/**
	 * The Viewport closes, the screen changes to screen, and the Viewport opens again.
	 */
	public void changeScreen(int animation, int screen)
	{
		// currentScreen is set only later, when the Viewport's tick has closed it, so the old
		// screen goes on painting until then.
		Viewport.close(screen);
		
		// currentScreen still holds the screen being left here.
		if(currentScreen == 12)
		{
			GmgMenu.release();
		}
	}
	
	public void applyMode(int value)
	{
		mode=value;
	}
	
	public static void refresh()
	{
		instance.repaint();
	}
	
	/**
	 * Shows text in an Alert, a '\' in it starting a new line, and comes back to the game after it.
	 */
	public static void showError(String text)
	{
		Alert alert=new Alert("Error", text.replace('\\', '\n'), null, AlertType.ERROR);
		// The Alert stays until it is dismissed, and setCurrent then returns to this canvas.
		alert.setTimeout(Alert.FOREVER);
		Display.getDisplay(Main.currentMidlet).setCurrent(alert, instance);
	}
	
	protected void paint(Graphics g)
	{
		switch(currentScreen)
		{
			case 0:
				SplashScreen.paint(g);
				break;
			case 1:
				Menu.paint(g);
				break;
			case 2:
				GameState.paint(g);
				break;
			case 3:
				FinishScreen.paint(g);
				break;
			case 5:
				FrameScroller.paint(g);
				break;
			case 6:
				OptionsMenu.paint(g);
				break;
			case 12:
				GmgMenu.paint(g);
				break;
		}
	}
	
	protected synchronized void keyPressed(int k)
	{
		// Keys wait while the Viewport moves.
		if(Viewport.animating)
		{
			// A key pressed while the frame moves is dropped, not kept for later.
			return;
		}
		
		switch(currentScreen)
		{
			case 0:
				// Any key ends the splash.
				SplashScreen.finish();
				break;
			case 1:
				Menu.handleKey(k);
				break;
			case 2:
				GameState.handleKey(k);
				break;
			case 3:
				FinishScreen.handleKey(k);
				break;
			case 5:
				FrameScroller.handleKey(k);
				break;
			case 6:
				OptionsMenu.handleKey(k);
				break;
			case 12:
				GmgMenu.handleKey(k);
				break;
		}
	}
	
	public void run()
	{
		try
		{
			GmgMenu.readFlags();
			
			// The logo is skipped only when the promo shows at start-up and the logo is disabled,
			// together.
			if(!(GmgMenu.showAtStartup && GmgMenu.disableLogo))
			{
				SplashScreen.backgroundImage=Utils.loadImage("/logo.png");
				refresh();
				Thread.sleep(SplashScreen.showDurationMs);
			}
			
			arrowImage=Utils.loadResource("/arrows.png");
			TextLoader.load();
			TextLoader.loadSettings();
			SplashScreen.loadingImage=Utils.loadResource("/loading.png");
			// The loading image is loaded by now, so the splash can draw the bar.
			SplashScreen.ready=true;
			showProgress(50);
			GmgMenu.readMenuConfig();
			showProgress(70);
			TextLoader.clear();
			showProgress(80);
			ScenarioLoader.loadScenario();
			showProgress(100);
			
			while(true)
			{
				// The loop ends only when the thread is interrupted, which the catch swallows.
				tick();
				Thread.sleep(Menu.animationBaseInterval);
			}
		}
		catch(InterruptedException ex)
		{
		}
	}
	
	private static void showProgress(int progress) throws InterruptedException
	{
		SplashScreen.progress=progress;
		refresh();
		// Long enough for the bar to be seen filling.
		Thread.sleep(SplashScreen.showDurationMs / 8);
	}
	
	private synchronized void tick() throws InterruptedException
	{
		Viewport.tick();
		// The arrows bounce: with step 1 and size 4 the inset goes 1, 2, 3, 4, then back down 3,
		// 2, 1, 0, and up again.
		Menu.arrowInset+=arrowDirection * Menu.arrowMovementStep;
		
		if(Menu.arrowInset <= 0 || Menu.arrowInset >= Menu.arrowMovementSize)
		{
			arrowDirection=-arrowDirection;
		}
		
		// The prompt turns on or off once every 8 ticks.
		if(++ticks % 8 == 0)
		{
			promptVisible=!promptVisible;
		}
		
		if(currentScreen == 12 && GmgMenu.scrollOffset < GmgMenu.maxScroll)
		{
			// The more-games description moves one step per tick until it reaches its end.
			GmgMenu.scrollOffset++;
		}
		
		// The game's clock stands still while the frame moves.
		if(currentScreen == 2 && !Viewport.animating)
		{
			GameState.tick();
		}
		
		repaint();
	}
}
