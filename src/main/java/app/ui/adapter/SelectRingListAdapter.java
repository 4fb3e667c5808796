/*
 * Lists rings with cover, name, author, length and hot count, lets the user preview one ring at a
 * time by tapping a row, and lets them pick a ring with a "use" button. playingIndex holds the
 * ring's own index value rather than its list position. togglePlay flips that value, posts a play
 * or stop event through RingHelper, clears the previously playing row and logs the action. The
 * adapter adds itself as a PlayerService state listener on each toggle. On each state change it
 * maps playingIndex to a visible child of the ListView and swaps that row's play or pause icon. A
 * pick goes to the OnRingSelectedListener and is logged through BellLogUploader.
 */
package app.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dmbz.xiu.model.req.BellLogReq;
import com.android.ring.entity.RingItem;
import com.android.ring.enums.EnumRingType;
import com.nordedor.xiu.R;
import com.galmevio.client.service.PlayerService;

import event.RefreshEvent;
import app.global.AppDelegate;
import app.core.BellLogUploader;
import helper.RingHelper;
import app.util.DateUtils;
import app.util.GlideHelper;
import app.util.ToastHelper;

import java.util.List;

import org.simple.eventbus.EventBus;

import tools.NetworkUtil;

public class SelectRingListAdapter extends BaseAdapter implements PlayerService.PlayerStateListener {

    private Activity activity;
    private List<RingItem> ringItems;
    private LayoutInflater inflater;
    /**
     * Sent as the column id in every bell log.
     */
    private int pcolumnsId;
    private PlayerService playerService;
    private ListView listView;
    /**
     * Parsed from RingItem.getIndex of the ring being previewed; -1 when nothing plays.
     */
    private int playingIndex = -1;
    /**
     * playingIndex before the last switch, read only by hidePreviousPlayStatus to clear that row's
     * icons.
     */
    private int previousIndex = -1;
    /**
     * Number of ListView header rows, added when an item index is turned into a child-view index.
     */
    private int headerCount;
    private OnRingSelectedListener listener;
    private String keyword;

    /**
     * When offline, a ring that RingHelper does not report as available is refused with a toast.
     * With no PlayerService yet, a RefreshEvent is posted and the tap is dropped, so the user has
     * to tap again. Tapping the row that is playing stops it; tapping any other row switches
     * playback to that ring. Either way the tapped row is redrawn last.
     */
    private void togglePlay(RingItem ringItem, ViewHolder holder, View view) {
        if (!NetworkUtil.isNetworkAvailable(activity) && !RingHelper.isRingAvailable(ringItem)) {
            ToastHelper.getInstance().showResToast(R.string.net_wrok_erro);
            return;
        }
        playerService = AppDelegate.getInstance().getPlayerService();
        if (playerService == null) {
            EventBus.getDefault().post(new RefreshEvent(AppDelegate.class.getSimpleName(), new RefreshEvent()));
            return;
        }
        playerService.addPlayerStateListener(this);
        // Compared as text because the index is a String; index "5" matches playingIndex 5.
        if (ringItem.getIndex().equals(String.valueOf(playingIndex))) {
            playingIndex = -1;
            RingHelper.postStopEvent(activity);
        } else {
            // previousIndex must be saved before playingIndex is overwritten, because
            // hidePreviousPlayStatus reads both.
            previousIndex = playingIndex;
            // The index must be a plain integer string; parseInt throws otherwise, before the play
            // event is posted.
            playingIndex = Integer.parseInt(ringItem.getIndex());
            RingHelper.postPlayEvent(ringItem.getPlay_url());
            hidePreviousPlayStatus();
            uploadBellLog(ringItem, ".play");
        }
        updateItemState(holder, ringItem);
    }

    /**
     * The listener is called, and the change is logged, only when a listener is set and the ring
     * can be reached.
     */
    private void selectRing(RingItem ringItem, View view) {
        if (!NetworkUtil.isNetworkAvailable(activity) && !RingHelper.isRingAvailable(ringItem)) {
            ToastHelper.getInstance().showResToast(R.string.net_wrok_erro);
        } else {
            if(listener != null) {
                listener.onRingSelected(ringItem);
                uploadBellLog(ringItem, ".change_music");
            }
        }
    }

