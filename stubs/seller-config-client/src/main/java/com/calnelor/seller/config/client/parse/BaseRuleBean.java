// Stand-in for the seller config service's client (not served): base of the parsed rule configs, written from its callers.
package com.calnelor.seller.config.client.parse;

import lombok.Data;

/**
 * What every parsed rule config carries: the id of the config (rule) it was parsed from.
 */
@Data
public class BaseRuleBean {

    private Long ruldId;
}
