/*
 * Request payload pairing the bill to split with the rule that splits it.
 */
package com.calnelor.phoenix.split.model;

import lombok.Data;

/**
 * 拆票请求消息体
 */
@Data
public class SplitRequestBody {

    private BillInfo billInfo;

    private SplitRule rule;
}
