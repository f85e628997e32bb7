package com.calnelor.phoenix.logistics.app.model;

import java.util.List;

import lombok.Data;

/**
 * 删除地址的请求.
 */
@Data
public class DropAddressParam {

    /** 地址id */
    private List<Integer> id;

    /** 1 收件 2 寄件 */
    private Integer type;
}
