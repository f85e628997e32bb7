/*
 * Holds the motor-vehicle details of a bill as a Lombok data class with private fields, getters,
 * setters, equals/hashCode and toString. The @Size limits on the string fields apply only when the
 * object is validated, for example through @Valid. A null value passes @Size, so every field here
 * is optional. Lengths count String characters, not bytes.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import javax.validation.constraints.Size;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

@Data
@FieldDefaults(level =  AccessLevel.PRIVATE)
@ApiModel("机动车信息")
public class Vehicle {

    @ApiModelProperty("厂牌型号")
    @Size(max = 140, message = "厂牌型号长度不能超过140")
    private String vehicleBrand;

    @ApiModelProperty("产地")
    @Size(max = 200, message = "产地长度不能超过200")
    private String productionArea;

    @ApiModelProperty("合格证编号")
    @Size(max = 50, message = "合格证编号长度不能超过50")
    private String certificationNo;

    /**
     * This is the tightest limit here, so a 17-character value fails validation with this message.
     */
    @ApiModelProperty("进口证明书号")
    @Size(max = 16, message = "进口证明书号长度不能超过16")
    private String importCertificationNo;

    @ApiModelProperty("商检单号")
    @Size(max = 60, message = "商检单号长度不能超过60")
    private String commodityInspectionNo;

    @ApiModelProperty("发动机号")
    @Size(max = 160, message = "发动机号长度不能超过160")
    private String engineNo;

    @ApiModelProperty("车辆识别号")
    @Size(max = 80, message = "车辆识别号长度不能超过80")
    private String vehicleNo;

    /**
     * Neither tonnage nor passenger capacity is bounded, so any value, including a negative one,
     * is accepted.
     */
    @ApiModelProperty("吨位")
    private BigDecimal tonnage;

    @ApiModelProperty("限乘人数")
    private Integer maxCapacity;

    @ApiModelProperty("完税凭证号码")
    @Size(max = 100, message = "完税凭证号码长度不能超过100")
    private String taxPaidProofNo;

    @ApiModelProperty("证件类型")
    @Size(max = 20, message = "证件类型长度不能超过20")
    private String credentialType;

    @ApiModelProperty("生产企业名称")
    @Size(max = 100, message = "生产企业名称长度不能超过100")
    private String manufacturerName;
}
