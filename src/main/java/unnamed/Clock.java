package unnamed;

/**
 * Milliseconds left in the current shot round; below zero the round is missed.
 */
public final class Clock
{
	/**
	 * Set to 15000 when a round starts and lowered by Menu.animationBaseInterval on each tick of
	 * the round.
	 */
	public static int remaining;
}
