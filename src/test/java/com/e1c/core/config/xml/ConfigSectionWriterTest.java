/*
 * Writes config trees through ConfigSectionWriter into an XmlOutputStream and compares the text. A
 * file read by ConfigSectionReader comes back as its input, with only the declaration's form,
 * CDATA turned into escaped text and a space before "/>" changed. After edits, an added parameter
 * appears last and a removed section is gone. A tree built in code is written as elements in their
 * order.
 */
package com.e1c.core.config.xml;

import com.e1c.base.id.TextId;
import com.e1c.core.config.ConfigSection;
import com.e1c.core.config.SectionId;
import com.e1c.xml.XmlOutputStream;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.*;

class ConfigSectionWriterTest
{
    static String write(ConfigSection section) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        XmlOutputStream out = new XmlOutputStream(bytes);
        new ConfigSectionWriter().writeSection(out.getWriter(), section);
        // Pending output is written only on flush, so reading the bytes first would miss the end
        // of the document.
        out.flush();
        return bytes.toString(StandardCharsets.UTF_8);
    }

    @Test void writesAReadFileBackWithItsChanges() throws Exception
    {
        XmlConfigFile file = ConfigSectionReaderTest.read(ConfigSectionReaderTest.FILE);
        // The input minus its first line, the declaration, keeping the newline that follows it.
        String body = ConfigSectionReaderTest.FILE.substring(ConfigSectionReaderTest.FILE.indexOf('\n'));
        assertEquals("<?xml version='1.0' encoding='UTF-8' ?>" + body
                .replace("<![CDATA[<c>]]>", "&lt;c&gt;").replace("/>", " />"), write(file));

        ConfigSection root = (ConfigSection)file.getRoot();
        root.setParam(TextId.of("added", 100), "yes");
        // Matched by type and TextId "backup" alone, with no order, against the section read from
        // id="backup".
        root.removeSection(SectionId.of("conn", TextId.of("backup")));
        String changed = write(file);
        // The added parameter goes after all existing content, just before the closing root tag.
        assertTrue(changed.contains("  <!-- end -->\n<added>yes</added></root>"), changed);
        assertFalse(changed.contains("backup"), changed);
        // The remaining conn keeps its attributes in their read order, url then id.
        assertTrue(changed.contains("<conn url=\"u\" id=\"main\" />"), changed);
    }

    @Test void writesATreeBuiltInCode() throws Exception
    {
        ConfigSection root = new ConfigSection(SectionId.of("server"), null);
        // The Integer 80 is written as its text. The orders 1 and 2 put port before note.
        root.setParam(TextId.of("port", 1), 80);
        root.setParam(TextId.of("note", 2), "a<b");
        XmlConfigFile file = new XmlConfigFile("x.xml", "UTF-8", root);

        assertSame(root, file.getRoot());
        // The "<" in "a<b" comes out escaped as "&lt;".
        assertEquals("<?xml version='1.0' encoding='UTF-8' ?><server><port>80</port><note>a&lt;b</note></server>", write(file));
    }
}
