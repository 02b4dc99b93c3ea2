/*
 * A writer of XML. Values are written as their text.
 */
package com.e1c.xml;

public interface IXmlWriter {
    void startDocument(String encoding);
    void startTag(String name);
    void endTag(String name);
    void writeAttr(String name, Object value);
    void writeContent(Object value);
    void writeCdata(Object value);
    void writeComment(Object value);
}
