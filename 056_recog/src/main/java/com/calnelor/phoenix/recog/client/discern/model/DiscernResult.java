/*
 * Holds the task id the recognition engine returns for a created task.
 */
package com.calnelor.phoenix.recog.client.discern.model;

import lombok.Data;

@Data
public class DiscernResult {

    private String taskId;
}
