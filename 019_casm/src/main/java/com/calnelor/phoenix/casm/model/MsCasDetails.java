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

    private List<MsCasTaxNo> casTaxNos;

    private List<MsCasIdentifierNo> casIdentifierNos;

    private List<MsCasInvoiceInfo> casInvoiceInfos;
}
