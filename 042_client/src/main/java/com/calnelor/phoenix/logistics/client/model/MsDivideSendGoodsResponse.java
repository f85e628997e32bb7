/*
 * Reply to a divided shipment: code, message and a list of MsDivideSendGoodsResponseInfo results.
 */
package com.calnelor.phoenix.logistics.client.model;

import java.util.List;
import lombok.Data;

/**
 * 分开发货的返回
 */
@Data
public class MsDivideSendGoodsResponse {

    private Integer code;

    private String message;

    private List<MsDivideSendGoodsResponseInfo> result;
}
