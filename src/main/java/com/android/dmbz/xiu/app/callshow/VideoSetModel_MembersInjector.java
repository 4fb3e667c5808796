/*
 * Writes an injected Gson and an Application straight into a VideoSetModel's fields, with one
 * static method per field and no checks.
 */
package com.android.dmbz.xiu.app.callshow;

import android.app.Application;

import dagger.MembersInjector;

import com.google.gson.Gson;

public final class VideoSetModel_MembersInjector {
  public static void injectGson(VideoSetModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(VideoSetModel instance, Application application) {
    instance.application = application;
  }
}
