/*
 * Identifies a configuration section by its type (the tag name) and an inner id among the
 * sections of that type.
 */
package com.e1c.base.config;

import com.e1c.base.id.IOrderedId;

public interface ISectionId extends IOrderedId
{
    String getType();
    IOrderedId getId();
}
