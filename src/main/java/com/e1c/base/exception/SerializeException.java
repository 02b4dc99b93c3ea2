/*
 * Thrown when an object cannot be serialized or its data cannot be read back.
 */
package com.e1c.base.exception;

public class SerializeException extends RuntimeException
{
    public SerializeException(String message)
    {
        super(message);
    }
    public SerializeException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
