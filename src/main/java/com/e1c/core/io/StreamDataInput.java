/*
 * An IDataInput over a java.io stream, in the layout of DataInputStream; strings come in as
 * readUTF. I/O errors, the end of the stream among them, come out as UncheckedIOException.
 */
package com.e1c.core.io;

import com.e1c.base.io.IDataInput;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class StreamDataInput
    implements IDataInput
{
    protected final DataInputStream in;

    public StreamDataInput(InputStream in)
    {
        this.in = new DataInputStream(in);
    }

    @Override public byte readByte()
    {
        try {
            return in.readByte();
        } catch(IOException e) {
            throw new UncheckedIOException(e);
        }
    }
    @Override public int readInt()
    {
        try {
            return in.readInt();
        } catch(IOException e) {
            throw new UncheckedIOException(e);
        }
    }
    @Override public String readShortUtf()
    {
        try {
            return in.readUTF();
        } catch(IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
