package com.galmevio.client.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import adrecord.RewardRecord;

/**
 * 激励视频记录 dao
 */
@Dao
public interface RewardRecordDao {
    /**
     * Returns null when no ad was recorded for this id and type.
     */
    @Query("SELECT * FROM reward_record WHERE id = :id AND type = :type")
    RewardRecord query(String id, int type);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RewardRecord record);
}
