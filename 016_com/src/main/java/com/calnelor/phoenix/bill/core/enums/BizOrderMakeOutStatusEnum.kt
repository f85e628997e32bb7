/*
 * Maps sales-bill make-out statuses to numeric codes 0 through 7 with camel-case descriptions, and
 * looks up a code from its description. Each constant overrides ValueEnum.getValue to return its
 * own numericValue, so getValue, numericValue and value_2 give the same number.
 */
package com.calnelor.phoenix.bill.core.enums

import org.apache.commons.lang3.EnumUtils
import java.util.Optional

/**
 * Biz order make out status enum
 * 销售单开票状态
 * 0: 未开票
 * 1: 部分开票
 * 2: 已开票
 * 3: 已拆票
 * 4: 未开票、已拆票
 * 5: 未开票、已开票
 * 6: 已拆票、已开票
 * 7: 未开票、已拆票、已开票
 */
enum class BizOrderMakeOutStatusEnum(val numericValue: Int, val description: String) : ValueEnum<Int> {


    NORMAL(0, "normal") {
        override fun getValue(): Int { return numericValue }
    },

    PARTIAL_ISSUE(1, "partialIssue") {
        override fun getValue(): Int { return numericValue }
    },

    ISSUE(2, "issue") {
        override fun getValue(): Int { return numericValue }
    },

    SPLIT(3, "split") {
        override fun getValue(): Int { return numericValue }
    },

    NORMAL_WITH_SPLIT(4, "normalWithSplit") {
        override fun getValue(): Int { return numericValue }
    },

    NORMAL_WITH_ISSUE(5, "normalWithIssue") {
        override fun getValue(): Int { return numericValue }
    },

    SPLIT_WITH_ISSUE(6, "splitWithIssue") {
        override fun getValue(): Int { return numericValue }
    },

    ALL(7, "all") {
        override fun getValue(): Int { return numericValue }
    };

    /**
     * The same code as numericValue, under the name the callers read.
     */
    val value_2: Int get() = numericValue

    companion object STATIC {
        /**
         * Returns empty for a null description; otherwise scans every constant in declaration
         * order and returns the code of the first whose description matches exactly, case
         * included, so "partialIssue" gives Optional of 1 while "PartialIssue" or unknown text
         * gives empty.
         */
        fun getValueByDescription(description: String?): Optional<Int> {
            return if(description != null) {
                val enumList = EnumUtils.getEnumList(BizOrderMakeOutStatusEnum::class.java)
                val bomose = enumList.firstOrNull { it.description == description }
                return Optional.ofNullable(bomose?.numericValue)
            } else
                Optional.empty()
        }
    }
}
