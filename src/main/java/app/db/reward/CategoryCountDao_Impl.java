package app.db.reward;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.dmbz.xiu.model.entity.CategoryCount;
import com.android.dmbz.xiu.model.entity.CategorySimpleCount;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类统计 dao
 */
public final class CategoryCountDao_Impl implements CategoryCountDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<CategoryCount> insertionAdapter;
    private final SharedSQLiteStatement deleteBeforeStatement;

    public CategoryCountDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<CategoryCount>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `category_count` (`cp_id`,`category_id`,`category`,`cp_count`,`day`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CategoryCount entity) {
                stmt.bindLong(1, entity.getCp_id());
                stmt.bindLong(2, entity.getCategory_id());
                if (entity.getCategory() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getCategory());
                }
                stmt.bindLong(4, entity.getCp_count());
                if (entity.getDay() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getDay());
                }
            }
        };
        this.deleteBeforeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM category_count WHERE day < ?";
            }
        };
    }

    @Override
    public CategoryCount findById(int cpId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM category_count WHERE cp_id = ?", 1);
        _statement.bindLong(1, cpId);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfCpId = _cursor.getColumnIndexOrThrow("cp_id");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfCpCount = _cursor.getColumnIndexOrThrow("cp_count");
            final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
            final CategoryCount _result;
            if (_cursor.moveToFirst()) {
                _result = new CategoryCount(_cursor.getInt(_cursorIndexOfCpId), _cursor.getInt(_cursorIndexOfCategoryId),
                        _cursor.getString(_cursorIndexOfCategory), _cursor.getInt(_cursorIndexOfCpCount),
                        _cursor.getString(_cursorIndexOfDay));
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
    public void save(CategoryCount categoryCount) {
        database.beginTransaction();
        try {
            insertionAdapter.insert(categoryCount);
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

    @Override
    public List<CategorySimpleCount> getCountsSince(String day) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT category_id, SUM(cp_count) AS count FROM category_count WHERE day >= ? GROUP BY category_id ORDER BY count DESC", 1);
        if (day == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, day);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final List<CategorySimpleCount> _result = new ArrayList<CategorySimpleCount>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CategorySimpleCount _item = new CategorySimpleCount();
                _item.setCategory_id(_cursor.getInt(0));
                _item.setCount(_cursor.getInt(1));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
