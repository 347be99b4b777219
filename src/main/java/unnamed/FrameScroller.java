/*
 * Shows a scrollable text page chosen from one of two prepared line lists, inside the animated
 * frame that Viewport opens and closes. switchList saves the current screen on
 * MainCanvas.screenStack, picks the list and resets the scroll; paint draws the visibleCount lines
 * starting at cursor, and handleKey moves cursor or pops the saved screen to leave. All state is
 * static and shared by these three methods.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class FrameScroller
{
	public static int itemGap=0;
	public static int frameHalfHeight;
	public static int[][] helpItems=null, aboutItems=null;
	public static int[][] currentItems=null;
	public static int cursor=0;
	public static int textWidth;
	public static int visibleCount=0;
	public static int baseOffset=1;
	
	/**
	 * Pass 5 to show helpItems; any other value shows aboutItems. The screen being left is stacked
	 * so that FIRE in handleKey can return to it.
	 */
	public static void switchList(int i)
	{
		System.gc();
		MainCanvas.screenStack.addElement(new Integer(MainCanvas.currentScreen));
		
		if(i == 5)
		{
			currentItems=helpItems;
		}
		else
		{
			currentItems=aboutItems;
		}
		
		cursor=0;
		MainCanvas.instance.changeScreen(4, 5);
	}
	
	public static void paint(Graphics g)
	{
		if(!Viewport.begin(g))
		{
			return;
		}
		
		g.setColor(Palette.colorBlack);
		
		// Row i shows item cursor + i, so the page is always the window cursor .. cursor +
		// visibleCount - 1.
		for(int i=0; i < visibleCount && i < currentItems.length; i++)
		{
			int xPos;
			int[] item;
			BitmapFont fontToUse;
			
			// A leading marker character switches the line to the bold font
			if((item=currentItems[i + cursor]) != null && item.length > 0 && (item[0] & 0xff) == Fonts.boldMarker)
			{
				item=BitmapFont.slice(item, 1);
				fontToUse=Fonts.bold;
			}
			else
			{
				fontToUse=Fonts.regular;
			}
			
			// The line centre is moved a quarter of the arrow width left of the 110 screen centre,
			// away from the scroll arrows drawn near the right edge.
			xPos=110 - MainCanvas.arrowImage.getWidth() / 4;
			
			int yPos=88 - frameHalfHeight + baseOffset + i * (Fonts.regular.height + itemGap);
			
			// A row is drawn only if some of it falls inside 88 ± Viewport.halfHeight, so rows
			// outside a partly opened frame stay hidden.
			if(yPos + Fonts.regular.height > 88 - Viewport.halfHeight && yPos < 88 + Viewport.halfHeight)
			{
				fontToUse.draw(g, item, xPos, yPos, Graphics.TOP | Graphics.HCENTER);
			}
		}
		
		// The upper arrow shows that earlier lines exist, and the lower one below shows that later
		// lines exist.
		if(cursor > 0)
		{
			Utils.drawRegion(g, MainCanvas.arrowImage, 220 - MainCanvas.arrowImage.getWidth() / 2 - 2, 88 - frameHalfHeight + Menu.spacing / 2, MainCanvas.arrowImage.getWidth() / 2, MainCanvas.arrowImage.getHeight() / 2, 0, MainCanvas.arrowImage.getHeight() / 2);
		}
		
		if(cursor < currentItems.length - visibleCount)
		{
			Utils.drawRegion(g, MainCanvas.arrowImage, 220 - MainCanvas.arrowImage.getWidth() / 2 - 2, 88 + frameHalfHeight - MainCanvas.arrowImage.getHeight() / 2 - Menu.spacing / 2, MainCanvas.arrowImage.getWidth() / 2, MainCanvas.arrowImage.getHeight() / 2, MainCanvas.arrowImage.getWidth() / 2, MainCanvas.arrowImage.getHeight() / 2);
		}
		
		Viewport.end(g);
	}
	
	public static void handleKey(int k)
	{
		// Keys are ignored while the frame is animating.
		if(Viewport.animating)
		{
			return;
		}
		
		switch(MainCanvas.instance.getGameAction(k))
		{
			case Canvas.UP:
				if(cursor > 0)
				{
					cursor--;
				}
				
				MainCanvas.refresh();
				break;
			case Canvas.DOWN:
				// cursor stays within 0 .. length - visibleCount, so the last page is always full.
				if(cursor < currentItems.length - visibleCount)
				{
					cursor++;
				}
				
				MainCanvas.refresh();
				break;
			case Canvas.FIRE:
				MainCanvas.instance.changeScreen(4, ((Integer) MainCanvas.screenStack.pop()).intValue());
				break;
		}
	}
}
