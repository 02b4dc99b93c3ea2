/*
 * Implements a node in a configuration tree that holds parameters and child sections in concurrent
 * maps, and can both read and change them. Parameters are looked up by ordered id and converted
 * through a try-parser. An absent value gives the parser's default, text is parsed, and any other
 * stored object is returned as it is. Child sections are found either by a single id or by a path
 * that is walked one level at a time, and string paths are parsed by SectionPath first. When a
 * section is built with a child map, each child that is also a writer is re-pointed at the new
 * node as its parent.
 */
package com.e1c.core.config;

import com.e1c.base.collection.IFlow;
import com.e1c.base.collection.ILineList;
import com.e1c.base.collection.IReadSet;
import com.e1c.base.config.IConfigSectionReader;
import com.e1c.base.config.IConfigSectionWriter;
import com.e1c.base.config.ISectionId;
import com.e1c.base.config.ISectionPath;
import com.e1c.base.id.IOrderedId;
import com.e1c.base.id.IndexId;
import com.e1c.base.id.TextId;
import com.e1c.base.order.Order;
import com.e1c.base.text.parsers.ITryParser;
import com.e1c.core.collection.En;
import com.e1c.core.collection.Flow;
import com.e1c.core.collection.LineList;
import com.e1c.core.collection.ReadSet;
import com.e1c.meta.Nullable;
import com.e1c.meta.ReturnNull;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class ConfigSection implements IConfigSectionReader, IConfigSectionWriter
{
    /**
     * Required and never null; setSection in a parent uses it as the child's key, and toString
     * prints it.
     */
    protected final ISectionId id;
    /**
     * Volatile so that a parent set through setParent on one thread is seen by getParent on
     * another.
     */
    protected volatile IConfigSectionReader parent;

    /**
     * Maps passed to the constructor are used directly rather than copied, so later changes made
     * through them show up here.
     */
    protected final ConcurrentMap<IOrderedId, Object> params;
    protected final ConcurrentMap<ISectionId,IConfigSectionReader> subSections;



    public ConfigSection(
            ISectionId id, @Nullable IConfigSectionReader parent,
            @Nullable ConcurrentMap<IOrderedId, Object> params,
            @Nullable ConcurrentMap<ISectionId,IConfigSectionReader> subSections)
    {
        if(id == null) {
            throw new NullPointerException();
        }
        this.id = id;
        this.parent = parent;
        this.params = (params != null) ? params : new ConcurrentHashMap<>();
        this.subSections = (subSections != null) ? subSections : new ConcurrentHashMap<>();

        // Only children that also implement the writer interface get this node as parent;
        // read-only children keep whatever parent they report.
        if(this.subSections.size() != 0) {
            this.subSections.forEach((k,v)->{
                if(!(v instanceof IConfigSectionWriter)) return;
                ((IConfigSectionWriter)v).setParent(this);
            });
        }
    }
    public ConfigSection(ISectionId id, IConfigSectionReader parent)
    {
        this(id, parent, null, null);
    }

    @Override public ISectionId getId() {
        return id;
    }
    @Override public IConfigSectionReader getParent() {
        return parent;
    }

    @Override public<TValue> TValue getParam(IOrderedId id, ITryParser<TValue> parser)
    {
        // A missing entry yields the parser's default value instead of null.
        Object raw = params.get(id);
        if(raw == null)
            return parser.defaultValue();

        // Any CharSequence value is handed to the parser, and its result is returned whatever it
        // is for malformed text.
        String strParam = tryUnwrapText(raw);
        if(strParam != null) return parser.tryParse(strParam);

        Object v = tryUnwrapParsedValue(raw);
        // Unchecked cast: a stored object of another type only fails with ClassCastException where
        // the caller uses the result.
        if(v != null) return (TValue)v;

        return (TValue)raw;
    }
    @Override public Object getParam(IOrderedId id)
    {
        return params.get(id);
    }

    public<TValue> TValue getParam(String id, ITryParser<TValue> parser)
    {
        return getParam(TextId.of(id), parser);
    }
    @ReturnNull
    public<TValue> TValue getParam(String path, String id, ITryParser<TValue> parser)
    {
        IConfigSectionReader sec = getSection(path);
        if(sec == null) {
            return parser.defaultValue();
        }
        return sec.getParam(TextId.of(id), parser);
    }

    @Override public IConfigSectionReader getSection(ISectionId sectionId)
    {
        // A path is resolved from this node downward and stops at the first missing level,
        // returning null; for "a/b" this node's child a is found, then a's child b.
        if(sectionId instanceof ISectionPath) {
            ISectionId[] path = ((ISectionPath)sectionId).getPath();
            IConfigSectionReader s = this;

            for(ISectionId id : path) {
                s = s.getSection(id);
                if(s == null) break;
            }

            return s;
        }

        return subSections.get(sectionId);
    }

    public<TValue> ILineList<TValue> getParams(String type, ITryParser<TValue> parser)
    {
        // The count comes from the parameter ids of the given type, and the keys looked up are
        // that type with indexes 0..size-1; for example, 3 such parameters lead to lookups of
        // type[0], type[1] and type[2].
        int size = (int)params.keySet().stream()
                .filter(k -> k instanceof ISectionId && ((ISectionId)k).getType().equals(type)).count();

        LineList<TValue> list = new LineList<>(size);
        for(int i = 0; i < size; i++) {
            TValue v = getParam(SectionId.of(type, IndexId.of(i)), parser);
            list.add(v);
        }
        return list;
    }

    public String tryUnwrapText(@Nullable Object paramValue)
    {
        // Non-text values such as numbers give null, which sends getParam on to the next
        // conversion step.
        if(paramValue instanceof CharSequence) {
            return paramValue.toString();
        }
        return null;
    }
    public Object tryUnwrapParsedValue(Object rawValue)
    {
        return null;
    }

    public IConfigSectionReader getSection(String path)
    {
        // Accepts forms such as "db/conn[@id=main]"; an empty path makes SectionPath.parse throw
        // IllegalArgumentException.
        return getSection(SectionPath.parse(path));
    }

    @Override public IReadSet<IOrderedId> getParamIds()
    {
        return ReadSet.of(params.keySet());
    }
    @Override public IReadSet<ISectionId> getSectionIds()
    {
        return ReadSet.of(subSections.keySet());
    }
    public IFlow<ISectionId> getSectionIds(String sectionType)
    {
        // Lazy: the key set is read and filtered by type only when the flow is consumed.
        return Flow.of(()-> En.fromSet(subSections.keySet()))
                .filter(sec -> sec.getType().equals(sectionType));
    }
    public IFlow<IConfigSectionReader> getSections(String sectionType, Order order)
    {
        // With no ordering, the sections are streamed lazily; otherwise the matching ids are
        // copied and sorted first, then each is looked up again in the map.
        if(order == Order.None) {
            return Flow.of(()-> En.fromSet(subSections.keySet()))
                    .filter(sec ->sec.getType().equals(sectionType))
                    .map(this::getSection);
        }

        List<ISectionId> ids = copySectionIds(sectionType, order);
        return Flow.of(ids)
                .map(this::getSection);
    }
    public ILineList<ISectionId> copySectionIds(String sectionType, Order order)
    {
        LineList<ISectionId> ids = new LineList<>();
        for(ISectionId id : subSections.keySet()) {
            if(id.getType().equals(sectionType))
                ids.add(id);
        }

        if(order == Order.None) return ids; // nothing sort.

        // Sorts by the order of each key's inner id, and uses explicit comparison rather than
        // subtraction so that extreme values cannot overflow. For example, orders 5, 1, 3 become
        // 1, 3, 5, or 5, 3, 1 when descending.
        Comparator<ISectionId> cmp = (o1, o2) -> {
            int n1 = o1.getId().getOrder();
            int n2 = o2.getId().getOrder();

            return (n1 < n2) ? -1 : (n1 == n2) ? 0 : 1;
        };
        if(order == Order.Descending) cmp = cmp.reversed();
        ids.sort(cmp);
        return ids;
    }

    @Override public void setParent(IConfigSectionReader parent)
    {
        this.parent = parent;
    }
    public void setParam(IOrderedId id, Object value)
    {
        params.put(id, value);
    }

    public void setSection(IConfigSectionReader section)
    {
        // Keyed by the section's own id, so it replaces any section with an equal id; the added
        // section's parent is not changed.
        subSections.put(section.getId(), section);
    }
    public void removeSection(ISectionId sectionId)
    {
        subSections.remove(sectionId);
    }

    @Override public String toString()
    {
        return id.toString();
    }
}
