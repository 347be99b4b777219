/*
 * Runs the game screen. showFrame sends each scenario frame to its place: type 'E' to the finish
 * screen, type 'S' to a shot round, any other to choosing among its labels. In the choosing modes
 * the keys cycle the label, and fire stores the choice with ScenarioLoader.setState, shows the
 * back text and then the frame at targets[label]. In a shot round, tick lowers Clock.remaining,
 * and endRound follows targets[0] on a hit or targets[1] on a miss. In the arcade a hit starts the
 * next round and a miss ends on the finish screen with no frame. All of its state is static and
 * shared with MainCanvas's tick and key threads.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game screen. Mode 0 shows a text frame's chosen label, mode 1 its back text; modes 2 and 3
 * are PaddleView's shot round, aiming the first bar, then the second. In the arcade the rounds
 * follow each other with no frame.
 */
public final class GameState
{
	public static int mode=0;
	public static int label=0;
	public static boolean arcade=false;
	public static boolean fullPaint=true;
	/**
	 * Starts at -1 so that the first startRound shows hint 0.
	 */
	private static int hint=-1;
	private static final int roundTime=15000;
	
	public static void start()
	{
		ScenarioLoader.resetStates();
		arcade=false;
		showFrame(ScenarioLoader.getFirstFrame());
	}
	
	/**
	 * Continues the game left for the continue menu, or after the finish screen starts the arcade.
	 */
	public static void resume()
	{
		if(Overlay.dismissed)
		{
			Overlay.dismissed=false;
			arcade=true;
			startRound();
			return;
		}
		
		MainCanvas.instance.changeScreen(4, 2);
	}
	
	private static void showFrame(ScenarioFrame frame)
	{
		Overlay.current=frame;
		Overlay.visible=true;
		Overlay.dismissed=false;
		
		// The frame stays in Overlay.current, so the finish screen can show its labels.
		if(frame.type == 'E')
		{
			MainCanvas.instance.changeScreen(4, 3);
		}
		else if(frame.type == 'S')
		{
			startRound();
		}
		else
		{
			mode=0;
			// The label chosen at an earlier showing of this frame comes back, so a frame shown
			// again starts where the player left it.
			label=ScenarioLoader.getState(frame.id);
			MainCanvas.instance.changeScreen(4, 2);
		}
	}
	
	private static void startRound()
	{
		mode=2;
		// The hints go round in turn: with three hints the rounds show 0, 1, 2, 0 and so on.
		hint=Utils.cycle(hint + 1, Hints.texts.length);
		Clock.remaining=roundTime;
		PaddleView.missed=false;
		PaddleView.active=true;
		MainCanvas.instance.changeScreen(4, 2);
	}
	
	private static void endRound(boolean hit)
	{
		PaddleView.active=false;
		
		if(!arcade)
		{
			// A hit follows the frame's first target and a miss its second.
			showFrame(ScenarioLoader.getFrame(Overlay.current.targets[hit ? 0 : 1]));
		}
		else if(hit)
		{
			startRound();
		}
		else
		{
			// An arcade miss leaves no frame, so the finish screen has no frame to show.
			Overlay.current=null;
			MainCanvas.instance.changeScreen(4, 3);
		}
	}
	
	public static void tick() throws InterruptedException
	{
		// Only the shot rounds (modes 2 and 3) change over time.
		if(mode < 2)
		{
			return;
		}
		
		PaddleView.oscillate();
		PaddleView.lockPosition();
		Clock.remaining-=Menu.animationBaseInterval;
		
		// A full paint each second shows the clock and marks a round whose time ran out as missed.
		if(Clock.remaining % 1000 < Menu.animationBaseInterval)
		{
			// With an interval of 50, for example, 14000 ms left gives 0 < 50 and a full paint,
			// while 14950 gives 950 and none.
			fullPaint=true;
		}
		
		if(PaddleView.missed)
		{
			endRound(false);
		}
	}
	
