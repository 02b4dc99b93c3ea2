/*
 * The text of an XML comment, told apart from other content by its class.
 */
package com.e1c.xml;

public class XmlComment extends XmlText {

    protected XmlComment(String text) {
        super(text);
    }

    public static XmlComment of(String text) {
        return new XmlComment(text);
    }
}
