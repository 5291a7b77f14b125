/*
 * Fixes ORMLite's id type to Integer, so each table's DAO only has to name its row class; the
 * constructor passes on ORMLite's SQLException.
 */
package com.lansavio.gasbusiness.data.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * 数据库操作基类，表的主键为整型自增id
 */
public class BaseDao<T> extends BaseDaoImpl<T, Integer> {

    public BaseDao(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
