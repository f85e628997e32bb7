/*
 * Contract row used in lists and in the excel export. Lombok's @Data writes accessors for every
 * field, and the fixed serialVersionUID keeps the serialized form stable across rebuilds that
 * leave the fields alone.
 */
package com.calnelor.phoenix.contract.module.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 合同列表数据. 每个带 ApiModelProperty 的字段是导出 excel 的一列, 注解值为表头.
 * 金额为保留两位小数的文本; 多税率合同的税率及税率金额以"，"拼接.
 */
@ApiModel("合同数据")
@Data
public class ContractVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The id is text here, while ContractInfoRequest takes a contract id as a Long.
     */
    @ApiModelProperty("合同ID")
    private String contractId;

    @ApiModelProperty("合同号")
    private String contractNo;

    /**
     * Holds a pending contract's number, kept separate from contractNo.
     */
    @ApiModelProperty("待定合同号")
    private String parentContractNo;

    /**
     * 1 for a formal contract and 2 for a pending one, as in ContractInfoRequest.
     */
    @ApiModelProperty("合同类型")
    private Integer type;

    /**
     * The purchaser group id is numeric (Long), unlike the seller and purchaser numbers.
     */
    @ApiModelProperty("购方集团ID")
    private Long purchaserGroupId;

    @ApiModelProperty("付款方编号")
    private String purchaserNo;

    @ApiModelProperty("付款方名称")
    private String purchaserName;

    @ApiModelProperty("合同总金额")
    private String amountWithTax;

    @ApiModelProperty("销方编号")
    private String sellerNo;

    @ApiModelProperty("销方名称")
    private String sellerName;

    @ApiModelProperty("组织编码")
    private String saleOrg;

    @ApiModelProperty("售达方编号")
    private String sellingPartyNo;

    @ApiModelProperty("售达方名称")
    private String sellingPartyName;

    /**
     * Dates such as this one are text, whereas createTime and updateTime are Date objects.
     */
    @ApiModelProperty("合同日期")
    private String contractDate;

    @ApiModelProperty("销售订单号")
    private String saleOrderNo;

    @ApiModelProperty("办事处编码")
    private String officeNo;

    @ApiModelProperty("办事处名称")
    private String officeName;

    @ApiModelProperty("币种")
    private String currency;

    @ApiModelProperty("订单创建日期")
    private String ordCreateDate;

    @ApiModelProperty("采购订单号")
    private String purchaseOrderNo;

    @ApiModelProperty("采购订单日期")
    private String purchaseOrderDate;

    @ApiModelProperty("外向交货物料凭证号")
    private String materialProofNo;

    @ApiModelProperty("实际发货日期")
    private String actualDeliveryDate;

    @ApiModelProperty("税率")
    private String taxRate;

    @ApiModelProperty("已开票金额")
    private String alreadyMakeAmountWithTax;

    @ApiModelProperty("待开票金额")
    private String waitMakeAmountWithTax;

    /**
     * The locked amounts sit apart from the already-made and waiting amounts: one waits for
     * submission, the other for review.
     */
    @ApiModelProperty("锁定待提交金额")
    private String lockWaitMakeAmountWithTax;

    @ApiModelProperty("锁定待审核金额")
    private String lockWaitAuditAmountWithTax;

    @ApiModelProperty("已收票金额")
    private String alreadyReceiptAmountWithTax;

    @ApiModelProperty("已回款金额")
    private String alreadyReturnAmountWithTax;

    @ApiModelProperty("待回款金额")
    private String waitReturnAmountWithTax;

    /**
     * Holds the contractType 1 or 2 set when syncing, or 3 or 4 from ContractStatusEnum.
     */
    @ApiModelProperty("合同状态")
    private Integer status;

    @ApiModelProperty("创建人")
    private String createUser;

    @ApiModelProperty("创建时间")
    private Date createTime;

    @ApiModelProperty("更新人")
    private String updateUser;

    @ApiModelProperty("更新时间")
    private Date updateTime;
}
