/*
 * Checks EsPageQueryUtils as pure functions, with no cluster. From a SearchModel it must produce a
 * SearchSourceBuilder with the paging offset, the filters, the sort and the source fields. The
 * tests also cover the has_child decision, the cross product that merges condition groups, and the
 * camel-case to underscore conversion with its on/off flag.
 */
package com.calnelor.phoenix.esutils;

import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.phoenix.esutils.enums.Operator;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class EsPageQueryUtilsTest {

    /**
     * Page 3 of size 20 gives from = (3 - 1) * 20 = 40, which pageQueryPagesSortsAndFilters
     * asserts.
     */
    private static SearchModel model(List<List<SearchFilter>> groups) {
        SearchModel m = new SearchModel();
        m.setIndex("ord_sales_bill");
        m.setGroups(groups);
        m.setPageNo(3);
        m.setPageSize(20);
        return m;
    }

    @Test
    void pageQueryPagesSortsAndFilters() {
        SearchSort sort = new SearchSort();
        sort.setFieldName("createTime");
        sort.setSort("1");
        SearchModel m = model(Collections.singletonList(Arrays.asList(
                new SearchFilter("sellerTaxNo", Collections.singletonList("91310000"), Operator.eq),
                new SearchFilter("amount", Arrays.asList("100", " "), Operator.range))));
        m.setSort(sort);

        SearchSourceBuilder builder = EsPageQueryUtils.getPageQueryEs7(m, Arrays.asList("id", "sellerTaxNo"));
        // The builder's JSON text is what the filter and sort checks search, and it is passed as
        // the failure message so a mismatch shows the whole query.
        String json = builder.toString();

        assertEquals(40, builder.from());
        assertEquals(20, builder.size());
        assertTrue(json.contains("\"term\":{\"sellerTaxNo\""), json);
        // The blank second value leaves the upper bound null, so the range has only a lower bound
        // of "100".
        assertTrue(json.contains("\"from\":\"100\",\"to\":null"), json);
        // A sort value of "1" becomes descending order on the named field.
        assertTrue(json.contains("\"createTime\":{\"order\":\"desc\"}"), json);
        assertArrayEquals(new String[]{"id", "sellerTaxNo"}, builder.fetchSource().includes());
    }

    @Test
    void childClauseNeededUnlessMainFieldUsed() {
        // A group filtering only on createTime needs the has_child clause. Once the same group
        // also filters on sellerTaxNo, the clause is not needed.
        assertTrue(EsPageQueryUtils.isNeedHasChild(model(Collections.singletonList(Collections.singletonList(
                new SearchFilter("createTime", Collections.singletonList("1"), Operator.eq))))));
        assertFalse(EsPageQueryUtils.isNeedHasChild(model(Collections.singletonList(Arrays.asList(
                new SearchFilter("sellerTaxNo", Collections.singletonList("1"), Operator.eq),
                new SearchFilter("createTime", Collections.singletonList("1"), Operator.eq))))));
    }

    @Test
    void mergeGroupsIsCrossProduct() {
        SearchFilter a1 = SearchFilter.getEqFilter("a1", null);
        SearchFilter a2 = SearchFilter.getEqFilter("a2", null);
        SearchFilter b1 = SearchFilter.getEqFilter("b1", null);
        // Each left group is joined with each right group, left filters first. Two left groups
        // times one right group gives two merged groups: [a1, b1] and [a2, b1].
        List<List<SearchFilter>> merged = EsPageQueryUtils.mergeGroups(
                Arrays.asList(Collections.singletonList(a1), Collections.singletonList(a2)),
                Collections.singletonList(Collections.singletonList(b1)));
        assertEquals(Arrays.asList(Arrays.asList(a1, b1), Arrays.asList(a2, b1)), merged);
    }

    @Test
    void camelToUnderscore() {
        // With the flag true, each capital becomes an underscore and the lower-case letter; with
        // the flag false, the name comes back unchanged.
        assertEquals("seller_tax_no", EsPageQueryUtils.camelToUnderscore("sellerTaxNo", true));
        assertEquals("sellerTaxNo", EsPageQueryUtils.camelToUnderscore("sellerTaxNo", false));
    }
}
