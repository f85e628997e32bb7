/*
 * Lists the invoice ids to retreat, with a remark, an Integer seller image view flag, the acting
 * user and org ids.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

@Data
public class MsPimInvoiceRetreatRequest {

    private List<Long> invoiceIds;

    private String retreatRemark;

    private Integer sellerViewImageFlag;

    private Long retreatUserId;

    private String retreatUserName;

    private List<Long> orgIds;
}
