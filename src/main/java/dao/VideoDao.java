package dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.android.dmbz.xiu.model.entity.Video;

import java.util.List;

/**
 * Video rows shared by the video databases (collection, history, caller show, wallpaper...). Each
 * row keeps the queried fields as columns and the whole video as JSON.
 */
@Dao
public interface VideoDao {

    /**
     * Newest first; the default wallpaper (-8888) is stored with twice the current time, so it
     * comes first.
     */
    @Query("SELECT * FROM video ORDER BY time DESC")
    List<Video> getAll();

    /**
     * Same order as getAll, skipping the first offset rows. A negative offset counts as 0.
     */
    @Query("SELECT * FROM video ORDER BY time DESC LIMIT -1 OFFSET :offset")
    List<Video> getVideos(int offset);

    @Query("SELECT * FROM video WHERE id = :id")
    Video findById(int id);

    @Query("SELECT * FROM video WHERE video_code = :videoCode")
    Video findByVideoCode(String videoCode);

    @Query("SELECT * FROM video WHERE media_id = :mediaId")
    Video findByMediaId(String mediaId);

    @Query("SELECT COUNT(*) FROM video")
    int count();

    /**
     * A row with the same id is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Video video);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Video> videos);

    @Update
    void update(Video video);

    @Update
    void updateAll(List<Video> videos);

    @Delete
    void delete(Video video);

    @Delete
    void delete(List<Video> videos);

    @Query("DELETE FROM video")
    void deleteAll();
}
