/*
 * Converts between video entities. toVideos wraps ProductionInfo items as Video objects that all
 * carry one relatedId. toUserCollects turns the videos whose relatedId is 0 into UserCollect
 * records for a user, in reverse order.
 */
package app.util;

import com.android.dmbz.xiu.model.entity.ProductionInfo;
import com.android.dmbz.xiu.model.entity.UserCollect;
import com.android.dmbz.xiu.model.entity.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoCollectMapper {

    /**
     * 转换为收藏列表(倒序)
     *
     * @param userId
     * @param videos
     */
    public static List<UserCollect> toUserCollects(String userId, List<Video> videos) {
        List<UserCollect> results = new ArrayList<>();
        // A null list gives an empty list, not null.
        if (videos != null) {
            // 只保留relatedId为0的视频
            for (Video video : videos) {
                // Only relatedId 0 is kept; for example, A(0), B(5), C(0) becomes [C, A] after the
                // reversal.
                if (video.getRelatedId() == 0) {
                    results.add(new UserCollect(userId, video));
                }
            }
        }
        if (!results.isEmpty()) {
            Collections.reverse(results);
        }
        return results;
    }

    /**
     * 封装类型转换
     *
     * @param productions 作品列表
     * @param relatedId   关联作品id
     */
    public static List<Video> toVideos(List<ProductionInfo> productions, int relatedId) {
        List<Video> videos = new ArrayList<>();
        // Output order follows productions, and each Video gets the same relatedId.
        for (ProductionInfo info : productions) {
            videos.add(new Video(info, relatedId));
        }
        return videos;
    }
}
