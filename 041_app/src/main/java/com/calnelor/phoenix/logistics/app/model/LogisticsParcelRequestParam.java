package com.calnelor.phoenix.logistics.app.model;

import lombok.Data;

/**
 * 包裹的筛选条件.
 */
@Data
public class LogisticsParcelRequestParam {

    /** 运单号 */
    private String waybillNo;

    /** 快递公司编码 */
    private String expressCode;

    /** 物流状态 */
    private String logisticsStatus;

    /** 寄件公司 */
    private String senderCompanyName;

    /** 收件公司 */
    private String receiverCompanyName;

    /** 创建时间范围 */
    private Tuple2 createTimeScope;
}
