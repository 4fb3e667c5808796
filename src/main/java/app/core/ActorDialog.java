package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.android.ring.entity.RingItem;
import com.nordedor.xiu.R;

import callback.RingRefreshListener;

/**
 * Asks whether to set a ring. On confirm the ring is downloaded (after the storage permission)
 * and the listener gets the download refresh events, which then set it.
 */
public class ActorDialog extends Dialog {

    private final Activity activity;
    private final RingItem ringItem;
    private final int bizType;
    private final String title;
    private RingRefreshListener<Integer, Integer, RingItem> listener;

    public ActorDialog(Activity activity, RingItem ringItem, int bizType, String title) {
        super(activity, R.style.AlertDialog);
        this.activity = activity;
        this.ringItem = ringItem;
        this.bizType = bizType;
        this.title = title;
    }

    public void setListener(RingRefreshListener<Integer, Integer, RingItem> listener) {
        this.listener = listener;
    }

    public int getBizType() {
        return bizType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_actor);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvName = findViewById(R.id.tv_ring_name);
        tvTitle.setText(title);
        if (ringItem != null) {
            tvName.setText(ringItem.getName());
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            startSetRing();
        });
    }

    private void startSetRing() {
        if (ringItem == null || activity == null || activity.isFinishing()) {
            return;
        }
        RingDownloader downloader = new RingDownloader(activity, ringItem, null);
        if (listener != null) {
            downloader.setCallbacks(listener);
        }
        downloader.requestStoragePermission();
    }

    /** Shows the dialog unless its activity is already closing. */
    public void showDialog() {
        if (activity != null && !activity.isFinishing()) {
            show();
        }
    }
}
