/*
 * Names a nested configuration section as a chain of section ids, which ConfigSection.getSection
 * walks from the node it is called on. A path can be built from ids, from plain names, or from
 * slash-separated text whose items are either plain names or "type[id]", optionally written
 * "type[@id=id]". A path's type, id and order are those of its first element. A one-element path
 * equals its single element and has the same hash code.
 */
package com.e1c.core.config;

import com.e1c.base.config.ISectionId;
import com.e1c.base.config.ISectionPath;
import com.e1c.base.id.IOrderedId;
import com.e1c.base.id.TextId;
import com.e1c.core.collection.LineList;
import com.e1c.core.text.Str;

import java.util.Arrays;
import java.util.Objects;

public final class SectionPath
    implements ISectionPath
{
    /**
     * Never empty, because the constructor enforces it, so the accessors that read path[0] cannot
     * go out of bounds.
     */
    private final ISectionId[] path;
    /**
     * The varargs array is stored as given, and getPath returns that same array.
     */
    public SectionPath(ISectionId... path)
    {
        this.path = Objects.requireNonNull(path);
        if(this.path.length < 1) throw new IllegalArgumentException("SectionPath can not be empty.");
    }

    public static SectionPath of(ISectionId... path)
    {
        return new SectionPath(path);
    }
    public static SectionPath of(String... path)
    {
        ISectionId[] sections = new ISectionId[path.length];
        for(int i = 0; i < path.length; i++) {
            sections[i] = SectionId.of(path[i]);
        }
        return new SectionPath(sections);
    }
    public static SectionPath parse(String path)
    {
        LineList<String> pathItems = Str.split(path, '/');
        if(pathItems.size() == 0) {
            throw new IllegalArgumentException("Specified path is empty: " + path);
        }

        ISectionId [] sections = new ISectionId[pathItems.size()];
        for(int i = 0; i < pathItems.size(); i++) {
            String item = pathItems.get(i);
            // Items that do not end in ']' are plain section names.
            if(item.charAt(item.length()-1) != ']') {
                sections[i] = SectionId.of(item);
                continue;
            }

            int iBr = item.lastIndexOf('[');
            // A '[' that is missing, or that sits at position 0, leaves the whole item as a plain
            // name; "[x]" stays the name "[x]".
            if(iBr <= 0) {
                sections[i] = SectionId.of(item);
                continue;
            }

            // "conn[@id=main]" gives type "conn" and text id "main"; "item[7]" gives a text id
            // "7", not an index id.
            String type = item.substring(0, iBr);
            String id = item.substring(iBr+1, item.length() - 1);
            if(id.startsWith("@id=")) {
                id = id.substring(4);
            }
            sections[i] = SectionId.of(type, TextId.of(id));
        }
        return new SectionPath(sections);
    }



    @Override public ISectionId[] getPath() {
        return path;
    }

    @Override public String getType() {
        return path[0].getType();
    }

    @Override public IOrderedId getId() {
        return path[0].getId();
    }

    @Override public int getOrder() {
        return path[0].getOrder();
    }

    /**
     * Paths compare element by element against any ISectionPath, but against a bare ISectionId
     * only when this path has exactly one element.
     */
    @Override public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null) return false;

        if(o instanceof SectionPath) {
            SectionPath that = (SectionPath)o;
            return Arrays.equals(this.path, that.path);
        }
        if(o instanceof ISectionPath) {
            ISectionPath that = (ISectionPath)o;
            return Arrays.equals(path, that.getPath());
        }
        if(o instanceof ISectionId) {
            ISectionId sec = (ISectionId)o;
            return path.length == 1 && sec.equals(path[0]);
        }
        return false;
    }
    @Override public int hashCode()
    {
        // Matches equals: a single-element path hashes like that element, so the two can stand for
        // each other in hash-based maps.
        if(path.length == 1) {
            return path[0].hashCode();
        }
        return Arrays.hashCode(path);
    }

    /**
     * Compares only the first element's order, and places this path before null.
     */
    @Override public int compareTo(IOrderedId o)
    {
        if(o == null) return -1;

        int o1 = getOrder();
        int o2 = o.getOrder();

        return (o1 < o2) ? -1 : ((o1 > o2)? 1 : 0);
    }
}
