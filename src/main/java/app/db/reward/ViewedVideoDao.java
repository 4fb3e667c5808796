package app.db.reward;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.android.dmbz.xiu.model.entity.ViewedVideo;

/**
 * 已看视频 dao.
 */
@Dao
public interface ViewedVideoDao {
    @Query("SELECT COUNT(*) FROM viewed_video WHERE video_id = :videoId")
    int countById(int videoId);

    /**
     * Seeing a video again moves its time and day forward.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ViewedVideo viewedVideo);

    @Query("DELETE FROM viewed_video WHERE day < :day")
    void deleteBefore(String day);
}
