/*
 * Read access to a configuration section: its id and parent, its parameters by ordered id, and
 * its child sections by section id or path.
 */
package com.e1c.base.config;

import com.e1c.base.collection.IReadSet;
import com.e1c.base.id.IOrderedId;
import com.e1c.base.text.parsers.ITryParser;

public interface IConfigSectionReader
{
    ISectionId getId();
    IConfigSectionReader getParent();

    <TValue> TValue getParam(IOrderedId id, ITryParser<TValue> parser);
    Object getParam(IOrderedId id);
    IConfigSectionReader getSection(ISectionId sectionId);

    IReadSet<IOrderedId> getParamIds();
    IReadSet<ISectionId> getSectionIds();
}
