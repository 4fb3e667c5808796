/*
 * Shows the device contacts in an indexed list, lets the user search them and toggle selections,
 * and returns the chosen contacts to the caller. Contacts come from a PhoneAsyncTaskLoader run
 * through LoaderManager with id 0; search text restarts that loader with a "search_key" argument,
 * and onLoadFinished fills ContactsAdapter and marks rows already in mSelectedContacts. Item
 * clicks toggle entries in mSelectedContacts, which can start from the "data_select_list" extra.
 * The selection is returned as the "contacts" extra on confirm, or on back when "data_from" is 1.
 */
package com.android.dmbz.xiu.app.selectcontacts;

import com.jess.arms.di.component.AppComponent;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.OnClick;

import app.picker.ContactsAdapter;

import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.android.dmbz.xiu.utils.PhoneAsyncTaskLoader;
import com.android.dmbz.xiu.widget.IndexableListView;
import com.nordedor.xiu.R;
import com.jess.arms.mvp.IView;

import debug.DebugLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.LogUtils;

import common.KeyboardUtils;

public class SelectContactsActivity extends BaseBzShowActivity<SelectContactsPresenter> implements IView, TextWatcher, LoaderManager.LoaderCallbacks<List<ContactInfo>>, AdapterView.OnItemClickListener {

    @BindView(R.id.listview)
    IndexableListView mContactsListView;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(com.nordedor.xiu.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.contacts_search_et)
    EditText mEtSearch;
    @BindView(R.id.iv_cancel)
    ImageView mIvCancelSearch;
    @BindView(R.id.btn_contacts_sure)
    TextView mBtnSure;

    private ContactsAdapter mAdapter;
    /**
     * The loader most recently built by onCreateLoader; cancelLoader uses it to stop a pending
     * load before the screen closes.
     */
    private PhoneAsyncTaskLoader mLoader;

    /**
     * Value of the "data_from" extra, 0 if absent. A value of 1 makes back return the selection
     * with RESULT_OK; any other value makes back return RESULT_CANCELED.
     */
    private int mFrom;


    /**
     * The current selection, shared by item clicks, the cancel button, reload marking and both
     * result intents. Entries are matched by phone id plus mobile number, not by object identity.
     */
    public List<ContactInfo> mSelectedContacts = new ArrayList<>();

