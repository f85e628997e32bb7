/*
 * Holds two bill id lists, direct-issue and re-split; Lombok adds accessors plus no-arg and
 * all-args constructors.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class FilterIssueBillIdData {
    private List<Long> directIssueBillIdList;
    private List<Long> reSplitBillIdList;
}
