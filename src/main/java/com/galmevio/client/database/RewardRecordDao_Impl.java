package com.galmevio.client.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import adrecord.RewardRecord;

/**
 * 激励视频记录 dao
 */
public final class RewardRecordDao_Impl implements RewardRecordDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<RewardRecord> insertionAdapter;

    public RewardRecordDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<RewardRecord>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `reward_record` (`id`,`type`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RewardRecord entity) {
                if (entity.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.getId());
                }
                stmt.bindLong(2, entity.getType());
            }
        };
    }

    @Override
    public RewardRecord query(String id, int type) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reward_record WHERE id = ? AND type = ?", 2);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        _statement.bindLong(2, type);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final RewardRecord _result;
            if (_cursor.moveToFirst()) {
                _result = new RewardRecord(_cursor.getString(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfType));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(RewardRecord record) {
        database.beginTransaction();
        try {
            insertionAdapter.insert(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
