/*
 * Lombok data holder tying a bill to an origin bill, plus a flag and per-item mapping entries.
 */
package com.calnelor.phoenix.bill.client.model.ant;

import lombok.Data;

import java.util.List;

@Data
public class BillReflectVo {
    private Long           billId;
    private String         billNo;
    private Long           originBillId;
    private Boolean        alreadyFlag;
    private List<BillReflectItemVo> reflectItemVoList;
}
