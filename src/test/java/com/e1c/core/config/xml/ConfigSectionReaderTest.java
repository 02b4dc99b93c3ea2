/*
 * Parses XML text with ConfigSectionReader into an XmlConfigFile and checks the tree. The file is
 * the root's parent, attributes and text-only elements become parameters, and nested elements
 * become sections found by path and id. Entities and CDATA are decoded, and an empty element reads
 * as "". The second test skips a DOCTYPE and a processing instruction, and expects a mismatched
 * end tag to raise IllegalStateException.
 */
package com.e1c.core.config.xml;

import com.e1c.base.config.IConfigSectionReader;
import com.e1c.core.config.ConfigSection;
import com.e1c.core.config.TestParsers;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ConfigSectionReaderTest
{
    /**
     * ConfigSectionWriterTest writes this same text back and compares it almost byte for byte, so
     * its comments, spacing and attribute order matter.
     */
    static final String FILE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<!-- settings -->\n"
            + "<root name=\"r\">\n"
            + "  <db host=\"h\" port=\"5432\"><opts><ssl>on</ssl></opts></db>\n"
            + "  <conn url=\"u\" id=\"main\"/>\n"
            + "  <conn id=\"backup\"/>\n"
            + "  <item>a &amp; b</item><item><![CDATA[<c>]]></item><item/>\n"
            + "  <!-- end -->\n"
            + "</root>\n";

    static XmlConfigFile read(String xml)
    {
        // The bytes use UTF-8 to match the declared encoding.
        return new ConfigSectionReader().readConfig("test.xml", new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test void readsAFileIntoATree()
    {
        XmlConfigFile file = read(FILE);
        ConfigSection root = (ConfigSection)file.getRoot();

        assertEquals("root", root.getId().getType());
        assertSame(file, root.getParent());
        assertEquals("UTF-8", file.getEncoding());
        assertEquals("test.xml", file.getFilePath());
        assertEquals("r", root.getParam("name", TestParsers.text));

        IConfigSectionReader conn = file.getSection("root/conn[@id=main]");
        assertSame(root, conn.getParent());
        assertEquals("u", file.getParam("root/conn[@id=main]", "url", TestParsers.text));
        // The id attribute is taken as the section's id rather than kept as a parameter, so the
        // default "none" comes back.
        assertEquals("none", file.getParam("root/conn[@id=main]", "id", TestParsers.text));
        assertNotNull(root.getSection("conn[@id=backup]"));
        // The port attribute "5432" reads as the int 5432.
        assertEquals(5432, file.getParam("root/db", "port", TestParsers.ints));
        assertEquals("on", ((ConfigSection)file.getSection("root/db/opts")).getParams("ssl", TestParsers.text).get(0));
        // "&amp;" is decoded, CDATA content is read as plain text, and the empty item gives "".
        assertEquals(List.of("a & b", "<c>", ""), root.getParams("item", TestParsers.text));
        assertEquals(3, root.getSectionIds().knownSize());
    }

    // A reader stuck on the DOCTYPE token would loop for ever.
    @Test @Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD) void skipsADoctypeAndReportsMalformedXml()
    {
        // The DOCTYPE and the processing instruction are passed over before the root, whose
        // attribute is still read.
        XmlConfigFile file = read("<!DOCTYPE root>\n<?pi x?>\n<root a=\"1\"/>");
        assertEquals("1", file.getParam("root", "a", TestParsers.text));

        IllegalStateException e = assertThrows(IllegalStateException.class, () -> read("<root><a></b></root>"));
        // The message names the expected end tag and the tag actually read.
        assertTrue(e.getMessage().contains("expected: /a read: b"), e.getMessage());
    }
}
