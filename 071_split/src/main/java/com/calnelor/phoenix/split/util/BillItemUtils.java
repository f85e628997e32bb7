/*
 * Finds the bill item with the smallest amount without tax, returning null for a null or empty
 * list.
 */
package com.calnelor.phoenix.split.util;

import com.calnelor.phoenix.split.model.BillItem;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.util.CollectionUtils;

public class BillItemUtils {
    public static BillItem findMinAmountBillItem(List<BillItem> billItems) {
        if(CollectionUtils.isEmpty(billItems)) {
            return null;
        }
        int findResultIdx = 0;
        BigDecimal minvalue = billItems.get(0).getAmountWithoutTax();
        for(int i=0;i<billItems.size();i++) {
            // Strict less-than keeps the first of equal minima, e.g. amounts 5, 3, 3 give index 1;
            // a null amount throws NullPointerException.
            if(billItems.get(i).getAmountWithoutTax().compareTo(minvalue)<0) {
                findResultIdx = i;
                minvalue = billItems.get(i).getAmountWithoutTax();
            }
        }
        return billItems.get(findResultIdx);
    }
}
