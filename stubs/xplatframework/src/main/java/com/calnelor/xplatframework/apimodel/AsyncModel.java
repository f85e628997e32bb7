// Stand-in for the maker's xplatframework library (not served): polling handle of an asynchronous task, written from its callers.
package com.calnelor.xplatframework.apimodel;

/**
 * Task id to poll with, how many times to poll and the interval between polls in milliseconds.
 */
public class AsyncModel {

    private String taskId;

    private Integer maxCount;

    private Integer interval;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }
}
