/*
 * Turns text into a value. tryParse gives defaultValue() for text that it cannot parse instead of
 * throwing.
 */
package com.e1c.base.text.parsers;

public interface ITryParser<T>
{
    T defaultValue();
    T tryParse(String text);
}
