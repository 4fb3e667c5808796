package com.android.dmbz.xiu.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.loader.content.AsyncTaskLoader;

import com.android.dmbz.xiu.model.entity.ContactInfo;

import java.util.ArrayList;
import java.util.List;

import app.util.TextHelper;

/**
 * Loads the phone's contacts with a number (name, number, contact id), optionally only those whose
 * name or number contains the search key. filterId tells the screen which load this was.
 */
public class PhoneAsyncTaskLoader extends AsyncTaskLoader<List<ContactInfo>> {
    private final String searchKey;
    private final long filterId;
    private List<ContactInfo> result;

    public PhoneAsyncTaskLoader(Context context, String searchKey, long filterId) {
        super(context);
        this.searchKey = searchKey;
        this.filterId = filterId;
    }

    public long getFilterId() {
        return filterId;
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        } else {
            forceLoad();
        }
    }

    @Override
    public List<ContactInfo> loadInBackground() {
        List<ContactInfo> list = new ArrayList<>();
        String selection = null;
        String[] args = null;
        if (!TextUtils.isEmpty(searchKey)) {
            selection = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ? OR "
                    + ContactsContract.CommonDataKinds.Phone.NUMBER + " LIKE ?";
            args = new String[]{"%" + searchKey + "%", "%" + searchKey + "%"};
        }
        try (Cursor cursor = getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, selection, args, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(1) == null ? "" : cursor.getString(1);
                String number = cursor.getString(2) == null ? "" : cursor.getString(2).replace(" ", "").replace("-", "");
                String pinyin = TextHelper.toPinyin(name);
                list.add(new ContactInfo(number, name, cursor.getInt(0), pinyin == null ? name : pinyin));
            }
        } catch (SecurityException e) {
            // No contacts permission: an empty list.
        }
        return list;
    }

    @Override
    public void deliverResult(List<ContactInfo> data) {
        result = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        result = null;
    }
}
