/*
 * Holds search filters as a list of groups, where each group is itself a list of filters.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import com.calnelor.phoenix.esutils.bean.SearchFilter;
import java.util.List;

import lombok.Data;

@Data
public class BizOrderSaveQueryConditionRequest {
    private List<List<SearchFilter>> groups;
}
