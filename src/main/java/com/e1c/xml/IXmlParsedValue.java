/*
 * A value that a caller stores in place of XML text after parsing it; getParam returns the parsed
 * value as it is.
 */
package com.e1c.xml;

public interface IXmlParsedValue {
    Object getParsedValue();
}
