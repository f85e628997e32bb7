package com.calnelor.phoenix.verify.client.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 发票主信息: as the tax bureau returns it (taskId, status, cpyStatus…) and as details return it.
 */
@Data
public class MsInvoiceMain {

    /** 税局查验任务号 */
    private String taskId;

    private String invoiceType;

    private String invoiceCode;

    private String invoiceNo;

    private String paperDrewDate;

    private String checkCode;

    /** 机器编号 */
    private String machineCode;

    private String sellerName;

    private String sellerTaxNo;

    private String sellerAddrTel;

    private String sellerBankInfo;

    private String purchaserName;

    private String purchaserTaxNo;

    private String purchaserAddrTel;

    private String purchaserBankInfo;

    /** 购方身份证号码/组织机构代码（机动车） */
    private String purchaserId;

    private BigDecimal amountWithoutTax;

    private BigDecimal taxAmount;

    private BigDecimal amountWithTax;

    private String taxRate;

    private String remark;

    /** 1 正常, 0 作废 */
    private Integer status;

    /** 成品油标志 */
    private String cpyStatus;

    /** 通行费标志 */
    private String ctStatus;

    /** 销货清单标志 1 有, 0 无 */
    private String goodsListFlag;

    /** 地区代码 */
    private String dqCode;

    /** 地区名称 */
    private String dqName;

    /** 查验时间 yyyy-MM-dd HH:mm:ss */
    private String checkTime;

    /** 车辆类型 */
    private String vehicleType;

    /** 厂牌型号 */
    private String brandModel;

    /** 产地 */
    private String origin;

    /** 发动机号码 */
    private String engineNo;

    /** 合格证号 */
    private String certificationNo;

    /** 商检单号 */
    private String commodityInspectionNo;

    /** 车辆识别代号 */
    private String vehicleNo;

    /** 进口证明书号 */
    private String importCertificateNo;

    /** 主管税务机关代码 */
    private String chargeTaxAuthorityCode;

    /** 主管税务机关名称 */
    private String chargeTaxAuthorityName;

    /** 完税凭证号码 */
    private String taxPaidProof;
}
