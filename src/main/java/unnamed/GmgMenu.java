/*
 * Turns descriptor properties into a screen of numbered promo images that the user cycles through,
 * each with a scrolling description and an optional URL. readFlags must run before readMenuConfig,
 * which acts only when showAtMenu is set. readMenuConfig also needs the menu arrays that
 * TextLoader.loadSettings builds. loadImages fills the image, text and URL arrays, which paint and
 * handleKey index by currentItem. Each key press recomputes the scroll values through
 * updateScroll, and URLs open on their own threads. The screen stack lets FIRE return to whichever
 * screen opened this one.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Main;

public final class GmgMenu {
    /**
     * Set only by readFlags, and it gates everything readMenuConfig does.
     */
    private static boolean showAtMenu;
    public static boolean showAtStartup;
    public static boolean disableLogo;
    private static boolean disableButtons;
    public static int menuMode;
    private static String linkUrl;
    /**
     * Counts loaded images while loadImages runs, then serves as the selected item index.
     */
    private static int currentItem;
    private static Image[] images;
    private static Image iconImage;
    private static String[] itemDescs;
    /**
     * One wrapped line array per item, built in loadImages.
     */
    private static int[][][] itemTexts;
    private static String[] itemUrls;
    private static int visibleLines;
    public static int maxScroll;
    public static int scrollOffset;
    public static int startMode;
    public static int spacing;

    /**
     * Grows the main and arcade menus by a "more games" entry with id 9, then reads the mode and,
     * in Link mode, the link URL. A failed check shows an error and returns after the menus have
     * already grown.
     */
    public static void readMenuConfig() {
        if (showAtMenu) {
            // insert the "more games" entry just before the last menu item
            int[][] items = new int[Menu.mainMenuItems.length + 1][];
            final int[] ids = new int[Menu.mainMenuItems.length + 1];
            // Copies every item except the last, so the new entry lands second from the end. For
            // example, ids {0,3,1,2,5} become {0,3,1,2,9,5}. The menu needs at least one item,
            // since the last one is read at index length - 1.
            for (int i = 0; i < Menu.mainMenuItems.length - 1; ++i) {
                items[i] = Menu.mainMenuItems[i];
                ids[i] = Menu.mainMenuIds[i];
            }
            items[items.length - 2] = Menu.moreGamesText;
            ids[ids.length - 2] = 9;
            items[items.length - 1] = Menu.mainMenuItems[Menu.mainMenuItems.length - 1];
            ids[ids.length - 1] = Menu.mainMenuIds[Menu.mainMenuIds.length - 1];
            Menu.mainMenuItems = items;
            Menu.mainMenuIds = ids;
            final int[][] arcadeItems = new int[Menu.arcadeMenuItems.length + 1][];
            final int[] arcadeIds = new int[Menu.arcadeMenuItems.length + 1];
            for (int j = 0; j < Menu.arcadeMenuItems.length - 1; ++j) {
                arcadeItems[j] = Menu.arcadeMenuItems[j];
                arcadeIds[j] = Menu.arcadeMenuIds[j];
            }
            arcadeItems[arcadeItems.length - 2] = Menu.moreGamesText;
            arcadeIds[arcadeIds.length - 2] = 9;
            arcadeItems[arcadeItems.length - 1] = Menu.arcadeMenuItems[Menu.arcadeMenuItems.length - 1];
            arcadeIds[arcadeIds.length - 1] = Menu.arcadeMenuIds[Menu.arcadeMenuIds.length - 1];
            Menu.arcadeMenuItems = arcadeItems;
            Menu.arcadeMenuIds = arcadeIds;
            final String mode;
            // The match is exact and case-sensitive: "Link" gives 1, "Image" 2 and "Full" 3. Any
            // other value, or a missing property, gives 0.
            if ((mode = Main.currentMidlet.getAppProperty("GMG-Menu-Mode")) != null) {
                if (mode.equals("Link")) {
                    GmgMenu.menuMode = 1;
                } else if (mode.equals("Image")) {
                    GmgMenu.menuMode = 2;
                } else if (mode.equals("Full")) {
                    GmgMenu.menuMode = 3;
                }
                else {
                    GmgMenu.menuMode = 0;
                }
            }
            else {
                GmgMenu.menuMode = 0;
            }
            if (GmgMenu.menuMode == 0) {
                // When the property is missing, mode is null and the message ends with "null".
                MainCanvas.showError("GMG-Menu-Mode error.\\Unknown mode: " + mode);
                return;
            }
            if (GmgMenu.menuMode == 1) {
                final String url;
                if ((url = Main.currentMidlet.getAppProperty("GMG-Link-URL")) == null || !url.startsWith("http://")) {
                    MainCanvas.showError("GMG-Link-URL error.\\Empty or incorect URL.\\" + url);
                    return;
                }
                GmgMenu.linkUrl = url;
            }
        }
    }
    
    /**
     * Only the exact string "true" sets a flag. The flags are never cleared here and start false
     * from the static block.
     */
    public static void readFlags() {
        if ("true".equals(Main.currentMidlet.getAppProperty("GMG-Show-At-Menu"))) {
            GmgMenu.showAtMenu = true;
        }
        if ("true".equals(Main.currentMidlet.getAppProperty("GMG-Show-At-Startup"))) {
            GmgMenu.showAtStartup = true;
        }
        if ("true".equals(Main.currentMidlet.getAppProperty("GMG-Disable-Logo"))) {
            GmgMenu.disableLogo = true;
        }
        if ("true".equals(Main.currentMidlet.getAppProperty("GMG-Disable-Buttons"))) {
            GmgMenu.disableButtons = true;
        }
    }
    
    /**
     * Drops the icon and every promo image so the memory can be reclaimed. loadImages must run
     * again before paint.
     */
    public static void release() {
        GmgMenu.iconImage = null;
        if (GmgMenu.images != null) {
            for (int i = 0; i < GmgMenu.images.length; ++i) {
                GmgMenu.images[i] = null;
            }
            GmgMenu.images = null;
        }
        System.gc();
    }
    
    /**
     * Probes "/gmg_1.png", "/gmg_2.png" and so on until a load returns null or throws. Each image
     * found is stored, and currentItem counts them.
     */
    public static void loadImages() {
        SplashScreen.progress = 0;
        GmgMenu.currentItem = 0;
        GmgMenu.images = new Image[5];
        boolean done = false;
        while (!done) {
            try {
                if (Utils.loadImage("/gmg_" + (GmgMenu.currentItem + 1) + ".png") != null) {
                    // The array holds 5 images, so a sixth found image throws on this store. The
                    // catch below ends the loop with currentItem at 5.
                    GmgMenu.images[GmgMenu.currentItem] = Utils.loadImage("/gmg_" + (GmgMenu.currentItem + 1) + ".png");
                    GmgMenu.currentItem++;
                }
                else {
                    done = true;
                }
            }
            catch (Throwable t) {
                System.out.println("catched: " + GmgMenu.currentItem);
                done = true;
            }
        }
        // With no images there is nothing to show, so the method reports and leaves the screen
        // unchanged.
        if (GmgMenu.currentItem == 0) {
            MainCanvas.showError("GMG Error.\\No GMG images.");
            return;
        }
        if (MainCanvas.arrowImage == null) {
            MainCanvas.arrowImage = Utils.loadResource("/arrows.png");
        }
        GmgMenu.iconImage = Utils.loadResource("/gmgi.png");
        MainCanvas.instance.applyMode(5);
        GmgMenu.itemDescs = new String[GmgMenu.currentItem];
        GmgMenu.itemTexts = new int[GmgMenu.currentItem][][];
        GmgMenu.itemUrls = new String[GmgMenu.currentItem];
        for (int i = 0; i < GmgMenu.currentItem; ++i) {
            GmgMenu.itemDescs[i] = Main.currentMidlet.getAppProperty("GMG-Item-" + (i + 1) + "-Desc");
            GmgMenu.itemUrls[i] = Main.currentMidlet.getAppProperty("GMG-Item-" + (i + 1) + "-URL");
            if (GmgMenu.itemDescs[i] == null) {
                // A missing description becomes a single space, so every item still gets a wrapped
                // text array.
                GmgMenu.itemDescs[i] = " ";
            }
            // The wrap width leaves room for the icon: with an icon 40 wide, lines wrap at 220 -
            // 60 = 160.
            GmgMenu.itemTexts[i] = Fonts.text.wrap(Fonts.codec.encode(GmgMenu.itemDescs[i]), 220 - 3 * GmgMenu.iconImage.getWidth() / 2, Fonts.wrapSpacing, Fonts.wrapMode);
        }
        // Loading used currentItem as a counter, so it is reset to select the first item.
        GmgMenu.currentItem = 0;
        SplashScreen.progress = 100;
        // The screen shown before is pushed so that FIRE in handleKey can return to it.
        if (MainCanvas.currentScreen > 0) {
            MainCanvas.screenStack.addElement(new Integer(MainCanvas.currentScreen));
        }
        updateScroll();
        MainCanvas.instance.changeScreen(4, 12);
    }
    
    /**
     * Sizes the description area for the current image and sets the start scroll. With an image 96
     * high and text 12 high: 3 * 80 / 4 = 60 gives 5 lines. Eight wrapped lines then give
     * maxScroll 12 * 3 = 36 and scrollOffset -18 - 48 = -66.
     */
    private static void updateScroll() {
        GmgMenu.visibleLines = 3 * (176 - GmgMenu.images[GmgMenu.currentItem].getHeight()) / 4 / Fonts.text.height;
        GmgMenu.maxScroll = Fonts.text.height * Math.max(GmgMenu.itemTexts[GmgMenu.currentItem].length - GmgMenu.visibleLines, 0);
        // Text is drawn at clipY - scrollOffset, so a negative start places the first line below
        // the clip's top.
        GmgMenu.scrollOffset = -GmgMenu.maxScroll / 2 - Fonts.text.height * 4;
    }
    
    public static void paint(final Graphics graphics) {
        if (!Viewport.begin(graphics)) {
            return;
        }
        graphics.drawImage(GmgMenu.images[GmgMenu.currentItem], 110, 88, Graphics.VCENTER | Graphics.HCENTER);
        // Arrows appear only when there is more than one item to cycle through. Both calls draw
        // the same image and differ in position and in a source offset of half the image width.
        if (GmgMenu.itemDescs.length > 1) {
            Utils.drawRegion(graphics, MainCanvas.arrowImage, Menu.arrowMargin + Menu.arrowInset, 88 - Fonts.text.height, MainCanvas.arrowImage.getWidth() / 2, MainCanvas.arrowImage.getHeight() / 2, 0, 0);
            Utils.drawRegion(graphics, MainCanvas.arrowImage, 220 - Menu.arrowMargin - Menu.arrowInset - MainCanvas.arrowImage.getWidth() / 2, 88 - Fonts.text.height, MainCanvas.arrowImage.getWidth() / 2, MainCanvas.arrowImage.getHeight() / 2, MainCanvas.arrowImage.getWidth() / 2, 0);
        }
        // The icon's left half is drawn whenever buttons are enabled. Its right half appears only
        // when the item has a non-empty URL.
        if (!GmgMenu.disableButtons) {
            Utils.drawRegion(graphics, GmgMenu.iconImage, 2, 176 - GmgMenu.iconImage.getHeight() - 2, GmgMenu.iconImage.getWidth() / 2, GmgMenu.iconImage.getHeight(), 0, 0);
            if (GmgMenu.itemUrls[GmgMenu.currentItem] != null && !GmgMenu.itemUrls[GmgMenu.currentItem].equals("")) {
                Utils.drawRegion(graphics, GmgMenu.iconImage, 220 - GmgMenu.iconImage.getWidth() / 2 - 2, 176 - GmgMenu.iconImage.getHeight() - 2, GmgMenu.iconImage.getWidth() / 2, GmgMenu.iconImage.getHeight(), GmgMenu.iconImage.getWidth() / 2, 0);
            }
        }
        // Limits the description to the band below the image, between the icon columns. With icon
        // width 40 and image height 96, the band is x 24, y 116, width 172 and height 60.
        graphics.clipRect(GmgMenu.iconImage.getWidth() / 2 + 4, (176 - GmgMenu.images[GmgMenu.currentItem].getHeight()) / 4 + GmgMenu.images[GmgMenu.currentItem].getHeight(), 220 - 2 * (GmgMenu.iconImage.getWidth() / 2 + 4), 3 * (176 - GmgMenu.images[GmgMenu.currentItem].getHeight()) / 4);
        // The description scrolls up from the clip's top by scrollOffset as the canvas ticks it on
        // to maxScroll.
        graphics.setColor(Palette.colorBlack);
        for (int i = 0; i < GmgMenu.itemTexts[GmgMenu.currentItem].length; ++i) {
            Fonts.text.draw(graphics, GmgMenu.itemTexts[GmgMenu.currentItem][i], 110, graphics.getClipY() - GmgMenu.scrollOffset + i * Fonts.text.height, Graphics.TOP | Graphics.HCENTER);
        }
        Viewport.end(graphics);
    }
    
    /**
     * A key matches soft key 2 either by its raw code or by its game action. The launch needs only
     * a non-null URL, unlike paint, which also hides the button for an empty one.
     */
    public static void handleKey(final int keyCode) {
        // Launches the current item's URL, when it has one, on a separate thread, since
        // platformRequest can block the event thread.
        if ((keyCode == MainCanvas.softKey2 || MainCanvas.instance.getGameAction(keyCode) == MainCanvas.softKey2) && GmgMenu.itemUrls[GmgMenu.currentItem] != null) {
            new Thread() {
                public final void run() {
                    try {
                        // The thread reads the item index when it runs, not when the key was
                        // pressed. A SecurityException is ignored without a message.
                        Main.currentMidlet.platformRequest(GmgMenu.getItemUrls()[GmgMenu.getCurrentItem()]);
                    }
                    catch (SecurityException ex) {}
                    catch (Throwable t) {
                        MainCanvas.showError("Error launching WAP browser.\\ \\" + t.getMessage() + "\\" + t.toString());
                    }
                }
            }.start();
        }
        // With an empty stack the screen falls back to the menu with the loading image as
        // background. Otherwise it returns to the screen that loadImages pushed.
        if (MainCanvas.instance.getGameAction(keyCode) == Canvas.FIRE) {
            if (MainCanvas.screenStack.empty()) {
                MainCanvas.backgroundImage = SplashScreen.loadingImage;
                Menu.show();
                return;
            }
            MainCanvas.instance.changeScreen(4, ((Integer) MainCanvas.screenStack.pop()).intValue());
        }
        if (MainCanvas.instance.getGameAction(keyCode) == Canvas.LEFT) {
            // The selection wraps around: with 3 items, LEFT from 0 gives -1, which becomes 2.
            if (--GmgMenu.currentItem < 0) {
                GmgMenu.currentItem = GmgMenu.itemDescs.length - 1;
            }
            updateScroll();
            MainCanvas.instance.repaint();
            return;
        }
        if (MainCanvas.instance.getGameAction(keyCode) == Canvas.RIGHT) {
            // RIGHT past the last item wraps to 0.
            if (++GmgMenu.currentItem > GmgMenu.itemDescs.length - 1) {
                GmgMenu.currentItem = 0;
            }
            updateScroll();
            MainCanvas.instance.repaint();
            return;
        }
    }
    
    /**
     * Opens the URL that readMenuConfig stored in Link mode, on a new thread. A
     * ConnectionNotFoundException shows its message, and a SecurityException is ignored.
     */
    public static void openLink() {
        new Thread() {
            public final void run() {
                try {
                    Main.currentMidlet.platformRequest(GmgMenu.getLinkUrl());
                }
                catch (SecurityException ex) {}
                catch (ConnectionNotFoundException ex) {
                    ex.printStackTrace();
                    MainCanvas.showError("ConnectionNotFoundException\\" + ex.getMessage());
                }
                catch (Throwable t) {
                    t.printStackTrace();
                    MainCanvas.showError(t.getMessage());
                }
            }
        }.start();
    }
    
    static {
        GmgMenu.showAtMenu = false;
        GmgMenu.showAtStartup = false;
        GmgMenu.disableLogo = false;
        GmgMenu.disableButtons = false;
        // Mode 0 means no valid mode until readMenuConfig sets one.
        GmgMenu.menuMode = 0;
        GmgMenu.linkUrl = null;
        GmgMenu.currentItem = 0;
        GmgMenu.images = null;
        GmgMenu.iconImage = null;
        GmgMenu.itemDescs = null;
        GmgMenu.itemTexts = null;
        GmgMenu.itemUrls = null;
        GmgMenu.visibleLines = 0;
        GmgMenu.maxScroll = 0;
        GmgMenu.scrollOffset = 0;
        GmgMenu.startMode = 1;
        GmgMenu.spacing = 4;
    }
    
    /**
     * The launch threads in handleKey read the URLs and the selection through these accessors.
     */
    public static String[] getItemUrls() {
        return GmgMenu.itemUrls;
    }
    
    public static int getCurrentItem() {
        return GmgMenu.currentItem;
    }
    
    public static String getLinkUrl() {
        return GmgMenu.linkUrl;
    }
}
