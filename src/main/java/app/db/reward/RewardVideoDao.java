package app.db.reward;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.android.dmbz.xiu.model.entity.RewardVideoInfo;

/**
 * 奖励视频 dao
 */
@Dao
public interface RewardVideoDao {
    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM rewardVideoInfo WHERE id=:id")
    RewardVideoInfo findById(String id);

    /**
     * A row with the same id is overwritten, not rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(RewardVideoInfo rewardVideoInfo);
}
