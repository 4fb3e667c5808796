package common;

public class StackTraces {
}
