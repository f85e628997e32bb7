/*
 * Shared constants for the open API, covering length-check message templates, a source-system
 * marker for purchase red-letter confirmations, and field whitelists for red-letter confirmation
 * queries and sorting. It also caps the page size. Each set is built lazily on its first get() and
 * the same instance is returned afterwards.
 */
package com.calnelor.phoenix.seller.openapi.constant;

import com.google.common.collect.Sets;

import io.vavr.Lazy;

import java.util.Set;

public class OpenApiConstants {


    /**
     * 数据长度超过长度限制提示语
     */
    public static final String LENGTH_CHECK_ERROR = "【%s】%s长度不能超过%d";

    /**
     * 明细数据长度超过长度限制提示语
     */
    public static final String DETAILS_CHECK_ERROR = "【原明细第%d行】【%s】%s长度不能超过%d";

    /**
     * 其他系统采购红字确认
     */
    public static final String PURCHASE_RED_CONFIRMATION_FROM_SYSTEM = "purchaseV4";

    /**
     * 红字确认单查询字段
     */
    public static final Lazy<Set<String>> QUERY_RED_CONFIRMATION_FIELD_CONDITIONS = Lazy.of(() -> {
        Set<String> set = Sets.newHashSet();
        set.add("sellerTaxNo");
        set.add("buyerTaxNo");
        set.add("redLetterNumber");
        set.add("customerSerialNo");
        set.add("accountType");
        set.add("createTime");
        set.add("updateTime");
        return set;
    });
    /**
     * 红字确认单必须的查询字段
     */
    public static final Lazy<Set<String>> QUERY_RED_CONFIRMATION_MUST_FIELD_CONDITIONS = Lazy.of(() -> {
        Set<String> set = Sets.newHashSet();
        set.add("createTime");
        return set;
    });

    /**
     *查询页面可排序字段
     */
    public static final Lazy<Set<String>> SORT_RED_CONFIRMATION_FIELD_CONDITIONS = Lazy.of(() -> {
        Set<String> set = Sets.newHashSet();
        set.add("sellerTaxNo");
        set.add("buyerTaxNo");
        set.add("redLetterNumber");
        return set;
    });
    /**
     * 每页最大条数
     */
    public static final Integer MAX_PAGE_SIZE = 1000;

}
