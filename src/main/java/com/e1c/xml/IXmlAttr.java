/*
 * An attribute read from an XML start tag.
 */
package com.e1c.xml;

public interface IXmlAttr {
    String getAttrName();
    String getAttrText();
}
