package app.db.reward;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.dmbz.xiu.model.entity.ViewedVideo;

/**
 * 已看视频 dao
 */
public final class ViewedVideoDao_Impl implements ViewedVideoDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<ViewedVideo> insertionAdapter;
    private final SharedSQLiteStatement deleteBeforeStatement;

    public ViewedVideoDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ViewedVideo>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `viewed_video` (`video_id`,`time`,`day`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ViewedVideo entity) {
                stmt.bindLong(1, entity.getVideo_id());
                stmt.bindLong(2, entity.getTime());
                if (entity.getDay() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getDay());
                }
            }
        };
        this.deleteBeforeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM viewed_video WHERE day < ?";
            }
        };
    }

    @Override
    public int countById(int videoId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM viewed_video WHERE video_id = ?", 1);
        _statement.bindLong(1, videoId);
        final Cursor _cursor = database.query(_statement);
        try {
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(ViewedVideo viewedVideo) {
        database.beginTransaction();
        try {
            insertionAdapter.insert(viewedVideo);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteBefore(String day) {
        final SupportSQLiteStatement _stmt = deleteBeforeStatement.acquire();
        database.beginTransaction();
        try {
            if (day == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, day);
            }
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteBeforeStatement.release(_stmt);
        }
    }
}
