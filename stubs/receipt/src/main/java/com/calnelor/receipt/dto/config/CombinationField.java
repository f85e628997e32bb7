// Stand-in for the maker's receipt-server client library (not served): one field a combine or merge groups by, written from its callers.
package com.calnelor.receipt.dto.config;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CombinationField {

    /**
     * Where the field is read: the bill main, the item, or the item before the main.
     */
    public enum FieldType {
        MAIN,
        ITEM,
        ITEM_PRIORITY
    }

    private FieldType type;

    private String field;
}
