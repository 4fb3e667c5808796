package app.common;

public class FileHelper {
}
