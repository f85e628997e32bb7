/*
 * Short customer entry: name, tax number and its identifier numbers with contact details.
 */
package com.calnelor.phoenix.casm.model;

import java.util.List;
import lombok.Data;

/**
 * 客商列表的一条
 */
@Data
public class MsCasInfo {

    private String enterpriseName;

    private String casTaxNo;

    private List<MsCasIdentifierNo> casIdentifierNos;
}
