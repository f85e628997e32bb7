package com.calnelor.phoenix.bill.component;

import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import lombok.Data;

/**
 * One bill history row to write: the bill, the operation done on it, its description and the
 * operating user.
 */
@Data
public class BillHisotryBean {

    /** 单据id. */
    private Long sourceId;

    /** 操作. */
    private BillOperationType billItemOperation;

    /** 操作描述. */
    private String desc;

    /** 操作用户. */
    private Long userId;
}
