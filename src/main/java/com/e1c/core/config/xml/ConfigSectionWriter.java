/*
 * Writes a configuration section tree to an IXmlWriter, roughly mirroring what the reader builds.
 * writeSection starts the document when given a config file, then writes the section's start tag,
 * its attributes sorted, and its content items sorted, recursing into subsections, and closes the
 * tag. Sections and parameters whose type begins with "#" are not written as elements. Their
 * values go out as raw content through writeValue, which picks text, whitespace or comment output
 * from the name. The three-argument writeSection writes a subsection that exists only as a
 * parameter value.
 */
package com.e1c.core.config.xml;

import com.e1c.base.config.IConfigFile;
import com.e1c.base.config.IConfigSectionReader;
import com.e1c.base.config.ISectionId;
import com.e1c.base.id.IOrderedId;
import com.e1c.base.id.IndexId;
import com.e1c.base.id.TextId;
import com.e1c.core.collection.LineList;
import com.e1c.core.text.Str;
import com.e1c.xml.IAttrId;
import com.e1c.xml.ISimpleTag;
import com.e1c.xml.IXmlWriter;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Вспомогательный класс для записи секции в XML выходной поток.
 */
public class ConfigSectionWriter {

    /**
     * A name without "#" is always written as plain content. A "#" name is mapped by
     * eventTypeFromSectionType: "#comment" gives a comment, "#spaces" and "#text" give content.
     * Any other "#" name, including "#config", falls to the default branch and throws.
     */
    public void writeValue(IXmlWriter out, String secName, Object sectionValue) {
        int eventType = XmlPullParser.TEXT;

        if (secName.startsWith("#"))
            eventType = eventTypeFromSectionType(secName);

        switch (eventType) {
            case XmlPullParser.CDSECT:
                out.writeCdata(sectionValue);
                break;

            case XmlPullParser.TEXT:
            case XmlPullParser.IGNORABLE_WHITESPACE:
                out.writeContent(sectionValue);
                break;

            case XmlPullParser.COMMENT:
                out.writeComment(sectionValue);
                break;

            default:
                throw new IllegalArgumentException("Unknown content.");
        }
    }

    public void writeSection(IXmlWriter out, IConfigSectionReader section) throws Exception {
        if (section instanceof IConfigFile) {
            IConfigFile file = (IConfigFile)section;
            out.startDocument(file.getEncoding());
        }

        ISectionId sectionId = section.getId();
        boolean isSpecialSection = sectionId.getType().startsWith("#");

        // For a special section only its "value" parameter is written, and only when it is not
        // null. A plain special section ends here, while a config file goes on to write its
        // attributes and content without an enclosing tag.
        if (isSpecialSection) {
            Object value = section.getParam(TextId.of(XmlConfigConst.value));
            if (value != null)
                writeValue(out, sectionId.getType(), value);
            if (section instanceof IConfigFile)
                ; // Файл конфигурации обработан.
            else
                return;
        }

        if (!isSpecialSection)
            out.startTag(sectionId.getType());

        // attrIds collects the id attribute and the attribute parameters. contentIds starts with
        // the subsection ids and gains every other parameter. Both lists are sorted by their
        // natural ordering before writing.
        List<IAttrId> attrIds = new ArrayList<>();
        List<IOrderedId> contentIds;

        Enumeration<IOrderedId> paramIds = section.getParamIds().getEnumeration();
        IAttrId idAttr = null;

        // An attribute-typed section id is replaced by an "id" attribute id with the same order.
        // The loop below recognises it by identity and writes the section id's own id object as
        // its value.
        if (sectionId.getId() instanceof IAttrId) {
            idAttr = (IAttrId)sectionId.getId();
            idAttr = XmlConfigConst.id(idAttr.getOrder());
            attrIds.add(idAttr);
        }

        contentIds = LineList.copy(section.getSectionIds());
        while (paramIds.hasMoreElements()) {
            IOrderedId paramId = paramIds.nextElement();
            if (paramId instanceof IAttrId)
                attrIds.add((IAttrId)paramId);
            else
                contentIds.add(paramId);
        }

        // Sorting requires all collected ids to be mutually comparable.
        Collections.sort(attrIds);
        for (IAttrId attrId : attrIds) {
            Object attrValue = null;
            if (attrId == idAttr)
                attrValue = section.getId().getId();
            else
                attrValue = section.getParam(attrId);
            out.writeAttr(attrId.toString(), attrValue);
        }

        Collections.sort(contentIds);
        for (IOrderedId otherId : contentIds) {
            // A subsection with a section object is written recursively. Otherwise the id maps to
            // a plain parameter, which the three-argument overload writes.
            if (otherId instanceof ISectionId) {
                ISectionId subSectionId = (ISectionId)otherId;
                IConfigSectionReader subSection = section.getSection(subSectionId);
                if (subSection != null)
                    writeSection(out, subSection);
                else {
                    Object param = section.getParam(subSectionId);
                    writeSection(out, subSectionId, param);
                }
            }
            else {
                Object otherValue = section.getParam(otherId);
                // Null parameters produce no output.
                if (otherValue == null)
                    continue;

                String simpleTagName = otherId.toString();

                // "#" names and "value" are written as bare content inside the current tag. Any
                // other non-empty name becomes an element; for example parameter port with 80
                // gives <port>80</port>. A parameter whose name is empty is dropped.
                if (simpleTagName.startsWith("#") || simpleTagName.equals(XmlConfigConst.value))
                    writeValue(out, simpleTagName, otherValue);

                else if (simpleTagName.length() > 0) {
                    out.startTag(simpleTagName);
                    writeValue(out, simpleTagName, otherValue);
                    out.endTag(simpleTagName);
                }
            }
        }

        if (!isSpecialSection)
            out.endTag(sectionId.getType());
    }

    /**
     * Writes a tag unless the type starts with "#". It adds an id attribute unless the id is an
     * IndexId, and unwraps an ISimpleTag to its content before writing the value.
     */
    public void writeSection(IXmlWriter out, ISectionId subSectionId, Object paramValue) throws Exception {
        String simpleTagName = subSectionId.getType(); // Это будет абстрактный тег.
        boolean isTag = !simpleTagName.startsWith("#");

        if (isTag)
            out.startTag(simpleTagName);

        IOrderedId id = subSectionId.getId();

        if (!(id instanceof IndexId)) {
            out.writeAttr(XmlConfigConst.id, id);
        }

        if (paramValue instanceof ISimpleTag)
            paramValue = ((ISimpleTag)paramValue).getContent();

        writeValue(out, simpleTagName, paramValue);

        if (isTag)
            out.endTag(simpleTagName);
    }

    /**
     * Returns CDSECT when Str.findFirstXmlTag reports a position of zero or more in the string,
     * otherwise TEXT.
     */
    static int eventTypeFromString(String strValue) {
        if (Str.findFirstXmlTag(strValue) >= 0)
            return XmlPullParser.CDSECT;
        return XmlPullParser.TEXT;
    }

    /**
     * Any type not listed maps to END_DOCUMENT, which writeValue rejects.
     */
    public int eventTypeFromSectionType(String sectionType) {

        switch (sectionType) {
            case XmlConfigConst.comment:
                return XmlPullParser.COMMENT;
            case XmlConfigConst.spaces:
                return XmlPullParser.IGNORABLE_WHITESPACE;
            case XmlConfigConst.text:
                return XmlPullParser.TEXT;
            case XmlConfigConst.value:
                return XmlPullParser.TEXT;
            case XmlConfigConst.config:
                return XmlPullParser.START_DOCUMENT;
            default:
                return XmlPullParser.END_DOCUMENT;
        }

    }
}
