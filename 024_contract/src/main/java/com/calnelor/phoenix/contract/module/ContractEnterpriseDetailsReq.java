/*
 * A Serializable type with no fields, so @Data adds only equals, hashCode and toString.
 */
package com.calnelor.phoenix.contract.module;

import lombok.Data;

import java.io.Serializable;

/**
 * 物流模块返回的收件人信息; 合同服务原样返回, 不读其中的字段
 */
@Data
public class ContractEnterpriseDetailsReq implements Serializable {
    private static final long serialVersionUID = 1L;
}
