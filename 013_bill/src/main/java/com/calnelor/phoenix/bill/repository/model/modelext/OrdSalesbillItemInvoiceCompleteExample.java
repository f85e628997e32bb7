package com.calnelor.phoenix.bill.repository.model.modelext;

import lombok.Data;

/**
 * Parameters of moving the items of one bill and batch from one status (pre) to another (after)
 * once their invoice is complete.
 */
@Data
public class OrdSalesbillItemInvoiceCompleteExample {
    private Long salesbillId;
    private Long batchNo;
    private Integer preStatus;
    private Integer afterStatus;
}
