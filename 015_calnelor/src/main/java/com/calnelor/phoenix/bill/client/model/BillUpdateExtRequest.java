/*
 * Request pairing one business bill type with a list of BillExtUpdateModel entries. NON_NULL omits
 * either field when it is null.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class BillUpdateExtRequest {
    private String businessBillType;
    /**
     * One businessBillType value travels with the whole list, and the setter keeps the caller's
     * list instead of a copy.
     */
    private List<BillExtUpdateModel> billUpdateModels;

    public String getBusinessBillType() {
        return businessBillType;
    }

    public void setBusinessBillType(String businessBillType) {
        this.businessBillType = businessBillType;
    }

    public List<BillExtUpdateModel> getBillUpdateModels() {
        return billUpdateModels;
    }

    public void setBillUpdateModels(List<BillExtUpdateModel> billUpdateModels) {
        this.billUpdateModels = billUpdateModels;
    }

}
