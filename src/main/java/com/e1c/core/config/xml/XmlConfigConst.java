/*
 * Names shared by the reader and writer. Types starting with "#" mark non-element content, "value"
 * and "id" name a section's content parameter and its id attribute, and the factories build
 * ordered ids for them.
 */
package com.e1c.core.config.xml;

import com.e1c.base.id.TextId;
import com.e1c.xml.AttrId;

/**
 * Набор констант настроек XML-файла.
 */
public class XmlConfigConst {
    public static final String config = "#config";
    public static final String spaces = "#spaces";
    public static final String comment = "#comment";
    public static final String text = "#text";

    public static final String value = "value";
    public static final String id = "id";

    public static TextId valueId(int order) {
        return TextId.of(XmlConfigConst.value, order);
    }
    public static AttrId id(int order) {
        return AttrId.of(XmlConfigConst.id, order);
    }
}
