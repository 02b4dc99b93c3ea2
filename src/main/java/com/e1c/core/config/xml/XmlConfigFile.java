/*
 * A configuration section that stands for a whole XML file, adding a file path, an encoding and a
 * root section. The first constructor wraps an optional root as the only subsection under the
 * XmlConfigConst.config id, defaulting the encoding to UTF-8 and the root to the file itself. The
 * second takes ready parameter and subsection maps and picks the root through findRoot.
 */
package com.e1c.core.config.xml;

import com.e1c.base.config.IConfigFile;
import com.e1c.base.config.IConfigSectionReader;
import com.e1c.base.config.ISectionId;
import com.e1c.base.id.IOrderedId;
import com.e1c.core.config.SectionId;
import com.e1c.meta.Nullable;
import com.e1c.meta.PassNull;
import com.e1c.meta.ReturnNull;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class XmlConfigFile extends XmlConfigSection implements IConfigFile {

    @Nullable
    protected final String filePath;
    protected final String encoding;
    protected final IConfigSectionReader root;

    public XmlConfigFile(@Nullable String filePath, @Nullable String encoding, @Nullable IConfigSectionReader root) {
        super(SectionId.of(XmlConfigConst.config), null, null, makeSubSections(root));
        this.filePath = filePath;
        this.encoding = encoding != null ? encoding : StandardCharsets.UTF_8.name();
        // Without a given root, getRoot returns the file itself, never null.
        this.root = root != null ? root : this;
    }

    public XmlConfigFile(String filePath, String encoding, ISectionId id, ConcurrentMap<IOrderedId, Object> params, ConcurrentMap<ISectionId, IConfigSectionReader> subSections) {
        super(id, null, params, subSections);
        this.filePath = filePath;
        // This constructor stores the encoding as given, so it may be null here, unlike in the
        // first.
        this.encoding = encoding;
        // this is passed while still being constructed; findRoot only compares it by identity.
        this.root = findRoot(subSections, this);
    }

    @ReturnNull
    public String getFilePath() {
        return filePath;
    }

    @Override
    public String getEncoding() {
        return encoding;
    }

    public IConfigSectionReader getRoot() {
        return root;
    }

    /*
     * Корнем считается единственная секция верхнего уровня, тип которой не пуст и не начинается с "#".
     * Если такой секции нет или их несколько, корнем считается сам файл.
     */
    protected static IConfigSectionReader findRoot(ConcurrentMap<ISectionId, IConfigSectionReader> subSections, IConfigSectionReader thisObj) {
        if (subSections == null || subSections.size() == 0)
            return thisObj;

        IConfigSectionReader root = null;
        for (IConfigSectionReader sec : subSections.values()) {
            // Only sections whose parent is null or this file count as top level. For example,
            // "#comment" plus "settings" gives "settings" as root, while "settings" plus "users"
            // gives the file.
            if (sec.getParent() == null || sec.getParent() == thisObj) {
                String type = sec.getId().getType();
                if (!type.isEmpty() && !type.startsWith("#")) {
                    if (root != null) {
                        // A second candidate makes the root ambiguous, so the search stops and the
                        // file becomes the root.
                        root = null;
                        break;
                    }
                    root = sec;
                }
            }
        }
        if (root == null)
            root = thisObj;
        return root;
    }

    @PassNull
    protected static ConcurrentMap<ISectionId, IConfigSectionReader> makeSubSections(IConfigSectionReader root) {
        // A null root yields a null map, which the first constructor passes on to the base
        // section.
        if (root == null)
            return null;

        ConcurrentMap<ISectionId, IConfigSectionReader> subSections = new ConcurrentHashMap<>();
        subSections.put(root.getId(), root);

        return subSections;
    }
}
