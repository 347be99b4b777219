package unnamed;

/**
 * The hint lines shown in the shot rounds, one per round in turn.
 */
public final class Hints
{
	/**
	 * Rounds take them in turn and go back to the first after the last.
	 */
	public static int[][] texts;
}
