// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), AQUA('b'), YELLOW('e'), RESET('r');

    public static final char COLOR_CHAR = '\u00A7';
    private static final String CODES = "[0-9A-FK-ORa-fk-or]";
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "" + COLOR_CHAR + code;
    }

    /**
     * Unlike Bukkit, which also lowercases the code letter, this stub keeps its case.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll("\\Q" + altColorChar + "\\E(?=" + CODES + ")", "" + COLOR_CHAR);
    }

    public static String stripColor(String input) {
        return input == null ? null : input.replaceAll(COLOR_CHAR + CODES, "");
    }
}
