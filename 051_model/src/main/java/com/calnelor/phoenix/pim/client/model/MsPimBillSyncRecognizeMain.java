/*
 * Bill header sent along with recognition results. It has the MsBillInfo identity, amount and
 * status fields, plus a list of section details in place of MsBillInfo's single section string. It
 * has no shareScale or orgId, so copying from MsBillInfo drops those two fields.
 */
package com.calnelor.phoenix.pim.client.model;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 随识别结果同步的单据信息
 */
@Data
public class MsPimBillSyncRecognizeMain {

    private String billNo;

    private String accountantNo;

    private String accountantYear;

    private String supplierName;

    private String supplierCode;

    private String companyCode;

    private String companyName;

    private String companyTaxNo;

    private BigDecimal billAmount;

    private Integer chargeUpStatus;

    private Integer bussinessType;

    private String submitUserName;

    private Integer reimbursementStatus;

    private List<MsSectionDetail> sections;
}
