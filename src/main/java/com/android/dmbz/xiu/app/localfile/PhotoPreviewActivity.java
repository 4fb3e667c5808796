package com.android.dmbz.xiu.app.localfile;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.model.entity.YYMediaItem;
import com.jess.arms.di.component.AppComponent;
import com.nordedor.xiu.R;

/**
 * Shows one local photo full screen with its select box. Leaving returns the item under "photo" with
 * the select flag as the user left it (LocalPhotoFragment request 7).
 */
public class PhotoPreviewActivity extends BaseBzShowActivity {

    private YYMediaItem item;

    @Override
    public void initParms(Bundle parms) {
        item = (YYMediaItem) getIntent().getSerializableExtra("photo");
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_photo_preview;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (item == null) {
            finish();
            return;
        }
        ImageView image = findViewById(R.id.iv_image_preview);
        image.setImageBitmap(BitmapFactory.decodeFile(item.getMediaPath()));
        CheckBox check = findViewById(R.id.album_griditem_checkbox);
        check.setChecked(item.isSelect());
        check.setOnCheckedChangeListener((button, checked) -> item.setSelect(checked));
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        if (item != null) {
            setResult(RESULT_OK, new Intent().putExtra("photo", item));
        }
        super.onBackPressed();
    }
}
