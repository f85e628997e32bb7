package com.calnelor.phoenix.contract.cache;

import lombok.Data;

import java.util.List;

/**
 * 用户中心外部权限接口回执: code 为 Response.OK 时 result 为用户有权限的外部租户
 */
@Data
public class OutQXResponses {

    private Integer code;

    private List<ResultBean> result;

    @Data
    public static class ResultBean {

        private Long tenantId;
    }
}
