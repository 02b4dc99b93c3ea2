/*
 * Marker annotation for a method that passes a null argument on as a null result. It documents the contract only and is not checked.
 */
package com.e1c.meta;

import java.lang.annotation.Documented;

@Documented
public @interface PassNull
{
}
