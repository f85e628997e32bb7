package com.calnelor.phoenix.logistics.client.model;

import lombok.Data;

/**
 * 删除地址的请求
 */
@Data
public class MsDropAddressParam {

    private Long id;

    private Integer type;

    private MsUserInfo userInfo;
}
