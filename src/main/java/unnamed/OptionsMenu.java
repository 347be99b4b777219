/*
 * Runs the sound options screen: a list of String items, two of them live settings that show the
 * current volume or on/off state. open saves the current screen on MainCanvas.screenStack and
 * switches to it, paint draws the items with a highlight box around the selected one, and
 * handleKey moves the selection, changes Sound.volume and Sound.enabled, or returns to the saved
 * screen. Items are recognised by reference equality with rangeLabel, toggleLabel and backLabel,
 * so items must hold those exact String instances.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class OptionsMenu
{
	public static int selected=0;
	public static int frameHalfHeight;
	public static String[] items;
	public static int lineSpacing;
	public static String rangeLabel, toggleLabel, backLabel;
	public static String onText, offText;
	
	public static void open()
	{
		selected=0;
		MainCanvas.screenStack.push(new Integer(MainCanvas.currentScreen));
		MainCanvas.instance.changeScreen(4, 6);
		MainCanvas.instance.applyMode(9);
	}
	
	public static void paint(Graphics g)
	{
		if(!Viewport.begin(g))
		{
			return;
		}
		
		for(int i=0; i < items.length; i++)
		{
			// Items are laid out bottom-up
			int yPos=88 - frameHalfHeight + 3 * lineSpacing / 2 - 1 + (items.length - 1 - i) * (Fonts.menu.height + lineSpacing);
			String item=items[i];
			
			// The range item gets its current value appended, e.g. a label "Volume" with
			// Sound.volume 3 is drawn as "Volume: 3".
			if(items[i] == rangeLabel)
			{
				item=new StringBuffer().append(item).append(": ").append(Sound.volume).toString();
			}
			else if(items[i] == toggleLabel)
			{
				if(Sound.enabled)
				{
					item=new StringBuffer().append(item).append(": ").append(onText).toString();
				}
				else
				{
					item=new StringBuffer().append(item).append(": ").append(offText).toString();
				}
			}
			
			Fonts.menu.draw(g, Fonts.codec.encode(item), 110, yPos, Graphics.TOP | Graphics.HCENTER);
			
			// Two nested rectangles form a two-pixel highlight around the selected line.
			if(selected == i)
			{
				g.setColor(Menu.highlightColor);
				g.drawRect(2, yPos, 215, Fonts.menu.height + 1);
				g.drawRect(1, yPos - 1, 217, Fonts.menu.height + 3);
				
				// The side arrows are drawn for every selected item except index 0.
				if(selected > 0)
				{
					Utils.drawRegion(g, MainCanvas.arrowImage, Menu.inset + Menu.spacing / 2, yPos + 1 + Fonts.menu.height / 2 - MainCanvas.arrowImage.getHeight() / 4, MainCanvas.arrowImage.getWidth() / 2, MainCanvas.arrowImage.getHeight() / 2, 0, 0);
					Utils.drawRegion(g, MainCanvas.arrowImage, 220 - Menu.inset - Menu.spacing / 2 - MainCanvas.arrowImage.getWidth() / 2, yPos + 1 + Fonts.menu.height / 2 - MainCanvas.arrowImage.getHeight() / 4, MainCanvas.arrowImage.getWidth() / 2, MainCanvas.arrowImage.getHeight() / 2, MainCanvas.arrowImage.getWidth() / 2, 0);
				}
				
				g.setColor(Palette.colorBlack);
			}
		}
		
		Viewport.end(g);
	}
	
	public static void handleKey(int k)
	{
		if(Viewport.animating)
		{
			return;
		}
		
		switch(MainCanvas.instance.getGameAction(k))
		{
			case Canvas.UP:
				// Because rows are drawn bottom-up, raising the index moves the highlight up on
				// screen; Utils.cycle keeps the index within the item count.
				selected=Utils.cycle(++selected, items.length);
				MainCanvas.refresh();
				break;
			case Canvas.DOWN:
				selected=Utils.cycle(--selected, items.length);
				MainCanvas.refresh();
				break;
			case Canvas.FIRE:
				// FIRE only acts on the back item, popping the screen saved by open; on other
				// items it does nothing.
				if(items[selected] == backLabel)
				{
					MainCanvas.instance.changeScreen(4, ((Integer) MainCanvas.screenStack.pop()).intValue());
				}
				
				break;
			case Canvas.LEFT:
				// LEFT and RIGHT keep the volume within 1 .. Sound.maxVolume; on the toggle item
				// both keys simply flip sound on or off and start or stop it.
				if(items[selected] == rangeLabel && Sound.volume > 1)
				{
					Sound.volume--;
				}
				
				if(items[selected] == toggleLabel)
				{
					Sound.enabled=!Sound.enabled;
					
					if(Sound.enabled)
					{
						Sound.start();
					}
					else
					{
						Sound.stop();
					}
				}
				
				MainCanvas.instance.repaint();
				break;
			case Canvas.RIGHT:
				if(items[selected] == rangeLabel && Sound.volume < Sound.maxVolume)
				{
					Sound.volume++;
				}
				
				if(items[selected] == toggleLabel)
				{
					Sound.enabled=!Sound.enabled;
					
					if(Sound.enabled)
					{
						Sound.start();
					}
					else
					{
						Sound.stop();
					}
				}
				
				MainCanvas.refresh();
				break;
		}
		
		// After a LEFT or RIGHT press with sound on, the possibly changed volume is applied to the
		// player.
		if(Sound.enabled)
		{
			switch(MainCanvas.instance.getGameAction(k))
			{
				case Canvas.LEFT:
				case Canvas.RIGHT:
					Sound.setVolume(Sound.volume);
					break;
			}
		}
	}
}