	public static void handleKey(int k)
	{
		// The game is left as it stands, so the continue menu's resume comes back to the same
		// frame and label.
		if(k == MainCanvas.softKey1)
		{
			Menu.showContinue();
			return;
		}
		
		ScenarioFrame frame=Overlay.current;
		
		switch(MainCanvas.instance.getGameAction(k))
		{
			case Canvas.UP:
			case Canvas.LEFT:
				if(mode == 0)
				{
					// Wraps around: with 3 labels, left from label 0 gives 2.
					label=Utils.cycle(label - 1, frame.labelCount);
				}
				
				break;
			case Canvas.RIGHT:
			case Canvas.DOWN:
				if(mode == 0)
				{
					label=Utils.cycle(label + 1, frame.labelCount);
				}
				
				break;
			case Canvas.FIRE:
				if(mode == 0)
				{
					ScenarioLoader.setState(frame.id, label);
				}
				
				// A frame with position 'I' has no back text, so fire goes straight on to its
				// target.
				if(mode == 0 && frame.position != 'I')
				{
					mode=1;
				}
				else if(mode < 2)
				{
					showFrame(ScenarioLoader.getFrame(frame.targets[label]));
				}
				else if(mode == 2)
				{
					// The first fire fixes the first bar and sends aim to the second.
					mode=3;
				}
				else
				{
					// The round counts as a hit only if the bars are aligned and no miss was
					// marked first.
					endRound(PaddleView.isAligned() && !PaddleView.missed);
				}
				
				break;
		}
		
		MainCanvas.refresh();
	}
	
	public static void paint(Graphics g)
	{
		// Between full paints only the paddle area is drawn again, not the hint or the clock.
		if(mode >= 2 && !fullPaint && !Viewport.animating)
		{
			PaddleView.redraw(g);
			return;
		}
		
		if(!Viewport.begin(g))
		{
			// Forces a full paint of the shot round after the frame stops moving.
			fullPaint=true;
			return;
		}
		
		if(mode >= 2)
		{
			g.setColor(PaddleView.clearColor);
			g.fillRect(0, 0, 220, 176);
			g.setColor(Palette.colorBlack);
			Fonts.text.draw(g, Hints.texts[hint], 110, 2, Graphics.TOP | Graphics.HCENTER);
			// Whole seconds, held at 0 once time has run out: 14950 shows 14, and -30 shows 0.
			Fonts.text.draw(g, Fonts.codec.encode(String.valueOf(Math.max(Clock.remaining, 0) / 1000)), 216, 174, Graphics.BOTTOM | Graphics.RIGHT);
			PaddleView.paint(g);
			fullPaint=false;
		}
		else
		{
			ScenarioFrame frame=Overlay.current;
			int[][] lines=mode == 0 ? frame.labels[label] : frame.backLabels[label];
			int yPos=88 - lines.length * Fonts.text.height / 2;
			g.setColor(Palette.colorBlack);
			
			for(int i=0; i < lines.length; i++)
			{
				Fonts.text.draw(g, lines[i], 110, yPos + i * Fonts.text.height, Graphics.TOP | Graphics.HCENTER);
			}
			
			if(mode == 0 && frame.labelCount > 1)
			{
				// The arrow region is half the image high, so this y centres it on 88.
				int arrowY=88 - MainCanvas.arrowImage.getHeight() / 4;
				Utils.drawRegion(g, MainCanvas.arrowImage, Menu.arrowMargin + Menu.arrowInset, arrowY, MainCanvas.arrowImage.getWidth() / 2, MainCanvas.arrowImage.getHeight() / 2, 0, 0);
				Utils.drawRegion(g, MainCanvas.arrowImage, 220 - Menu.arrowMargin - Menu.arrowInset - MainCanvas.arrowImage.getWidth() / 2, arrowY, MainCanvas.arrowImage.getWidth() / 2, MainCanvas.arrowImage.getHeight() / 2, MainCanvas.arrowImage.getWidth() / 2, 0);
			}
		}
		
		Viewport.end(g);
	}
}
