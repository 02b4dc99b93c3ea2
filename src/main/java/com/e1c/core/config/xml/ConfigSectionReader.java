/*
 * Builds a tree of configuration section builders from an XML stream by pulling tokens one at a
 * time from an IXmlReader. readConfig drives the top level: it gathers everything into a builder
 * typed XmlConfigConst.config and hands each start tag to readSection. readSection recurses into
 * nested tags and returns when the reader sits on the end tag at its own start depth. Text, CDATA,
 * whitespace and comments are stored in the builders as text entries next to the sections. Each
 * section gets an index from its parent's per-type count and an order from the parent's content
 * index.
 */
package com.e1c.core.config.xml;

import com.e1c.meta.Nullable;
import com.e1c.xml.IXmlReader;
import com.e1c.xml.IXmlText;
import com.e1c.xml.XmlComment;
import com.e1c.xml.XmlInputStream;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Читает секцию конфигурационного файла. Читатель основан за посылке так называемых токенов.
 * Источником токенов является XmlReader.
 */
public class ConfigSectionReader {

    /**
     * The encoding is read from the reader right after the first token and passed to build
     * together with filePath, which may be null. The cast requires build on this builder to return
     * an XmlConfigFile.
     */
    public XmlConfigFile readConfig(@Nullable String filePath, InputStream configFile) {
        XmlInputStream xml = new XmlInputStream(configFile);
        IXmlReader reader = xml.getReader();
        int eventType = reader.nextAnyToken();
        String encoding = reader.getEncoding();
        XmlConfigSectionBuilder fileBuilder = new XmlConfigSectionBuilder(XmlConfigConst.config, 0, 0);

        // The event type is re-read at the bottom of the loop, not taken from the branch, so each
        // branch must leave the reader on the next token to process. A START_TAG branch ends on
        // that section's END_TAG, which the END_TAG case then steps over.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String secType = reader.getTagName();
                    // The count is taken before the add, so it becomes the new section's index
                    // among siblings of the same type.
                    int secIndex = fileBuilder.getSectionCountByType(secType);
                    fileBuilder.add(readSection(reader, secIndex, fileBuilder.contentIndex));
                    break;

                case XmlPullParser.TEXT:
                case XmlPullParser.CDSECT:
                case XmlPullParser.IGNORABLE_WHITESPACE:
                    // No explicit advance follows: the loop relies on readTextBlock having moved
                    // the reader past the whole block.
                    IXmlText xmlText = reader.readTextBlock();
                    fileBuilder.addText(xmlText);
                    break;

                case XmlPullParser.COMMENT:
                    // Unlike a text block, a comment is a single token, so the reader must be
                    // advanced here or the loop would see the same COMMENT again.
                    IXmlText comment = XmlComment.of(reader.getText());
                    fileBuilder.addText(comment);
                    reader.nextAnyToken();
                    break;

                case XmlPullParser.END_TAG:
                    reader.nextAnyToken();
                    break;

                // Any other event, such as a DOCTYPE or a processing instruction, is skipped by
                // one token.
                default:
                    reader.nextAnyToken();
                    break;
            }
            eventType = reader.getEventType();
        }

        return (XmlConfigFile)fileBuilder.build(filePath, encoding);
    }

    /*
     * При вызове курсор читателя должен указывать на событие START_TAG.
     * При выходе из процедуры цикл должен указывать на событие END_TAG и совпадать по глубине.
     */
    public XmlConfigSectionBuilder readSection(IXmlReader reader, int sectionIndex, int sectionOrder) {
        // sectionIndex and sectionOrder go straight into the new builder.
        int eventType = reader.getEventType();

        if (eventType != XmlPullParser.START_TAG)
            throw new IllegalStateException("The XmlPullParser cursor must point to START_TAG.");

        XmlConfigSectionBuilder sectionBuilder = new XmlConfigSectionBuilder(reader.getTagName(), sectionIndex, sectionOrder);
        // The closing tag of this section reports the same depth as its start tag, which tells it
        // apart from nested end tags.
        int startDepth = reader.getDepth();

        reader.readAttrs(sectionBuilder::addAttr);
        // Both branches advance one token, but only a section without attributes reads a leading
        // text block here.
        if (sectionBuilder.attrIndex > 0) {
            eventType = reader.nextAnyToken();
        }
        else {
            eventType = reader.nextAnyToken();
            // A tag comes next, so nothing is done here and the checks below decide.
            if (eventType == XmlPullParser.START_TAG || eventType == XmlPullParser.END_TAG)
                ;
            else {
                // Text directly after the start tag; for example <name>abc</name> returns right
                // after this with one text entry.
                IXmlText xmlText = reader.readTextBlock();
                sectionBuilder.addText(xmlText);
                eventType = reader.getEventType();
                if (eventType == XmlPullParser.END_TAG)
                    return sectionBuilder; // Быстрый выход для секции, содержащей только текст и являющейся последней.
            }
        }

        // For <flag/> or <flag></flag> the next token is END_TAG at startDepth, so the loop is
        // skipped.
        if (reader.getDepth() == startDepth && eventType == XmlPullParser.END_TAG)
            return sectionBuilder; // Быстрый выход для секции, не содержащей тела.

        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String secType = reader.getTagName();
                    int secIndex = sectionBuilder.getSectionCountByType(secType);
                    // The recursive call returns on the child's END_TAG. Its depth differs from
                    // startDepth, so the check after the switch steps past it.
                    Object sectionValue = readSection(reader, secIndex, sectionBuilder.contentIndex);
                    sectionBuilder.add(sectionValue);
                    break;

                // Nothing to do here; the depth check after the switch decides whether this end
                // tag closes the section.
                case XmlPullParser.END_TAG:
                    break;

                case XmlPullParser.TEXT:
                case XmlPullParser.CDSECT:
                // ENTITY_REF is read as text here, while readConfig does not list it.
                case XmlPullParser.ENTITY_REF:
                case XmlPullParser.IGNORABLE_WHITESPACE:
                    IXmlText text = reader.readTextBlock();
                    sectionBuilder.addText(text);
                    break;

                case XmlPullParser.COMMENT:
                    IXmlText comment = XmlComment.of(reader.getText());
                    sectionBuilder.addText(comment);
                    // A comment is a single token, so the reader is advanced here as in
                    // readConfig.
                    eventType = reader.nextAnyToken();
                    break;

                // Any other event is skipped by one token.
                default:
                    eventType = reader.nextAnyToken();
                    break;
            }

            eventType = reader.getEventType();
            // The loop stops with the reader still on this section's closing tag; the caller
            // advances past it.
            if (eventType == XmlPullParser.END_TAG) {
                if (reader.getDepth() == startDepth)
                    break;
                else
                    eventType = reader.nextAnyToken();
            }
        }

        return sectionBuilder;
    }

}
