/*
 * Bill upload: bill numbers, submit and business type codes, sections, invoice image addresses,
 * submitter and org id.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import com.calnelor.phoenix.recog.api.model.MSSectionDTO;

import java.util.List;

import lombok.Data;

/**
 * 单据上传请求.
 */
@Data
public class BillUploadRequest {

    private String billNo;
    private String originalBillNo;
    private Integer submitType;
    private Integer bussinessType;
    private List<MSSectionDTO> sections;
    private List<String> invoiceUrls;
    private String submitUserAccount;
    private String submitUserName;
    private Long orgId;
}
