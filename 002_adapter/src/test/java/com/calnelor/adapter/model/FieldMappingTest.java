/*
 * Checks both name tables and SearchModelUtil.mapFields, which rewrites the filter names in a
 * search model.
 */
package com.calnelor.adapter.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnelor.adapter.utils.SearchModelUtil;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class FieldMappingTest {

    @Test
    void receiptNamesMapToEntityNames() {
        assertEquals("salesbillNo", MainMapping.getField("billNo"));
        assertEquals("salesbillItemId", ItemMapping.getField("id"));
        assertEquals("invoiceType", ItemMapping.getField("invoiceType"));
        // Null matches no entry, since from.equals(null) is false, so orElse hands the null back.
        assertEquals(null, MainMapping.getField(null));
    }

    @Test
    void searchModelFieldsAreRewrittenPerGroup() {
        SearchFilter main = new SearchFilter();
        main.setFieldName("billType");
        SearchFilter item = new SearchFilter();
        item.setFieldName("itemNo");
        SearchModel model = new SearchModel();
        model.setGroups(Collections.singletonList(Collections.singletonList(main)));
        model.setChildGroups(Collections.singletonList(Collections.singletonList(item)));

        // mapFields changes the filters in place, because the assertions read the same objects
        // built above.
        SearchModelUtil.mapFields(model);

        // billType exists only in MainMapping and itemNo only in ItemMapping, so this proves which
        // table each group uses.
        assertEquals("salesbillType", main.getFieldName());
        assertEquals("salesbillItemNo", item.getFieldName());
    }
}
