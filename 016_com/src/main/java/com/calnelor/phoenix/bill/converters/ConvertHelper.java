/*
 * Static helpers used by converter expressions: one picks a unit price string, the other turns a
 * date into epoch milliseconds and passes null through.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.util.Date;

public class ConvertHelper {

    public static String convertUnitPrice(OrdSalesbillItemEntity itemEntity, Integer priceMethod) {
        // priceMethod must not be null, because comparing it with 0 unboxes it. A value of 0 picks
        // the price without tax and any other value picks the price with tax; toPlainString turns
        // 1E+2 into "100".
        if (priceMethod == 0) {
            return itemEntity.getUnitPrice() == null ? null : itemEntity.getUnitPrice().toPlainString();
        } else {
            return itemEntity.getUnitPriceWithTax() == null ? null : itemEntity.getUnitPriceWithTax().toPlainString();
        }
    }

    public static Long getMills(Date date) {
        if (date == null) {
            return null;
        }
        return date.getTime();
    }

}
