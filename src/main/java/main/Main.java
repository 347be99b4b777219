package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.MainCanvas;
import unnamed.Sound;

/**
 * The MIDlet the host starts: it shows the game's canvas and starts the canvas's thread.
 */
public class Main extends MIDlet
{
	/**
	 * Set on the first startApp and never cleared, so a later startApp starts no second canvas;
	 * other classes reach the MIDlet through it.
	 */
	public static Main currentMidlet=null;
	
	protected void startApp()
	{
		// A resume after pauseApp keeps the running game.
		if(currentMidlet == null)
		{
			currentMidlet=this;
			MainCanvas canvas=new MainCanvas();
			Display.getDisplay(this).setCurrent(canvas);
			new Thread(canvas).start();
		}
	}
	
	protected void pauseApp()
	{
	}
	
	protected void destroyApp(boolean unconditional)
	{
		Sound.stop();
	}
	
	public void exit()
	{
		// The music stops before the host is told the MIDlet is gone.
		destroyApp(true);
		notifyDestroyed();
	}
}
