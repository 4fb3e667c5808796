package app.db.reward;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.dmbz.xiu.model.entity.RewardVideoInfo;

/**
 * 奖励视频 dao
 */
public final class RewardVideoDao_Impl implements RewardVideoDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;

    public RewardVideoDao_Impl(RoomDatabase database) {
        this.database = database;

        // The column order in the statement must match the bind indexes below: id at 1, time at 2.
        this.insertionAdapter = new EntityInsertionAdapter<RewardVideoInfo>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `rewardVideoInfo`(`id`,`time`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RewardVideoInfo entity) {
                // A null id is bound as SQL NULL instead of being passed to bindString.
                if (entity.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.getId());
                }
                stmt.bindLong(2, entity.getTime());
            }
        };
    }

    @Override
    public RewardVideoInfo findById(String id) {
        final String _sql = "SELECT * FROM rewardVideoInfo WHERE id=?";
        // The query comes from a shared pool and must be released in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }

        final Cursor _cursor = database.query(_statement);
        try {
            // Throws if the result set lacks either column.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final RewardVideoInfo _result;
            // Only the first matching row is read, and no match yields null.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result = new RewardVideoInfo(_tmpId);
                _result.setTime(_cursor.getLong(_cursorIndexOfTime));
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
    public Long insert(RewardVideoInfo rewardVideoInfo) {
        // The insert runs in a transaction and commits only if setTransactionSuccessful is
        // reached. An exception rolls it back in the finally block.
        database.beginTransaction();
        try {
            // This is the row id of the inserted or replacing row.
            long id = insertionAdapter.insertAndReturnId(rewardVideoInfo);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }
}
