/*
 * Marker annotation for a field, parameter or result that may be null. It documents the contract only and is not checked.
 */
package com.e1c.meta;

import java.lang.annotation.Documented;

@Documented
public @interface Nullable
{
}
