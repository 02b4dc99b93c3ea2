/*
 * The id of an XML attribute: its order is the attribute's position and its toString the
 * attribute's name.
 */
package com.e1c.xml;

import com.e1c.base.id.IOrderedId;

public interface IAttrId extends IOrderedId {
}
