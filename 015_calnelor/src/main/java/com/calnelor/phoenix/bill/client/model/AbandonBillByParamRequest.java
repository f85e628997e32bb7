/*
 * Request that selects bills to abandon by matching fields instead of by id: business bill type,
 * purchaser code, sales bill number and seller group code.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class AbandonBillByParamRequest {
    private String businessBillType;
    private String purchaserCode;
    private String salesbillNo;
    private String sellerGroupCode;
}
