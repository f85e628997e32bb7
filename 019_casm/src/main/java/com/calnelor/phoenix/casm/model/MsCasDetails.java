/*
 * Full customer record as the service returns it; CasInfosResult groups these per category, and
 * MsListCasDetailsResult returns them as a plain list.
 */
package com.calnelor.phoenix.casm.model;

import java.util.List;
import lombok.Data;

/**
 * 客商详情
 */
@Data
public class MsCasDetails {

    private String enterpriseName;

    private String casTaxNo;

    /**
     * 客商类型, 4 自然人
     */
    private Integer casType;

    /**
     * 个人身份证号
     */
    private String personIdCard;

    /**
     * 发票类型
     */
    private String invoiceType;

    private List<MsCasTaxNo> casTaxNos;

    private List<MsCasIdentifierNo> casIdentifierNos;

    private List<MsCasInvoiceInfo> casInvoiceInfos;
}
