/*
 * Holds the descriptive and registration data of one vehicle as a Model subclass with no behaviour
 * of its own: brand, origin, certificate, inspection, engine and identification numbers, tonnage,
 * maximum capacity, tax-paid proof, credential type, manufacturer and vehicle type.
 */
package com.calnelor.phoenix.sourcebill.domain.model;

import com.xfrcpls.xcomponent.xmodel.core.Model;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates accessors and toString; callSuper = true makes equals and hashCode also include
 * the state inherited from Model.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class Vehicle extends Model {

    /**
     * 汽车品牌
     */
    private String vehicleBrand;

    /**
     * 生产地区
     */
    private String productionArea;

    /**
     * 合格证号码
     */
    private String certificationNo;

    /**
     * 进口证明书号码
     */
    private String importCertificationNo;

    /**
     * 商检单
     */
    private String commodityInspectionNo;

    /**
     * 发动机号
     */
    private String engineNo;

    /**
     * 车辆识别号
     */
    private String vehicleNo;

    /**
     * 吨位
     */
    private BigDecimal tonnage;

    /**
     * 最大上限数
     */
    private Integer maxCapacity;

    /**
     * 完税证明号
     */
    private String taxPaidProofNo;

    /**
     * 证件类型
     */
    private String credentialType;

    /**
     * 制造商名称
     */
    private String manufacturerName;

    /**
     * 车辆类型
     */
    private String vehicleType;
}
