/*
 * A short example of the library: reads a config file, prints a parameter found by a section path
 * and a name, lists the root's sections, sets one parameter and writes the changed tree to standard
 * output. Arguments: the file path, the section path (such as "server/db") and the parameter name.
 */
package com.e1c.core.config.example;

import com.e1c.base.config.ISectionId;
import com.e1c.base.id.TextId;
import com.e1c.base.text.parsers.ITryParser;
import com.e1c.core.config.ConfigSection;
import com.e1c.core.config.xml.ConfigSectionReader;
import com.e1c.core.config.xml.ConfigSectionWriter;
import com.e1c.core.config.xml.XmlConfigFile;
import com.e1c.xml.XmlOutputStream;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;

public class ConfigExample
{
    /**
     * Gives the text as it is, or "(not set)" for a missing parameter.
     */
    static final ITryParser<String> textParser = new ITryParser<>()
    {
        @Override public String defaultValue()
        {
            return "(not set)";
        }
        @Override public String tryParse(String text)
        {
            return text;
        }
    };

    public static void main(String[] args)
    {
        if(args.length != 3) {
            System.err.println("Usage: ConfigExample <file> <section path> <parameter name>");
            System.exit(2);
        }
        try(InputStream in = new FileInputStream(args[0])) {
            XmlConfigFile file = new ConfigSectionReader().readConfig(args[0], in);
            ConfigSection root = (ConfigSection)file.getRoot();
            System.out.println("root: " + root.getId().getType() + ", encoding: " + file.getEncoding());
            System.out.println(args[1] + " " + args[2] + " = " + file.getParam(args[1], args[2], textParser));

            System.out.println("sections of the root:");
            for(ISectionId id : Collections.list(root.getSectionIds().getEnumeration())) {
                System.out.println("  " + id);
            }

            ConfigSection section = (ConfigSection)file.getSection(args[1]);
            if(section != null) section.setParam(TextId.of("readBy"), "example");

            XmlOutputStream out = new XmlOutputStream(System.out);
            new ConfigSectionWriter().writeSection(out.getWriter(), file);
            out.flush();
            System.out.println();
        } catch(Exception e) {
            System.err.println("Error: " + e);
            System.exit(1);
        }
    }
}
