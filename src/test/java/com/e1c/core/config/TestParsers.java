/*
 * Parsers that the tests read parameters with.
 */
package com.e1c.core.config;

import com.e1c.base.text.parsers.ITryParser;

public final class TestParsers
{
    /**
     * Returns the text unchanged. Its default, "none", is what lookups in the tests give on a
     * miss.
     */
    public static final ITryParser<String> text = new ITryParser<>()
    {
        @Override public String defaultValue() { return "none"; }
        @Override public String tryParse(String text) { return text; }
    };
    public static final ITryParser<Integer> ints = new ITryParser<>()
    {
        @Override public Integer defaultValue() { return -1; }
        // Trims first, so " 80 " parses. Unparsable text gives -1, the same as the default, so a
        // bad value looks just like a missing one.
        @Override public Integer tryParse(String text)
        {
            try {
                return Integer.parseInt(text.trim());
            } catch(NumberFormatException e) {
                return defaultValue();
            }
        }
    };
}
