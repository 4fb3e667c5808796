/*
 * Two-option radio dialog. A RadioGroup keeps selectedId up to date, and the tv_set_video view
 * dismisses the dialog and then reports onSelectAll or onSelectPart to a VideoSetListener. show()
 * resets the choice to rb_all whenever the view has already been built.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.dmbz.xiu.model.entity.Video;
import com.nordedor.xiu.R;

public class VideoSettingDialog extends BaseActionSheet implements RadioGroup.OnCheckedChangeListener {

    private VideoSetListener listener;
    private RadioGroup radioGroup;
    private RadioButton allButton, selectButton;
    /**
     * Id of the checked radio button. It is set to rb_all when the content is built and afterwards
     * changes only through onCheckedChanged.
     */
    private int selectedId;


    private int position;

    private Video video;

    public VideoSettingDialog(Activity activity, int position, Video video, VideoSetListener listener) {
        super(activity);
        this.position = position;
        this.video = video;
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // allButton is null until the content view exists. On later shows, checking it resets the
        // group and, through onCheckedChanged, sets selectedId back to rb_all.
        if (allButton != null) {
            allButton.setChecked(true);
        }
        super.show();
    }

    @Override
    View createContentView2() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_contact, null);

        selectedId = R.id.rb_all;
        radioGroup = view.findViewById(R.id.radioGroup);

        allButton = view.findViewById(R.id.rb_all);
        selectButton = view.findViewById(R.id.rb_select);

        // The listener is attached before allButton is checked, so if that check changes the
        // group, selectedId follows it.
        radioGroup.setOnCheckedChangeListener(this);

        allButton.setChecked(true);

        view.findViewById(R.id.tv_set_video).setOnClickListener(this);

        return view;
    }


    @Override
    void onItemClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.tv_set_video:
                if (listener != null) {
                    // Any id other than rb_all counts as a partial selection, including -1, which
                    // RadioGroup reports when its selection is cleared.
                    if (selectedId == R.id.rb_all) {
                        listener.onSelectAll();
                    } else {
                        listener.onSelectPart();
                    }
                }
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        selectedId = i;
    }

    public interface VideoSetListener {
        void onSelectAll();

        void onSelectPart();
    }
}
