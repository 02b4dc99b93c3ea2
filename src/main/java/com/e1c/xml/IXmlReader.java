/*
 * A pull reader of XML tokens. Event numbers are those of org.xmlpull.v1.XmlPullParser.
 */
package com.e1c.xml;

import java.util.function.Consumer;

public interface IXmlReader {
    /**
     * Steps to the next token of any kind and gives its event type.
     */
    int nextAnyToken();
    String getEncoding();
    String getTagName();
    int getDepth();
    int getEventType();
    String getText();
    /**
     * Joins the current and following text, CDATA, entity and whitespace tokens into one text,
     * leaving the reader on the next token of another kind.
     */
    IXmlText readTextBlock();
    /**
     * Hands each attribute of the current start tag to the callback, in document order.
     */
    void readAttrs(Consumer<IXmlAttr> callback);
}
