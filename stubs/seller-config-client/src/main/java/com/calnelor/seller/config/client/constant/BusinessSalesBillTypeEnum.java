// Stand-in for the seller config service's client (not served): receivable/payable side of a config, written from its callers.
package com.calnelor.seller.config.client.constant;

/**
 * Side a config belongs to: AR the seller (receivable), AP the purchaser (payable).
 */
public enum BusinessSalesBillTypeEnum {
    AR("AR"),
    AP("AP");

    private final String businessSalesBillType;

    BusinessSalesBillTypeEnum(String businessSalesBillType) {
        this.businessSalesBillType = businessSalesBillType;
    }

    public String getBusinessSalesBillType() {
        return businessSalesBillType;
    }
}