    /**
     * Item indexes are treated as one-based list positions. Example: first visible position 4,
     * headerCount 1, previousIndex 6 passes the range test and maps to child 6 - 4 - 1 + 1 = 2.
     */
    private void hidePreviousPlayStatus() {
        if (previousIndex >= listView.getFirstVisiblePosition() + 1 && previousIndex <= listView.getLastVisiblePosition() + 1 + headerCount) {
            if (previousIndex != -1 && previousIndex != playingIndex) {
                // Translate the item index into the index of the visible child view
                int position = previousIndex - listView.getFirstVisiblePosition() - 1 + headerCount;
                View v = listView.getChildAt(position);
                // The child may not exist if the row scrolled away between the check and the
                // lookup.
                if (v == null) {
                    return;
                }
                ViewHolder holder = (ViewHolder) v.getTag();
                if (holder == null) {
                    // A row with no tag gets a throwaway holder, used only to find its views here.
                    holder = new ViewHolder();
                }
                holder.indexPlayLayout = (FrameLayout) v.findViewById(R.id.fl_index_play);
                holder.playStatusView = (ImageView) v.findViewById(R.id.iv_play_status);
                holder.coverView = (ImageView) v.findViewById(R.id.iv_picture);
                holder.nameView = (TextView) v.findViewById(R.id.tv_name);
                holder.authorLayout = (LinearLayout) v.findViewById(R.id.ll_author);
                holder.authorView = (TextView) v.findViewById(R.id.tv_author);
                holder.lengthView = (TextView) v.findViewById(R.id.tv_length);
                holder.ringCountView = (TextView) v.findViewById(R.id.tv_ring_count);
                holder.useView = (TextView) v.findViewById(R.id.tv_use);

                // Only the play icon and the use button are hidden; the rest of the row keeps its
                // content until it is next bound.
                if (holder.playStatusView != null) {
                    holder.playStatusView.setVisibility(View.GONE);
                }
                if (holder.useView != null) {
                    holder.useView.setVisibility(View.GONE);
                }
            }
        }
    }

    public final class ViewHolder {
        public RelativeLayout rootLayout;
        public ImageView coverView;
        public FrameLayout indexPlayLayout;
        public ImageView playStatusView;
        public TextView nameView;
        public LinearLayout authorLayout;
        public TextView authorView;
        public TextView lengthView;
        public TextView ringCountView;
        public TextView useView;
        public ImageView selectedView;
    }

    public SelectRingListAdapter(Activity activity, List<RingItem> ringItems, ListView listView, int pcolumnsId, int headerCount,
                            String keyword) {
        this.activity = activity;
        this.ringItems = ringItems;
        this.listView = listView;
        this.pcolumnsId = pcolumnsId;
        this.headerCount = headerCount;
        this.keyword = keyword;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return ringItems.size();
    }

    @Override
    public RingItem getItem(int position) {
        return ringItems.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_select_ring_list, null);
            holder = new ViewHolder();
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.coverView = (ImageView) convertView.findViewById(R.id.iv_picture);
            holder.indexPlayLayout = (FrameLayout) convertView.findViewById(R.id.fl_index_play);
            holder.playStatusView = (ImageView) convertView.findViewById(R.id.iv_play_status);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.authorLayout = (LinearLayout) convertView.findViewById(R.id.ll_author);
            holder.authorView = (TextView) convertView.findViewById(R.id.tv_author);
            holder.lengthView = (TextView) convertView.findViewById(R.id.tv_length);
            holder.ringCountView = (TextView) convertView.findViewById(R.id.tv_ring_count);
            holder.useView = (TextView) convertView.findViewById(R.id.tv_use);
            holder.selectedView = (ImageView) convertView.findViewById(R.id.iv_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RingItem ringItem = getItem(position);

        if (ringItem != null) {
            boolean isDefaultRing = false;
            // Only a first row whose id is "-1" counts as the default ring; it gets its own
            // fallback cover when it has no singer cover.
            if (position == 0 && TextUtils.equals(ringItem.getId(), "-1")) {
                isDefaultRing = true;
            }
            if (holder.coverView != null) {
                if (!TextUtils.isEmpty(ringItem.getSinger_cover())) {
                    GlideHelper.loadCenterCrop(holder.coverView, ringItem.getSinger_cover());
                } else if (isDefaultRing) {
                    holder.coverView.setImageResource(R.drawable.icon_ring_default2);
                } else {
                    holder.coverView.setImageResource(R.drawable.icon_ring_default);
                }
            }

            if (holder.nameView != null) {
                holder.nameView.setText(ringItem.getName());
            }
            // Rings of the call-show type hide the author line entirely.
            if(isCallShowType(ringItem.getType())) {
                holder.authorLayout.setVisibility(View.GONE);
            } else {
                if (holder.authorView != null) {
                    holder.authorLayout.setVisibility(View.VISIBLE);
                    holder.authorView.setText(ringItem.getAuthor());
                }
            }

            holder.selectedView.setVisibility(ringItem.isSelected()? View.VISIBLE : View.GONE);

            // "0:48" splits into two parts and shows "48秒"; "48" shows "48秒"; an empty duration
            // shows a fixed "48秒".
            if (holder.lengthView != null) {
                if (!TextUtils.isEmpty(ringItem.getDuration())) {
                    String[] dur = ringItem.getDuration().split(":");
                    String seconds = "";
                    if (dur.length > 1) {
                        holder.lengthView.setText(ringItem.getDuration());
                        seconds = dur[1];
                    } else if (dur.length > 0) {
                        seconds = dur[0];
                    }
                    holder.lengthView.setText(seconds + "秒");
                } else {
                    holder.lengthView.setText("48秒");
                }
            }
            if (holder.ringCountView != null) {
                holder.ringCountView.setText(ringItem.getHot_count());
            }

            // Fetched on each bind so updateItemState reads the current playback state rather than
            // a stale service.
            playerService = AppDelegate.getInstance().getPlayerService();
            updateItemState(holder, ringItem);

            final ViewHolder holderR = holder;
            // Click listeners are set again on every bind, so a reused row acts on the ring it now
            // shows.
            holder.rootLayout.setOnClickListener(v -> {
                togglePlay(ringItem, holderR, v);
            });

            if(holder.useView != null ) {
                holder.useView.setOnClickListener(v -> {
                    selectRing(ringItem, v);
                });
            }
        }
        return convertView;
    }

