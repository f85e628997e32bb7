/*
 * Row of a log record: a string id, its source code, its creation time and the logged JSON text.
 */
package com.calnelor.phoenix.platform.repository.model;

import java.util.Date;

public class IopLogEntity {
    private String id;

    /**
     * logFrom is an Integer, the same type as IopLogFromEnum.code().
     */
    private Integer logFrom;

    private Date createTime;

    /**
     * Holds the logged content as one string; this class neither parses nor checks it.
     */
    private String logJson;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getLogFrom() {
        return logFrom;
    }

    public void setLogFrom(Integer logFrom) {
        this.logFrom = logFrom;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getLogJson() {
        return logJson;
    }

    public void setLogJson(String logJson) {
        this.logJson = logJson;
    }
}
