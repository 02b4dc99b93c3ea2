/*
 * A sequence of items that can be gone through, filtered and mapped, each step giving a new flow.
 */
package com.e1c.base.collection;

import java.util.function.Function;
import java.util.function.Predicate;

public interface IFlow<T> extends Iterable<T>
{
    IFlow<T> filter(Predicate<? super T> predicate);
    <R> IFlow<R> map(Function<? super T, ? extends R> mapper);
}
