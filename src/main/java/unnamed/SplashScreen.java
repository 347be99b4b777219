/*
 * Paints the startup screens and hands over to the menu once loading ends. Before ready is set,
 * only a centred background image is shown; after that the loading image is drawn with a title and
 * progress bar until progress reaches 100, then with one or two credit lines while
 * MainCanvas.promptVisible is true. finish moves the loading image into MainCanvas as the menu
 * background and opens the next screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Main;

public final class SplashScreen
{
	public static int[] titleText;
	public static int[] creditsLine1=null, creditsLine2=null;
	public static int progress=0;
	public static int barWidth, barHeight;
	public static Image loadingImage=null;
	public static Image backgroundImage=null;
	public static int showDurationMs=1500;
	public static boolean ready=false;
	
	public static void paint(Graphics g)
	{
		System.gc();
		
		if(ready && loadingImage != null)
		{
			g.drawImage(loadingImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			
			if(progress >= 100)
			{
				if(MainCanvas.promptVisible)
				{
					g.setColor(Palette.colorWhite);
					
					// With no second credit line, the first is centred vertically on its own.
					if(creditsLine2 == null || creditsLine2.length == 0)
					{
						Utils.drawShadowed(g, creditsLine1, 110, 88 - Fonts.text.height / 2 + 1, Graphics.TOP | Graphics.HCENTER, Palette.colorBlack, Fonts.regular);
						return;
					}
					
					Utils.drawShadowed(g, creditsLine1, 110, 88 - Fonts.text.height + 1, Graphics.TOP | Graphics.HCENTER, Palette.colorBlack, Fonts.regular);
					Utils.drawShadowed(g, creditsLine2, 110, 89, Graphics.TOP | Graphics.HCENTER, Palette.colorBlack, Fonts.regular);
				}
				
				return;
			}
			
			g.setColor(Palette.colorWhite);
			Utils.drawShadowed(g, titleText, 110, 88, Graphics.BOTTOM | Graphics.HCENTER, Palette.colorBlack, Fonts.regular);
			g.setColor(Palette.colorBlack);
			g.drawRect(110 - barWidth - 1, 88 + barHeight + 1, (barWidth + 2) * 2 - 3, barHeight + 1);
			g.setColor(Palette.colorWhite);
			g.drawRect(110 - barWidth - 2, 88 + barHeight - 1 + 1, (barWidth + 2) * 2 - 1, barHeight + 3);
			// The fill is progress percent of the bar's full 2·barWidth width, e.g. barWidth 50
			// and progress 40 give 40 pixels.
			g.fillRect(110 - barWidth, 88 + barHeight - 1 + 2 + 1, progress * 2 * barWidth / 100, barHeight);
		}
		else
		{
			// When both GmgMenu flags are set, nothing is painted here.
			if(GmgMenu.showAtStartup && GmgMenu.disableLogo)
			{
				return;
			}
			
			if(backgroundImage != null)
			{
				g.setColor(Palette.colorWhite);
				g.fillRect(0, 0, 220, 176);
				g.drawImage(backgroundImage, 110, 88, Graphics.VCENTER | Graphics.HCENTER);
			}
		}
	}
	
	public static void finish()
	{
		// Does nothing until loading has fully completed.
		if(progress == 100 && ready)
		{
			MainCanvas.loadingDone=true;
			backgroundImage=null;
			// The loading image is kept as both MainCanvas backgrounds and dropped here, so it is
			// not held twice.
			MainCanvas.backgroundImage=loadingImage;
			MainCanvas.menuBackground=loadingImage;
			loadingImage=null;
			System.gc();
			
			// The GMG menu opens only when the application property is exactly "true"; otherwise
			// the main menu opens.
			if("true".equals(Main.currentMidlet.getAppProperty("GMG-Show-At-Startup")))
			{
				GmgMenu.loadImages();
				return;
			}
			
			Menu.open();
		}
	}
}
