/*
 * Snapshot of one audit workflow task: its key and name, its assignee, the opinion given and its
 * status, all as strings.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class AuditTaskInfo {
    private String taskAssignee;
    private String taskKey;
    private String taskName;
    private String taskOpinion;
    private String taskStatus;
}
