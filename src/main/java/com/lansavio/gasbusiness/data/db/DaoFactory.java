/*
 * Keeps one process-wide instance that opens the ORMLite connection source once through DataHelper
 * and then lazily builds a DAO for each entity on that shared source. Each DAO getter caches its
 * object after the first successful construction. If construction throws, the exception is
 * swallowed and null is returned, and the next call tries again.
 */
package com.lansavio.gasbusiness.data.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.support.ConnectionSource;
import com.lansavio.gasbusiness.data.bean.BleCardLog;
import com.lansavio.gasbusiness.data.bean.User;
import com.lansavio.gasbusiness.data.db.dao.BleCardLogDao;
import com.lansavio.gasbusiness.data.db.dao.UserDao;

public class DaoFactory {

    private static DaoFactory mInstance;
    private ConnectionSource mSource;
    private UserDao mUserDao;
    private BleCardLogDao mBleCardLogDao;

    private DaoFactory(Context context) {
        mSource = OpenHelperManager.getHelper(context, DataHelper.class).getConnectionSource();
    }

    /**
     * Only the context passed on the first call is used to open the helper; contexts passed on
     * later calls are ignored.
     */
    public static synchronized DaoFactory getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DaoFactory(context);
        }
        return mInstance;
    }

    /**
     * user的数据库操作实例
     */
    public UserDao getUserDao() {
        if (mUserDao == null) {
            try {
                mUserDao = new UserDao(mSource, User.class);
            } catch (Exception e) {
                //忽略
            }
        }
        // Can return null when DAO construction failed, so callers must check the result.
        return mUserDao;
    }
    /**
     * 蓝牙卡表操作类实例
     */
    public BleCardLogDao getBleCardLogDao(){
        if (mBleCardLogDao == null){
            try {
                mBleCardLogDao = new BleCardLogDao(mSource,BleCardLog.class);
            }catch (Exception e){
                //忽略
            }
        }
        return mBleCardLogDao;
    }
}
