/*
 * Holds the filter values for an invoice query, with Lombok generating accessors, equality, a
 * builder and constructors.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Keeping both the builder and a no-argument constructor allows fluent construction as well as
 * empty creation followed by setters.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class PimOpenInvoiceQueryRequest {

    private String authTaxPeriod;
    private String purchaserTaxNo;
    private String invoiceNo;
    private String invoiceCode;
    private String paperDrewDate;
    private String sellerTaxNo;

    private Integer authStatus;
    private Integer verifyStatus;
    private Integer chargeUpStatus;
    private PageDomain pageInfo;
    private MsUserInfo userInfo;
    /**
     * No check here ties these lists to the single tax number and date fields above.
     */
    private List<String> purchaserTaxNos;
    private List<String> paperDrewDates;

}
