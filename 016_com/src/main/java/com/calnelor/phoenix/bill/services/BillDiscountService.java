/*
 * Declares discount splitting over bill items, producing a DiscountRequest. The two overloads take
 * the same shape of input, a list of item entities plus their header entity: one works on the
 * interface entity types and one on the main sales bill entity types.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.impl.discount.domain.DiscountRequest;

import java.util.List;

public interface BillDiscountService {


    DiscountRequest splitDiscount(List<OrdSalesbillInterfaceItemEntity> entities, OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity);

    DiscountRequest splitDiscount(List<OrdSalesbillItemEntity> entities, OrdSalesbillEntity ordSalesbillEntity);



}
