package com.calnelor.phoenix.logistics.client.model;

import lombok.Data;

/**
 * 取消发货的返回: result counts the goods
 */
@Data
public class MsCancelSendGoodsResponse {

    private Integer code;

    private String message;

    private MsGoodsCountInfo result;
}
