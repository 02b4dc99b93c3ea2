/*
 * An element with no attributes and nothing but text in it. getContent gives what the element
 * holds, or null when it is empty; fetchText gives that content as text.
 */
package com.e1c.xml;

public interface ISimpleTag {
    Object getContent();
    String fetchText();
}
