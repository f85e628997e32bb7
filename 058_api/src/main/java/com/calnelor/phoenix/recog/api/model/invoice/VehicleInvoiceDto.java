package com.calnelor.phoenix.recog.api.model.invoice;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.Date;

/**
 * 车购税发票信息实体类
 * vehicle bear invoice information
 */
@Data
@ApiModel("VehicleInvoiceDto")
public class VehicleInvoiceDto extends InvoiceDto {

    /**
     * 发票id
     * invoice id
     */
    @ApiModelProperty("发票id")
    private Long id;

    /**
     * INVOICE_ID 发票Id
     */
    @ApiModelProperty("INVOICE_ID")
    private Long invoiceId;

    /**
     * 车辆类型
     * vehicle style
     */
    @ApiModelProperty("车辆类型")
    private String vehicleType;

    /**
     * 厂牌型号
     * vehicle model
     */
    @ApiModelProperty("厂牌型号")
    private String vehicleBrand;

    /**
     * 产地
     * production area
     */
    @ApiModelProperty("产地")
    private String productionArea;

    /**
     * 合格证号
     * certificate NO
     */
    @ApiModelProperty("合格证号")
    private String certificateNo;

    /**
     * 进口证明书编号
     * import certificate NO
     */
    @ApiModelProperty("进口证明书编号")
    private String importCertNo;

    /**
     * 商检单号
     * commodity inspection NO
     */
    @ApiModelProperty("商检单号")
    private String inspectionNo;

    /**
     * 发动机号码
     * manifold serial number
     */
    @ApiModelProperty("发动机号码")
    private String engineNo;

    /**
     * 车辆识别代号/车架号码
     * vehicle identification number/automotive frame no
     */
    @ApiModelProperty("车辆识别代号/车架号码")
    private String vin;

    /**
     * 吨位
     * tonnage
     */
    @ApiModelProperty("吨位")
    private String tonnage;

    /**
     * 限乘人数
     * maximum capacity
     */
    @ApiModelProperty("限乘人数")
    private Integer maxCapacity;

    /**
     * 主管税务机关名称
     * tax authority name
     */
    @ApiModelProperty("主管税务机关名")
    private String taxAuthName;

    /**
     * 主管税务机关代码
     * tax authority code
     */
    @ApiModelProperty("主管税务机关代码")
    private String taxAuthCode;

    /**
     * 主管税务机关及代码
     * tax authName and tax authCode
     */
    @ApiModelProperty("主管税务机关及代码")
    private String taxAuthNameCode;

    /**
     * 完税凭证号
     * certificate of payment of taxes NO
     */
    @ApiModelProperty("完税凭证号")
    private String taxPaidProof;

    /**
     * 销方银行名称
     * seller bank name
     */
    @ApiModelProperty("销方银行名称")
    private String sellerBankName;

    /**
     * 销方银行账号
     * seller bank account
     */
    @ApiModelProperty("销方银行账号")
    private String sellerBankAccount;

    /**
     * 销方地址
     * seller address
     */
    @ApiModelProperty("销方地址")
    private String sellerAddr;

    /**
     * 销方电话
     * seller telephone
     */
    @ApiModelProperty("销方电话")
    private String sellerTel;

    /**
     * 银行账号
     * hidden account
     */
    @ApiModelProperty("银行账号")
    private String hiddenAccount;

    /**
     * 创建账号
     * user id
     */
    @ApiModelProperty("创建账号")
    private Long createUserId;

    /**
     * 创建时间
     * create time
     */
    @ApiModelProperty("创建时间")
    private Date createTime;

    /**
     * 更新账号
     * update user id
     */
    @ApiModelProperty("更新账号")
    private Long updateUserId;

    /**
     * 更新时间
     * update time
     */
    @ApiModelProperty("更新时间")
    private Date updateTime;
}
