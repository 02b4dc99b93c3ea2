/*
 * Reads the binary values that IDataOutput writes. Failures are unchecked.
 */
package com.e1c.base.io;

public interface IDataInput
{
    byte readByte();
    int readInt();
    /**
     * Reads a string of up to 65535 encoded bytes.
     */
    String readShortUtf();
}
