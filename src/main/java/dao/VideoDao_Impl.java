package dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.dmbz.xiu.model.entity.Video;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of VideoDao. The json column holds the whole video (Gson; transient ad
 * fields are left out), the other columns copy the fields the queries filter and sort by.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoDao_Impl implements VideoDao {
  private static final Gson GSON = new Gson();

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Video> __insertionAdapterOfVideo;

  private final EntityDeletionOrUpdateAdapter<Video> __deletionAdapterOfVideo;

  private final EntityDeletionOrUpdateAdapter<Video> __updateAdapterOfVideo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VideoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideo = new EntityInsertionAdapter<Video>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `video` (`id`,`time`,`video_code`,`media_id`,`json`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Video value) {
        bindRow(stmt, value);
      }
    };
    this.__deletionAdapterOfVideo = new EntityDeletionOrUpdateAdapter<Video>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `video` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Video value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfVideo = new EntityDeletionOrUpdateAdapter<Video>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `video` SET `id` = ?,`time` = ?,`video_code` = ?,`media_id` = ?,`json` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Video value) {
        bindRow(stmt, value);
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM video";
      }
    };
  }

  // Binds the five columns in table order: id, time, video_code, media_id, json.
  private static void bindRow(SupportSQLiteStatement stmt, Video value) {
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getTime());
    if (value.getVideoCode() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getVideoCode());
    }
    if (value.getMediaId() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getMediaId());
    }
    stmt.bindString(5, GSON.toJson(value));
  }

  @Override
  public void insert(Video video) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideo.insert(video);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<Video> videos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideo.insert(videos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Video video) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVideo.handle(video);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<Video> videos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVideo.handleMultiple(videos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Video video) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVideo.handle(video);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<Video> videos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVideo.handleMultiple(videos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Video> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM video ORDER BY time DESC", 0);
    return queryList(_statement);
  }

  @Override
  public List<Video> getVideos(int offset) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM video ORDER BY time DESC LIMIT -1 OFFSET ?", 1);
    _statement.bindLong(1, offset);
    return queryList(_statement);
  }

  @Override
  public Video findById(int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM video WHERE id = ?", 1);
    _statement.bindLong(1, id);
    return queryOne(_statement);
  }

  @Override
  public Video findByVideoCode(String videoCode) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM video WHERE video_code = ?", 1);
    if (videoCode == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, videoCode);
    }
    return queryOne(_statement);
  }

  @Override
  public Video findByMediaId(String mediaId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM video WHERE media_id = ?", 1);
    if (mediaId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, mediaId);
    }
    return queryOne(_statement);
  }

  @Override
  public int count() {
    __db.assertNotSuspendingTransaction();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM video", 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every row; an empty table gives an empty list, never null.
  private List<Video> queryList(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
      final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Video _item = GSON.fromJson(_cursor.getString(_cursorIndexOfJson), Video.class);
        if (_item != null) {
          _result.add(_item);
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // First matching row only; null when nothing matches.
  private Video queryOne(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
      if (_cursor.moveToFirst()) {
        return GSON.fromJson(_cursor.getString(_cursorIndexOfJson), Video.class);
      }
      return null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
