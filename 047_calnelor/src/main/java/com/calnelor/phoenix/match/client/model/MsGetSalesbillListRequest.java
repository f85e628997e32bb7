/*
 * Paged bill list query by group, match status, charge-up number and status, bill number, party
 * names, cooperateFlag and keywords. Its equals and hashCode include the inherited MsPage fields.
 */
package com.calnelor.phoenix.match.client.model;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 业务单列表请求
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MsGetSalesbillListRequest extends MsPage {

    private Long groupId;

    private String matchStatus;

    private String salesbillNo;

    private String chargeUpNo;

    private Integer chargeUpStatus;

    private String sellerName;

    private String purchaserName;

    private Integer cooperateFlag;

    private List<String> keyword;

    private List<String> itemKeyword;
}
