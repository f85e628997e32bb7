// Stand-in for the seller invoice service's client (not served): model MsSplitAndMakeOutParams, written from its callers.
package com.calnelor.seller.invoice.client.model;

import lombok.Data;

@Data
public class MsSplitAndMakeOutParams {

    private Long batchNo;
    private Integer mergeType;
    private String mode;
    private String purchaserAddress;
    private String purchaserBankAccount;
    private String purchaserBankName;
    private String purchaserName;
    private String purchaserTaxNo;
    private String purchaserTel;
    private String remark;
    private Long ruleId;
}
