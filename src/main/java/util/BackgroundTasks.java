package util;

public class BackgroundTasks {
}
