/*
 * Reply to a merged shipment: code, message and a list of MsMergeSendGoodsResponseInfo results.
 */
package com.calnelor.phoenix.logistics.client.model;

import java.util.List;
import lombok.Data;

/**
 * 合并发货的返回
 */
@Data
public class MsMergeSendGoodsResponse {

    private Integer code;

    private String message;

    private List<MsMergeSendGoodsResponseInfo> result;
}
