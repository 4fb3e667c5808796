/*
 * Fans each log call out to every LogTree in the volatile forest array, passing the message and
 * arguments through unchanged. Because forest starts as the shared empty array rather than null,
 * log does nothing until trees are present.
 */
package app.log;

import java.util.ArrayList;
import java.util.List;

public final class Logger {
  private static final LogTree[] EMPTY_TREES = new LogTree[0];

  private static final List<LogTree> trees = new ArrayList<>();

    static volatile LogTree[] forest = EMPTY_TREES;

  private static final LogTree broadcastTree = new LogTree() {
    @Override public void log(String message, Object... args) {
      // The loop iterates whichever array reference it read, so it needs no lock.
      for (LogTree tree : forest) {
        tree.log(message, args);
      }
    }
  };


  /**
   * Log a message.
   */
  public static void log(String message, Object... args) {
    broadcastTree.log(message, args);
  }


  public static abstract class LogTree {

      /**
       * Each thread sees its own tag value on the same tree.
       */
      final ThreadLocal<String> tag = new ThreadLocal<>();


      /**
       * Write a log message to its destination.
       */
      public abstract void log(String message, Object... args);

  }


}
