/*
 * A plain holder; Lombok @Data supplies accessors for the status and its row count.
 */
package com.calnelor.phoenix.invoice.inventory.repository.modelext;

import lombok.Data;

/**
 * 按状态统计的发票库存条数
 */
@Data
public class InventoryCategory {

    private Integer status;

    private Integer totalCount;
}
