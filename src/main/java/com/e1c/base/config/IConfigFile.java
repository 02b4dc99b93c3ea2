/*
 * A configuration section that stands for a whole file, with the encoding the file is written in.
 */
package com.e1c.base.config;

public interface IConfigFile extends IConfigSectionReader
{
    String getEncoding();
}
