package com.calnelor.phoenix.logistics.app.model;

import lombok.Data;

/**
 * 地址搜索条件.
 */
@Data
public class AddrSearchParams {

    /** 公司名称 */
    private String companyName;

    /** 联系人 */
    private String contactName;

    /** 联系电话 */
    private String contactTal;

    /** 排序 */
    private String orderNo;

    /** 1 收件 2 寄件 */
    private Integer type;
}
