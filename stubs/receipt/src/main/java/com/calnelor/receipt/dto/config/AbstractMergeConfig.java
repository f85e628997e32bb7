// Stand-in for the maker's receipt-server client library (not served): base of the merge function settings, written from its callers.
package com.calnelor.receipt.dto.config;

import java.util.List;

import lombok.Data;

/**
 * isMergeFlag 1 merges groups holding a single bill too; PGMergeFlag 1 merges per platform.
 */
@Data
public abstract class AbstractMergeConfig {

    private String functionName;

    private List<CombinationField> conditions;

    private Integer mergeSource;

    private Integer PGMergeFlag;

    private Integer isMergeFlag;
}
