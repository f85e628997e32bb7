package com.calnelor.phoenix.split.model;

/**
 * description: 字段分组类型 0-单据主信息 1-单据明细
 */
public enum FieldOfObj {
    /**
     * Constant order matches the 0/1 group indexes documented on
     * RemarkFieldMetadata.fieldGroupIndex. Reordering swaps their meaning.
     */
    BILL_INFO,
    BILL_ITEM
}
