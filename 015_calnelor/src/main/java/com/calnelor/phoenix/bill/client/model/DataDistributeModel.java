/*
 * Carries a sales bill type, its bill numbers and ids, and two integer flags.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

import java.util.List;

@Data
public class DataDistributeModel {
    String salesBillType;
    List<String> salesBillNoList;
    List<Long> salesBillIdList;
    Integer deleteStatus;
    Integer settlementFlag;
}
