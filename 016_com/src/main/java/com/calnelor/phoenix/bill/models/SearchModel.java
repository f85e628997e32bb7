package com.calnelor.phoenix.bill.models;

import com.calnelor.seller.invoice.client.model.open.ConditionQueryInfo;
import com.calnelor.seller.invoice.client.model.open.SortInfo;
import lombok.Data;

import java.util.List;

/**
 * A paged search of the bill index: index and type, the conditions, the page and the sort.
 */
@Data
public class SearchModel {

    private String index;
    private String type;
    private List<ConditionQueryInfo> conditions;
    private Integer pageNo;
    private Integer pageSize;
    private List<SortInfo> sortInfo;
}
