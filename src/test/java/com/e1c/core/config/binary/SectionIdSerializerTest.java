/*
 * Round-trips section ids through SectionIdSerializer. Each id is written to a StreamDataOutput
 * over a byte array, then read back through a StreamDataInput over those bytes. The tests check
 * that equality, the exact class and both orders survive, that null round-trips, and that unknown
 * tags and unsupported objects raise SerializeException.
 */
package com.e1c.core.config.binary;

import com.e1c.base.exception.SerializeException;
import com.e1c.base.id.IOrderedId;
import com.e1c.base.id.IgnoreCaseId;
import com.e1c.base.id.IndexId;
import com.e1c.base.id.TextId;
import com.e1c.base.config.ISectionId;
import com.e1c.core.config.SectionId;
import com.e1c.core.io.StreamDataInput;
import com.e1c.core.io.StreamDataOutput;
import com.e1c.xml.AttrId;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;

class SectionIdSerializerTest
{
    final SectionIdSerializer serializer = new SectionIdSerializer();

    /**
     * A fresh input reads exactly the bytes just written.
     */
    Object roundTrip(Object id)
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        serializer.serialize(new StreamDataOutput(bytes), id);
        return serializer.deserialize(new StreamDataInput(new ByteArrayInputStream(bytes.toByteArray())));
    }

    @Test void idsComeBackEqualWithTheirOrders()
    {
        assertNull(roundTrip(null));
        // Each inner id gets its own order, so a swapped or dropped order would show.
        for(IOrderedId inner : Arrays.asList(TextId.of("t", 4), IndexId.of(9), IgnoreCaseId.of("Key", 2), AttrId.of("main", 3))) {
            // A bare AttrId is refused by the serializer, as the second test shows, so it is only
            // round-tripped inside a SectionId.
            if(!(inner instanceof AttrId)) {
                IOrderedId back = (IOrderedId)roundTrip(inner);
                assertEquals(inner, back);
                assertSame(inner.getClass(), back.getClass());
                assertEquals(inner.getOrder(), back.getOrder());
            }

            ISectionId section = (ISectionId)roundTrip(SectionId.of("conn", inner, 6));
            // Equality ignores orders, so the outer order 6 and the inner order are checked on
            // their own below.
            assertEquals(SectionId.of("conn", inner), section);
            assertSame(inner.getClass(), section.getId().getClass());
            assertEquals(inner.getOrder(), section.getId().getOrder());
            assertEquals(6, section.getOrder());
        }
        // IgnoreCaseId equality ignores both case and order.
        assertEquals(IgnoreCaseId.of("KEY", 0), roundTrip(IgnoreCaseId.of("key", 1)));
    }

    @Test void unknownTagsAndClassesAreRejected()
    {
        // A stream of one byte that is not a known tag is rejected.
        assertThrows(SerializeException.class,
                () -> serializer.deserialize(new StreamDataInput(new ByteArrayInputStream(new byte[] {9}))));
        assertThrows(SerializeException.class, () -> roundTrip(AttrId.of("a", 0)));
        // Plain objects such as a String are refused as well.
        assertThrows(SerializeException.class, () -> roundTrip("text"));
    }
}
