/*
 * Collects what ConfigSectionReader reads for one element and builds it. Attributes are keyed
 * AttrId.of(name, position), except the first "id" attribute, which becomes the section's inner
 * id. Child elements, text, whitespace and comments are keyed by type with an index among the
 * items of that type and an order, their place in the content. build gives an XmlConfigFile for
 * the "#config" builder, an XmlSimpleTag for an element with no attributes and nothing but text,
 * and an XmlConfigSection otherwise; children are built first, so that the parent adopts them.
 */
package com.e1c.core.config.xml;

import com.e1c.base.config.IConfigSectionReader;
import com.e1c.base.config.ISectionId;
import com.e1c.base.id.IOrderedId;
import com.e1c.base.id.IndexId;
import com.e1c.core.config.SectionId;
import com.e1c.meta.Nullable;
import com.e1c.xml.AttrId;
import com.e1c.xml.IXmlAttr;
import com.e1c.xml.IXmlText;
import com.e1c.xml.XmlComment;
import com.e1c.xml.XmlSimpleTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class XmlConfigSectionBuilder {

    protected final String type;
    protected final int index;
    protected final int order;

    /**
     * The order that the next child, text or comment gets.
     */
    public int contentIndex;
    /**
     * The number of attributes read; the position that the next attribute gets.
     */
    public int attrIndex;

    @Nullable
    protected IOrderedId innerId;
    protected final ConcurrentMap<IOrderedId, Object> params = new ConcurrentHashMap<>();
    protected final List<XmlConfigSectionBuilder> children = new ArrayList<>();
    protected final Map<String, Integer> countByType = new HashMap<>();

    public XmlConfigSectionBuilder(String type, int index, int order) {
        this.type = type;
        this.index = index;
        this.order = order;
    }

    public int getSectionCountByType(String sectionType) {
        return countByType.getOrDefault(sectionType, 0);
    }

    protected int nextIndex(String itemType) {
        int i = getSectionCountByType(itemType);
        countByType.put(itemType, i + 1);
        return i;
    }

    public void add(Object section) {
        XmlConfigSectionBuilder child = (XmlConfigSectionBuilder)section;
        nextIndex(child.type);
        children.add(child);
        contentIndex++;
    }

    public void addText(IXmlText text) {
        String textType = text instanceof XmlComment ? XmlConfigConst.comment
                : text.fetchText().isBlank() ? XmlConfigConst.spaces
                : XmlConfigConst.text;
        params.put(SectionId.of(textType, IndexId.of(nextIndex(textType)), contentIndex++), text);
    }

    public void addAttr(IXmlAttr attr) {
        if (innerId == null && XmlConfigConst.id.equals(attr.getAttrName()))
            innerId = AttrId.of(attr.getAttrText(), attrIndex);
        else
            params.put(AttrId.of(attr.getAttrName(), attrIndex), attr);
        attrIndex++;
    }

    protected ISectionId sectionId() {
        return SectionId.of(type, innerId != null ? innerId : IndexId.of(index), order);
    }

    public Object build(@Nullable String filePath, @Nullable String encoding) {
        ConcurrentMap<ISectionId, IConfigSectionReader> subSections = new ConcurrentHashMap<>();
        for (XmlConfigSectionBuilder child : children) {
            Object built = child.build(filePath, encoding);
            if (built instanceof IConfigSectionReader)
                subSections.put(child.sectionId(), (IConfigSectionReader)built);
            else
                params.put(child.sectionId(), built);
        }

        if (XmlConfigConst.config.equals(type))
            return new XmlConfigFile(filePath, encoding, sectionId(), params, subSections);

        if (attrIndex == 0 && children.isEmpty() && params.size() <= 1) {
            Object content = params.isEmpty() ? null : params.values().iterator().next();
            if (!(content instanceof XmlComment))
                return new XmlSimpleTag(content);
        }
        return new XmlConfigSection(sectionId(), null, params, subSections);
    }
}
