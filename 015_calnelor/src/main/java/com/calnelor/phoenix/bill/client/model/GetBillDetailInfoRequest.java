/*
 * Carries a bill's id and number, its seller group and tax number, the user role, and a page
 * number and page size for a detail query.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class GetBillDetailInfoRequest {
    private Long groupId;
    private Integer pageNo;
    private Integer pageSize;
    private Long salesbillId;
    private String salesbillNo;
    private String sellerTaxNo;
    private Integer userRole;
}
