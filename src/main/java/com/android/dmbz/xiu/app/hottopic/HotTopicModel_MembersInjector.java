/*
 * Static setters that put the Gson instance and the Application into a HotTopicModel's
 * package-visible fields after it has been constructed.
 */
package com.android.dmbz.xiu.app.hottopic;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

public final class HotTopicModel_MembersInjector {
  public static void injectGson(HotTopicModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(HotTopicModel instance, Application application) {
    instance.application = application;
  }
}
