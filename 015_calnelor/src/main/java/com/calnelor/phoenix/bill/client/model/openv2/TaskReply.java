/*
 * The reply to a submitted task: its id and lists of failure messages grouped by key.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class TaskReply {
    private Map<String,List<String>> failResult;
    private String taskId;
}
