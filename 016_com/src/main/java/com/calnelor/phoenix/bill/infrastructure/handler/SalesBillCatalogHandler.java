/*
 * Maps each business bill type value to that type's catalog constants: AP to JSalesBillCatalog
 * values and AR to XSalesBillCatalog values. The map is filled once in the constructor and only
 * read afterwards.
 */
package com.calnelor.phoenix.bill.infrastructure.handler;

import com.calnelor.receipt.enums.BusinessBillType;
import com.calnelor.receipt.enums.ISalesBillCatalog;
import com.calnelor.receipt.enums.JSalesBillCatalog;
import com.calnelor.receipt.enums.XSalesBillCatalog;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class SalesBillCatalogHandler {

    private final Map<String, ISalesBillCatalog[]> salesBillCatalogMap = new HashMap<>();

    public SalesBillCatalogHandler() {
        this.salesBillCatalogMap.put(BusinessBillType.AP.value(), JSalesBillCatalog.values());
        this.salesBillCatalogMap.put(BusinessBillType.AR.value(), XSalesBillCatalog.values());
    }

    /**
     * Returns null for a bill type not registered in the constructor; a null billType throws
     * because value() is called on it.
     */
    public ISalesBillCatalog[] getSalesBillCatalogs(BusinessBillType billType) {
        return this.salesBillCatalogMap.get(billType.value());
    }

    public ISalesBillCatalog[] getSalesBillCatalogs(String billType) {
        return this.salesBillCatalogMap.get(billType);
    }

}
