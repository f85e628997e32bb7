package com.calnelor.phoenix.seller.openapi.models.v2;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * An accepted task: its id, and the entries that failed with their reasons.
 */
@Data
public class TaskReply {
    private Map<String,List<String>> failResult;
    private String taskId;
}
