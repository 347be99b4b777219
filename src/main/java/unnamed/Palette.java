/*
 * Shared black and white colours, plus two fixed nine-entry tables of X and Y offsets.
 */
package unnamed;

public final class Palette
{
	public static int colorWhite=0x00ffffff;
	public static int colorBlack=0x00000000;
	public static final int[] offsetsX={83, 72, 66, 91, 64, 80, 36, 77, 39};
	public static final int[] offsetsY={43, 118, 51, 89, 43, 110, 2, 21, 8};
}
