/*
 * Builds one key-to-string table from the key=value lines of three resource files. loadSettings
 * then parses the entries into static layout values, texts and menus in other classes. load must
 * run before loadSettings. loadSettings also needs the fonts and MainCanvas.arrowImage, whose
 * width it uses, and it must run before GmgMenu.readMenuConfig extends the menus it creates.
 * Missing or bad entries go to MainCanvas.showError and fall back to 0 or null. clear drops the
 * table, so no lookup should follow it.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import main.Main;

public final class TextLoader {
    private static Hashtable strings;

    static {
        TextLoader.strings = new Hashtable();
    }

    public static void load() {
        loadFiles("/lang.txt");
    }

    /**
     * The given file is read first, then "/conf.txt" and "/about.txt". A key seen again in a later
     * file overwrites the earlier value. A fresh table is made on each call.
     */
    private static void loadFiles(final String file) {
        final String[] files = {file, "/conf.txt", "/about.txt"};
        TextLoader.strings = new Hashtable();
        for (int i = 0; i < files.length; ++i) {
            // Each file has its own try, so a failure in one still lets the rest load. An
            // EOFException ends that file without a message.
            try {
                final LineReader reader = new LineReader(Main.currentMidlet.getClass().getResourceAsStream(files[i]));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are split at the first '=', so "A=b=c" stores "b=c" under "A". Empty
                    // lines and lines without '=' are skipped.
                    if (line.length() > 0 && line.indexOf('=') >= 0) {
                        TextLoader.strings.put(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
                    }
                }
                reader.close();
            }
            catch (UnsupportedEncodingException ex) {
                MainCanvas.showError("Wrong encoding for reading text file!!");
            }
            catch (EOFException ex) {}
            catch (IOException ex) {
                MainCanvas.showError("IOExeption reading text file!!");
            }
            catch (Exception ex) {
                MainCanvas.showError("Another exceprion reading text file!!");
            }
        }
    }
    
    public static void loadSettings() {
        Menu.fieldHeight = getInt("MENU_FIELD_HEIGHT");
        Menu.fieldBorderColor = getInt("MENU_FIELD_BORDER_COLOR");
        Menu.textMargin = getInt("MENU_TEXT_MARGIN");
        Menu.iconsPosition = getInt("MENU_ICONS_POSITION");
        Menu.animationBaseInterval = getInt("MENU_ANIMATION_BASE_INTERVAL");
        Menu.animationOpeningSpeed = getInt("MENU_ANIMATION_OPENING_SPEED");
        Menu.animationClosingSpeed = getInt("MENU_ANIMATION_CLOSING_SPEED");
        Menu.animationOpeningMinSpeed = getInt("MENU_ANIMATION_OPENING_MIN_SPEED");
        Menu.iconsWidth = getInt("MENU_ICONS_WIDTH");
        Menu.iconsSmallWidth = getInt("MENU_ICONS_SMALL_WIDTH");
        Menu.arrowMovementSize = getInt("MENU_ARROW_MOVEMENT_SIZE");
        Menu.arrowMovementStep = getInt("MENU_ARROW_MOVEMENT_STEP");
        Menu.mainStartText = Fonts.codec.encode(getString("TEXT_MENU_MAIN_START"));
        Menu.instructionsText = Fonts.codec.encode(getString("TEXT_MENU_INSTRUCTIONS"));
        Menu.aboutText = Fonts.codec.encode(getString("TEXT_MENU_ABOUT"));
        Menu.exitText = Fonts.codec.encode(getString("TEXT_MENU_EXIT"));
        Menu.continueText = Fonts.codec.encode(getString("TEXT_MENU_CONTINUE"));
        Menu.optionsText = Fonts.codec.encode(getString("TEXT_MENU_OPTIONS"));
        Menu.gotoMainText = Fonts.codec.encode(getString("TEXT_MENU_GOTO_MAIN"));
        Menu.arcadeText = Fonts.codec.encode(getString("TEXT_MENU_ARCADE"));
        Menu.debug1Text = Fonts.codec.encode("DEBUG 1");
        Menu.debug2Text = Fonts.codec.encode("DEBUG 2");
        Menu.musicOnText = Fonts.codec.encode(getString("TEXT_MUSIC_ON"));
        Menu.musicOffText = Fonts.codec.encode(getString("TEXT_MUSIC_OFF"));
        Menu.moreGamesText = Fonts.codec.encode(getString("TEXT_MENU_GET_MORE_GAMES"));
        // Each items array pairs index by index with its ids array. GmgMenu.readMenuConfig later
        // inserts into the main and arcade pairs.
        Menu.mainMenuItems = new int[][] { Menu.mainStartText, Menu.optionsText, Menu.instructionsText, Menu.aboutText, Menu.exitText };
        Menu.mainMenuIds = new int[] { 0, 3, 1, 2, 5 };
        Menu.arcadeMenuItems = new int[][] { Menu.arcadeText, Menu.mainStartText, Menu.optionsText, Menu.instructionsText, Menu.aboutText, Menu.exitText };
        Menu.arcadeMenuIds = new int[] { 6, 0, 3, 1, 2, 5 };
        Menu.continueMenuItems = new int[][] { Menu.continueText, Menu.optionsText, Menu.instructionsText, Menu.aboutText, Menu.gotoMainText };
        Menu.continueMenuIds = new int[] { 6, 3, 1, 2, 4 };
        Menu.musicMenuItems = new int[][] { Menu.musicOffText, Menu.musicOnText };
        Menu.musicMenuIds = new int[] { 8, 7 };
        OptionsMenu.rangeLabel = getString("OPTION_TEXT_MUSIC");
        // The result is discarded, but a missing key is still reported.
        getString("OPTION_TEXT_SOUND");
        OptionsMenu.toggleLabel = getString("OPTION_TEXT_ENABLE_SOUND");
        OptionsMenu.backLabel = getString("OPTION_TEXT_OK");
        getString("OPTION_TEXT_OFF");
        OptionsMenu.onText = getString("OPTION_TEXT_YES");
        OptionsMenu.offText = getString("OPTION_TEXT_NO");
        OptionsMenu.items = new String[] { OptionsMenu.backLabel, OptionsMenu.toggleLabel, OptionsMenu.rangeLabel };
        OptionsMenu.lineSpacing = 6;
        // Three rows plus margins: with a menu font 14 high, (3 * 20 + 12) / 2 = 36.
        OptionsMenu.frameHalfHeight = (OptionsMenu.items.length * (Fonts.menu.height + OptionsMenu.lineSpacing) + OptionsMenu.lineSpacing * 2) / 2;
        FrameScroller.frameHalfHeight = getInt("HELP_FIELD_HEIGHT");
        FrameScroller.textWidth = getInt("HELP_TEXT_WIDTH");
        getInt("ABOUT_FIELD_HEIGHT");
        // HELP_TEXT_WIDTH is a percentage of 220, less half the arrow width. With 80 and an arrow
        // image 20 wide, lines wrap at 176 - 10 = 166.
        FrameScroller.helpItems = Fonts.regular.wrap(Fonts.codec.encode(getString("help.text")), 220 * FrameScroller.textWidth / 100 - MainCanvas.arrowImage.getWidth() / 2, Fonts.wrapSpacing, Fonts.wrapMode);
        // Lines that fit in twice the configured half-height, then frameHalfHeight becomes half the
        // height those lines really use.
        FrameScroller.visibleCount = FrameScroller.frameHalfHeight * 2 / (Fonts.regular.height + FrameScroller.itemGap);
        // For example, a half-height of 50, text height 12, itemGap 2 and baseOffset 3 give 100 /
        // 14 = 7 lines. The new half-height is (98 + 6 + 1) / 2 + 1 = 53.
        FrameScroller.frameHalfHeight = ((Fonts.regular.height + FrameScroller.itemGap) * FrameScroller.visibleCount + FrameScroller.baseOffset * 2 + 1) / 2 + 1;
        String aboutText = getString("ABOUT_TEXT");
        final String placeholder = "%%app-spec%%";
        final int index;
        // Only the first occurrence of the placeholder is cut out.
        if (aboutText != null && (index = aboutText.indexOf(placeholder)) != -1) {
            aboutText = aboutText.substring(0, index) + aboutText.substring(index + placeholder.length(), aboutText.length());
        }
        FrameScroller.aboutItems = Fonts.regular.wrap(Fonts.codec.encode(aboutText), 220 * FrameScroller.textWidth / 100 - MainCanvas.arrowImage.getWidth() / 2, Fonts.wrapSpacing, Fonts.wrapMode);
        PaddleView.offsetX = getInt("ARCADE_ARROW_OFFSET_X");
        PaddleView.offsetY = getInt("ARCADE_ARROW_OFFSET_Y");
        PaddleView.amplitude = getInt("ARCADE_ARROW_MOVEMENT_SIZE");
        getInt("ARCADE_ARROW_MOVEMENT_SPEED");
        PaddleView.period = getInt("ARCADE_ARROW_MOVEMENT_STEP");
        PaddleView.limit = getInt("WINNING_AREA_RADIUS");
        PaddleView.updateLayout();
        // HINTS_COUNT 3 reads HINT_TEXT_0 to HINT_TEXT_2. A missing count gives 0 and an empty
        // array.
        Hints.texts = new int[getInt("HINTS_COUNT")][];
        for (int i = 0; i < Hints.texts.length; ++i) {
            Hints.texts[i] = Fonts.codec.encode(getString("HINT_TEXT_" + i));
        }
        FinishScreen.textOffset = getInt("FINISH_FIELD_HEIGHT");
        FinishScreen.textGap = getInt("FINISH_MARGIN");
        FinishScreen.lines = Fonts.codec.encode(getString("FINISH_END_TEXT"));
        SplashScreen.titleText = Fonts.codec.encode(getString("LOGO_TEXT_LOADING"));
        // The prompt wraps at width 209. Only the first two lines are kept, and the second only
        // when wrapping produced one.
        final int[][] creditsLines = Fonts.regular.wrap(Fonts.codec.encode(getString("LOGO_TEXT_PRESS")), 209, Fonts.wrapSpacing, Fonts.wrapMode);
        SplashScreen.creditsLine1 = creditsLines[0];
        if (creditsLines.length > 1) {
            SplashScreen.creditsLine2 = creditsLines[1];
        }
        else {
            getHexInt("LOGO_BAR_COLOR");
        }
        SplashScreen.barWidth = getInt("LOGO_BAR_WIDTH");
        SplashScreen.barHeight = getInt("LOGO_BAR_HEIGHT");
        getInt("LOGO_BAR_POS");
        getInt("LOGO_TEXT_POS");
        // GmgMenu.handleKey compares key presses against softKey2 set here.
        MainCanvas.softKey1 = getInt("KEY_SOFTKEY1");
        MainCanvas.softKey2 = getInt("KEY_SOFTKEY2");
        getInt("KEY_SOFTKEY3");
    }
    
    /**
     * Parses the value as a decimal int. A missing key hands null to parseInt, which throws. The
     * catch then reports the key and returns 0.
     */
    private static int getInt(final Object key) {
        try {
            return Integer.parseInt((String)TextLoader.strings.get(key));
        }
        catch (Exception ex) {
            MainCanvas.showError("Can't read " + key);
            return 0;
        }
    }
    
    /**
     * Parses in base 16, so "FF8800" gives 16746496. A value above 7FFFFFFF, such as "FFFFFFFF",
     * overflows int and also falls back to 0.
     */
    private static int getHexInt(final Object key) {
        try {
            return Integer.parseInt((String)TextLoader.strings.get(key), 16);
        }
        catch (Exception ex) {
            MainCanvas.showError("Can't read " + key);
            return 0;
        }
    }
    
    /**
     * A missing key is reported and returned as null, which is passed on to the caller.
     */
    private static String getString(final Object key) {
        final String value;
        if ((value = (String)TextLoader.strings.get(key)) == null) {
            MainCanvas.showError("Can't read '" + key);
            return null;
        }
        return value;
    }
    
    /**
     * Empties the table, then drops it. Any later lookup, or a second clear, finds no table.
     */
    public static void clear() {
        TextLoader.strings.clear();
        TextLoader.strings = null;
        System.gc();
    }
}
