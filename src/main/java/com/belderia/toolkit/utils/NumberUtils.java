package com.belderia.toolkit.utils;

/**
 * Number parsing that never throws.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    /**
     * The int the text spells, or 0 for null or text that is no int.
     */
    public static int toInt(String text) {
        try {
            // Null fails at trim() and lands in the same catch as bad text, so it also yields 0.
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
