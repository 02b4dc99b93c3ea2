/*
 * Marker annotation for a method that may return null. It documents the contract only and is not checked.
 */
package com.e1c.meta;

import java.lang.annotation.Documented;

@Documented
public @interface ReturnNull
{
}
