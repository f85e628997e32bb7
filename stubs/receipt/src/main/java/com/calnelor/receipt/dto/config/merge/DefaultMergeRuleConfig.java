// Stand-in for the maker's receipt-server client library (not served): settings of the rule-based mergers, written from its callers.
package com.calnelor.receipt.dto.config.merge;

import com.calnelor.receipt.dto.config.AbstractMergeConfig;
import com.calnelor.receipt.enums.ForbidNegativeEnum;
import com.calnelor.receipt.enums.NegativePartitionEnum;
import com.calnelor.receipt.enums.NegativeRuleEnum;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * mergeRule names the item rule, e.g. QUANTITY_ADD or KEEP_PRICE.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DefaultMergeRuleConfig extends AbstractMergeConfig {

    private String mergeRule;

    private NegativePartitionEnum negativePartitionRule;

    private NegativeRuleEnum negativeRule;

    private ForbidNegativeEnum forbidNegative;
}
