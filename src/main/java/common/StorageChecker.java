package common;

public class StorageChecker {
}
