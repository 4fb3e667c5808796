package strategy;

/** How the detail player picks and plays its next item; the detail screen keeps one (none set yet). */
public interface PlayStrategy {
}
