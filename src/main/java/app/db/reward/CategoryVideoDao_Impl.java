package app.db.reward;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.dmbz.xiu.model.entity.CategoryVideo;
import com.android.dmbz.xiu.model.entity.Video;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐视频缓存 dao. video_list is kept as JSON text (Gson).
 */
public final class CategoryVideoDao_Impl implements CategoryVideoDao {
    private static final Gson GSON = new Gson();
    private static final Type VIDEO_LIST_TYPE = new TypeToken<ArrayList<Video>>() {
    }.getType();

    private final RoomDatabase database;
    private final EntityInsertionAdapter<CategoryVideo> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<CategoryVideo> updateAdapter;

    public CategoryVideoDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<CategoryVideo>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `category_video` (`category_id`,`video_list`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CategoryVideo entity) {
                bindRow(stmt, entity);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CategoryVideo>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `category_video` SET `category_id` = ?,`video_list` = ? WHERE `category_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CategoryVideo entity) {
                bindRow(stmt, entity);
                stmt.bindLong(3, entity.getCategory_id());
            }
        };
    }

    private static void bindRow(SupportSQLiteStatement stmt, CategoryVideo entity) {
        stmt.bindLong(1, entity.getCategory_id());
        if (entity.getVideo_list() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, GSON.toJson(entity.getVideo_list()));
        }
    }

    @Override
    public CategoryVideo getByCategoryId(int categoryId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM category_video WHERE category_id = ?", 1);
        _statement.bindLong(1, categoryId);
        final List<CategoryVideo> _list = query(_statement);
        return _list.isEmpty() ? null : _list.get(0);
    }

    @Override
    public List<CategoryVideo> getAll() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM category_video", 0));
    }

    private List<CategoryVideo> query(RoomSQLiteQuery _statement) {
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
            final int _cursorIndexOfVideoList = _cursor.getColumnIndexOrThrow("video_list");
            final List<CategoryVideo> _result = new ArrayList<CategoryVideo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CategoryVideo _item = new CategoryVideo();
                _item.setCategory_id(_cursor.getInt(_cursorIndexOfCategoryId));
                if (!_cursor.isNull(_cursorIndexOfVideoList)) {
                    _item.setVideo_list(GSON.fromJson(_cursor.getString(_cursorIndexOfVideoList), VIDEO_LIST_TYPE));
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertAll(List<CategoryVideo> categoryVideos) {
        database.beginTransaction();
        try {
            insertionAdapter.insert(categoryVideos);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(CategoryVideo categoryVideo) {
        database.beginTransaction();
        try {
            updateAdapter.handle(categoryVideo);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
