/*
 * Pairs the per-key failure messages of an import-and-issue run with a task id string.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * 导入并开票结果
 */
@Data
public class BizOrderUploadIssueResult {

    Map<String, List<String>> failResult;

    String taskId;
}
