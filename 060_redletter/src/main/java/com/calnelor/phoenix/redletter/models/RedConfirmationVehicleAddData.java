/*
 * Carries one vehicle's manufacturer, model, certificate, inspection, engine, identification,
 * tax-authority and buyer-identity details as a serializable bean. Lombok generates its accessors
 * and constructors, and the Swagger annotations label each field in the generated API
 * documentation.
 */
package com.calnelor.phoenix.redletter.models;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * Lombok generates getters, setters, equals, hashCode and toString. It also adds an empty
 * constructor for frameworks and an all-arguments constructor whose parameters follow field
 * declaration order, so reordering or inserting fields silently changes that constructor's
 * signature. Tonnage and capacity are plain strings, so any numeric format passes through
 * unchecked. The boxed credentialType can be null.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class RedConfirmationVehicleAddData implements Serializable {
    /**
     * 制造商名称
     */
    @ApiModelProperty(value = "制造商名称")
    private String manufacturerName;


    /**
     * 车辆类型
     */
    @ApiModelProperty(value = "车辆类型")
    private String vehicleType;
    /**
     * 车辆品牌
     */
    @ApiModelProperty(value = "车辆品牌")
    private String vehicleBrand;
    /**
     * 产地
     */
    @ApiModelProperty(value = "产地")
    private String productionArea;
    /**
     * 机动车合格证编号
     */
    @ApiModelProperty(value = "机动车合格证编号")
    private String certificationNo;
    /**
     * 进口机动车合格证编号
     */
    @ApiModelProperty(value = "进口机动车合格证编号")
    private String importCertificateNo;
    /**
     * 商检单号
     */
    @ApiModelProperty(value = "商检单号")
    private String commodityInspectionNo;
    /**
     * 发动机号
     */
    @ApiModelProperty(value = "发动机号")
    private String engineNo;
    /**
     * 车辆识别号
     */
    @ApiModelProperty(value = "车辆识别号")
    private String vehicleNo;
    /**
     * 吨位
     */
    @ApiModelProperty(value = "吨位")
    private String tonnage;
    /**
     * 限乘人数
     */
    @ApiModelProperty(value = "限乘人数")
    private String maxCapacity;
    /**
     * 完税凭证号码
     */
    @ApiModelProperty(value = "完税凭证号码")
    private String taxPaidProof;
    /**
     * 消费者身份证号码
     */
    @ApiModelProperty(value = "消费者身份证号码")
    private String identificationId;
    /**
     * 机打代码
     */
    @ApiModelProperty(value = "机打代码")
    private String printedCode;
    /**
     * 机打号码
     */
    @ApiModelProperty(value = "机打号码")
    private String printedNo;
    /**
     * 主管税务机关名称
     */
    @ApiModelProperty(value = "主管税务机关名称")
    private String chargeTaxAuthorityName;
    /**
     * 主管税务机关代码
     */
    @ApiModelProperty(value = "主管税务机关代码")
    private String chargeTaxAuthorityCode;
    /**
     * 证件类型
     */
    @ApiModelProperty(value = "证件类型")
    private Integer credentialType;

}
