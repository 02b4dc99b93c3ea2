/*
 * An attribute id. Being a TextId, it is found by TextId.of(name) whatever its position.
 */
package com.e1c.xml;

import com.e1c.base.id.TextId;

public class AttrId extends TextId implements IAttrId {

    private static final long serialVersionUID = 1L;

    protected AttrId(String name, int order) {
        super(name, order);
    }

    public static AttrId of(String name, int order) {
        return new AttrId(name, order);
    }
}
