/*
 * One contract within a payment message: its number, and its amount as a BigDecimal so decimal
 * sums stay exact.
 */
package com.calnelor.phoenix.contract.module;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 资金回款消息中的合同信息
 */
@Data
public class ContractInfoReq implements Serializable {
    private static final long serialVersionUID = 1L;

    private String contractNo;

    private BigDecimal amount;
}