    /**
     * Any throwable from cancelLoad is printed and swallowed, so closing the screen still goes
     * ahead.
     */
    private void cancelLoader() {
        try {
            if (mLoader != null) {
                mLoader.cancelLoad();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Blank text hides the clear icon and the keyboard and reloads the full list with null args.
     * Otherwise the trimmed text is passed to the loader as "search_key".
     */
    private void onSearchTextChanged() {
        if (TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
            mIvCancelSearch.setVisibility(View.GONE);
            KeyboardUtils.hideKeyboard(mEtSearch);
            startLoader(null, false);
        } else {
            mIvCancelSearch.setVisibility(View.VISIBLE);
            String searchKey = mEtSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(searchKey)) {
                Bundle bundle = new Bundle();
                bundle.putString("search_key", searchKey);
                startLoader(bundle, false);
            }
        }
    }

    /**
     * initLoader reuses an existing id-0 loader if there is one. restartLoader discards it and
     * calls onCreateLoader again, so a new search key takes effect.
     */
    private void startLoader(Bundle args, boolean isInit) {
        if (isInit) {
            LoaderManager.getInstance(this).initLoader(0, args, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(0, args, this);
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_contacts;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mBtnSure = findViewById(R.id.btn_contacts_sure);
        mEtSearch = findViewById(R.id.contacts_search_et);
        mIvCancelSearch = findViewById(R.id.iv_cancel);
        // This is an unchecked cast of a serializable extra. A non-empty list replaces
        // mSelectedContacts and shows the confirm button with its count; for example, 3
        // preselected contacts fill contacts_select_confirm with 3.
        List<ContactInfo> list = (List<ContactInfo>) getIntent().getSerializableExtra("data_select_list");
        if (list != null && !list.isEmpty()) {
            mSelectedContacts = list;
            mBtnSure.setVisibility(View.VISIBLE);
            mBtnSure.setText(String.format(getString(R.string.contacts_select_confirm), mSelectedContacts.size()));
        }
        String title = getIntent().getStringExtra("data_title");
        mFrom = getIntent().getIntExtra("data_from", 0);
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        mEtSearch.addTextChangedListener(this);
        mAdapter = new ContactsAdapter(this);
        mContactsListView.setAdapter(mAdapter);
        mContactsListView.setOnItemClickListener(this);
        mContactsListView.setFastScrollEnabled(true);
        // The first load has no search key and goes through initLoader.
        startLoader(null, true);
    }

    /**
     * Builds no component, so no presenter is injected here.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void onError(Throwable t) {
        IView.super.onError(t);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        onSearchTextChanged();
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.iv_cancel, R.id.btn_contacts_sure})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_cancel:
                // Clearing the text also fires afterTextChanged, so onSearchTextChanged runs for
                // the empty query as well.
                mEtSearch.setText("");
                mIvCancelSearch.setVisibility(View.GONE);
                startLoader(null, false);
                break;
            case R.id.tv_cancel:
                // Drops the whole selection and hides both footer buttons. The reload for the
                // current search text then rebuilds the list against the emptied selection.
                if (mSelectedContacts != null) {
                    mSelectedContacts.clear();
                }


                mTvCancel.setVisibility(View.GONE);
                mBtnSure.setVisibility(View.GONE);
                onSearchTextChanged();
                break;
            case R.id.btn_contacts_sure:
                // The pending load is stopped before the selection is returned as a Serializable
                // "contacts" extra with RESULT_OK.
                cancelLoader();
                for (ContactInfo contactInfo : mSelectedContacts) {
                    LogUtils.logLocated("dev", TAG + " -> mSelectContacts : " + contactInfo.toString());
                    DebugLogger.log(TAG + " -> mSelectContacts : " + contactInfo.toString());
                }

                Intent data = new Intent();
                data.putExtra("contacts", (Serializable) mSelectedContacts);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the result is set, whichever branch runs.
        KeyboardUtils.hideKeyboard(mEtSearch);
        if (mFrom == 1) {
            cancelLoader();
            Intent data = new Intent();
            data.putExtra("contacts", (Serializable) mSelectedContacts);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @NonNull
    @Override
    public Loader<List<ContactInfo>> onCreateLoader(int id, @Nullable Bundle args) {
        String searchkey = null;
        if (args != null) {
            searchkey = args.getString("search_key");
        }
        mLoader = new PhoneAsyncTaskLoader(this, searchkey, 0L);
        return mLoader;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<ContactInfo>> loader, List<ContactInfo> data) {
        try {
            PhoneAsyncTaskLoader p = (PhoneAsyncTaskLoader) loader;
            // Null or empty results clear the adapter. Non-empty data is shown only when the
            // filter id is 0L, which is the id onCreateLoader always passes.
            if (data == null || data.size() == 0) {
                mAdapter.setData(null);
            } else {
                if (p.getFilterId() == 0L) {
                    if (mSelectedContacts != null && !mSelectedContacts.isEmpty()) {
                        // Marks each loaded row that matches a selected contact, so selections
                        // survive reloads and searches. For example, a selected entry with id 7
                        // and number "123" flags the loaded row with id 7 and "123"; break stops
                        // at the first match for each selected entry.
                        for (ContactInfo selected : mSelectedContacts) {
                            for (ContactInfo contact : data) {
                                if (TextUtils.equals(selected.getMobilePhone(), contact.getMobilePhone()) && selected.getPhoneId() == contact.getPhoneId()) {
                                    contact.setSelect(true);
                                    break;
                                }
                            }
                        }
                    }
                    mAdapter.setData(data);
                }
            }
            // While a search is active, the index bar is hidden and the result count is shown; the
            // count is 0 when data is null.
            if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                mAdapter.setIndexHidden(true);
                mTvNumber.setVisibility(View.VISIBLE);
                mTvNumber.setText(String.format(this.getString(R.string.search_contacts_number), data == null ? 0 : data.size()));
            } else {
                mAdapter.setIndexHidden(false);
                mTvNumber.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<ContactInfo>> loader) {
        mAdapter.setData(null);
    }

    /**
     * A tap toggles the contact. If an entry with the same phone id and number is already selected
     * it is removed; otherwise the contact is added. The adapter row is then updated to match.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mAdapter == null) {
            return;
        }
        KeyboardUtils.hideKeyboard(mEtSearch);
        ContactInfo contactInfo = mAdapter.getItem(position);
        if (contactInfo != null) {
            if (mSelectedContacts == null) {
                mSelectedContacts = new ArrayList<>();
            }
            boolean isUnSelected = false;
            for (ContactInfo data : mSelectedContacts) {
                if (data != null && data.getPhoneId() == contactInfo.getPhoneId() && TextUtils.equals(data.getMobilePhone(), contactInfo.getMobilePhone())) {
                    // The break right after remove ends the for-each loop before its iterator
                    // advances again; advancing would throw ConcurrentModificationException.
                    mSelectedContacts.remove(data);
                    isUnSelected = true;
                    break;
                }
            }
            if (!isUnSelected) {
                mSelectedContacts.add(contactInfo);
            }
            mAdapter.setItemSelected(!isUnSelected, position);
            // A non-empty selection shows cancel and confirm with the count. An empty one hides
            // cancel and resets the confirm text, but leaves the confirm button visible.
            if (mSelectedContacts != null && !mSelectedContacts.isEmpty()) {
                mTvCancel.setVisibility(View.VISIBLE);
                mBtnSure.setVisibility(View.VISIBLE);
                mBtnSure.setText(String.format(getString(R.string.contacts_select_confirm), mSelectedContacts.size()));
            } else {
                mTvCancel.setVisibility(View.GONE);
                mBtnSure.setText(getString(R.string.confirm_select));
            }
        }
    }

}
