/*
 * An id with an order, the position of the item it names. Ids compare by that order alone.
 */
package com.e1c.base.id;

public interface IOrderedId extends Comparable<IOrderedId>
{
    int getOrder();

    @Override default int compareTo(IOrderedId o)
    {
        return Integer.compare(getOrder(), o.getOrder());
    }
}
