package com.calnelor.phoenix.casm.app.model;

import java.util.List;

import lombok.Data;

/**
 * 客商列表的一条.
 */
@Data
public class CasInfo {

    /** 企业名称 */
    private String enterpriseName;

    /** 税号 */
    private String casTaxNo;

    /** 识别号 */
    private List<CasIdentifierNo> casIdentifierNos;
}
