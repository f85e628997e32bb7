/*
 * Reply listing the express companies, each an MsExpressResponseInfo, with code and message.
 */
package com.calnelor.phoenix.logistics.client.model;

import java.util.List;
import lombok.Data;

/**
 * 快递列表的返回
 */
@Data
public class MsLogisticsExpressResponse {

    private Integer code;

    private String message;

    private List<MsExpressResponseInfo> result;
}
