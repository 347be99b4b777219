package unnamed;

/**
 * The game screen's state: modes 2 and 3 are PaddleView's shot round.
 */
public final class GameState
{
	public static int mode=0;
}
