/*
 * Tests for ConfigSection lookups. The first test stores parameters under text, attribute and
 * indexed section ids, then reads them back by id, plain name or path, each read through a parser
 * that supplies its default on a miss. The second test adds "conn" sections out of index order and
 * walks them in each Order.
 */
package com.e1c.core.config;

import com.e1c.base.config.IConfigSectionReader;
import com.e1c.base.id.IndexId;
import com.e1c.base.id.TextId;
import com.e1c.base.order.Order;
import com.e1c.xml.AttrId;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ConfigSectionTest
{
    @Test void paramsAreFoundByTextIdSectionIdAndIndex()
    {
        ConfigSection s = new ConfigSection(SectionId.of("s"), null);
        s.setParam(TextId.of("port", 5), "80");
        s.setParam(AttrId.of("host", 0), "h");
        // The same type "item" under two index ids makes two separate parameters, which getParams
        // later returns together.
        s.setParam(SectionId.of("item", IndexId.of(0), 1), "a");
        s.setParam(SectionId.of("item", IndexId.of(1), 2), "b");
        s.setParam(SectionId.of("#spaces", IndexId.of(0), 3), " ");

        // The id here carries no order, yet it finds the entry stored with order 5, so order plays
        // no part in the match. The parser turns "80" into 80.
        assertEquals(80, s.getParam(TextId.of("port"), TestParsers.ints));
        // A plain name finds the parameter stored under an AttrId.
        assertEquals("h", s.getParam("host", TestParsers.text));
        // A missing name gives the parser's default of -1, not null.
        assertEquals(-1, s.getParam("missing", TestParsers.ints));
        // With no index given, the lookup lands on the index-0 entry, "a".
        assertEquals("a", s.getParam(SectionId.of("item"), TestParsers.text));
        assertEquals("b", s.getParam(SectionId.of("item", IndexId.of(1)), TestParsers.text));
        // The "#spaces" entry is left out because its type differs. An unknown type gives an empty
        // list.
        assertEquals(List.of("a", "b"), s.getParams("item", TestParsers.text));
        assertEquals(List.of(), s.getParams("other", TestParsers.text));
        // The path "x/y" leads to no section, so the text parser's default "none" comes back.
        assertEquals("none", s.getParam("x/y", "port", TestParsers.text));
    }

    @Test void sectionsOfATypeComeInTheAskedOrder()
    {
        ConfigSection root = new ConfigSection(SectionId.of("root"), null);
        // Indexes 5, 1, 3 are added out of order so that the ordered walks below have to sort
        // them.
        for(int i : new int[] {5, 1, 3}) {
            root.setSection(new ConfigSection(SectionId.of("conn", IndexId.of(i)), root));
        }
        // A section of another type must not show up among the "conn" results.
        root.setSection(new ConfigSection(SectionId.of("other"), root));

        assertEquals(List.of(1, 3, 5), indexes(root, Order.Ascending));
        assertEquals(List.of(5, 3, 1), indexes(root, Order.Descending));
        // Order.None promises no order, so the list is sorted before it is compared.
        List<Integer> none = indexes(root, Order.None);
        none.sort(null);
        assertEquals(List.of(1, 3, 5), none);

        // The unordered flow reads the sections again each time it is gone through.
        Iterable<IConfigSectionReader> flow = root.getSections("conn", Order.None);
        // If the flow had copied the sections when it was created, this count would still be 3.
        root.removeSection(SectionId.of("conn", IndexId.of(5)));
        int n = 0;
        for(IConfigSectionReader ignored : flow) n++;
        assertEquals(2, n);
    }

    /**
     * Reads each section's inner IndexId order, which holds the number passed to IndexId.of.
     */
    private static List<Integer> indexes(ConfigSection root, Order order)
    {
        List<Integer> result = new ArrayList<>();
        for(IConfigSectionReader s : root.getSections("conn", order)) {
            result.add(s.getId().getId().getOrder());
        }
        return result;
    }
}
