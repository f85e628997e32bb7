package com.calnelor.phoenix.auth.client.model;

import lombok.Data;

/**
 * 税盘在线信息的查询条件
 */
@Data
public class MsTaxPlateOnlineStatusRequest {

    /**
     * 集团id
     */
    private Long purchaserGroupId;

    /**
     * 操作人id
     */
    private Long sysUserId;
}
