/*
 * Holds the Executor that runs download tasks, set through Builder. Building without setExecutor
 * leaves it null, and getExecutor then returns null.
 */
package download.core;

import java.util.concurrent.Executor;

public class DownloadExecutor {

  private final Executor executor;

  public Executor getExecutor() {
    return executor;
  }

  private DownloadExecutor(Builder builder) {
    executor = Builder.getExecutor(builder);
  }

  public static class Builder {

    private Executor executor;

    static Executor getExecutor(Builder builder) {
      return builder.executor;
    }

    public DownloadExecutor build() {
      return new DownloadExecutor(this);
    }

    public Builder setExecutor(Executor executor) {
      this.executor = executor;
      return this;
    }
  }
}
