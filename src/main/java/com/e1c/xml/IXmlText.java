/*
 * A piece of XML character content: text, CDATA, entity text, whitespace or a comment.
 */
package com.e1c.xml;

public interface IXmlText {
    String fetchText();
}
