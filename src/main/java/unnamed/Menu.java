/*
 * Runs the menus. Each show fills the shared items and ids, which are parallel arrays of labels
 * and action ids, resets the selection and changes to screen 1. paint centres the fields on y 88
 * and marks the selected one. handleKey wraps the selection and, on fire, passes the selected id
 * to select. By id, select starts or resumes the game (0, 6), opens a scroller list or the options
 * (1, 2, 3), drops the game (4), quits (5), sets the music (7, 8) or opens more games (9).
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import main.Main;

/**
 * The menus: a column of fields fieldHeight high; up and down pick one, fire acts on its id.
 */
public final class Menu
{
	public static int fieldHeight, fieldBorderColor, textMargin, iconsPosition;
	public static int animationBaseInterval, animationOpeningSpeed, animationClosingSpeed, animationOpeningMinSpeed;
	public static int iconsWidth, iconsSmallWidth, arrowMovementSize, arrowMovementStep;
	public static int[] mainStartText, instructionsText, aboutText, exitText, continueText, optionsText, gotoMainText, arcadeText;
	public static int[] debug1Text, debug2Text, musicOnText, musicOffText, moreGamesText;
	/**
	 * Each of these lines up with the ids array of the same name: the label at index i performs
	 * the action in ids[i].
	 */
	public static int[][] mainMenuItems, arcadeMenuItems, continueMenuItems, musicMenuItems;
	public static int[] mainMenuIds, arcadeMenuIds, continueMenuIds, musicMenuIds;
	public static int arrowMargin=4;
	public static int arrowInset=0;
	public static int spacing=4;
	public static int inset=2;
	public static int highlightColor=0x00cc0000;
	public static int[][] items;
	public static int[] ids;
	/**
	 * Index into both items and ids.
	 */
	public static int selected=0;
	
	/**
	 * The first menu after loading: music on or off.
	 */
	public static void open()
	{
		// The player chooses music on or off before reaching the main menu.
		show(musicMenuItems, musicMenuIds);
	}
	
	public static void show()
	{
		show(false);
	}
	
	public static void show(boolean arcade)
	{
		if(arcade)
		{
			show(arcadeMenuItems, arcadeMenuIds);
		}
		else
		{
			show(mainMenuItems, mainMenuIds);
		}
	}
	
	public static void showContinue()
	{
		show(continueMenuItems, continueMenuIds);
	}
	
	private static void show(int[][] menuItems, int[] menuIds)
	{
		items=menuItems;
		ids=menuIds;
		// Each newly shown menu starts on its first item.
		selected=0;
		MainCanvas.instance.changeScreen(4, 1);
	}
	
	public static void paint(Graphics g)
	{
		if(!Viewport.begin(g))
		{
			return;
		}
		
		// Centres the column on y 88: 4 fields 20 high start at 88 - 40 = 48.
		int top=88 - items.length * fieldHeight / 2;
		
		for(int i=0; i < items.length; i++)
		{
			int yPos=top + i * fieldHeight;
			
			if(i == selected)
			{
				// The arrow region is half the image high, so this centres it in the field.
				int arrowY=yPos + fieldHeight / 2 - MainCanvas.arrowImage.getHeight() / 4;
				g.setColor(highlightColor);
				// Inset by the same amount on each side of the 220-pixel width.
				g.drawRect(inset, yPos, 219 - 2 * inset, fieldHeight - 1);
				Utils.drawRegion(g, MainCanvas.arrowImage, arrowMargin + arrowInset, arrowY, MainCanvas.arrowImage.getWidth() / 2, MainCanvas.arrowImage.getHeight() / 2, MainCanvas.arrowImage.getWidth() / 2, 0);
				Utils.drawRegion(g, MainCanvas.arrowImage, 220 - arrowMargin - arrowInset - MainCanvas.arrowImage.getWidth() / 2, arrowY, MainCanvas.arrowImage.getWidth() / 2, MainCanvas.arrowImage.getHeight() / 2, 0, 0);
			}
			
			g.setColor(Palette.colorBlack);
			Fonts.menu.draw(g, items[i], 110, yPos + textMargin, Graphics.TOP | Graphics.HCENTER);
		}
		
		Viewport.end(g);
	}
	
	public static void handleKey(int k)
	{
		switch(MainCanvas.instance.getGameAction(k))
		{
			case Canvas.UP:
				// Wraps: up from the first item selects the last.
				selected=Utils.cycle(selected - 1, items.length);
				break;
			case Canvas.DOWN:
				selected=Utils.cycle(selected + 1, items.length);
				break;
			case Canvas.FIRE:
				select(ids[selected]);
				break;
		}
		
		MainCanvas.refresh();
	}
	
	private static void select(int id)
	{
		switch(id)
		{
			case 0:
				GameState.start();
				break;
			case 1:
				// The scroller opens with a list chosen by this number.
				FrameScroller.switchList(5);
				break;
			case 2:
				FrameScroller.switchList(2);
				break;
			case 3:
				OptionsMenu.open();
				break;
			case 4:
				// The game is dropped.
				Overlay.current=null;
				Overlay.visible=false;
				show();
				break;
			case 5:
				Main.currentMidlet.exit();
				break;
			case 6:
				GameState.resume();
				break;
			case 7:
			case 8:
				// Both music ids come here: 7 turns the music on and 8 turns it off.
				Sound.enabled=id == 7;
				
				if(Sound.enabled)
				{
					Sound.start();
				}
				else
				{
					Sound.stop();
				}
				
				// After the music choice the main menu opens.
				show();
				break;
			case 9:
				// menuMode 1 opens the link, and any higher mode loads the more-games images; mode
				// 0 does nothing.
				if(GmgMenu.menuMode == 1)
				{
					GmgMenu.openLink();
				}
				else if(GmgMenu.menuMode > 1)
				{
					GmgMenu.loadImages();
				}
				
				break;
		}
	}
}
