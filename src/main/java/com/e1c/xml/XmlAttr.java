/*
 * An attribute read from an XML start tag, kept as its name and text.
 */
package com.e1c.xml;

public class XmlAttr implements IXmlAttr {

    protected final String name;
    protected final String text;

    public XmlAttr(String name, String text) {
        this.name = name;
        this.text = text;
    }

    @Override
    public String getAttrName() {
        return name;
    }

    @Override
    public String getAttrText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
