package com.android.dmbz.xiu.widget;

/**
 * Final and empty: declares no fields, constructors or methods.
 */
public final class ReservedD0 {
}
