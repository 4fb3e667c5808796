package app.db.reward;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.android.dmbz.xiu.model.entity.CategoryCount;
import com.android.dmbz.xiu.model.entity.CategorySimpleCount;

import java.util.List;

/**
 * 分类统计 dao: one row per category and day.
 */
@Dao
public interface CategoryCountDao {
    @Query("SELECT * FROM category_count WHERE cp_id = :cpId")
    CategoryCount findById(int cpId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(CategoryCount categoryCount);

    /**
     * day is a formatted date (DateUtils.formatDay), so string order is date order.
     */
    @Query("DELETE FROM category_count WHERE day < :day")
    void deleteBefore(String day);

    /**
     * Totals per category from day on, the most counted category first.
     */
    @Query("SELECT category_id, SUM(cp_count) AS count FROM category_count WHERE day >= :day GROUP BY category_id ORDER BY count DESC")
    List<CategorySimpleCount> getCountsSince(String day);
}
