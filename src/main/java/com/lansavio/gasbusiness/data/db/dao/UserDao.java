/*
 * Stores User rows keyed by their business userId instead of the database id, so addUser works as
 * an insert-or-update. getUser returns the first row matching a userId, or null.
 */
package com.lansavio.gasbusiness.data.db.dao;

import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.lansavio.frameworkbase.utils.UtilList;
import com.lansavio.frameworkbase.utils.UtilString;
import com.lansavio.gasbusiness.data.bean.User;

import java.sql.SQLException;
import java.util.List;

public class UserDao extends BaseDao<User> {

    public UserDao(ConnectionSource connectionSource, Class<User> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public void addUser(User bean) {
        if (bean == null) {
            return;
        }
        try {
            // When a row with this userId already exists, its database id is copied onto the
            // incoming bean so that update overwrites that row rather than inserting a second one.
            User tempBean = getUser(bean.getUserId());
            if (tempBean == null) {
                create(bean);
            } else {
                bean.setId(tempBean.getId());
                update(bean);
            }
        } catch (SQLException e) {
            Log.d("sql", "sql" + e.getMessage());
        }
    }

    public User getUser(String userId) {
        // A blank userId returns null, which makes addUser create a new row for a bean whose
        // userId is blank.
        if (UtilString.isBlank(userId)) {
            return null;
        }
        List<User> list = null;
        try {
            list = queryForEq("userId", userId);
        } catch (SQLException e) {
            Log.d("sql", "sql" + e.getMessage());
        }
        // If several rows share the userId, only the first is returned; a failed query leaves list
        // null and also yields null.
        return UtilList.isNotEmpty(list) ? list.get(0) : null;
    }
}
