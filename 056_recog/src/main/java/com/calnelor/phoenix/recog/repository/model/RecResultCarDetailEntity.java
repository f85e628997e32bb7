package com.calnelor.phoenix.recog.repository.model;

import lombok.Data;

/**
 * The vehicle fields of a recognised motor vehicle sales invoice, under the engine's names
 * (RecResultServiceImpl maps them to RecInvoiceVehicleEntity).
 */
@Data
public class RecResultCarDetailEntity {

    /** 车辆类型 */
    private String vehiclesType;

    /** 厂牌型号 */
    private String sku;

    /** 产地 */
    private String origin;

    /** 合格证号 */
    private String qualifiedNumber;

    /** 进口证明书号 */
    private String bookNo;

    /** 商检单号 */
    private String checkNo;

    /** 发动机号码 */
    private String engineNumber;

    /** 车辆识别代号 */
    private String identificationNumber;

    /** 吨位 */
    private String tonnage;

    /** 限乘人数 */
    private Integer maxCapacity;

    /** 主管税务机关名称 */
    private String nameOfTheCompetentTaxAuthority;

    /** 主管税务机关代码 */
    private String codeOfTheCompetentTaxAuthority;

    /** 完税凭证号码 */
    private String taxPaidProof;
}
