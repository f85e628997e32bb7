/*
 * Adds a config id, bill type, two group ids and an attribute list to SysInfoRuleDTO; Lombok @Data
 * generates the accessors.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;

import lombok.Data;

import java.util.List;

@Data
public class CfgConfigEntity extends SysInfoRuleDTO {
    private Long configId;
    private String salesbillType;
    private String sellGroupId;
    private String purchaseGroupId;
    private List<CfgBizBillAttribute> attributes;
}
