/*
 * A simple tag holding its content as read: an IXmlText, or null for an empty element.
 */
package com.e1c.xml;

import com.e1c.meta.Nullable;

public class XmlSimpleTag implements ISimpleTag {

    @Nullable
    protected final Object content;

    public XmlSimpleTag(@Nullable Object content) {
        this.content = content;
    }

    @Override
    public Object getContent() {
        return content;
    }

    /**
     * An empty element gives "".
     */
    @Override
    public String fetchText() {
        if (content == null)
            return "";
        if (content instanceof IXmlText)
            return ((IXmlText)content).fetchText();
        return content.toString();
    }

    @Override
    public String toString() {
        return fetchText();
    }
}
