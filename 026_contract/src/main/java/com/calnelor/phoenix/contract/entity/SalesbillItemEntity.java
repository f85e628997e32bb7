/*
 * Maps ord_salesbill_item with only its primary key, enough to address item rows by id through
 * MyBatis-Plus.
 */
package com.calnelor.phoenix.contract.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

import java.io.Serializable;

/**
 * 销售单明细表
 */
@Data
@TableName("ord_salesbill_item")
public class SalesbillItemEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @TableId
    private Long salesbillItemId;
}
