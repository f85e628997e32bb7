package com.calnelor.phoenix.bill.client.model.ant;

import lombok.Data;

import java.util.List;

/**
 * @description: invoke phoenix service input request
 */

@Data
public class AntBillMakeChangeStatusRequest {
    private Long tenantId;
    /**
     * Unlike the item-status request, no allowed values are documented for this.
     */
    private Integer invOperationType;
    private List<Long> billIds;
}
