package com.facebook.drawee.interfaces;

/** Stand-in for Fresco's DraweeController. */
public interface DraweeController {
}
