package com.calnelor.phoenix.casm.app.model;

import java.util.List;

import lombok.Data;

/**
 * 客商详情.
 */
@Data
public class CasDetails {

    /** 企业名称 */
    private String enterpriseName;

    /** 税号 */
    private String casTaxNo;

    /** 税号 */
    private List<CasTaxNo> casTaxNos;

    /** 识别号 */
    private List<CasIdentifierNo> casIdentifierNos;

    /** 开票信息 */
    private List<CasInvoiceInfo> casInvoiceInfos;
}
