/*
 * A ConfigSection adapted to values read from XML. It unwraps parsed XML values, extracts text
 * from character sequences, attributes, simple tags and text nodes before deferring to the base
 * class, and routes updates of existing parameters through an overridable hook.
 */
package com.e1c.core.config.xml;

import com.e1c.base.config.IConfigSectionReader;
import com.e1c.base.config.ISectionId;
import com.e1c.base.id.IOrderedId;
import com.e1c.core.config.ConfigSection;
import com.e1c.meta.Nullable;
import com.e1c.xml.ISimpleTag;
import com.e1c.xml.IXmlAttr;
import com.e1c.xml.IXmlParsedValue;
import com.e1c.xml.IXmlText;

import java.util.concurrent.ConcurrentMap;

public class XmlConfigSection extends ConfigSection {

    public XmlConfigSection(ISectionId id, @Nullable IConfigSectionReader parent,
                            @Nullable ConcurrentMap<IOrderedId, Object> params,
                            @Nullable ConcurrentMap<ISectionId, IConfigSectionReader> subSections) {
        super(id, parent, params, subSections);
    }

    public XmlConfigSection(ISectionId id, IConfigSectionReader parent) {
        super(id, parent, null, null);
    }

    @Override
    public Object tryUnwrapParsedValue(Object rawValue) {
        if (rawValue instanceof IXmlParsedValue)
            return ((IXmlParsedValue)rawValue).getParsedValue();

        return super.tryUnwrapParsedValue(rawValue);
    }

    @Override
    public String tryUnwrapText(Object paramValue) {
        // The checks run in this order, so a value implementing several of these types is handled
        // by the first matching branch.
        if (paramValue instanceof CharSequence) {
            return paramValue.toString();
        }
        else if (paramValue instanceof IXmlAttr) {
            return ((IXmlAttr)paramValue).getAttrText();
        }
        else if (paramValue instanceof ISimpleTag) {
            return ((ISimpleTag)paramValue).fetchText();
        }
        else if (paramValue instanceof IXmlText) {
            return ((IXmlText)paramValue).fetchText();
        }

        return super.tryUnwrapText(paramValue);
    }

    @Override
    public void setParam(IOrderedId id, Object value) {
        // For an existing key, adjustValueForUpdate decides the stored value; a new key stores the
        // value as is. By the Map.compute contract, a null result removes the mapping, so setting
        // null clears the parameter.
        params.compute(id, (k, v) -> {
            if (v != null)
                return adjustValueForUpdate(v, value);
            return value;
        });
    }

    /**
     * By default the new value simply replaces the old one. Subclasses can override this to merge
     * the two values.
     */
    protected Object adjustValueForUpdate(Object prevValue, Object newValue) {
        return newValue;
    }
}
