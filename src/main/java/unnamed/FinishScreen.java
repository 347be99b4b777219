package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FinishScreen {
    public static int textOffset;
    public static int textGap;
    public static int[] lines;
    
    public static void paint(final Graphics graphics) {
        if (!Painter.beginPaint(graphics)) {
            return;
        }
        final int titleY = 88 - FinishScreen.textOffset + FinishScreen.textGap;
        final int textY;
        // A first glyph equal to the parsed "(-)" marks an overlay without a title, so the text is
        // centred on its own instead.
        if (Overlay.current != null && Overlay.current.frameData[0][0][0] != Renderer.parser.parse("(-)")[0]) {
            Renderer.menu.draw(graphics, Overlay.current.frameData[0][0], 110, titleY, 17);
            textY = 88 + FinishScreen.textOffset - FinishScreen.textGap;
        }
        else {
            textY = 88 + Renderer.menu.lineHeight / 2;
        }
        Renderer.menu.draw(graphics, FinishScreen.lines, 110, textY, 33);
        Painter.endPaint(graphics);
    }
    
    public static void handleKey(final int keyCode) {
        // Keys are ignored while the painter holds input locked.
        if (Painter.inputLocked) {
            return;
        }
        switch (Game.canvas.getGameAction(keyCode)) {
            case 8: {
                // Clears the overlay and cached screen before returning to the menu so they can be
                // reclaimed.
                Overlay.dismissed = true;
                Overlay.current = null;
                Overlay.visible = false;
                Game.cachedScreen = null;
                System.gc();
                Menu.show(true);
                break;
            }
        }
    }
}
