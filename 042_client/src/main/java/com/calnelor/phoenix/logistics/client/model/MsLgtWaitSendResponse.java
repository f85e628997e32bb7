/*
 * Reply listing the items waiting to be sent, each an MsLgtWaitSendResponseInfo, with code and
 * message.
 */
package com.calnelor.phoenix.logistics.client.model;

import java.util.List;
import lombok.Data;

/**
 * 待发货列表的返回
 */
@Data
public class MsLgtWaitSendResponse {

    private Integer code;

    private String message;

    private List<MsLgtWaitSendResponseInfo> result;
}
