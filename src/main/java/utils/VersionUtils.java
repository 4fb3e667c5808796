package utils;

public class VersionUtils {
}
