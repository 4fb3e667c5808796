package org.libpag;

/** Stand-in for libpag's PAGComposition (base of PAGFile). */
public class PAGComposition {
    protected final int width;
    protected final int height;

    PAGComposition(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }
}
