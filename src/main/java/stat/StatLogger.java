package stat;

public class StatLogger {
}
