/*
 * Declares a final class with no members of its own.
 */
package com.android.dmbz.xiu.widget;

public final class DialogConstants {
}
