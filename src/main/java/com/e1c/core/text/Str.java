/*
 * Text helpers: splitting on a separator and finding where XML markup starts.
 */
package com.e1c.core.text;

import com.e1c.core.collection.LineList;

public final class Str
{
    private Str()
    {
    }

    /**
     * Empty items are left out, so "/a//b/" gives a and b, and "" gives an empty list.
     */
    public static LineList<String> split(String text, char separator)
    {
        LineList<String> items = new LineList<>();
        int start = 0;
        for(int i = 0; i <= text.length(); i++) {
            if(i == text.length() || text.charAt(i) == separator) {
                if(i > start) items.add(text.substring(start, i));
                start = i + 1;
            }
        }
        return items;
    }

    /**
     * Gives the index of the first '<' that opens a tag, a comment, a CDATA section or a
     * processing instruction, else -1; "a < b" has none.
     */
    public static int findFirstXmlTag(String text)
    {
        for(int i = text.indexOf('<'); i >= 0 && i + 1 < text.length(); i = text.indexOf('<', i + 1)) {
            char c = text.charAt(i + 1);
            if(c == '/' || c == '!' || c == '?' || c == '_' || c == ':' || Character.isLetter(c)) return i;
        }
        return -1;
    }
}
