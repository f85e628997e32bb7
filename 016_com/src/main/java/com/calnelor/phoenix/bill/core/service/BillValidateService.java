/*
 * Declares two checks on a sales-bill interface record: a main check that returns a StringBuilder
 * for a given ValidateType, and an item check that returns a boolean.
 */
package com.calnelor.phoenix.bill.core.service;

import com.calnelor.phoenix.bill.constant.enums.ValidateType;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;

import java.util.List;
import java.util.Map;

public interface BillValidateService {
    /**
     * param is a raw Map, so its key and value types are not checked at compile time.
     */
    StringBuilder allMainChecks(OrdSalesbillInterfaceEntity sbi, Map param, ValidateType type);

    boolean checkItems(OrdSalesbillInterfaceEntity orgBill, List<OrdSalesbillInterfaceItemEntity> orgBillItems,
                     StringBuilder errMsg, Map param, String creatorName);
}
