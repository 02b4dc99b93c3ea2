/*
 * Write access that a parent section uses to attach a child to itself.
 */
package com.e1c.base.config;

public interface IConfigSectionWriter
{
    void setParent(IConfigSectionReader parent);
}
