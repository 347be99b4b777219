/*
 * Draws one or two alignment bars around the 110, 88 screen centre for GameState modes 2 and 3: a
 * vertical bar moving horizontally, and in mode 3 also a horizontal bar moving vertically.
 * oscillate sweeps barOffset back and forth over time, lockPosition freezes the current offset
 * into the bar for the active mode, and isAligned tests whether both frozen positions lie within
 * limit steps of the centre. paint draws the bars from scratch, while redraw erases each bar with
 * clearColor before drawing it at its new place; the painting flag stops oscillate from changing
 * state during redraw.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PaddleView
{
	public static int barOffset=-5;
	private static int bar1Position=-5;
	private static int bar1X, bar1Y, bar1Height;
	public static int bar2Position=-5;
	private static int bar2X, bar2Y, bar2Height;
	public static boolean active=false;
	public static boolean missed=false;
	private static int spacing=5;
	public static int clearColor=0x0000ffff;
	private static int margin=1;
	private static int sideOffset=1;
	private static int minHeight=6;
	private static int barThickness=2;
	public static int amplitude, period;
	public static int limit;
	public static int offsetX, offsetY;
	public static boolean painting=false;
	
	/**
	 * Places bar1X and bar2Y limit + 2 steps past the centre; e.g. limit 2, offsetX 0: 110 + 1 + 1
	 * + 4 * 5 = 132.
	 */
	public static void updateLayout()
	{
		bar1X=110 + margin + offsetX;
		bar2Y=88 + margin + offsetY;
		bar1X+=sideOffset + (limit + 2) * spacing;
		bar2Y+=sideOffset + (limit + 2) * spacing;
	}
	
	public static void lockPosition()
	{
		// Mode 2 freezes only the vertical bar and mode 3 only the horizontal one; nothing happens
		// while inactive.
		if(active && GameState.mode == 2)
		{
			bar1Position=barOffset;
		}
		else if(active && GameState.mode == 3)
		{
			bar2Position=barOffset;
		}
	}
	
	public static void oscillate() throws InterruptedException
	{
		if(!painting)
		{
			// Triangle wave over the period, ranging from -amplitude to amplitude
			int x=(int) (System.currentTimeMillis() % period * (amplitude << 1 << 1) / period);
			
			if(x > amplitude << 1)
			{
				x=(amplitude << 1 << 1) - x;
			}
			
			// At the midpoint barOffset is set to ±1, keeping the sign of the previous offset, so
			// the offset never rests at zero.
			if(x - amplitude == 0)
			{
				barOffset/=Math.abs(barOffset);
			}
			else
			{
				barOffset=x - amplitude;
			}
			
			MainCanvas.refresh();
		}
		
		Thread.yield();
	}
	
	/**
	 * True only when both frozen positions are within limit steps of the centre in either
	 * direction.
	 */
	public static boolean isAligned()
	{
		if(Math.abs(bar1Position) <= limit && Math.abs(bar2Position) <= limit)
		{
			return true;
		}
		
		return false;
	}
	
	public static void paint(Graphics g)
	{
		if(GameState.mode == 2 || GameState.mode == 3)
		{
			if(bar1Position != 0)
			{
				// Each step moves the bar spacing pixels, and the sign term moves it one more
				// pixel away from the centre. E.g. position 3: 110 - 1 - 1 + 15 = 123 + offsetX.
				bar1X=110 - margin - sideOffset * (bar1Position / Math.abs(bar1Position)) + bar1Position * spacing + offsetX;
			}
			else
			{
				bar1X=110 - margin + offsetX;
			}
			
			// Height grows by 2 for every two steps from the centre, e.g. position 3 or 4 gives 6
			// + 2 = 8, and the bar is centred vertically on 88.
			bar1Height=minHeight + (Math.abs(bar1Position) - 1 >> 1 << 1);
			bar1Y=88 - (bar1Height >> 1) + offsetY;
			g.setColor(Palette.colorBlack);
			g.fillRect(bar1X, bar1Y, barThickness, bar1Height);
			
			// A bar drawn after Clock.remaining has gone negative marks the attempt as missed.
			if(Clock.remaining < 0)
			{
				missed=true;
			}
		}
		
		if(GameState.mode == 3)
		{
			if(bar2Position != 0)
			{
				bar2Y=88 - margin - sideOffset * (bar2Position / Math.abs(bar2Position)) + bar2Position * spacing + offsetY;
			}
			else
			{
				bar2Y=88 - margin + offsetY;
			}
			
			bar2Height=minHeight + 2 * ((Math.abs(bar2Position) - 1) / 2);
			bar2X=110 - bar2Height / 2 + offsetX;
			g.setColor(Palette.colorBlack);
			g.fillRect(bar2X, bar2Y, bar2Height, barThickness);
		}
	}
	
	public static void redraw(Graphics g)
	{
		painting=true;
		
		if(GameState.mode == 2)
		{
			// Drawing the old rectangle in clearColor first erases the bar without repainting the
			// rest of the screen.
			g.setColor(clearColor);
			g.fillRect(bar1X, bar1Y, barThickness, bar1Height);
			
			if(bar1Position != 0)
			{
				bar1X=110 - margin - sideOffset * (bar1Position / Math.abs(bar1Position)) + bar1Position * spacing + offsetX;
			}
			else
			{
				bar1X=110 - margin + offsetX;
			}
			
			bar1Height=minHeight + (Math.abs(bar1Position) - 1 >> 1 << 1);
			bar1Y=88 - (bar1Height >> 1) + offsetY;
			g.setColor(Palette.colorBlack);
			g.fillRect(bar1X, bar1Y, barThickness, bar1Height);
		}
		
		if(GameState.mode == 3)
		{
			g.setColor(clearColor);
			g.fillRect(bar2X, bar2Y, bar2Height, barThickness);
			
			if(bar2Position != 0)
			{
				bar2Y=88 - margin - sideOffset * (bar2Position / Math.abs(bar2Position)) + bar2Position * spacing + offsetY;
			}
			else
			{
				bar2Y=88 - margin + offsetY;
			}
			
			bar2Height=minHeight + 2 * ((Math.abs(bar2Position) - 1) / 2);
			bar2X=110 - bar2Height / 2 + offsetX;
			g.setColor(Palette.colorBlack);
			g.fillRect(bar2X, bar2Y, bar2Height, barThickness);
		}
		
		painting=false;
	}
}
