// Stand-in for the maker's receipt-server client library (not served): the combine config param assembly, written from its callers.
package com.calnelor.receipt.vo;

import com.calnelor.receipt.dto.config.CombinationField;
import java.util.List;

import lombok.Data;

@Data
public class CombineConfigParamAssembly {
    private List<CombinationField> conditions;
    private String functionName;
    private String params;
}
