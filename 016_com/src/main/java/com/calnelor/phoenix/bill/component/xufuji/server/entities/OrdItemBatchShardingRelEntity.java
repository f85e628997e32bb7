package com.calnelor.phoenix.bill.component.xufuji.server.entities;

import lombok.Data;

import java.util.Date;

/**
 * Ties a source item to the batch of the merged item it went into, for sharding by batch.
 */
@Data
public class OrdItemBatchShardingRelEntity {

    private Long id;
    private Long billId;
    private Long itemId;
    private Long batchNo;
    private Date createTime;
    private Integer innerFlag;
}
