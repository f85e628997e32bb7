/*
 * Maps one row of con_contract, the contract header shared by formal and pending contracts. It
 * holds the purchaser and seller sides, the tax-inclusive amount, order and delivery references,
 * and the received-invoice, returned and awaiting-return money totals, plus audit columns.
 * MyBatis-Plus binds it to the table through the annotations, and Lombok generates accessors,
 * equals and hashCode.
 */
package com.calnelor.phoenix.contract.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 合同基础信息表. 正式合同(type 1)与待定合同(type 2)同表, 待定合同号也存在 contractNo;
 * 正式合同由待定合同转正而来时, parentContractNo 为该待定合同号.
 */
@Data
@TableName("con_contract")
public class ContractEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @TableId
    private Long contractId;

    private String contractNo;

    private String parentContractNo;

    private Integer type;

    private Integer status;

    private Long purchaserGroupId;

    private String purchaserNo;

    private String purchaserName;

    private BigDecimal amountWithTax;

    private Long sellerGroupId;

    private Long companyId;

    private Long systemOrgId;

    private String sellerNo;

    private String sellerName;

    private String saleOrg;

    private String sellingPartyNo;

    private String sellingPartyName;

    private String taxNo;

    /**
     * Dates such as this one are held as strings, so any sorting or comparing on them is textual
     * unless a caller parses them first.
     */
    private String contractDate;

    private String saleOrderNo;

    private String officeNo;

    private String officeName;

    private String currency;

    private String ordCreateDate;

    private String purchaseOrderNo;

    private String purchaseOrderDate;

    private String materialProofNo;

    private String actualDeliveryDate;

    /**
     * 已收票金额
     */
    private BigDecimal alreadyReceiptAmountWithTax;

    /**
     * 已回款金额
     */
    private BigDecimal alreadyReturnAmountWithTax;

    /**
     * 待回款金额
     */
    private BigDecimal waitReturnAmountWithTax;

    /**
     * Unlike the relation table, the audit user columns here are strings rather than numeric ids.
     */
    private String createUser;

    private Date createTime;

    private String updateUser;

    private Date updateTime;
}
