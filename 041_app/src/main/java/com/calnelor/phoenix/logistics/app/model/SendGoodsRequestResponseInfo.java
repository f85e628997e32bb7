package com.calnelor.phoenix.logistics.app.model;

import lombok.Data;

/**
 * 发货结果的一条: 生成的包裹.
 */
@Data
public class SendGoodsRequestResponseInfo {

    /** 包裹id */
    private Long parcelId;

    /** 收件公司 */
    private String receiverCompanyName;

    /** 物品数 */
    private Integer goodsCount;
}
