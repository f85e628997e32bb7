/*
 * Checks CheckCustomFieldUtil.checkRecogCustomField against a RecogCustomFieldBean parsed from
 * JSON with enableExt 1 and three fields. The value list lines up with the field list by position.
 * A pass means no exception, and a breach means an IllegalArgumentException.
 */
package com.calnelor.purconfig.client.util;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.calnelor.purconfig.client.common.utils.JsonUtils;
import com.calnelor.purconfig.client.model.config.item.RecogCustomFieldBean;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class CheckCustomFieldUtilTest {

    /** bizTag1 a required text, bizTag2 a select of A or B, bizTag3 an optional date. */
    private static final String CONFIG = "{\"enableExt\":\"1\",\"customFieldList\":["
            + "{\"name\":\"项目\",\"type\":\"text\",\"require\":\"1\"},"
            + "{\"name\":\"部门\",\"type\":\"select\",\"value\":\"A,B\",\"require\":\"1\"},"
            + "{\"name\":\"日期\",\"type\":\"date\",\"require\":\"0\"}]}";

    /**
     * An instance field, so JUnit's default per-method lifecycle gives each test a fresh parse,
     * and edits to require or enableExt in one test stay local to it.
     */
    private final RecogCustomFieldBean config = JsonUtils.writeJsonToObject(CONFIG, RecogCustomFieldBean.class);

    @Test
    void valuesThatFitTheConfigPassAndOthersFail() {
        assertDoesNotThrow(() -> CheckCustomFieldUtil.checkRecogCustomField(Arrays.asList("p1", "B", "x"), config));

        // Fails on the empty first value, since that field is required.
        assertThrows(IllegalArgumentException.class,
                () -> CheckCustomFieldUtil.checkRecogCustomField(Arrays.asList("", "A", ""), config));
        // C is outside the select's A,B choices.
        assertThrows(IllegalArgumentException.class,
                () -> CheckCustomFieldUtil.checkRecogCustomField(Arrays.asList("p1", "C", ""), config));
    }

    @Test
    void aDateMustBeAMillisecondTimeStamp() {
        config.getCustomFieldList().get(2).setRequire("1");

        // Thirteen digits, read as epoch milliseconds, pass; a formatted date string does not.
        assertDoesNotThrow(() -> CheckCustomFieldUtil.checkRecogCustomField(Arrays.asList("p1", "A", "1700000000000"), config));
        assertThrows(IllegalArgumentException.class,
                () -> CheckCustomFieldUtil.checkRecogCustomField(Arrays.asList("p1", "A", "2024-01-01"), config));
    }

    @Test
    void switchedOffOrMissingConfigChecksNothing() {
        config.setEnableExt("0");

        assertDoesNotThrow(() -> CheckCustomFieldUtil.checkRecogCustomField(Arrays.asList("", "C"), config));
        // A null config is also expected to check nothing.
        assertDoesNotThrow(() -> CheckCustomFieldUtil.checkRecogCustomField(Arrays.asList("", "C"), null));
    }
}
