/*
 * Static setters that place a Gson and an Application into RankModel's package-visible fields,
 * which RankModel nulls again in onDestroy.
 */
package com.android.dmbz.xiu.app.rank;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

public final class RankModel_MembersInjector {

  public static void injectGson(RankModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(RankModel instance, Application application) {
    instance.application = application;
  }
}
