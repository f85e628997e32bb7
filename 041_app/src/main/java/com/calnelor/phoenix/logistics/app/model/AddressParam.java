package com.calnelor.phoenix.logistics.app.model;

import lombok.Data;

/**
 * 地址新增/编辑的请求.
 */
@Data
public class AddressParam {

    /** 地址 */
    private Address addrParam;
}
