/*
 * Writes, reads and clears BleCardLog rows through the inherited ORMLite methods. Every operation
 * catches its own exceptions, so none of them ever throws to the caller.
 */
package com.lansavio.gasbusiness.data.db.dao;

import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.lansavio.frameworkbase.utils.UtilLog;
import com.lansavio.gasbusiness.data.bean.BleCardLog;

import java.sql.SQLException;
import java.util.List;

public class BleCardLogDao extends BaseDao<BleCardLog> {

    public BleCardLogDao(ConnectionSource connectionSource, Class<BleCardLog> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public void addBleCardLog(BleCardLog log){
        try {
            // An insert failure is only logged, and the caller gets no sign that the row was not
            // written.
            create(log);
        }catch (Exception e){
            UtilLog.d("插入蓝牙卡操作日志："+e.getMessage());
        }
    }
    public List<BleCardLog> getAllOperLogs(){
        try {
            return queryForAll();
        }catch (Exception e){
            Log.d("sss",String.valueOf(e.getMessage()));
            // Null means the query failed, while an empty list means there are no rows; callers
            // need to handle both.
            return null;
        }
    }
    public void deleteAllLogs(){
        try {
            // Loads every row and then deletes that collection; any failure during either step is
            // silently ignored.
            delete(queryForAll());
        }catch (Exception e){
            //忽略
        }
    }
}
