/*
 * Paged query for business orders, filtered by bill numbers, bill type, seller tax number and a
 * condition list, with a sort list and a queryDb flag.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import com.calnelor.seller.invoice.client.model.open.ConditionQueryInfo;
import com.calnelor.seller.invoice.client.model.open.PageInfo;
import com.calnelor.seller.invoice.client.model.open.SortInfo;
import java.util.List;

import lombok.Data;

@Data
public class BizOrderPageQueryRequest {
    private List<String> billNos;
    private String salesBillType;
    private List<ConditionQueryInfo> conditions;
    private PageInfo page;
    /**
     * Boxed Boolean, so it may be null as well as true or false.
     */
    private Boolean queryDb;
    private String sellerTaxNo;
    private List<SortInfo> sorts;
}
