/*
 * Declares one operation that takes a sales-bill interface entity together with its list of item
 * entities and returns a DiscountRequest.
 */
package com.calnelor.phoenix.bill.core.service;

import com.calnelor.phoenix.bill.core.impl.discount.domain.DiscountRequest;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;

import java.util.List;

public interface BillDiscountService {

    /**
     * 直接承兑优惠信息拆分
     *
     * @param itemList
     * @param bill
     */
    DiscountRequest splitDiscount(List<OrdSalesbillInterfaceItemEntity> itemList, OrdSalesbillInterfaceEntity bill);


}
