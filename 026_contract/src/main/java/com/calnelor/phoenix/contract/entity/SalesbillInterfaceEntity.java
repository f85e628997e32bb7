/*
 * Maps ord_salesbill_interface rows of one import batch, exposing each row's process flag and
 * remark. It declares no @TableId, unlike the other bill entities.
 */
package com.calnelor.phoenix.contract.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

import java.io.Serializable;

/**
 * 销售单临时表(导入接口表): 一个导入批次的处理结果
 */
@Data
@TableName("ord_salesbill_interface")
public class SalesbillInterfaceEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long importBatchNo;

    private String processFlag;

    private String processRemark;
}
