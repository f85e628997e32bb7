/*
 * Paged bill search request. It holds fixed filters such as bill status, bill type, seller group
 * and createTime, plus grouped free filters and a single SearchSort.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import java.util.List;

import lombok.Data;

@Data
public class BillSearchRequest {
    private String billForInvoice;
    private String billStatus;
    private String billType;
    private List<Long> createTime;
    /**
     * Nested list in which each inner list is one group of SearchFilter conditions.
     */
    private List<List<SearchFilter>> groups;
    private String otherSideCompanyGroupId;
    private Integer pageNo;
    private Integer pageSize;
    private String requestSource;
    private Long salesbillId;
    private Long sellerGroupId;
    private SearchSort sort;
    private String uploadSide;
}
