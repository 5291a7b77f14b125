/*
 * Creates and upgrades the SQLite schema for the User and BleCardLog tables through ORMLite. An
 * upgrade discards both tables and rebuilds them by calling onCreate again.
 */
package com.lansavio.gasbusiness.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lansavio.frameworkbase.utils.UtilLog;
import com.lansavio.gasbusiness.constant.CstGas;
import com.lansavio.gasbusiness.data.bean.BleCardLog;
import com.lansavio.gasbusiness.data.bean.User;

import java.sql.SQLException;

public class DataHelper extends OrmLiteSqliteOpenHelper {

    public DataHelper(Context context) {
        // Raising the schema version makes SQLite call onUpgrade on existing installs.
        super(context, CstGas.DB_NAME, null, CstGas.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            UtilLog.e("create user table");
            // Both creates share one try block, so if the User table fails the BleCardLog table is
            // never attempted, and the error is only logged.
            TableUtils.createTable(connectionSource, User.class);
            TableUtils.createTable(connectionSource, BleCardLog.class);
        } catch (SQLException e) {
            UtilLog.e("create database error");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            UtilLog.e("drop user table");
            // With the third argument true, a missing table does not raise an error, so the drop
            // still succeeds on a partially created schema. Dropping erases every stored row
            // whatever oldVersion and newVersion are.
            TableUtils.dropTable(connectionSource, User.class, true);
            TableUtils.dropTable(connectionSource, BleCardLog.class, true);
            // Reuses onCreate so the rebuilt schema is the same as on a fresh install.
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            UtilLog.e("update database error");
        }
    }

    @Override
    public void close() {
        super.close();
    }
}
