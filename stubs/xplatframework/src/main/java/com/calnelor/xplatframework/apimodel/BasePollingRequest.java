// Stand-in for the maker's xplatframework library (not served): request polling an asynchronous task, written from its callers.
package com.calnelor.xplatframework.apimodel;

public class BasePollingRequest {

    private String taskId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
