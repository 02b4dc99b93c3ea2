/*
 * Character content read from XML, kept as its text.
 */
package com.e1c.xml;

public class XmlText implements IXmlText {

    protected final String text;

    public XmlText(String text) {
        this.text = text;
    }

    @Override
    public String fetchText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
