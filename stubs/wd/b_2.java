package wd;

/** Stand-in for MVPArms' ImageLoader (kept under its shrunk name): injected, never called here. */
public final class b_2 {
}
