/*
 * Paged request for the changeable items of the single sales bill named by salesbillId.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class AntQueryChangeableItemRequest {
    private Integer pageNo;
    private Integer pageSize;
    private Long salesbillId;
}
