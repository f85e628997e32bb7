/*
 * Adds only its own serialVersionUID. Every field comes from req.RespData.
 */
package com.calnelor.phoenix.contract.module;

/**
 * 合同服务接口返回数据体, 与对外接口 req.RespData 同一结构
 */
public class RespData<T> extends com.calnelor.phoenix.contract.req.RespData<T> {

    private static final long serialVersionUID = 1L;
}
