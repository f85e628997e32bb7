package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 退税勾选发票的查询条件
 */
@Data
public class MsBackAuthInvoiceRequest {

    /**
     * 组织id集合
     */
    private List<Long> orgIdList;

    /**
     * 集团id
     */
    private Long purchaserGroupId;
}
