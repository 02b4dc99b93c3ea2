/*
 * An id made of a text key and an order. Two text ids are equal when their keys are equal,
 * whatever their orders, so an id built without an order finds one stored with its position.
 */
package com.e1c.base.id;

import java.io.Serializable;
import java.util.Objects;

public class TextId implements IOrderedId, Serializable
{
    private static final long serialVersionUID = 1L;

    protected final String key;
    protected final int order;

    protected TextId(String key, int order)
    {
        this.key = Objects.requireNonNull(key);
        this.order = order;
    }

    public static TextId of(String key)
    {
        return new TextId(key, 0);
    }
    public static TextId of(String key, int order)
    {
        return new TextId(key, order);
    }

    public String getKey() {
        return key;
    }
    @Override public int getOrder() {
        return order;
    }

    @Override public boolean equals(Object o)
    {
        return o instanceof TextId && key.equals(((TextId)o).key);
    }
    @Override public int hashCode()
    {
        return key.hashCode();
    }
    @Override public String toString()
    {
        return key;
    }
}
