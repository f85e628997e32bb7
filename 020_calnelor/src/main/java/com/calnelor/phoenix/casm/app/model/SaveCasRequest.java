package com.calnelor.phoenix.casm.app.model;

import java.util.List;

import lombok.Data;

/**
 * 更新或新增客商的请求.
 */
@Data
public class SaveCasRequest {

    /** 操作类型 */
    private Integer opType;

    /** 1 客户 2 供应商 */
    private Integer casType;

    /** 企业名称 */
    private String enterpriseName;

    /** 邮箱 */
    private String email;

    /** 识别号 */
    private List<CasIdentifierNo> casIdentifierNos;

    /** 开票信息 */
    private List<CasInvoiceInfo> casInvoiceInfos;

    /** 税号 */
    private List<CasTaxNo> casTaxNos;
}
