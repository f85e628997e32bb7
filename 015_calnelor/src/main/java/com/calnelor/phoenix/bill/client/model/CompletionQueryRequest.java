/*
 * Wraps one map from query category to its list of values. The no-argument constructor leaves the
 * map null, and the other constructor stores the caller's map without copying it.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Map;

public class CompletionQueryRequest {

    @ApiModelProperty("分类查询数据")
    private Map<String,List<String>> completionQueryMap;

    /**
     * Returns the stored map itself, so edits made through it affect this request.
     */
    public Map<String, List<String>> getCompletionQueryMap() {
        return completionQueryMap;
    }

    public void setCompletionQueryMap(Map<String, List<String>> completionQueryMap) {
        this.completionQueryMap = completionQueryMap;
    }

    public CompletionQueryRequest() {

    }

    public CompletionQueryRequest(Map<String, List<String>> completionQueryMap) {
        this.completionQueryMap = completionQueryMap;
    }


}
