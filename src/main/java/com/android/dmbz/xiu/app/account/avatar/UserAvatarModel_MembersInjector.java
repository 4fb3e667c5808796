/*
 * Static setters that write Gson and Application into a UserAvatarModel's package-private fields
 * by plain assignment, so a null is stored as it is.
 */
package com.android.dmbz.xiu.app.account.avatar;

import android.app.Application;

import dagger.MembersInjector;

import com.google.gson.Gson;

public final class UserAvatarModel_MembersInjector {
  public static void injectGson(UserAvatarModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(UserAvatarModel instance, Application application) {
    instance.application = application;
  }
}
