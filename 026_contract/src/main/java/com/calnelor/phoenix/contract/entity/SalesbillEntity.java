/*
 * Maps the ord_salesbill columns that the contract side reads: the bill's id, number, seller and
 * purchaser, and four extension columns. Those hold the contract numbers, contract amounts,
 * application reason and tax rate as text.
 */
package com.calnelor.phoenix.contract.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

import java.io.Serializable;

/**
 * 销售单表(单据服务导入), 合同服务读的字段: ext8 合同号(;分隔), ext9 合同金额(;分隔), ext13 申请原因, ext17 税率
 */
@Data
@TableName("ord_salesbill")
public class SalesbillEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @TableId
    private Long salesbillId;

    private String salesbillNo;

    private String sellerNo;

    private String purchaserNo;

    private String ext8;

    private String ext9;

    private String ext13;

    private String ext17;
}
