/*
 * Lombok supplies a builder and accessors for one sales bill, its split-off item list and the
 * items left over.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Builder;
import lombok.Data;

import java.util.List;

/**
 * 拆分结果
 */
@Builder
@Data
public class SplitResult {
    private OrdSalesbillVO salesbillVo;
    private List<OrdSalesbillItemVO> splitResultItems;
    private List<OrdSalesbillItemVO> remainingItems;
}
