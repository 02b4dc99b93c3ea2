/*
 * Writes and reads four concrete id classes in a binary form: a one-byte tag, where 0 means null,
 * followed by that type's fields. Classes are matched exactly, so a subclass of a supported id is
 * rejected. A section id contains an inner id, which this serializer writes when it is one of the
 * four supported classes and the generic object writer from SerializeSupport writes otherwise,
 * with a marker byte telling the reader which was used. Every read method must consume fields in
 * the same order its write method produced them.
 */
package com.e1c.core.config.binary;

import com.e1c.base.exception.SerializeException;
import com.e1c.base.id.IOrderedId;
import com.e1c.base.id.IgnoreCaseId;
import com.e1c.base.id.IndexId;
import com.e1c.base.id.TextId;
import com.e1c.base.io.IDataInput;
import com.e1c.base.io.IDataOutput;
import com.e1c.base.serializer.IObjectSerializer;
import com.e1c.core.collection.En;
import com.e1c.core.config.SectionId;
import com.e1c.core.serializer.SerializeSupport;

import java.util.Enumeration;
import java.util.Objects;

public class SectionIdSerializer
    implements IObjectSerializer
{
    /**
     * These tag values are stored in the output, so data written earlier can only be read while
     * they stay the same.
     */
    protected static final byte TEXT_ID_TYPE = 1;
    protected static final byte SECTION_ID_TYPE = 2;
    protected static final byte INDEX_ID_TYPE = 3;
    protected static final byte IGNORE_CASE_ID_TYPE = 4;

    /**
     * Provides the generic object reader and writer used for inner ids outside the four supported
     * classes.
     */
    protected final SerializeSupport support;

    /**
     * writeSectionId checks an inner id's class against this list to choose between this
     * serializer and the generic writer.
     */
    public static Enumeration<Class<?>> getSupportedClasses()
    {
        return En.fromArray(new Class<?>[] {
                TextId.class,
                SectionId.class,
                IndexId.class,
                IgnoreCaseId.class
        });
    }

    public SectionIdSerializer()
    {
        // Takes whatever global support is set at construction time.
        this( SerializeSupport.global.get() );
    }
    public SectionIdSerializer(SerializeSupport support)
    {
        this.support = Objects.requireNonNull(support);
    }

    @Override
    public Object deserialize(IDataInput in)
    {
        final byte c = in.readByte();
        switch (c)
        {
            case 0 :
                return null;

            case TEXT_ID_TYPE :
                return readTextId(in);

            case SECTION_ID_TYPE :
                return readSectionId(this, support, in);

            case INDEX_ID_TYPE :
                return readIndexId(in);

            case IGNORE_CASE_ID_TYPE :
                return readIgnoreCaseId(in);
        }

        // Reached for any tag other than 0 to 4.
        throw new SerializeException("Can not read IOrderedId from InputStream. The InputStream Malformed.");
    }

    @Override
    public void serialize(IDataOutput out, Object obj)
    {
        if(obj == null) {
            out.writeByte((byte) 0);
            return;
        }

        // Compares classes exactly rather than with instanceof, so the four supported classes are
        // matched only exactly.
        final Class<?> c = obj.getClass();

        if (c == TextId.class)
        {
            out.writeByte(TEXT_ID_TYPE);
            writeTextId(out, (TextId) obj);
            return;
        }

        if (c == SectionId.class)
        {
            out.writeByte(SECTION_ID_TYPE);
            writeSectionId(this, support, out, (SectionId) obj);
            return;
        }

        if (c == IndexId.class)
        {
            out.writeByte(INDEX_ID_TYPE);
            writeIndexId(out, (IndexId) obj);
            return;
        }

        if (c == IgnoreCaseId.class)
        {
            out.writeByte(IGNORE_CASE_ID_TYPE);
            writeIgnoreCaseId(out, (IgnoreCaseId) obj);
            return;
        }

        throw new SerializeException("Can not serialize type: " + c.getName());
    }


    public static void writeTextId(IDataOutput so, TextId o)
    {
        // Key first, then order; readTextId reads them back in the same sequence.
        so.writeShortUtf(o.getKey());
        so.writeInt(o.getOrder());
    }
    public static TextId readTextId(IDataInput si)
    {
        String id = si.readShortUtf();
        int order = si.readInt();
        return TextId.of(id, order);
    }

    public static void writeIndexId(IDataOutput so, IndexId o)
    {
        // Only the index value is stored, and readIndexId rebuilds the id from it with IndexId.of.
        so.writeInt(o.getValue());
    }
    public static IndexId readIndexId(IDataInput si)
    {
        return IndexId.of(si.readInt());
    }

    public static void writeIgnoreCaseId(IDataOutput so, IgnoreCaseId o)
    {
        // Order is written before the key, the reverse of the TextId layout, and readIgnoreCaseId
        // follows this order.
        so.writeInt(o.getOrder());
        so.writeShortUtf(o.getKey());
    }
    public static IgnoreCaseId readIgnoreCaseId(IDataInput si)
    {
        int order = si.readInt();
        String id = si.readShortUtf();
        return IgnoreCaseId.of(id, order);
    }

    public static void writeSectionId(
            IObjectSerializer thisSerializer,
            SerializeSupport support,
            IDataOutput so,
            SectionId obj)
    {
        // The layout is order int, type string, marker byte, then the inner id.
        so.writeInt(obj.getOrder());
        so.writeShortUtf(obj.getType());

        IOrderedId id = obj.getId();

        boolean found = En.contains(getSupportedClasses(), id.getClass());
        // Marker 1 means the inner id is written with its own tag by this serializer; marker 0
        // means the generic object writer is used.
        if (found) {
            so.writeByte((byte)1); // OrderedId Start
            thisSerializer.serialize(so, id);
        } else {
            so.writeByte((byte)0); // OrderedId Start
            support.objWriter.writeObject(so, id);
        }
    }
    public static SectionId readSectionId(
            IObjectSerializer thisSerializer,
            SerializeSupport support,
            IDataInput si)
    {
        int order = si.readInt();
        String type = si.readShortUtf();

        byte marker = si.readByte();
        if(marker == 1) { // id written by this serializer
            IOrderedId id = (IOrderedId)thisSerializer.deserialize(si);
            return SectionId.of(type, id, order);
        }
        if(marker == 0) { // id written by the generic object writer
            IOrderedId id = (IOrderedId)support.objReader.readObject(si);
            return SectionId.of(type, id, order);
        }

        // Any marker other than 0 or 1 means the stream does not match writeSectionId's layout.
        throw new SerializeException("Can not read IOrderedId from InputStream. The InputStream Malformed.");
    }

}
