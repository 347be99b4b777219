package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import main.Main;

/**
 * The music: /music.mid looped by an MMAPI player at volume out of maxVolume.
 */
public final class Sound
{
	public static boolean enabled=false;
	public static int volume=5;
	public static int maxVolume=10;
	private static Player player=null;
	
	public static void start()
	{
		try
		{
			// The player is made once and kept; later starts only set the volume and start it.
			if(player == null)
			{
				player=Manager.createPlayer(Main.currentMidlet.getClass().getResourceAsStream("/music.mid"), "audio/midi");
				// -1 loops the music without end.
				player.setLoopCount(-1);
				player.realize();
			}
			
			setVolume(volume);
			player.start();
		}
		catch(Throwable ex)
		{
			// Without an audio device the game goes on without music.
			player=null;
		}
	}
	
	public static void stop()
	{
		try
		{
			if(player != null)
			{
				player.stop();
			}
		}
		catch(Throwable ex)
		{
		}
	}
	
	public static void setVolume(int level)
	{
		if(player != null)
		{
			VolumeControl control=(VolumeControl) player.getControl("VolumeControl");
			
			if(control != null)
			{
				// level runs from 0 to maxVolume on the 0 to 100 scale: 5 of 10 gives 50.
				control.setLevel(level * 100 / maxVolume);
			}
		}
	}
}
