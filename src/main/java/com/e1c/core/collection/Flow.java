/*
 * A lazy IFlow: its source is asked for the items each time the flow is gone through, and filter
 * and map are applied on the way.
 */
package com.e1c.core.collection;

import com.e1c.base.collection.IFlow;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public final class Flow<T>
    implements IFlow<T>
{
    private final Supplier<Stream<T>> source;

    private Flow(Supplier<Stream<T>> source)
    {
        this.source = source;
    }

    public static <T> Flow<T> of(Supplier<Enumeration<T>> enumeration)
    {
        return new Flow<>(() -> Collections.list(enumeration.get()).stream());
    }
    public static <T> Flow<T> of(Iterable<T> items)
    {
        return new Flow<>(() -> StreamSupport.stream(items.spliterator(), false));
    }

    @Override public IFlow<T> filter(Predicate<? super T> predicate)
    {
        return new Flow<>(() -> source.get().filter(predicate));
    }
    @Override public <R> IFlow<R> map(Function<? super T, ? extends R> mapper)
    {
        return new Flow<R>(() -> source.get().map(mapper));
    }
    @Override public Iterator<T> iterator()
    {
        return source.get().iterator();
    }
}
