/*
 * A section id made of a type, an inner id and an order, the section's place in its parent.
 * Two section ids are equal by type and inner id, not by order, and a one-element SectionPath
 * equals its element, so a path or an id built without an order finds the stored section.
 */
package com.e1c.core.config;

import com.e1c.base.config.ISectionId;
import com.e1c.base.config.ISectionPath;
import com.e1c.base.id.IOrderedId;
import com.e1c.base.id.IndexId;

import java.util.Objects;

public final class SectionId
    implements ISectionId
{
    private final String type;
    private final IOrderedId id;
    private final int order;

    private SectionId(String type, IOrderedId id, int order)
    {
        this.type = Objects.requireNonNull(type);
        this.id = Objects.requireNonNull(id);
        this.order = order;
    }

    /**
     * The first section of the type.
     */
    public static SectionId of(String type)
    {
        return new SectionId(type, IndexId.of(0), 0);
    }
    public static SectionId of(String type, IOrderedId id)
    {
        return new SectionId(type, id, 0);
    }
    public static SectionId of(String type, IOrderedId id, int order)
    {
        return new SectionId(type, id, order);
    }

    @Override public String getType() {
        return type;
    }
    @Override public IOrderedId getId() {
        return id;
    }
    @Override public int getOrder() {
        return order;
    }

    @Override public boolean equals(Object o)
    {
        if(this == o) return true;
        // A path decides itself, so a longer path never equals its first element.
        if(o instanceof ISectionPath) return o.equals(this);
        if(!(o instanceof ISectionId)) return false;

        ISectionId that = (ISectionId)o;
        return type.equals(that.getType()) && id.equals(that.getId());
    }
    @Override public int hashCode()
    {
        return Objects.hash(type, id);
    }
    @Override public String toString()
    {
        return type + "[" + id + "]";
    }
}