    /**
     * Any parse failure drops the log without telling the caller. This covers an id or index that
     * is not a plain integer; a "0:48" duration counts as 48 seconds. The stack trace is printed
     * instead.
     */
    private void uploadBellLog(RingItem ringItem, String suffixEvPath) {
        try {
            BellLogReq bellLogReq = new BellLogReq();
            bellLogReq.setPcolumns_id(pcolumnsId);
            bellLogReq.setPcolumns_name("");
            bellLogReq.setColumns_id(0);
            bellLogReq.setColumns_name("");
            // A suffix of ".play" gives the path "ev.bell_columns.music.play".
            bellLogReq.setEv_path("ev.bell_columns.music" + suffixEvPath);
            bellLogReq.setResource_id(Integer.parseInt(ringItem.getId()));
            bellLogReq.setResource_name(ringItem.getName());
            bellLogReq.setDuration(DateUtils.toSeconds(ringItem.getDuration()));
            bellLogReq.setPosition(Integer.parseInt(ringItem.getIndex()));
            bellLogReq.setKeyword(keyword);
            bellLogReq.setResource_type(ringItem.getType());
            bellLogReq.setResource_author(ringItem.getAuthor());
            // A category is sent only for call-show rings that carry video info.
            if(isCallShowType(ringItem.getType()) && ringItem.getVideoInfo() != null) {
                bellLogReq.setResource_category(ringItem.getVideoInfo().getCategory());
            }
            BellLogUploader.getInstance().reportBellLog(bellLogReq);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The playing row shows its play icon and also the use button, unless that ring is already
     * selected. Every other row hides both. The icon follows the player state: 3 shows pause, 1
     * and 4 show play, and any other state leaves the image as it was.
     */
    private void updateItemState(ViewHolder holder, RingItem ringItem) {
        if (ringItem.getIndex().equals(String.valueOf(playingIndex))) {
            if (holder.playStatusView != null) {
                holder.playStatusView.setVisibility(View.VISIBLE);
            }
            if(holder.useView != null) {
                holder.useView.setVisibility(ringItem.isSelected() ? View.GONE : View.VISIBLE);
            }
            if (playerService != null) {
                int playState = playerService.getPlaybackState();
                switch (playState) {
                    case 1:
                        holder.playStatusView.setImageResource(R.drawable.icon_ring_play);
                        break;
                    case 3:
                        holder.playStatusView.setImageResource(R.drawable.icon_ring_pause);
                        break;
                    case 4:
                        holder.playStatusView.setImageResource(R.drawable.icon_ring_play);
                        break;
                }
            }
        } else {
            if (holder.playStatusView != null) {
                holder.playStatusView.setVisibility(View.GONE);
            }
            if (holder.useView != null) {
                holder.useView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True only when the type equals the value of EnumRingType.来电秀.
     */
    public boolean isCallShowType(int type) {
        return type == EnumRingType.来电秀.getValue();
    }

    public void setOnRingSelectedListener(OnRingSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the same index-to-child mapping as hidePreviousPlayStatus and ignores playWhenReady.
     * Only the playing row is touched, and a row with no holder is skipped. State 3 sets the pause
     * icon, 1 and 4 set the play icon, and any other state changes nothing.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playingIndex >= listView.getFirstVisiblePosition() + 1 && playingIndex <= listView.getLastVisiblePosition() + 1 + headerCount) {
            // Translate the item index into the index of the visible child view
            int position = playingIndex - listView.getFirstVisiblePosition() - 1 + headerCount;
            View v = listView.getChildAt(position);
            if (v == null) {
                return;
            }
            ViewHolder holder = (ViewHolder) v.getTag();
            if(holder == null) {
                return;
            }
            switch (playbackState) {
                case 3:
                    holder.playStatusView = (ImageView) v.findViewById(R.id.iv_play_status);
                    holder.playStatusView.setImageResource(R.drawable.icon_ring_pause);
                    break;
                case 1:
                    holder.playStatusView = (ImageView) v.findViewById(R.id.iv_play_status);
                    holder.playStatusView.setImageResource(R.drawable.icon_ring_play);
                    break;
                case 4:
                    holder.playStatusView = (ImageView) v.findViewById(R.id.iv_play_status);
                    holder.playStatusView.setImageResource(R.drawable.icon_ring_play);
                    break;
            }
        }
    }


    /**
     * Receives the ring chosen with the use button; set through setOnRingSelectedListener.
     */
    public interface OnRingSelectedListener{
        public void onRingSelected(RingItem item);
    }
}
