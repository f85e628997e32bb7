/*
 * Request object for importing a contract in full. Lombok's @Data generates getters, setters,
 * equals, hashCode and toString over every instance field, and the Swagger annotations label each
 * field in the generated API documentation. It carries contract identity (own number, parent or
 * pending number, and a type where 1 is formal and 2 is pending), the payer, seller and sold-to
 * parties, order and delivery references, currency, total amount, and a tax-rate list next to a
 * single tax-rate string. The order, contract and delivery dates are plain strings with no format
 * enforced, while createTime is a Date. The class does no validation, so null fields pass through
 * unchanged.
 */
package com.calnelor.phoenix.contract.req;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 全量导入合同信息
 */
@ApiModel("全量导入合同入参信息")
@Data
public class SaveContractReq implements Serializable {
    /**
     * Because the version is fixed, the runtime does not compute one from the class shape, so
     * adding a field does not by itself stop older serialized copies from being read; changing
     * this number does stop them.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 合同号
     */
    @ApiModelProperty("合同号")
    private String contractNo;

    /**
     * 待定合同
     */
    @ApiModelProperty("待定合同")
    private String parentContractNo;

    /**
     * 待定合同号(同步待定合同时传入)
     */
    @ApiModelProperty("待定合同号")
    private String tbdContractNo;

    /**
     * 合同类型(1-正式合同 2-待定合同)
     */
    @ApiModelProperty("合同类型(1-正式合同 2-待定合同)")
    private Integer type;


    /**
     * 付款方编号
     */
    @ApiModelProperty("付款方")
    private String purchaserNo;

    /**
     * 付款方名称
     */
    @ApiModelProperty("付款方名称")
    private String purchaserName;

    /**
     * 合同总金额
     */
    @ApiModelProperty("合同总金额")
    private BigDecimal amountWithTax;

    /**
     * 销方编号
     */
    @ApiModelProperty("销方编号")
    private String sellerNo;


    /**
     * 组织编码
     */
    @ApiModelProperty("组织编码")
    private String saleOrg;

    /**
     * 售达方编号
     */
    @ApiModelProperty("售达方编号")
    private String sellingPartyNo;

    /**
     * 售达方名称
     */
    @ApiModelProperty("售达方名称")
    private String sellingPartyName;
    /**
     * 税号
     */
    @ApiModelProperty("税号")
    private String taxNo;

    /**
     * 合同日期
     */
    @ApiModelProperty("合同日期")
    private String contractDate;

    /**
     * 销售订单号
     */
    @ApiModelProperty("销售订单号")
    private String saleOrderNo;

    /**
     * 办事处编码
     */
    @ApiModelProperty("办事处编码")
    private String officeNo;

    /**
     * 办事处名称
     */
    @ApiModelProperty("办事处名称")
    private String officeName;

    /**
     * 币种
     */
    @ApiModelProperty("币种")
    private String currency;

    /**
     * 订单创建日期
     */
    @ApiModelProperty("订单创建日期")
    private String ordCreateDate;

    /**
     * 采购订单号
     */
    @ApiModelProperty("采购订单号")
    private String purchaseOrderNo;

    /**
     * 采购订单日期
     */
    @ApiModelProperty("采购订单日期")
    private String purchaseOrderDate;

    /**
     * 外向交货物料凭证号
     */
    @ApiModelProperty("外向交货物料凭证号")
    private String materialProofNo;

    /**
     * 实际发货日期
     */
    @ApiModelProperty("实际发货日期")
    private String actualDeliveryDate;

    /**
     * 合同税率列表
     */
    @ApiModelProperty("合同税率列表")
    private List<ContractTaxRateVo> contractTaxRateVos;

    /**
     * 税率
     */
    @ApiModelProperty("税率")
    private String taxRate;

    /**
     * 合同状态(存入合同状态)
     */
    @ApiModelProperty("合同状态")
    private Integer contractType;

    /**
     * 创建人
     */
    @ApiModelProperty("创建人")
    private String createUser;

    /**
     * 创建时间
     */
    @ApiModelProperty("创建时间")
    private Date createTime;

}
