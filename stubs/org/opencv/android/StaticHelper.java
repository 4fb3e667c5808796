package org.opencv.android;

/**
 * Stand-in for the app's OpenCV loader (StaticHelper with a library path): loads the native
 * library from the given path. The Java stand-ins of Mat/VideoWriter do not need it, so a library
 * that cannot load here (e.g. an Android .so on a desktop JVM) only yields false.
 */
public class StaticHelper {
    private static boolean loaded;

    public static boolean initOpenCV(String soPath) {
        try {
            System.load(soPath);
            loaded = true;
        } catch (Throwable t) {
            loaded = false;
        }
        return loaded;
    }

    public static boolean isLoaded() {
        return loaded;
    }
}
