/*
 * Draws a centred end message, with the current overlay's first label above it as a title when one
 * exists. On FIRE it drops the overlay and background image and returns to the menu.
 * TextLoader.loadSettings fills the three fields before painting.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class FinishScreen {
    public static int textOffset;
    public static int textGap;
    public static int[] lines;
    
    public static void paint(final Graphics graphics) {
        if (!Viewport.begin(graphics)) {
            return;
        }
        // With textOffset 20 and textGap 5, the title's top sits at y 73 and the text's bottom at
        // y 103.
        final int titleY = 88 - FinishScreen.textOffset + FinishScreen.textGap;
        final int textY;
        // A first label whose first code equals that of "(-)" counts as no title, and the text is
        // then centred on y 88 alone.
        if (Overlay.current != null && Overlay.current.labels[0][0][0] != Fonts.codec.encode("(-)")[0]) {
            Fonts.menu.draw(graphics, Overlay.current.labels[0][0], 110, titleY, Graphics.TOP | Graphics.HCENTER);
            textY = 88 + FinishScreen.textOffset - FinishScreen.textGap;
        }
        else {
            textY = 88 + Fonts.menu.height / 2;
        }
        Fonts.menu.draw(graphics, FinishScreen.lines, 110, textY, Graphics.BOTTOM | Graphics.HCENTER);
        Viewport.end(graphics);
    }
    
    public static void handleKey(final int keyCode) {
        if (Viewport.animating) {
            return;
        }
        switch (MainCanvas.instance.getGameAction(keyCode)) {
            case Canvas.FIRE: {
                Overlay.dismissed = true;
                Overlay.current = null;
                Overlay.visible = false;
                MainCanvas.backgroundImage = null;
                System.gc();
                Menu.show(true);
                break;
            }
        }
    }
}
