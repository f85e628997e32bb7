// Stand-in for the maker's xlog library (not served): event of one SQL statement, written from its callers.
package com.calnelor.xlog.core.model.impl;

import com.calnelor.xlog.core.model.LogEvent;

public class MyBatisLogEvent extends LogEvent {

    /**
     * Table names of the statement, separated by spaces.
     */
    private String tables;
    /**
     * Columns named in the where clause.
     */
    private String whereColumns;
    /**
     * MyBatis command type in lower case: select, insert, update, delete.
     */
    private String sqlCommandType;

    public String getTables() {
        return tables;
    }

    public void setTables(String tables) {
        this.tables = tables;
    }

    public String getWhereColumns() {
        return whereColumns;
    }

    public void setWhereColumns(String whereColumns) {
        this.whereColumns = whereColumns;
    }

    public String getSqlCommandType() {
        return sqlCommandType;
    }

    public void setSqlCommandType(String sqlCommandType) {
        this.sqlCommandType = sqlCommandType;
    }
}
