/*
 * An IDataOutput over a java.io stream, in the layout of DataOutputStream; strings go out as
 * writeUTF. I/O errors come out as UncheckedIOException.
 */
package com.e1c.core.io;

import com.e1c.base.io.IDataOutput;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public class StreamDataOutput
    implements IDataOutput
{
    protected final DataOutputStream out;

    public StreamDataOutput(OutputStream out)
    {
        this.out = new DataOutputStream(out);
    }

    @Override public void writeByte(byte value)
    {
        try {
            out.writeByte(value);
        } catch(IOException e) {
            throw new UncheckedIOException(e);
        }
    }
    @Override public void writeInt(int value)
    {
        try {
            out.writeInt(value);
        } catch(IOException e) {
            throw new UncheckedIOException(e);
        }
    }
    @Override public void writeShortUtf(String value)
    {
        try {
            out.writeUTF(value);
        } catch(IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
