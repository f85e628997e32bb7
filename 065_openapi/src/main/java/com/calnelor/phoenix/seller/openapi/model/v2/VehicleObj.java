/*
 * Carries one motor vehicle's details as an API model: Swagger annotations give each field its
 * documented label, and Hibernate Validator `@Length` caps string sizes. The caps take effect only
 * when a validator checks the object.
 */
package com.calnelor.phoenix.seller.openapi.model.v2;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import lombok.Data;
import org.hibernate.validator.constraints.Length;

@ApiModel(value = "机动车信息")
@Data
public class VehicleObj {

    @ApiModelProperty(value = "厂牌型号")
    @Length(max = 140, message = "厂牌型号长度不能超过140")
    private String vehicleBrand;
    @ApiModelProperty(value = "产地")
    @Length(max = 200, message = "产地长度不能超过200")
    private String productionArea;
    @ApiModelProperty(value = "合格证编号")
    @Length(max = 50, message = "合格证编号长度不能超过50")
    private String certificationNo;
    @ApiModelProperty(value = "进口证明书号")
    @Length(max = 16, message = "进口证明书号长度不能超过16")
    private String importCertificationNo;
    @ApiModelProperty(value = "商检单号")
    @Length(max = 60, message = "商检单号长度不能超过60")
    private String commodityInspectionNo;
    @ApiModelProperty(value = "发动机号")
    @Length(max = 160, message = "发动机号长度不能超过160")
    private String engineNo;
    @ApiModelProperty(value = "车辆识别号")
    @Length(max = 80, message = "车辆识别号长度不能超过80")
    private String vehicleNo;
    /**
     * Tonnage and passenger limit carry no constraint, so null, zero or negative values pass
     * validation.
     */
    @ApiModelProperty(value = "吨位")
    private BigDecimal tonnage;
    @ApiModelProperty(value = "限乘人数")
    private Integer maxCapacity;
    @ApiModelProperty(value = "完税凭证号码")
    @Length(max = 100, message = "完税凭证号码长度不能超过100")
    private String taxPaidProofNo;
    @ApiModelProperty(value = "证件类型")
    @Length(max = 20, message = "证件类型长度不能超过20")
    private String credentialType;
    @ApiModelProperty(value = "生产企业名称")
    @Length(max = 100, message = "生产企业名称长度不能超过100")
    private String manufacturerName;
    /**
     * 256 is the largest cap in this class.
     */
    @ApiModelProperty(value = "车辆类型")
    @Length(max = 256, message = "车辆类型长度不能超过256")
    private String vehicleType;

}
