/*
 * Request to delete the addresses whose ids are listed, with a type and the calling user.
 */
package com.calnelor.phoenix.logistics.client.model;

import java.util.List;

import lombok.Data;

/**
 * 删除地址的请求
 */
@Data
public class MsDropAddressParam {

    private List<Integer> id;

    private Integer type;

    private MsUserInfo userInfo;
}
