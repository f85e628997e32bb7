/*
 * Reply to a shipment, with code, message and a list of MsSendGoodsRequestResponseInfo results.
 */
package com.calnelor.phoenix.logistics.client.model;

import java.util.List;
import lombok.Data;

/**
 * 发货的返回
 */
@Data
public class MsSendGoodsRequestResponse {

    private Integer code;

    private String message;

    private List<MsSendGoodsRequestResponseInfo> result;
}
