/*
 * Helpers for enumerations: made from a set or an array, and searched for an item.
 */
package com.e1c.core.collection;

import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Objects;
import java.util.Set;

public final class En
{
    private En()
    {
    }

    public static <T> Enumeration<T> fromSet(Set<T> set)
    {
        return Collections.enumeration(set);
    }
    public static <T> Enumeration<T> fromArray(T[] array)
    {
        return Collections.enumeration(Arrays.asList(array));
    }
    public static boolean contains(Enumeration<?> en, Object item)
    {
        while(en.hasMoreElements()) {
            if(Objects.equals(en.nextElement(), item)) return true;
        }
        return false;
    }
}
