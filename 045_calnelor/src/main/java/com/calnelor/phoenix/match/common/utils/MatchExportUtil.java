/*
 * Builds the header row for a match export by appending the bill columns and then the invoice
 * columns to a caller-supplied list, always in that fixed order.
 */
package com.calnelor.phoenix.match.common.utils;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MatchExportUtil {

    private static final Logger log = LoggerFactory.getLogger(MatchExportUtil.class);

    public static final Integer BILL_AND_INVOICE_BORDER = 10;

    private static final List<String> EXPORT_BILL_FIELDS = Arrays.asList("业务单号", "销方公司", "购方公司",
            "税额", "不含税金额", "含税金额", "付款状态", "ext1", "ext2", "ext3", "单据匹配状态");

    private static final List<String> EXPORT_INVOICE_FIELDS = Arrays.asList("发票代码", "发票号码",
            "发票匹配状态", "已匹配金额", "销方公司", "购方公司", "税额", "不含税金额", "含税金额",
            "协同来源");

    /**
     * Appends rather than replaces, so any titles already in titleList stay first. The eleven bill
     * titles follow, then the ten invoice titles, giving 21 new entries.
     */
    public static void initTitleListAndAlign(List<String> titleList) {
        titleList.addAll(EXPORT_BILL_FIELDS);
        titleList.addAll(EXPORT_INVOICE_FIELDS);
    }

}
