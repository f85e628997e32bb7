/*
 * A Serializable type with no fields, so @Data adds only equals, hashCode and toString.
 */
package com.calnelor.phoenix.contract.module;

import lombok.Data;

import java.io.Serializable;

/**
 * 资金计划消息中的发票信息; 合同服务不读其中的字段
 */
@Data
public class InvoiceInfoReq implements Serializable {
    private static final long serialVersionUID = 1L;
}
