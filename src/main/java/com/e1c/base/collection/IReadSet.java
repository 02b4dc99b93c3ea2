/*
 * A read-only set of items that can be counted and enumerated.
 */
package com.e1c.base.collection;

import java.util.Enumeration;

public interface IReadSet<T>
{
    int knownSize();
    Enumeration<T> getEnumeration();
}
