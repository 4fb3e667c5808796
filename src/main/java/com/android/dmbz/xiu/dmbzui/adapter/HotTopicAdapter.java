/*
 * Shows topic videos in a RecyclerView, each row with creator avatar, name, VIP badge, title,
 * cover, like count and share control, plus an optional extra view placed after the last video.
 * Binding reads each Video and wires taps to private handlers, which forward them to a
 * HotTopicListener when one is set. Liking is applied locally first: toggleLike flips the Video's
 * collect flag and its like count text, and on liking it schedules showLikeAnimation, which plays
 * the frame animation and raises the count. The extra view shares the TopicViewHolder class, with
 * its view fields left unset.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.GlideHelper;
import app.util.StringUtils;
import app.util.ThreadUtils;

import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumCheckResult;
import com.android.dmbz.xiu.widget.image.CircleImageView;
import com.bumptech.glide.request.RequestOptions;
import com.nordedor.xiu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HotTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty so that counting and binding work before setData is called.
     */
    private List<Video> data = new ArrayList<>();
    /**
     * Optional extra row; when set it sits at position data.size(), after the last video, not
     * before the first.
     */
    private View headerView;
    private HotTopicListener listener;
    private Context context;

    public HotTopicAdapter(Context context) {
        super();
        this.context = context;
    }

    public List<Video> getData() {
        return this.data;
    }

    @Override
    public int getItemCount() {
        // There is one more row than videos when the extra view is present; for example, 5 videos
        // give 6 rows.
        return this.headerView == null ? data.size() : data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 marks the extra view and 1 marks a video row; without the extra view every
        // row is a video.
        if (this.headerView == null)
            return 1;
        if (position == data.size()) {
            return 0;
        }
        return 1;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Announces the new row at index data.size(), the same index where getItemViewType places
        // it.
        this.notifyItemInserted(data.size());
    }

    public void setListener(HotTopicAdapter.HotTopicListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The extra row has no Video behind it, so binding stops here, before data.get would run
        // past the end of the list.
        int itemViewType = this.getItemViewType(position);
        if (itemViewType == 0)
            return;
        Video video = data.get(position);
        if (holder instanceof TopicViewHolder) {

            TopicViewHolder topicHolder = (TopicViewHolder) holder;
            //头像
            GlideHelper.loadImage(topicHolder.avatarView, video.getCreatorAvatar());

            //用户名
            topicHolder.userNameView.setText(video.getCreator());

            // isVipUser returns a boxed Boolean, so null is checked before unboxing and counts as
            // not VIP.
            if (video.isVipUser() != null && video.isVipUser()) {
                topicHolder.gradeView.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_vip_user_small));
            } else {
                topicHolder.gradeView.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_normal_user_gray));
            }

            //话题标题
            if (StringUtils.isNonBlank(video.getName())) {
                // Both branches set visibility because a recycled holder may still carry the other
                // state.
                topicHolder.titleView.setVisibility(View.VISIBLE);
                topicHolder.titleView.setText(video.getName());
            } else {
                topicHolder.titleView.setVisibility(View.GONE);
            }

            //封面
            if (video.getCover() != null) {
                GlideHelper.loadImage(topicHolder.coverView, video.getCover());
            } else {
                // With no cover URL, the video URL is opened as a local file path and Glide
                // decodes the frame 500000 microseconds (half a second) in, center-cropped, as the
                // cover.
                GlideHelper.loadUriWithOptions(topicHolder.coverView, Uri.fromFile(new File(video.getVideoUrl())), new RequestOptions().frame(500000L).centerCrop());
            }

            //记录喜欢状态
            if (video.getIsCollect()) {
                topicHolder.likeIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_collected));
                topicHolder.likeCountView.setTextColor(context.getResources().getColor(R.color.color_ff3c6e));
            } else {
                topicHolder.likeIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_unlike));
                topicHolder.likeCountView.setTextColor(context.getResources().getColor(R.color.color_333));
            }

            //点赞数
            if (StringUtils.isNonBlank(video.getLikeCount())) {
                topicHolder.likeCountView.setText(video.getLikeCount());
            } else {
                // A blank count shows the text label instead of a number, the same label
                // toggleLike shows when the count drops to zero.
                topicHolder.likeCountView.setText("喜欢");
            }

            //显示分享图标是否可点
            if (video.getCheckResult() == EnumCheckResult.待审核.getValue()) {
                // Rows whose check result equals the pending-review value get a disabled share
                // icon and text with the pending label. Every other result enables both, so a
                // recycled row is reset either way.
                topicHolder.shareIconView.setEnabled(false);
                topicHolder.shareTextView.setEnabled(false);
                topicHolder.shareIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_topic_unshare));
                topicHolder.shareTextView.setText("待审核");
                topicHolder.shareTextView.setTextColor(context.getResources().getColor(R.color.color_333_40));
            } else {
                topicHolder.shareIconView.setEnabled(true);
                topicHolder.shareTextView.setEnabled(true);
                topicHolder.shareIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_action));
                topicHolder.shareTextView.setText("分享");
                topicHolder.shareTextView.setTextColor(context.getResources().getColor(R.color.color_333));
            }

            //封面区域点击
            topicHolder.coverView.setOnClickListener(view -> onCoverClick(video, position, view));
            // Each bind replaces the listeners, capturing this row's video, holder and bind-time
            // position.
            topicHolder.likeIconView.setOnClickListener(view -> toggleLike(video, topicHolder, position, view));
            topicHolder.shareTextView.setOnClickListener(view -> onShareTextClick(video, position, view));

            topicHolder.shareIconView.setOnClickListener(view -> onShareIconClick(video, position, view));

        }
    }

    /**
     * Forwards a cover tap to the listener; with no listener set the tap does nothing.
     */
    private void onCoverClick(Video video, int position, View view) {
        if (this.listener != null)
            this.listener.onCoverClicked(this, video, position);
    }

    /**
     * Flips the video's collect flag, updates the row at once when un-liking, and then always
     * tells the listener the new state. Un-liking decrements a plain numeric count. For example,
     * "12" becomes "11" and is stored, and "1" becomes "0", which is stored but shown as the
     * label. "0" shows the label and is not stored. Counts ending in "w" are shown unchanged. A
     * null or non-numeric count makes parseInt throw; the exception is caught and printed, so the
     * flag change and the listener call still happen.
     */
    private void toggleLike(Video video, TopicViewHolder holder, int position, View view) {
        if (video.getIsCollect()) {
            video.setIsCollect(false);
            holder.likeIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_unlike));
            try {
                if (null != video.getLikeCount() && video.getLikeCount().endsWith("w")) {
                    holder.likeCountView.setText(video.getLikeCount());
                    holder.likeCountView.setTextColor(context.getResources().getColor(R.color.color_333));
                } else {
                    int likeCount = Integer.parseInt(video.getLikeCount());
                    String likeCountStr = "";
                    String showLikeCount = "喜欢";
                    if (likeCount > 0) {
                        likeCount--;
                        showLikeCount = String.valueOf(likeCount);
                        likeCountStr = String.valueOf(likeCount);
                    }
                    if (likeCountStr.equals("0")) {
                        showLikeCount = "喜欢";
                    }
                    holder.likeCountView.setText(showLikeCount);
                    holder.likeCountView.setTextColor(context.getResources().getColor(R.color.color_333));
                    if (!TextUtils.isEmpty(likeCountStr)) {
                        video.setLikeCount(likeCountStr);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            video.setIsCollect(true);
            // Liking delays the icon and count update by 100 ms and re-checks the flag, so a
            // second tap that un-likes within that window skips the animation and the increment.
            ThreadUtils.postDelayed(() -> {
                if (video.getIsCollect()) {
                    showLikeAnimation(holder, video);
                }
            }, 100L);
        }
        if (this.listener != null) {
            this.listener.onLikeToggled(this, video, position);
        }
    }

    /**
     * Swaps in the animation-list drawable, casts it to AnimationDrawable and starts it, then
     * raises the count. The caller runs this only while the video is collected, so the count is
     * incremented: "41" becomes "42", and a null count starts at 0 and becomes "1". Counts ending
     * in "w" are left as shown.
     */
    private void showLikeAnimation(TopicViewHolder holder, Video video) {
        holder.likeIconView.setImageResource(R.drawable.collect_anim_list);
        AnimationDrawable animationDrawable = (AnimationDrawable) holder.likeIconView.getDrawable();
        animationDrawable.start();
        try {
            if (null != video.getLikeCount() && video.getLikeCount().endsWith("w")) {
                holder.likeCountView.setText(video.getLikeCount());
                holder.likeCountView.setTextColor(context.getResources().getColor(R.color.color_ff3c6e));
            } else {
                int likeCount = null != video.getLikeCount() ? Integer.parseInt(video.getLikeCount()) : 0;
                String likeCountStr = null;
                // 9999 becomes the abbreviated "1w" rather than 10000. Later toggles on "1w" skip
                // the arithmetic because of the "w" check.
                if (likeCount == 9999) {
                    likeCountStr = "1w";
                } else if (video.getIsCollect()) {
                    likeCountStr = String.valueOf(++likeCount);
                } else if (likeCount > 0) {
                    likeCountStr = String.valueOf(--likeCount);
                }
                // If no branch produced a string, the text view is cleared and the stored count
                // stays unchanged.
                holder.likeCountView.setText(likeCountStr);
                holder.likeCountView.setTextColor(context.getResources().getColor(R.color.color_ff3c6e));
                if (!TextUtils.isEmpty(likeCountStr)) {
                    video.setLikeCount(likeCountStr);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The share text and the share icon both report the same onShareClicked event.
     */
    private void onShareTextClick(Video video, int position, View view) {
        if (this.listener != null) {
            this.listener.onShareClicked(this, video, position);
        }
    }

    private void onShareIconClick(Video video, int position, View view) {
        if (this.listener != null) {
            this.listener.onShareClicked(this, video, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // For view type 0 the extra view is wrapped as it is instead of inflating item_topic.
        if (this.headerView != null && viewType == 0) {
            return new TopicViewHolder(headerView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic, parent, false);
        return new TopicViewHolder(view);
    }

    /**
     * Holds the item_topic child views. For the extra view the constructor returns early and
     * leaves every field null, which onBindViewHolder tolerates because it returns before using
     * them for type 0.
     */
    class TopicViewHolder extends RecyclerView.ViewHolder {
        LinearLayout hotTopicLayout;
        CircleImageView avatarView;
        TextView userNameView;
        ImageView gradeView;
        TextView titleView;
        ImageView coverView;
        ImageView likeIconView;
        TextView likeCountView;
        ImageView shareIconView;
        TextView shareTextView;

        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            if (itemView == HotTopicAdapter.this.headerView) {
                return;
            }
            hotTopicLayout = itemView.findViewById(R.id.ll_hot_topic);
            avatarView = itemView.findViewById(R.id.iv_my_avatar);
            userNameView = itemView.findViewById(R.id.tv_user_name);
            gradeView = itemView.findViewById(R.id.iv_user_grade);
            titleView = itemView.findViewById(R.id.tv_user_video_topic_title);
            coverView = itemView.findViewById(R.id.iv_video_cover);
            likeIconView = itemView.findViewById(R.id.iv_liking);
            likeCountView = itemView.findViewById(R.id.tv_like_summer);
            shareIconView = itemView.findViewById(R.id.iv_share);
            shareTextView = itemView.findViewById(R.id.tv_share);
        }
    }

    /**
     * A null list is ignored and the current data is kept. Otherwise the given list becomes the
     * backing list, so changes the caller makes to it later appear on the next bind, and the whole
     * list is redrawn.
     */
    public void setData(List<Video> datas) {
        if (datas != null) {
            this.data = datas;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Callbacks receive this adapter, the tapped video and the position captured when the row was
     * bound. onLikeToggled fires after the video's flag has already changed.
     */
    public interface HotTopicListener {
        void onCoverClicked(RecyclerView.Adapter adapter, Video item, int layoutPosition);

        void onShareClicked(RecyclerView.Adapter adapter, Video item, int layoutPosition);

        void onLikeToggled(RecyclerView.Adapter adapter, Video item, int layoutPosition);
    }
}
