/*
 * An ordered list of items reached by index.
 */
package com.e1c.base.collection;

import java.util.List;

public interface ILineList<T> extends List<T>
{
}
