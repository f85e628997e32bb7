/*
 * Carries the details of a vehicle sale invoice on top of the inherited invoice fields: vehicle
 * identity, import and inspection papers, the tax authority, the seller's bank and contact data,
 * and audit fields. Lombok generates the accessors, equals, hashCode and toString, and the Swagger
 * annotations describe each property in the API model.
 */
package com.calnelor.phoenix.recog.api.model.invoice;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import java.util.Date;

/**
 * VehicleInvoiceDto
 */
@Data
@ApiModel("VehicleInvoiceDto")
public class VehicleInvoiceDto extends InvoiceDto {


    /**
     * Documented as the invoice id and kept apart from invoiceId below; both are boxed Longs, so
     * either may be null when unset.
     */
    @Getter
    @Setter
    @ApiModelProperty(value = "发票id")
    private Long id;

    @ApiModelProperty(value = "INVOICE_ID")
    private Long invoiceId;

    @ApiModelProperty(value = "车辆类型")
    private String vehicleType;

    @ApiModelProperty(value = "厂牌型号")
    private String vehicleBrand;

    @ApiModelProperty(value = "产地")
    private String productionArea;

    @ApiModelProperty(value = "合格证号")
    private String certificateNo;

    @ApiModelProperty(value = "进口证明书编号")
    private String importCertNo;

    @ApiModelProperty(value = "商检单号")
    private String inspectionNo;

    @ApiModelProperty(value = "发动机号码")
    private String engineNo;

    /**
     * Documented as both the vehicle identification number and the frame number.
     */
    @ApiModelProperty(value = "车辆识别代号/车架号码")
    private String vin;

    /**
     * Kept as free text, so no unit or numeric range is enforced here.
     */
    @ApiModelProperty(value = "吨位")
    private String tonnage;

    /**
     * A boxed Integer, so null means the passenger limit was not given, which differs from zero.
     */
    @ApiModelProperty(value = "限乘人数")
    private Integer maxCapacity;

    @ApiModelProperty(value = "主管税务机关名")
    private String taxAuthName;

    @ApiModelProperty(value = "主管税务机关代码")
    private String taxAuthCode;

    /**
     * Documented as the name and code together, next to the separate name and code fields; nothing
     * here keeps the three in step.
     */
    @ApiModelProperty(value = "主管税务机关及代码")
    private String taxAuthNameCode;

    @ApiModelProperty(value = "完税凭证号")
    private String taxPaidProof;

    @ApiModelProperty(value = "销方银行名称")
    private String sellerBankName;

    @ApiModelProperty(value = "销方银行账号")
    private String sellerBankAccount;

    @ApiModelProperty(value = "销方地址")
    private String sellerAddr;

    @ApiModelProperty(value = "销方电话")
    private String sellerTel;

    /**
     * Documented as a bank account number, separate from sellerBankAccount.
     */
    @ApiModelProperty(value = "银行账号")
    private String hiddenAccount;

    @Getter
    @Setter
    @ApiModelProperty(value = "创建账号")
    private Long createUserId;

    /**
     * java.util.Date is mutable, and Lombok's accessors store and return this same instance.
     */
    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "更新账号")
    private Long updateUserId;

    @Getter
    @Setter
    @ApiModelProperty(value = "更新时间")
    private Date updateTime;
}
