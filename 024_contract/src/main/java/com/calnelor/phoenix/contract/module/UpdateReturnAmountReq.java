/*
 * amount arrives as text, not as a number. sellerGroupId and contractNo identify which contract
 * receives it.
 */
package com.calnelor.phoenix.contract.module;

import lombok.Data;

import java.io.Serializable;

/**
 * 更新合同已回款金额入参: amount 为本次回款金额, 累加到合同上
 */
@Data
public class UpdateReturnAmountReq implements Serializable {
    private static final long serialVersionUID = 1L;

    private String sellerGroupId;

    private String contractNo;

    private String amount;
}
