// Stand-in for the seller config service's client (not served): parsed rule config RedConfirmMatchRuleDTO, written from its callers.
package com.calnelor.seller.config.client.parse.bean;

import com.calnelor.seller.config.client.parse.BaseRuleBean;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class RedConfirmMatchRuleDTO extends BaseRuleBean {
}
