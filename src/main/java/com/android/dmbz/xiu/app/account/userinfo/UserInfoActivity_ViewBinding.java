/*
 * Binds UserInfoActivity's fields to views in its layout by id and attaches click listeners to six
 * rows that all forward to onViewClicked. The constructor does all the wiring at once, and unbind
 * later clears the fields and listeners; it can run only once per binding.
 */
package com.android.dmbz.xiu.app.account.userinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.dmbz.xiu.widget.image.CircleImageView;
import com.nordedor.xiu.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    /**
     * Kept so unbind can detach each row's click listener.
     */
    private View viewBack;
    private View viewAvatar;
    private View viewDescription;
    private View viewNickName;
    private View viewSex;
    private View viewBirthday;

    /**
     * findRequiredView fails when an id is not found, using the quoted field or method text in its
     * message, so the layout must contain every id bound here.
     */
    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        target.viewCover = Utils.findRequiredView(source, R.id.view_cover, "field 'viewCover'");
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        // DebouncingOnClickListener drops a click that comes right after another, so a quick
        // double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onViewClicked'");
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_nick_name, "method 'onViewClicked'");
        viewNickName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_description, "method 'onViewClicked'");
        viewDescription = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onViewClicked'");
        viewSex = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onViewClicked'");
        viewBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        // target is cleared before the views are released, so a second unbind throws instead of
        // working on released fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.viewCover = null;
        target.tvNickName = null;
        target.tvPhone = null;
        target.tvId = null;
        target.tvDescription = null;
        target.tvSex = null;
        target.tvBirthday = null;

        // Listeners are detached before the references are dropped so the rows no longer call into
        // the finished activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewNickName.setOnClickListener(null);
        viewNickName = null;
        viewDescription.setOnClickListener(null);
        viewDescription = null;
        viewSex.setOnClickListener(null);
        viewSex = null;
        viewBirthday.setOnClickListener(null);
        viewBirthday = null;
    }
}
