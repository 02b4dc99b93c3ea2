/*
 * Writes objects to a data output and reads them back from a data input in the same layout.
 */
package com.e1c.base.serializer;

import com.e1c.base.io.IDataInput;
import com.e1c.base.io.IDataOutput;

public interface IObjectSerializer
{
    void serialize(IDataOutput out, Object obj);
    Object deserialize(IDataInput in);
}
