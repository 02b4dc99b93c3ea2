/*
 * Builds a small section tree by hand and resolves string paths against it. Each child names its
 * parent in its constructor and is also attached with setSection. The second half checks that a
 * parsed one-element path equals its SectionId, and that a section's printed id parses back to a
 * path that finds it.
 */
package com.e1c.core.config;

import com.e1c.base.id.TextId;
import com.e1c.xml.AttrId;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SectionPathTest
{
    @Test void parsedPathsFindSectionsOfATreeBuiltInCode()
    {
        ConfigSection root = new ConfigSection(SectionId.of("root"), null);
        ConfigSection a = new ConfigSection(SectionId.of("a"), root);
        ConfigSection b = new ConfigSection(SectionId.of("b"), a);
        // The AttrId "main" is what the path filter "[@id=main]" matches.
        ConfigSection conn = new ConfigSection(SectionId.of("conn", AttrId.of("main", 1), 3), root);
        // A TextId is matched by the bare bracket form "item[7]".
        ConfigSection item = new ConfigSection(SectionId.of("item", TextId.of("7")), root);
        root.setSection(a);
        a.setSection(b);
        root.setSection(conn);
        root.setSection(item);

        assertSame(b, root.getSection("a/b"));
        // Leading, trailing and doubled slashes are ignored.
        assertSame(b, root.getSection("/a//b/"));
        assertSame(conn, root.getSection("conn[@id=main]"));
        assertSame(item, root.getSection("item[7]"));
        // A missing step gives null. An empty path or a lone "/" throws instead.
        assertNull(root.getSection("a/c"));
        assertThrows(IllegalArgumentException.class, () -> root.getSection(""));
        assertThrows(IllegalArgumentException.class, () -> SectionPath.parse("/"));

        // A one-element path stands for its element, a longer one does not.
        assertEquals(SectionId.of("a"), SectionPath.parse("a"));
        // Equality holds both ways and the hashes agree, so hashed collections treat the two as
        // one key.
        assertEquals(SectionPath.parse("a"), SectionId.of("a"));
        assertEquals(SectionId.of("a").hashCode(), SectionPath.parse("a").hashCode());
        assertNotEquals(SectionId.of("a"), SectionPath.parse("a/b"));
        // The printed form drops "@id=" and the order. Parsing it back still finds conn, so a bare
        // bracket value also matches an attribute id.
        assertEquals("conn[main]", conn.getId().toString());
        assertSame(conn, root.getSection(SectionPath.parse(conn.getId().toString())));
    }
}
