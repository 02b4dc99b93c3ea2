/*
 * The order in which items are given: as they come, ascending or descending.
 */
package com.e1c.base.order;

public enum Order
{
    None,
    Ascending,
    Descending
}
