package app.recommend;

import callback.ResultCallback2;
import app.core.GuideConfig;
import app.db.reward.CategoryVideoDao;
import app.db.reward.ViewedVideoDao;
import app.util.DateUtils;
import app.util.LogUtils;
import app.util.ThreadUtils;

import com.android.dmbz.xiu.database.CategoryCountDatabase;
import com.android.dmbz.xiu.database.CategoryVideoDatabase;
import com.android.dmbz.xiu.database.ViewedVideoDatabase;
import com.android.dmbz.xiu.model.entity.CategorySimpleCount;
import com.android.dmbz.xiu.model.entity.CategoryVideo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.entity.ViewedVideo;
import com.android.dmbz.xiu.model.enums.EnumTabType;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐视频 Helper
 */
public class RecommendVideoHelper {

    public static final String TAG = "RecommendVideoHelper";

    /**
     * 删除7天前的分类统计数据
     */
    public static void deleteOldCategoryCounts() {
        // Failures are only printed; this method never throws.
        try {
            // 86400000 ms is one day, so 86400000 * 7 = 604800000 ms, which still fits in an int.
            // That day string is passed as the cutoff.
            String yyyyMMdd = DateUtils.formatDay(System.currentTimeMillis() - 86400000 * 7);
            CategoryCountDatabase.getInstance().categoryCountDao().deleteBefore(yyyyMMdd);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * 删除7天前的已看视频数据
     */
    public static void deleteOldViewedVideos() {
        try {
            String yyyyMMdd = DateUtils.formatDay(System.currentTimeMillis() - 86400000 * 7);
            ViewedVideoDatabase.getInstance().viewedVideoDao().deleteBefore(yyyyMMdd);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Runs on the pool. fillRandomRecommend passes isRandom=false, so picked videos are flagged as
     * recommend videos.
     */
    public static void loadRecommendAsync(int category, int excludeVideoId, final int count, final ResultCallback2<List<Video>> resultCallback2) {
        ThreadUtils.executeOnPool(() -> fillRandomRecommend(category, excludeVideoId, count, resultCallback2));
    }

    /**
     * Does synchronous database work on the calling thread. The callback is never called when
     * category is 0 or less, when there is no cached row for it, when its list is empty, or when
     * an exception is thrown before onResult.
     */
    public static void fillRecommendList(int category, int excludeVideoId, boolean isRandom, int count, ResultCallback2<List<Video>> resultCallback2) {
        if (category > 0) {
            try {
                CategoryVideoDao categoryVideo = CategoryVideoDatabase.getInstance().categoryVideoDao();
                CategoryVideo categoryVideo2 = categoryVideo.getByCategoryId(category);
                if (categoryVideo2 != null) {
                    List<Video> video_list = categoryVideo2.getVideo_list();
                    List<Video> arrayList = new ArrayList<>();
                    List<Video> arrayList2 = new ArrayList<>();
                    if (video_list == null || video_list.size() <= 0) {
                        LogUtils.logLocated(TAG, "推荐列表数据不足0条," + category);
                        VideoApiClient.getInstance().loadMoreRecommend(categoryVideo2.getCategory_id(), categoryVideo2);
                    } else {
                        ViewedVideoDao dao = ViewedVideoDatabase.getInstance().viewedVideoDao();
                        for (Video next : video_list) {
                            // Viewed videos and the excluded id are collected so they are also
                            // removed from the cache below.
                            if (dao.countById(next.getId()) > 0
                                    || excludeVideoId == next.getId()) {
                                arrayList2.add(next);
                            } else {
                                if (isRandom) {
                                    next.setRandomVideo(true);
                                } else {
                                    next.setRecommendVideo(true);
                                }
                                arrayList.add(next);
                                // Stops once count videos are picked, and entries after that stay
                                // cached unchecked. With count 0 or less the size never equals
                                // count, so every unviewed video is taken.
                                if (arrayList.size() == count) {
                                    break;
                                }
                            }
                        }
                        // The callback gets the list before the cache is trimmed and saved.
                        resultCallback2.onResult(arrayList);
                        // Same instances are removed, so equals matches by the reflexive contract.
                        // Picked and viewed videos leave the cached list, which is then written
                        // back so they are not offered again from it.
                        video_list.removeAll(arrayList2);
                        video_list.removeAll(arrayList);
                        categoryVideo.update(categoryVideo2);
                        // Below 20 remaining videos, a refill is requested. The refill later
                        // merges into this same CategoryVideo object and updates it.
                        if (video_list.size() < 20) {
                            LogUtils.logLocated(TAG, "推荐列表数据不足:" + video_list.size() + "," + category);
                            VideoApiClient.getInstance().loadMoreRecommend(categoryVideo2.getCategory_id(), categoryVideo2);
                        }
                    }
                } else {
                    LogUtils.logLocated(TAG, "推荐列表数据没有分类了，重新加载," + category);
                    // No cached row for this category triggers a reload of all categories.
                    VideoApiClient.getInstance().loadInitCategories();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public static void refreshRecommend() {
        ThreadUtils.executeOnPool(() -> loadTopRecommend());
    }

    private static void fillRandomRecommend(int category, int excludeVideoId, int count, ResultCallback2 resultCallback2) {
        fillRecommendList(category, excludeVideoId, false, count, resultCallback2);
    }

    /**
     * 加载顶部推荐内容
     */
    private static void loadTopRecommend() {
        try {
            // 新用户只重新加载分类数据
            if (GuideConfig.getInstance().isAdSwitch()) {
                LogUtils.logLocated(TAG, "isRealNewUser");
                VideoApiClient.getInstance().loadInitCategories();
                return;
            }

            CategoryVideoDao dao = CategoryVideoDatabase.getInstance().categoryVideoDao();
            List<CategoryVideo> list = dao.getAll();
            if (list != null && list.size() != 0) {
                // Uses the same seven-day cutoff as the cleanup methods. Only the first entry
                // returned is used as the top category.
                List<CategorySimpleCount> list2 = CategoryCountDatabase.getInstance().categoryCountDao().getCountsSince(DateUtils.formatDay(System.currentTimeMillis() - 86400000 * 7));
                // Replaced on every run, including with null or an empty list.
                VideoApiClient.topCategoryCounts = list2;
                if (list2 != null && list2.size() > 0) {
                    LogUtils.logLocated(TAG, "7日完播最多分类:" + list2.get(0).getCategory_id() + "," + list2.get(0).getCount());
                    int category_id = list2.get(0).getCategory_id();
                    if (category_id > 0) {
                        CategoryVideo c = dao.getByCategoryId(category_id);
                        if (c != null) {
                            List<Video> video_list = c.getVideo_list();
                            ArrayList imageVideos2 = new ArrayList<Video>();
                            ArrayList imageVideos3 = new ArrayList<Video>();
                            if (video_list != null) {
                                ViewedVideoDao dao2 = ViewedVideoDatabase.getInstance().viewedVideoDao();
                                for (Video item2 : video_list) {
                                    if (dao2.countById(item2.getId()) > 0) {
                                        imageVideos3.add(item2);
                                    } else {
                                        LogUtils.logLocated(TAG, "顶部推荐:" + item2);
                                        item2.setRecommendVideo(true);
                                        imageVideos2.add(item2);
                                        // At most two unviewed videos are kept for the top
                                        // recommendation.
                                        if (imageVideos2.size() == 2) {
                                            break;
                                        }
                                    }
                                }
                                // Cached even when no unviewed video was found.
                                GuideConfig.getInstance().putCached("data_recommend_list", imageVideos2);
                                video_list.removeAll(imageVideos3);
                                video_list.removeAll(imageVideos2);
                                dao.update(c);
                                if (video_list.size() < 20) {
                                    VideoApiClient.getInstance().loadMoreRecommend(c.getCategory_id(), c);
                                }
                            } else {
                                // 列表为空，请求更多
                                VideoApiClient.getInstance().loadMoreRecommend(c.getCategory_id(), c);
                            }
                        }
                    }
                }
            } else {
                VideoApiClient.getInstance().loadInitCategories();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * 清理过期数据
     */
    private static void cleanupOldData() {
        try {
            VideoApiClient.getInstance().release();
            deleteOldCategoryCounts();
            deleteOldViewedVideos();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Only the listed tab types are recorded. Videos seen on other tabs stay eligible for
     * recommendation.
     */
    public static void recordViewedVideo(int videoId, int tabType) {
        try {
            if (tabType == EnumTabType.精选.getValue()
                    || tabType == EnumTabType.推荐.getValue()
                    || tabType == EnumTabType.列表栏目.getValue()
                    || tabType == EnumTabType.分类栏目.getValue()
                    || tabType == EnumTabType.搜索.getValue()
                    || tabType == EnumTabType.推送.getValue()
                    || tabType == EnumTabType.合集.getValue()
                    || tabType == EnumTabType.热点.getValue()
                    || tabType == EnumTabType.最热来电秀.getValue()
                    || tabType == EnumTabType.最热壁纸.getValue()
                    || tabType == EnumTabType.最热铃声.getValue()
                    || tabType == EnumTabType.我设置的来电秀.getValue()
                    ) {
                long currentTimeMillis = System.currentTimeMillis();
                // Stores the time and its day string, in the same format that the seven-day
                // cleanup passes as its cutoff.
                ViewedVideoDatabase.getInstance().viewedVideoDao().insert(new ViewedVideo(videoId, currentTimeMillis, DateUtils.formatDay(currentTimeMillis)));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void cleanupAsync() {
        ThreadUtils.executeOnPool(() -> cleanupOldData());
    }
}
