package com.calnelor.phoenix.logistics.app.model;

import lombok.Data;

/**
 * 获取包裹物流结果的请求.
 */
@Data
public class ParcelLgtResultParams {

    /** 快递公司编码 */
    private String expressCode;

    /** 运单号 */
    private String waybillNo;
}
