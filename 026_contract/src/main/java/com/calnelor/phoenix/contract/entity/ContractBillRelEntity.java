/*
 * Maps one row of con_contract_bill_rel, linking a contract to a sales bill and, once that bill is
 * invoiced, to an invoice, with audit columns. MyBatis-Plus takes the table and key from the
 * annotations; Lombok generates the accessors.
 */
package com.calnelor.phoenix.contract.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 合同与业务单(及其发票)关联表
 */
@Data
@TableName("con_contract_bill_rel")
public class ContractBillRelEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @TableId
    private Long contractBillId;

    private Long contractId;

    private Long salesbillId;

    /**
     * 0 until the bill is invoiced
     */
    private Long invoiceId;

    private Long createUser;

    private Date createTime;

    private Long updateUser;

    private Date updateTime;
}
