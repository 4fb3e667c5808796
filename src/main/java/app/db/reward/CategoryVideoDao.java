package app.db.reward;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.android.dmbz.xiu.model.entity.CategoryVideo;

import java.util.List;

/**
 * 推荐视频缓存 dao: the cached recommendation list of each category.
 */
@Dao
public interface CategoryVideoDao {
    @Query("SELECT * FROM category_video WHERE category_id = :categoryId")
    CategoryVideo getByCategoryId(int categoryId);

    @Query("SELECT * FROM category_video")
    List<CategoryVideo> getAll();

    /**
     * A category already cached is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<CategoryVideo> categoryVideos);

    @Update
    void update(CategoryVideo categoryVideo);
}
