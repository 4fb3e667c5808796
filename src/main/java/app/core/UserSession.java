/*
 * Keeps the signed-in user's UserInfo in memory and mirrors it to preferences under
 * "key_user_data". The constructor restores it from there, login replaces and persists it, and
 * logout clears both copies. Profile setters update the in-memory object and write it back, while
 * getters return null or 0 when no user is held. getMobile and getShowId reload from preferences
 * when the in-memory value is empty or not positive.
 */
package app.core;

import android.text.TextUtils;

import com.android.dmbz.xiu.model.entity.UserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.util.PreferenceManager;

public class UserSession {
   /**
    * With no user held, the field is left alone but saveUserInfo still runs, writing the current
    * null userInfo under the key; setBirthday, setDescription, setGender and setNickName behave
    * the same.
    */
   public void setAvatar(String avatar) {
      if (Objects.nonNull(userInfo)) {
         userInfo.setAvatar(avatar);
      }
      saveUserInfo();
   }
   public void setBirthday(String birthdayStr) {
      if (Objects.nonNull(userInfo)) {
         userInfo.setBirthday(birthdayStr);
      }
      saveUserInfo();
   }
   public void setDescription(String descriptionStr) {
      if (Objects.nonNull(userInfo)) {
         userInfo.setDescription(descriptionStr);
      }
      saveUserInfo();
   }
   public void setGender(int gender) {
      if (Objects.nonNull(userInfo)) {
         userInfo.setGender(gender);
      }
      saveUserInfo();
   }

   public String getAvatar() {
      if (Objects.nonNull(userInfo)) {
         return userInfo.getAvatar();
      }
      return null;
   }
   public String getBirthday() {
      if (Objects.nonNull(userInfo)) {
         return userInfo.getBirthday();
      }
      return null;
   }
   public String getDescription() {
      if (Objects.nonNull(userInfo)) {
         return userInfo.getDescription();
      }
      return null;
   }
   public int getGender() {
      if (Objects.nonNull(userInfo)) {
         return userInfo.getGender();
      }
      return 0;
   }

   /**
    * When the in-memory mobile is empty, userInfo is replaced by a fresh copy from preferences. If
    * that load yields null, userInfo becomes null and the earlier empty mobile is returned.
    */
   public String getMobile() {
      if (Objects.nonNull(userInfo)) {
         String mobile = userInfo.getMobile();
         if (TextUtils.isEmpty(mobile)) {
            userInfo = PreferenceManager.getInstance().getObject("key_user_data", UserInfo.class);
            if (Objects.nonNull(userInfo)) {
               mobile = userInfo.getMobile();
            }
         }
         return mobile;
      }
      return null;
   }
   public String getNickName() {
      if (Objects.nonNull(userInfo)) {
         return userInfo.getNick_name();
      }
      return null;
   }

   /**
    * Same reload as getMobile, triggered by a show id of 0 or less. A failed reload leaves
    * userInfo null and returns the original id.
    */
   public int getShowId() {
      if (Objects.nonNull(userInfo)) {
         int showId = userInfo.getShow_id();
         if (showId <= 0) {
            userInfo = PreferenceManager.getInstance().getObject("key_user_data", UserInfo.class);
            if (Objects.nonNull(userInfo)) {
               showId = userInfo.getShow_id();
            }
         }
         return showId;
      }
      return 0;
   }

   /**
    * The URL is kept in pendingAvatar even when no user is held. Unlike setAvatar, it saves only
    * when a user exists.
    */
   public void cacheAvatar(String avatarUrl) {
      pendingAvatar = avatarUrl;
      if (Objects.nonNull(userInfo)) {
         userInfo.setAvatar(avatarUrl);
         saveUserInfo();
      }
   }
   public void setNickName(String nickname) {
      if (Objects.nonNull(userInfo)) {
         userInfo.setNick_name(nickname);
      }
      saveUserInfo();
   }
   public void saveUserInfo() {
      PreferenceManager.getInstance().putObject("key_user_data", userInfo);
   }

   /**
    * Persists even a null user. loggedIn is set to true only for a non-null user, so a null login
    * leaves the flag as it was.
    */
   public void login(UserInfo userInfo) {
      this.userInfo = userInfo;
      PreferenceManager.getInstance().putObject("key_user_data", userInfo);
      if (Objects.nonNull(userInfo)) {
         loggedIn = true;
      }
   }
   /**
    * Removing the stored key means the next UserSession constructed starts with no user.
    */
   public void logout() {
      userInfo = null;
      PreferenceManager.getInstance().remove("key_user_data");
   }
   private boolean loggedIn;
   private String  pendingAvatar;

   /**
    * Restores the user saved by an earlier login, and loggedIn reflects whether one was found.
    */
   public UserSession() {
      this.userInfo = PreferenceManager.getInstance().getObject("key_user_data", UserInfo.class);
      if (Objects.isNull(userInfo)) {
         loggedIn = false;
      } else {
         loggedIn = true;
      }
   }

   private UserInfo userInfo;

   private static UserSession instance;
   private static Map<String, Object> sessionCache = new HashMap<>();

   public static UserSession getInstance() {
      if (Objects.isNull(instance)) {
         synchronized (UserSession.class) {
            if (Objects.isNull(instance)) {
               instance = new UserSession();
            }
         }
      }
      return instance;
   }
}
