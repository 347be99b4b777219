package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The frame each screen is drawn in, halfHeight above and below y 88 on the menu background. It
 * closes before the screen changes and opens to the new screen's height after it.
 */
public final class Viewport
{
	public static boolean animating=false;
	/**
	 * 0 when closed; 88 fills the 176-pixel height.
	 */
	public static int halfHeight=0;
	private static boolean closing=false;
	private static int nextScreen;
	
	public static void close(int screen)
	{
		nextScreen=screen;
		// animating stays true through the close and the open after it.
		closing=true;
		animating=true;
	}
	
	/**
	 * Draws the backdrop and the frame and clips to it; false while the frame is moving, when
	 * nothing is drawn in it.
	 */
	public static boolean begin(Graphics g)
	{
		if(MainCanvas.menuBackground != null)
		{
			g.drawImage(MainCanvas.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		
		g.setColor(Palette.colorWhite);
		g.fillRect(0, 88 - halfHeight, 220, halfHeight * 2);
		g.setColor(Menu.fieldBorderColor);
		g.drawRect(0, 88 - halfHeight, 219, halfHeight * 2 - 1);
		
		if(animating)
		{
			return false;
		}
		
		g.clipRect(0, 88 - halfHeight, 220, halfHeight * 2);
		return true;
	}
	
	public static void end(Graphics g)
	{
		g.setClip(0, 0, 220, 176);
	}
	
	public static void tick()
	{
		if(closing)
		{
			// At a speed of 10 from 88 the frame closes in 9 ticks.
			halfHeight-=Menu.animationClosingSpeed;
			
			if(halfHeight <= 0)
			{
				halfHeight=0;
				closing=false;
				MainCanvas.currentScreen=nextScreen;
			}
		}
		else if(animating)
		{
			int target=frameHeight(MainCanvas.currentScreen);
			// Eases out: a part of the distance left, but at least the minimum speed.
			halfHeight+=Math.max((target - halfHeight) / Menu.animationOpeningSpeed, Menu.animationOpeningMinSpeed);
			
			if(halfHeight >= target)
			{
				halfHeight=target;
				animating=false;
			}
		}
	}
	
	private static int frameHeight(int screen)
	{
		switch(screen)
		{
			case 1:
				return Menu.items.length * Menu.fieldHeight / 2 + Menu.spacing;
			case 3:
				return FinishScreen.textOffset;
			case 5:
				return FrameScroller.frameHalfHeight;
			case 6:
				return OptionsMenu.frameHalfHeight;
		}
		
		// Any other screen, the game among them, gets the full height.
		return 88;
	}
}
