package com.lansavio.gasbusiness.data.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * 数据表bean的基类: the generated primary key shared by every table.
 */
public class BaseTable {

    @DatabaseField(generatedId = true)
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
