// Stand-in for the maker's receipt-server client library (not served): the merge config param assembly, written from its callers.
package com.calnelor.receipt.vo;

import com.calnelor.receipt.dto.config.CombinationField;
import java.util.List;

import lombok.Data;

@Data
public class MergeConfigParamAssembly {
    private List<CombinationField> conditions;
    private String functionName;
    private Integer isMergeFlag;
    private Integer mergeSource;
    private String params;
    private Integer pgMergeFlag;
}
