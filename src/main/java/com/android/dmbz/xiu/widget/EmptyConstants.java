/*
 * Final class with no members, so it provides nothing to use.
 */
package com.android.dmbz.xiu.widget;

public final class EmptyConstants {
}
