/*
 * Request to add or edit an address: the address itself plus the calling user.
 */
package com.calnelor.phoenix.logistics.client.model;

import lombok.Data;

/**
 * 地址新增/编辑的请求
 */
@Data
public class MsAddressParam {

    private MsAddress addrParam;

    private MsUserInfo userInfo;
}
