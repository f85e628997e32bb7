/*
 * Carries a distribute type number and the bill numbers it applies to.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

import lombok.Data;

@Data
public class MaintenceSendBillResultReq {
    private Integer distributeType;
    private List<String> salesbillNos;
}
