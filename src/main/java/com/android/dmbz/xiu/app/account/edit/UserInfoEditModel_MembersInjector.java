/*
 * Sets UserInfoEditModel's application and gson after construction; each method writes one field
 * directly, so both fields must stay package-visible.
 */
package com.android.dmbz.xiu.app.account.edit;

import android.app.Application;

import com.google.gson.Gson;

public final class UserInfoEditModel_MembersInjector {
  public static void injectApplication(UserInfoEditModel instance, Application application) {
    instance.application = application;
  }

  public static void injectGson(UserInfoEditModel instance, Gson gson) {
    instance.gson = gson;
  }
}
