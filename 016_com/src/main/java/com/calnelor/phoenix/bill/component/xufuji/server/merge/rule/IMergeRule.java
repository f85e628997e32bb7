/*
 * Contract for a merge rule: it rewrites one merged item's quantity, prices and amounts in place
 * under the given price method.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.rule;

import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.receipt.enums.BillPriceMethodEnum;

public interface IMergeRule {

    void apply(final BillPriceMethodEnum priceMethod, final OrdSalesbillItemEntity ordSalesbillItemEntity);
}
