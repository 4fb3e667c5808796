package app.core;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import app.permission.PermissionGuide;

/** Runtime-permission sets the app asks for, keys of the results it passes on, and default ad app ids. */
public class PermissionConstants {

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] CONTACTS = {
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
    public static final String[] CONTACTS_PERMISSIONS = CONTACTS;
    public static final String[] CONTACT_PERMISSIONS = CONTACTS;
    /** vivo asks for contacts together with storage. */
    public static final String[] VIVO_CONTACTS_PERMISSIONS = {
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] STORAGE_AND_CONTACTS = VIVO_CONTACTS_PERMISSIONS;
    public static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};
    public static final String[] CALL_PERMISSIONS = {Manifest.permission.ANSWER_PHONE_CALLS};
    /** What the call show needs: phone state, call log and answering. */
    public static final String[] PHONE_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS};
    public static final String[] PERMISSIONS = PHONE_PERMISSIONS;
    public static final String[] CALL_SHOW_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS,
            Manifest.permission.READ_CONTACTS};
    /** The alternate call-show list (without the call log). */
    public static final String[] permissionList = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
            Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CONTACTS};

    public static final String[] BASIC_PERMISSIONS = Group.BASIC_PERMISSIONS;
    /** What the call show needs granted (PermissionGuide lists the missing ones by label). */
    public static final String[] REQUIRED_PERMISSIONS = CALL_SHOW_PERMISSIONS;
    /** EMUI keeps call log and contacts apart from the phone group, so they are checked on their own. */
    public static final String[] EMUI_REQUIRED_PERMISSIONS = {
            Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS};
    /** Phone permissions asked for on top of the basic ones (call log, answering, contacts). */
    public static final String[] EXTRA_PERMISSIONS = {
            Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    public static final String EXTRA_CANCELED = "extra_canceled";
    public static final String EXTRA_VIDEO_LIST = "extra_video_list";
    public static final String KEY_BACK_TO_EDIT = "key_back_to_edit";
    public static final String RESULT_FLAG = "result_flag";

    public static final String TT_APP_ID = "YOUR_TT_APP_ID";
    public static final String KS_APP_ID = "YOUR_KS_APP_ID";
    public static final String GDT_APP_ID = "YOUR_GDT_APP_ID";
    public static final String DEFAULT_TT_APP_ID = TT_APP_ID;
    public static final String DEFAULT_KS_APP_ID = KS_APP_ID;
    public static final String DEFAULT_GDT_APP_ID = GDT_APP_ID;

    public static class Group {
        public static final String[] STORAGE = STORAGE_PERMISSIONS;
        public static final String[] storagePermissions = STORAGE_PERMISSIONS;
        public static final String[] UPLOAD = STORAGE_PERMISSIONS;
        public static final String[] RING_SETTING = STORAGE_PERMISSIONS;
        public static final String[] LOCATION = {
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        public static final String[] permissions = PHONE_PERMISSIONS;
        /** Storage, phone and contacts together. */
        public static final String[] FULL_PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        public static final String[] BASIC_PERMISSIONS = {
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static class Groups {
        public static final String[] STORAGE = STORAGE_PERMISSIONS;
        public static final String[] DOWNLOAD = STORAGE_PERMISSIONS;
        public static final String[] CAMERA = {Manifest.permission.CAMERA};
        public static final String[] AUDIO = {Manifest.permission.RECORD_AUDIO};
    }

    public static class Bundles {
        public static final String[] STORAGE = STORAGE_PERMISSIONS;
    }

    /** The permissions' names as the settings screen shows them, joined with "、". */
    public static String transformText(Context context, List<String> permissions) {
        return TextUtils.join("、", PermissionGuide.getPermissionLabels(context, permissions));
    }

    public static String toText(Context context, List<String> permissions) {
        return transformText(context, permissions);
    }
}
