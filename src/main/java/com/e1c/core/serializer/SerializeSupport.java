/*
 * The generic object writer and reader that serializers fall back on for objects they do not
 * know. The default pair uses Java serialization and stores the object as its length and its
 * bytes. global holds the instance in use and can be replaced.
 */
package com.e1c.core.serializer;

import com.e1c.base.exception.SerializeException;
import com.e1c.base.io.IDataInput;
import com.e1c.base.io.IDataOutput;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.atomic.AtomicReference;

public class SerializeSupport
{
    /**
     * Holds the pair that fallback serialization uses; set swaps it, and AtomicReference makes the
     * new instance visible to get calls in other threads.
     */
    public static final AtomicReference<SerializeSupport> global = new AtomicReference<>(new SerializeSupport());

    @FunctionalInterface
    public interface ObjectWriter
    {
        void writeObject(IDataOutput out, Object obj);
    }
    @FunctionalInterface
    public interface ObjectReader
    {
        Object readObject(IDataInput in);
    }

    public final ObjectWriter objWriter;
    public final ObjectReader objReader;

    public SerializeSupport()
    {
        // The default pair is Java serialization, so objects must be Serializable and readers need
        // their classes loaded.
        this(SerializeSupport::writeJavaObject, SerializeSupport::readJavaObject);
    }
    public SerializeSupport(ObjectWriter objWriter, ObjectReader objReader)
    {
        this.objWriter = objWriter;
        this.objReader = objReader;
    }

    public static void writeJavaObject(IDataOutput out, Object obj)
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The try block closes the ObjectOutputStream before bytes.size() is read, which flushes
        // its buffered data; reading the size inside the block could miss trailing bytes.
        try(ObjectOutputStream os = new ObjectOutputStream(bytes)) {
            os.writeObject(obj);
        } catch(IOException e) {
            // A failure here, such as NotSerializableException, is thrown before anything reaches
            // out, so the output gets no partial record.
            throw new SerializeException("Can not serialize object: " + obj, e);
        }
        // The record is the length as an int then each byte, so a 27-byte stream gives
        // writeInt(27) and 27 writeByte calls, read back in that order.
        out.writeInt(bytes.size());
        for(byte b : bytes.toByteArray()) {
            out.writeByte(b);
        }
    }
    public static Object readJavaObject(IDataInput in)
    {
        int length = in.readInt();
        // Without this check a negative length would end in NegativeArraySizeException instead of
        // SerializeException.
        if(length < 0) throw new SerializeException("Negative object length: " + length);
        byte[] data = new byte[length];
        for(int i = 0; i < length; i++) {
            data[i] = in.readByte();
        }
        try(ObjectInputStream is = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return is.readObject();
        } catch(IOException | ClassNotFoundException e) {
            // ClassNotFoundException comes when the stored class is not on the reader's classpath.
            throw new SerializeException("Can not read object: " + e.getMessage(), e);
        }
    }
}
