/*
 * One company and tax period's share of a selection. Both SendAuthStatisticRequest and
 * SendAuthConfirmRequest hold a list of these in paramRequests.
 */
package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 按公司、所属期的勾选发票
 */
@Data
public class SendAuthStatisticRequestObj {

    private String companyTaxNo;

    private String companyName;

    /** 税款所属期 */
    private String taxPeriod;

    /** 切换标识 */
    private Integer switchFlag;

    /** 发票id集合 */
    private List<Long> invoiceIds;
}
