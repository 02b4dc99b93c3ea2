/*
 * A read-only view of a set: it is not copied, so later changes to the set show through it.
 */
package com.e1c.core.collection;

import com.e1c.base.collection.IReadSet;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Set;

public final class ReadSet<T>
    implements IReadSet<T>
{
    private final Set<T> set;

    private ReadSet(Set<T> set)
    {
        this.set = set;
    }

    public static <T> ReadSet<T> of(Set<T> set)
    {
        return new ReadSet<>(set);
    }

    @Override public int knownSize()
    {
        return set.size();
    }
    @Override public Enumeration<T> getEnumeration()
    {
        return Collections.enumeration(set);
    }
}
