/*
 * Reads XML from a byte stream with the kxml2 pull parser, finding the encoding from the stream.
 * Parser and I/O errors come out as IllegalStateException carrying the parser's message.
 */
package com.e1c.xml;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.Consumer;

public class XmlInputStream implements IXmlReader {

    protected final KXmlParser parser = new KXmlParser();

    public XmlInputStream(InputStream in) {
        try {
            // A null encoding makes the parser detect the encoding from the stream itself.
            parser.setInput(in, null);
        } catch (XmlPullParserException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public IXmlReader getReader() {
        return this;
    }

    @Override
    public int nextAnyToken() {
        try {
            // nextToken, unlike next, also reports comments, whitespace, CDATA and entity
            // references, which readTextBlock and callers rely on.
            return parser.nextToken();
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public String getEncoding() {
        // May be null while the parser does not yet know the encoding.
        return parser.getInputEncoding();
    }

    @Override
    public String getTagName() {
        return parser.getName();
    }

    @Override
    public int getDepth() {
        return parser.getDepth();
    }

    @Override
    public int getEventType() {
        try {
            return parser.getEventType();
        } catch (XmlPullParserException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public String getText() {
        return parser.getText();
    }

    @Override
    public IXmlText readTextBlock() {
        StringBuilder text = new StringBuilder();
        // Starts from the current token rather than stepping first; if it is not text, nothing is
        // read, the reader stays put and the text is empty.
        int eventType = getEventType();
        while (eventType == XmlPullParser.TEXT || eventType == XmlPullParser.CDSECT
                || eventType == XmlPullParser.ENTITY_REF || eventType == XmlPullParser.IGNORABLE_WHITESPACE) {
            // Skipping null keeps StringBuilder from appending the word "null".
            if (parser.getText() != null)
                text.append(parser.getText());
            // The loop ends on the first non-text token, which stays current for the caller.
            eventType = nextAnyToken();
        }
        return new XmlText(text.toString());
    }

    @Override
    public void readAttrs(Consumer<IXmlAttr> callback) {
        // getAttributeCount gives -1 outside a start tag, so there the callback is never called.
        for (int i = 0; i < parser.getAttributeCount(); i++)
            callback.accept(new XmlAttr(parser.getAttributeName(i), parser.getAttributeValue(i)));
    }
}
