/*
 * Groups a bill header, an item row and a condition string into one value, with plain getters and
 * setters.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.dto;

import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;

public class RuleConditionDto {
    /**
     * These fields are package-private, so classes in this package may read them without the
     * getters.
     */
    OrdSalesbillEntity main;
    OrdSalesbillItemEntity item;
    String condition;

    /**
     * Stores the three arguments as given, with no null checks.
     */
    public RuleConditionDto(OrdSalesbillEntity main, OrdSalesbillItemEntity item, String condition) {
        this.main = main;
        this.item = item;
        this.condition = condition;
    }

    public OrdSalesbillEntity getMain() {
        return main;
    }

    public void setMain(OrdSalesbillEntity main) {
        this.main = main;
    }

    public OrdSalesbillItemEntity getItem() {
        return item;
    }

    public void setItem(OrdSalesbillItemEntity item) {
        this.item = item;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }
}
