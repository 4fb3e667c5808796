package app.common;

public class ArrayUtils {
}
