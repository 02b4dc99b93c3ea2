/*
 * An id made of a text key and an order, equal to another ignore-case id whose key differs only
 * in letter case, whatever their orders.
 */
package com.e1c.base.id;

import java.util.Locale;
import java.util.Objects;

public final class IgnoreCaseId implements IOrderedId
{
    private final String key;
    private final int order;

    private IgnoreCaseId(String key, int order)
    {
        this.key = Objects.requireNonNull(key);
        this.order = order;
    }

    public static IgnoreCaseId of(String key, int order)
    {
        return new IgnoreCaseId(key, order);
    }

    public String getKey() {
        return key;
    }
    @Override public int getOrder() {
        return order;
    }

    @Override public boolean equals(Object o)
    {
        return o instanceof IgnoreCaseId && key.equalsIgnoreCase(((IgnoreCaseId)o).key);
    }
    @Override public int hashCode()
    {
        return key.toLowerCase(Locale.ROOT).hashCode();
    }
    @Override public String toString()
    {
        return key;
    }
}
