/*
 * An array-backed ILineList. copy takes a snapshot of a read set.
 */
package com.e1c.core.collection;

import com.e1c.base.collection.ILineList;
import com.e1c.base.collection.IReadSet;

import java.util.ArrayList;
import java.util.Enumeration;

public class LineList<T> extends ArrayList<T>
    implements ILineList<T>
{
    public LineList()
    {
    }
    public LineList(int capacity)
    {
        super(capacity);
    }

    public static <T> LineList<T> copy(IReadSet<? extends T> set)
    {
        // Presizing with knownSize lets a set whose count is right fill the list without
        // regrowing; a negative count makes ArrayList throw IllegalArgumentException.
        LineList<T> list = new LineList<>(set.knownSize());
        Enumeration<? extends T> en = set.getEnumeration();
        // Items keep the enumeration's order, and an empty set gives an empty list.
        while(en.hasMoreElements()) {
            list.add(en.nextElement());
        }
        return list;
    }
}
