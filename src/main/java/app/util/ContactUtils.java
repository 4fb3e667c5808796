/*
 * Looks up contact details for a phone number, and sets or clears per-contact ringtones, through
 * the Android contacts, SIM and call-log providers. Name lookup falls through a chain. First
 * findNameByPhone tries an exact match on the phone filter URI. Then getDisplayNameByPhone matches
 * six spellings of the number from buildPhoneVariants. Last, getDisplayNameFromSim scans each
 * SIM's ADN table through queryNameFromUri. findLocationByPhone maps a number prefix to province,
 * city and carrier text from PhoneLocationDb. Most methods log or print failures and return an
 * empty string or zero instead of throwing.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;

import app.db.reward.PhoneLocation;
import app.db.reward.PhoneLocationDb;
import app.permission.PermissionGuide;
import app.permission.RomUtils;

import com.android.dmbz.xiu.app.GlobalApp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactUtils {

    public static final String TAG = "ContactUtils";


    /**
     * Sets a contact's custom ringtone in two passes. The first writes the raw ringtonePath to the
     * Contacts row addressed by contactID. The second runs unless RomUtils.isEmui91() reports
     * true; it finds the contact by a lookup on phoneMac and writes the path as a URI string. Each
     * pass has its own try, so a failure in the first still lets the second run. Passing null
     * clears the ringtone through the first pass.
     */
    public static void addRingtone(long contactID, String phoneMac, String ringtonePath) {
        Context context = GlobalApp.getAppContext();
        ContentResolver resolver = context.getContentResolver();
        try {
            // The contact's phone rows are only opened and positioned here; nothing is read from
            // them, and the update below does not depend on their content.
            Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{String.valueOf(contactID)}, null
            );
            try {
                if (phones != null) {
                    phones.moveToFirst();
                }
                // Contacts.CONTENT_URI plus the numeric id addresses the aggregate contact row, so
                // the update applies to the whole contact rather than to one phone entry.
                Uri lookupUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI,
                        String.valueOf(contactID));
                ContentValues contentValues1 = new ContentValues();
                contentValues1.put(ContactsContract.Contacts.CUSTOM_RINGTONE, ringtonePath);
                resolver.update(lookupUri, contentValues1, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (phones != null) {
                    phones.close();
                }
            }
        } catch (Exception e) {
            LogUtils.logException("devlog", TAG + " -> addRingtone", e);
        }

        if (!RomUtils.isEmui91()) {
            try {
                // The PhoneLookup filter URI matches the number as the provider normalizes it;
                // only the first match's _ID and LOOKUP_KEY are used.
                Cursor phoneCursor = resolver.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, phoneMac),
                        new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.LOOKUP_KEY}, null, null, null);
                try {
                    if (phoneCursor != null) {
                        phoneCursor.moveToFirst();
                    }

                    // With no match the cursor is null or empty, so this read throws and the inner
                    // catch skips the update.
                    long baseUri = phoneCursor.getLong(0);
                    String lookupKey = phoneCursor.getString(1);
                    // getLookupUri combines the id with the lookup key, so the update addresses
                    // the contact through its lookup key as well as its id.
                    Uri lookupUri = ContactsContract.Contacts.getLookupUri(baseUri, lookupKey);
                    if (null != lookupUri) {
                        // A null ringtonePath throws here. The inner catch handles it, so clearing
                        // relies on the id-based update above.
                        // A content URI is already what the column takes; only a file path is turned into one.
                        String uriForFile = ringtonePath.startsWith("content:") ? ringtonePath : Uri.fromFile(new File(ringtonePath)).toString();
                        ContentValues contentValues = new ContentValues(1);
                        contentValues.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uriForFile);
                        resolver.update(lookupUri, contentValues, null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (phoneCursor != null) {
                        phoneCursor.close();
                    }
                }
            } catch (Exception e) {
                LogUtils.logException("devlog", TAG + " -> addRingtone", e);
            }
        }
    }

    /**
     * Returns "" in four cases: an empty phone, no database entry for the prefix, a province index
     * outside the list, or any failure. A failure includes a number shorter than the prefix it
     * needs, because substring then throws and the Throwable catch returns the empty value.
     */
    public static String findLocationByPhone(Context context, String phone){
        String location = "";

        if (TextUtils.isEmpty(phone)){
            return location;
        }

        try {
            PhoneLocation phoneLocation;
            // Numbers starting with one of these two-digit area codes, or with 852 or 853, are
            // keyed by their first three characters. Other numbers starting with 0 use four
            // characters, and everything else uses seven. Example: "13800001111" is looked up as
            // "1380000".
            if (phone.startsWith("010") || phone.startsWith("020") || phone.startsWith("021") || phone.startsWith("022")
                    || phone.startsWith("023") || phone.startsWith("024") || phone.startsWith("025") || phone.startsWith("027")
                    || phone.startsWith("028") || phone.startsWith("029") || phone.startsWith("852") || phone.startsWith("853")) {
                String subPhoneNum = phone.substring(0, 3);
                phoneLocation = PhoneLocationDb.getInstance(context).queryLocation(subPhoneNum);
            }else if(phone.startsWith("0")){
                String subPhoneNum = phone.substring(0, 4);
                phoneLocation = PhoneLocationDb.getInstance(context).queryLocation(subPhoneNum);
            }else{
                String subPhoneNum = phone.substring(0, 7);
                phoneLocation = PhoneLocationDb.getInstance(context).queryLocation(subPhoneNum);
            }

            if (phoneLocation == null){
                return location;
            }

            String city = phoneLocation.getCity();
            int carType = phoneLocation.getCarrierType();

            // The database's province index is 1-based into this list: index 1 is 上海 and index 33
            // is 澳门.
            String[] locationTemp = "上海,云南,内蒙古,北京,吉林,四川,天津,宁夏,安徽,山东,山西,广东,广西,新疆,江苏,江西,河北,河南,浙江,海南,湖北,湖南,甘肃,福建,西藏,贵州,辽宁,重庆,陕西,青海,黑龙江,香港,澳门".split(",");
            Map<Integer, String> provinceMap = new HashMap<>();
            for (int i = 0; i < locationTemp.length; i++) {
                provinceMap.put(i + 1, locationTemp[i]);
            }
            // Each carrier text starts with a space so it reads as a separate word after the place
            // name.
            Map<Integer, String> carriers = new HashMap<>();
            carriers.put(0, " 固话");
            carriers.put(1, " 移动");
            carriers.put(2, " 联通");
            carriers.put(3, " 电信");
            if (provinceMap.containsKey(phoneLocation.getProvinceIndex())) {
                String location1 = provinceMap.get(phoneLocation.getProvinceIndex());
                // A city equal to its province name is not repeated. Province index 4 with city 北京
                // and carrier type 1 gives "北京 移动". Index 12 with city 深圳 and carrier type 3 gives
                // "广东深圳 电信".
                if (TextUtils.equals(location1, city)) {
                    location = location1 + carriers.get(carType);
                } else {
                    location = location1 + city + carriers.get(carType);
                }
            }

            LogUtils.logLocated("devlog", TAG + " -> location: "+location);
        }catch (Throwable e){
            LogUtils.logException("devlog", TAG + " -> findLocationByPhone", e);
        }

        return location;
    }

    /**
     * Returns "" at once for a null context or an empty phone. The filter query can return rows
     * whose stored number is written differently, so only a row whose data1 equals phone character
     * for character is accepted. If no row is, the lookup falls through to getDisplayNameByPhone
     * and from there to the SIM.
     */
    public static String findNameByPhone(Context context, String phone)
            throws SecurityException {
        String contactName = "";
        if(context==null){
            return contactName;
        }
        if(TextUtils.isEmpty(phone)){
            return contactName;
        }
        try {
            Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter/"+ phone);
            // "data1" and "display_name" are the data table's raw column names for the number and
            // the contact's name.
            String [] projection={"data1","display_name"};
            android.database.Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

            if(cursor!=null){
                while(cursor.moveToNext()){
                    String queryPhone=cursor.getString(0);
                    if(!StringUtils.isNonBlank(queryPhone)){
                        continue;
                    }

                    if(queryPhone.equals(phone)){
                        contactName = cursor.getString(1);
                        break;
                    }
                }
                cursor.close();
            }
        } catch (Throwable e) {
            LogUtils.logException("devlog", TAG + " -> findNameByPhone", e);
        }

        if (TextUtils.isEmpty(contactName)) {
            contactName = getDisplayNameByPhone(context, phone);
        }

        return contactName;
    }

    /**
     * Reads one name per phone row, not per contact, so a contact with two numbers appears twice
     * and duplicates are kept. No catch surrounds the query, so a provider error or missing
     * contacts permission reaches the caller.
     */
    public static List<String> getAllContactNames(Context context){
        List<String> contactList = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                , new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {   //遍历一遍联系人数据库，将所有联系人姓名存在一个集合里
            while (cursor.moveToNext()) {
                contactList.add(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
            }
            cursor.close();
        }

        return contactList;
    }

    /**
     * Matches the number column against the six spellings from buildPhoneVariants in one IN query
     * and takes the first non-empty display name. If none is found, or the query fails, the SIM
     * contact lists are searched instead.
     */
    public static String getDisplayNameByPhone(Context context, String phone){
        String displayName = "";
        Cursor cursor = null;
        try{
            String[] projectionFields = {
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER
            };
            cursor = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projectionFields,
                    ContactsContract.CommonDataKinds.Phone.NUMBER + " in(?,?,?,?,?,?)",
                    buildPhoneVariants(phone), null);
            if(cursor!=null){
                while (cursor.moveToNext()) {
                    displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    if(!TextUtils.isEmpty(displayName)){
                        break;
                    }
                }
            }
        }catch (Throwable e){
            LogUtils.logException("devlog", TAG + " -> getDisplayNameByPhone", e);
        }finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        if (TextUtils.isEmpty(displayName)) {
            return getDisplayNameFromSim(context, phone);
        }

        return displayName;
    }


    /**
     * On API 22 and above, returns "" unless READ_PHONE_STATE is granted. It then queries each
     * active subscription's ADN table in turn, and the first non-empty name wins. Below API 22,
     * only the single default ADN table is queried.
     */
    @SuppressLint("MissingPermission")
    public static String getDisplayNameFromSim(Context context, String phone) {
        String name = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager sm = SubscriptionManager.from(context);
                if (!PermissionGuide.hasPermission(context, Manifest.permission.READ_PHONE_STATE) || sm == null) {
                    return name;
                }
                List<SubscriptionInfo> subscriptionInfoList = sm.getActiveSubscriptionInfoList();
                List<String> subscriptionIdList = new ArrayList<>();
                if (subscriptionInfoList != null) {
                    for (int i = 0; i < subscriptionInfoList.size(); i++) {
                        SubscriptionInfo subscriptionInfo = subscriptionInfoList.get(i);
                        if (subscriptionInfo != null) {
                            subscriptionIdList.add(String.valueOf(subscriptionInfo.getSubscriptionId()));
                        }
                    }
                }

                for (int i = 0; i < subscriptionIdList.size(); i++) {
                    // The subId path segment selects the contact list stored on one SIM when
                    // several are active.
                    String adnUri = "content://icc/adn/subId/" + subscriptionIdList.get(i);

                    name = queryNameFromUri(context, adnUri, phone);
                    if (!TextUtils.isEmpty(name)) {
                        return name;
                    }
                }
            } else {
                String adnUri = "content://icc/adn";
                name = queryNameFromUri(context, adnUri, phone);
            }
            return name;
        } catch (Throwable e) {
            e.printStackTrace();
            return name;
        }

    }

    /**
     * Runs the same six-variant query as getDisplayNameByPhone and returns the first positive
     * CONTACT_ID. It returns 0 when nothing matches or the query fails, and clearCustomRingtone
     * treats 0 as not found.
     */
    public static long getContactIdByPhone(Context context, String phone){
        long contactId = 0;
        Cursor cursor = null;
        try{
            String[] projectionFields = {
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
            };
            cursor = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projectionFields,
                    ContactsContract.CommonDataKinds.Phone.NUMBER + " in(?,?,?,?,?,?)",
                    buildPhoneVariants(phone), null);
            if(cursor!=null){
                while (cursor.moveToNext()) {
                    contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    if(contactId>0){
                        break;
                    }
                }
            }
        }catch (Exception e){
            LogUtils.logException("devlog", TAG + " -> getDisplayNameByPhone", e);
        }finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return contactId;
    }

    /**
     * Expects a number of at least 11 characters after trimming and splits it 3-4-4. A shorter one
     * makes substring throw, which both callers catch. Example: "13800001111" yields itself, "138
     * 0000 1111", "138-0000-1111", "+8613800001111", "+86 138 0000 1111" and "+86-138-0000-1111".
     * These six values fill the six placeholders of the callers' IN clause, in order.
     */
    private static String[] buildPhoneVariants(String phone) {
        String t = phone.trim();
        return new String[]{
                t,
                new StringBuffer(t.subSequence(0, 3)).append(" ").append(t.substring(3, 7)).append(" ").append(t.substring(7, 11)).toString(),
                new StringBuffer(t.subSequence(0, 3)).append("-").append(t.substring(3, 7)).append("-").append(t.substring(7, 11)).toString(),
                "+86" + t,
                "+86 " + new StringBuffer(t.subSequence(0, 3)).append(" ").append(t.substring(3, 7)).append(" ").append(t.substring(7, 11)).toString(),
                "+86-" + new StringBuffer(t.subSequence(0, 3)).append("-").append(t.substring(3, 7)).append("-").append(t.substring(7, 11)).toString(),
        };
    }

    /**
     * Trims each stored SIM number and removes every "+86", hyphen and space before an exact
     * comparison. So "+86 138-0000-1111" becomes "13800001111" and matches that phone; phone
     * itself is compared as given. Entries missing a name or number are skipped, the first match
     * is returned, and "" is returned if none matches.
     */
    public static String queryNameFromUri(Context context, String uriString, String phone) {
        String name = "";
        LogUtils.logLocated(TAG, "uriString : " + uriString);
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(uriString);
            cursor = context.getContentResolver().query(uri, new String[]{"name", "number"}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String simPhone = cursor.getString(cursor.getColumnIndex("number"));
                    String simName = cursor.getString(cursor.getColumnIndex("name"));
                    if (TextUtils.isEmpty(simPhone) || TextUtils.isEmpty(simName)) {
                        continue;
                    }
                    simPhone = simPhone.trim();
                    simPhone = simPhone.replace("+86", "");
                    simPhone = simPhone.replace("-", "");
                    simPhone = simPhone.replace(" ", "");
                    if (simPhone.equals(phone)) {
                        name = simName;
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return name;
    }

    /**
     * Defaults to true and only checks the call log on Android 9 and later. Rows for the number
     * come newest first, and only the newest is examined. It counts as not connected only when its
     * number equals phone exactly, its type is OUTGOING_TYPE and its duration is "0". Any failure,
     * including a null cursor or a non-numeric type, leaves the result true.
     */
    public static boolean isConnectedOutgoingCall(String phone) {
        boolean connected = true;

        try {
            if (RomUtils.isAndroid9Plus()) {
                Context context = GlobalApp.getAppContext();
                Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
                        CallLog.Calls.NUMBER + "=?", new String[]{phone}, "date desc");

                int phoneNumber = cursor.getColumnIndex(CallLog.Calls.NUMBER); //号码
                int callType = cursor.getColumnIndex(CallLog.Calls.TYPE);//类型
                int duration = cursor.getColumnIndex(CallLog.Calls.DURATION);
                while (cursor.moveToNext()) {
                    String number = cursor.getString(phoneNumber);
                    String type = cursor.getString(callType);
                    String callDuration = cursor.getString(duration);
                    int dircode = Integer.parseInt(type);
                    if (StringUtils.isNonBlank(number) && number.equals(phone)) {
                        //拨出通话
                        if (dircode == CallLog.Calls.OUTGOING_TYPE) {
                            //通话时长不为0代表接通了
                            connected = !("0".equals(callDuration));
                        }
                    }
                    break;
                }

                cursor.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return connected;
    }

    /**
     * A non-positive contactID is first resolved from the phone number; if that still gives 0,
     * nothing is changed. Otherwise the ringtone is cleared by passing null to addRingtone.
     */
    public static void clearCustomRingtone(long contactID, String phone) {
        if (contactID <= 0) {
            Context context = GlobalApp.getAppContext();
            contactID = ContactUtils.getContactIdByPhone(context, phone);
        }

        if (contactID > 0) {
            addRingtone(contactID, phone, null);
        }
    }
}
