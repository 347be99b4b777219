package unnamed;

/**
 * The scenario frame on show; dismissed once the finish screen has been left.
 */
public final class Overlay
{
	public static ScenarioFrame current=null;
	/**
	 * Cleared together with current when the game is dropped from the continue menu.
	 */
	public static boolean visible=false;
	public static boolean dismissed=false;
}
