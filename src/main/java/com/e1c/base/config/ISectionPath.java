/*
 * A section id that is a chain of section ids, walked one level at a time from a section.
 */
package com.e1c.base.config;

public interface ISectionPath extends ISectionId
{
    ISectionId[] getPath();
}
