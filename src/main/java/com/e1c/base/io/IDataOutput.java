/*
 * Writes binary values that IDataInput reads back. Failures are unchecked.
 */
package com.e1c.base.io;

public interface IDataOutput
{
    void writeByte(byte value);
    void writeInt(int value);
    /**
     * Writes a string of up to 65535 encoded bytes.
     */
    void writeShortUtf(String value);
}
