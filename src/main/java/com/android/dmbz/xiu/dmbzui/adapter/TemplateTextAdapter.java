/*
 * Shows one editable text row per TemplateObjectInfo and writes each edit back into its item.
 * onBindHolder fills the title and EditText, then attaches a new TextWatcher that keeps the clear
 * icon in step with the text, stores the trimmed text on the item and notifies the listener set
 * through setListener. Each holder keeps its current watcher so that a rebind can detach it before
 * the view is reused for another item.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.TemplateObjectInfo;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.List;

import app.util.LogUtils;

public class TemplateTextAdapter extends BaseRecAdapter<TemplateObjectInfo,TemplateTextAdapter.TemplateTextHolder> {

    private Context context;
    private List<TemplateObjectInfo>templates;
    private OnTextChangeListener listener;
    public TemplateTextAdapter(Context context, List<TemplateObjectInfo> list) {
        super(list);
        this.context = context;
        this.templates = list;
    }

    public interface OnTextChangeListener {
        void onItemTextChanged(TemplateObjectInfo item, int position);
    }


    @Override
    public List<TemplateObjectInfo> getData() {
        return templates;
    }

    @Override
    public TemplateTextHolder onCreateHolder() {
        return new TemplateTextHolder(inflate(R.layout.item_template_text));
    }

    @Override
    public void onBindHolder(final TemplateTextHolder holder, final TemplateObjectInfo item,final int position) {
        // Titles count from 1, so position 0 shows the label followed by 1.
        holder.mTvTitle.setText("文案" + (position + 1));
        // The old watcher must be removed before setText, or filling in this item's text would
        // fire it and overwrite the previously bound item with this item's text.
        if (holder.mWatcher != null) {
            holder.mEtText.removeTextChangedListener(holder.mWatcher);
        }
        holder.mEtText.setText(item.getText());
        // Visibility is decided on trimmed text, so a field holding only spaces hides the icon.
        holder.mIvCancel.setVisibility(TextUtils.isEmpty(holder.mEtText.getText().toString().trim()) ? View.GONE : View.VISIBLE);

        holder.mWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.logLocated("jdoe"," -> afterTextChanged : " + s.toString().trim());
                if(!TextUtils.isEmpty(s.toString().trim())){
                    holder.mIvCancel.setVisibility(View.VISIBLE);
                }
                else{
                    holder.mIvCancel.setVisibility(View.GONE);
                }
                // The item gets the trimmed text, while the EditText keeps what was typed, spaces
                // included.
                item.setText(s.toString().trim());
                if(listener !=null){
                    listener.onItemTextChanged(item,position);
                }
            }
        };
        holder.mEtText.addTextChangedListener(holder.mWatcher);
        // Clearing sets the text to empty, which runs the watcher: it hides the icon, stores an
        // empty string on the item and notifies the listener.
        holder.mIvCancel.setOnClickListener((view)->clearText(holder,view));
    }

    private static void clearText(TemplateTextHolder holder, View view) {
        holder.mEtText.setText("");
    }

    public class TemplateTextHolder extends BaseRecViewHolder {

        public View rootView;
        @BindView(com.nordedor.xiu.R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.et_text)
        EditText mEtText;
        @BindView(R.id.iv_edit_cancel)
        ImageView mIvCancel;
        /**
         * Watcher currently attached to mEtText; null until the first bind.
         */
        TextWatcher mWatcher;

        public TemplateTextHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }


    public void setListener(OnTextChangeListener listener) {
        this.listener = listener;
    }
}
