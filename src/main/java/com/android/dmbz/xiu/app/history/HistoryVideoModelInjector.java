/*
 * Static setters that write a Gson and an Application directly into a HistoryVideoModel's fields
 * once the model exists.
 */
package com.android.dmbz.xiu.app.history;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

public final class HistoryVideoModelInjector {
  public static void injectGson(HistoryVideoModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(HistoryVideoModel instance, Application application) {
    instance.application = application;
  }
}
