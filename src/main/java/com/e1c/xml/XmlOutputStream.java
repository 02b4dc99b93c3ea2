/*
 * Writes XML to a byte stream with the kxml2 serializer. A value is written as its text: an
 * attribute as its attribute text, a text or simple tag as its text, anything else as
 * String.valueOf; null content writes nothing. I/O errors come out as UncheckedIOException.
 */
package com.e1c.xml;

import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class XmlOutputStream implements IXmlWriter {

    protected final OutputStream out;
    protected final XmlSerializer serializer = new KXmlSerializer();

    public XmlOutputStream(OutputStream out) {
        this.out = out;
        call(() -> serializer.setOutput(out, StandardCharsets.UTF_8.name()));
    }

    public IXmlWriter getWriter() {
        return this;
    }

    /**
     * Writes out what is pending, closing an open start tag.
     */
    public void flush() {
        call(serializer::flush);
    }

    @Override
    public void startDocument(String encoding) {
        // Without an encoding the output stays UTF-8, XML's default.
        call(() -> {
            if (encoding != null)
                serializer.setOutput(out, encoding);
            serializer.startDocument(encoding, null);
        });
    }

    @Override
    public void startTag(String name) {
        call(() -> serializer.startTag(null, name));
    }

    @Override
    public void endTag(String name) {
        call(() -> serializer.endTag(null, name));
    }

    @Override
    public void writeAttr(String name, Object value) {
        call(() -> serializer.attribute(null, name, text(value)));
    }

    @Override
    public void writeContent(Object value) {
        if (value != null)
            call(() -> serializer.text(text(value)));
    }

    @Override
    public void writeCdata(Object value) {
        if (value != null)
            call(() -> serializer.cdsect(text(value)));
    }

    @Override
    public void writeComment(Object value) {
        if (value != null)
            call(() -> serializer.comment(text(value)));
    }

    protected static String text(Object value) {
        if (value instanceof IXmlAttr)
            return ((IXmlAttr)value).getAttrText();
        if (value instanceof IXmlText)
            return ((IXmlText)value).fetchText();
        if (value instanceof ISimpleTag)
            return ((ISimpleTag)value).fetchText();
        return String.valueOf(value);
    }

    private interface IoAction {
        void run() throws IOException;
    }

    private static void call(IoAction action) {
        try {
            action.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
