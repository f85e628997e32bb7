/*
 * Holds a batch issue outcome: an async task id, a flag and split groups.
 */
package com.calnelor.phoenix.bill.models.receipt;

import com.calnelor.phoenix.bill.client.api.adapter.model.SplitGroup;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class BatchIssueResult {
    private String asyncTaskId;
    /**
     * Defaults to false, but the all-args constructor overwrites it, even with null.
     */
    private Boolean asyncFlag = false;
    private List<SplitGroup> splitGroups;
}
