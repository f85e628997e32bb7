/*
 * Plain request naming the bills to abandon by bill type, seller tax number, a list of bill
 * numbers and an operator id; nothing here validates them.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class BillAbandonRequest {
    private String salesBillType;
    private String sellerTaxNo;
    private List<String> salesBillNos;
    /**
     * A primitive int, so an unset or absent user id reads as 0, not null.
     */
    private int userId;

    @ApiModelProperty("操作人")
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @ApiModelProperty("业务单类型")
    public String getSalesBillType() {
        return salesBillType;
    }

    public void setSalesBillType(String salesBillType) {
        this.salesBillType = salesBillType;
    }

    @ApiModelProperty("销方税号")
    public String getSellerTaxNo() {
        return sellerTaxNo;
    }

    public void setSellerTaxNo(String sellerTaxNo) {
        this.sellerTaxNo = sellerTaxNo;
    }

    @ApiModelProperty("业务单号列表")
    public List<String> getSalesBillNos() {
        return salesBillNos;
    }

    /**
     * Keeps the caller's own list, so later changes to that list show through this request.
     */
    public void setSalesBillNos(List<String> salesBillNos) {
        this.salesBillNos = salesBillNos;
    }
}
