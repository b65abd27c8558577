// Stand-in for the Bukkit API (see the README): only what this project calls.
package org.bukkit;

/** Chat colours: each is written as the section sign followed by its code. */
public enum ChatColor {
    /**
     * Only these three of Bukkit's colours exist here.
     */
    AQUA('b'), BLUE('9'), YELLOW('e');

    private static final char COLOR_CHAR = '\u00a7';
    private static final String CODES = "0123456789abcdefklmnor";

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /** Turns altColorChar followed by a colour or format code, in either case, into a section sign and that code in lower case. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        StringBuilder text = new StringBuilder(textToTranslate);
        for (int i = 0; i + 1 < text.length(); i++) {
            char code = Character.toLowerCase(text.charAt(i + 1));
            if (text.charAt(i) == altColorChar && CODES.indexOf(code) >= 0) {
                text.setCharAt(i, COLOR_CHAR);
                text.setCharAt(i + 1, code);
            }
        }
        return text.toString();
    }

    @Override
    public String toString() {
        return "" + COLOR_CHAR + code;
    }
}
