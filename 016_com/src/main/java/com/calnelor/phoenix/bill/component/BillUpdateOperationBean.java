package com.calnelor.phoenix.bill.component;

import com.calnelor.phoenix.bill.constant.enums.BillHistoryActionType;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryTargetType;
import lombok.Data;

/**
 * One changed field of a bill or bill item, as the history log records it: the target id, the
 * field's name and display name, and its old and new value.
 */
@Data
public class BillUpdateOperationBean {

    /** 单据或明细id. */
    private Long id;

    /** 字段名. */
    private String fieldName;

    /** 字段中文名. */
    private String fieldCname;

    /** 原值. */
    private String oldValue;

    /** 新值. */
    private String newValue;

    /** 明细的货物名称. */
    private String goodsName;

    /** 历史动作. */
    private BillHistoryActionType billHistoryOperation;

    /** 历史对象（单据或明细）. */
    private BillHistoryTargetType billHistoryTargetType;
}
