/*
 * Request model with item numbers, a group id and organization ids, built through Lombok accessors
 * or the builder.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class QueryBizOrderItemRequest {

    /**
     * 明细号
     */
    private List<String> salesbillItemNoList;
    /**
     * 公司id
     */
    private Long groupId;
    /**
     * 组织id
     */
    private List<Long> sysOrgIdList;

}
