/*
 * An id that is a position: its order is its value, and two index ids are equal by value.
 */
package com.e1c.base.id;

public final class IndexId implements IOrderedId
{
    private final int value;

    private IndexId(int value)
    {
        this.value = value;
    }

    public static IndexId of(int value)
    {
        return new IndexId(value);
    }

    public int getValue() {
        return value;
    }
    @Override public int getOrder() {
        return value;
    }

    @Override public boolean equals(Object o)
    {
        return o instanceof IndexId && value == ((IndexId)o).value;
    }
    @Override public int hashCode()
    {
        return Integer.hashCode(value);
    }
    @Override public String toString()
    {
        return String.valueOf(value);
    }
}
