/*
 * A serializable model of vehicle and tax details, with two Long identifiers. Lombok generates the
 * accessors, equals, hashCode, toString and both constructors. Jackson writes id and parentId as
 * JSON strings, and the Swagger annotations label each field in the API docs.
 */
package com.calnelor.phoenix.redletter.models;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RedConfirmationVehicleData implements Serializable {

    /**
     * A string shape keeps every digit exact for JSON readers that parse numbers as doubles:
     * 9007199254740993 would otherwise arrive as 9007199254740992.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long id;
    /**
     * Same string rule as id; a null parentId is still written as null.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long parentId;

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

    /**
     * Lombok does not generate a setter where one already exists, so this method replaces it and
     * repeats the string shape on the write side of the property.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Mirrors setId so both identifiers are declared the same way when read and written.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
