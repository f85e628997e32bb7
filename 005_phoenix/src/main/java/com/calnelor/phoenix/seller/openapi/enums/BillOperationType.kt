/*
 * Enumerates bill operations, each with a numeric code and a label. Every entry overrides getValue
 * to return its own code, so ValueEnum callers see the same number as value. The companion object
 * turns a label back into its code.
 */
package com.calnelor.phoenix.seller.openapi.enums

import org.apache.commons.lang3.EnumUtils
import java.util.Optional

enum class BillOperationType(val value: Int, val description: String) : ValueEnum<Int> {
    /**
     * 拆票
     */
    SPLIT(1, "split") {
        // Returns the constructor code, 1 here. Every entry below repeats this override with its
        // own code.
        override fun getValue(): Int {
            return super.value
        }
    },
    /**
     * 合票
     */
    MERGE(2, "merge") {
        override fun getValue(): Int {
            return super.value
        }
    },
    /**
     * 回退
     */
    ROLL_BACK(3, "rb") {
        override fun getValue(): Int {
            return super.value
        }
    },
    /**
     * 修改
     */
    UPDATE(4, "修改") {
        override fun getValue(): Int {
            return super.value
        }
    },
    /**
     * 确认
     */
    CONFIRM(5, "确认") {
        override fun getValue(): Int {
            return super.value
        }
    },
    /**
     * 驳回
     */
    REJECT(6, "驳回"){
        override fun getValue(): Int {
            return super.value
        }
    },
    /**
     * 自动确认
     */
    AUTO_CONFIRM(7, "自动确认"){
        override fun getValue(): Int {
            return super.value
        }
    },
    /**
     * 上传
     */
    UPLOAD(8, "上传"){
        override fun getValue(): Int {
            return super.value
        }
    },
    /**
     * 作废
     */
    ABANDON(9, "作废"){
        override fun getValue(): Int {
            return super.value
        }
    },
    /**
     * 自动驳回
     */
    AUTO_REJECT(10, "自动驳回"){
        override fun getValue(): Int {
            return super.value
        }
    },
    /**
     * 自动作废
     */
    AUTO_ABANDON(11, "自动作废"){
        override fun getValue(): Int {
            return super.value
        }
    },
    /**
     * Code 12. This label and the ones after it are Chinese text, so a lookup by description must
     * pass exactly that text.
     */
    COMB(12, "组合"){
        override fun getValue(): Int {
            return super.value
        }
    },
    ABANDON_APPLY(13, "申请作废"){
        override fun getValue(): Int {
            return super.value
        }
    },
    COMMON_UPDATE(14, "推荐修改"){
        override fun getValue(): Int {
            return super.value
        }
    };

    companion object STATIC {
        /**
         * Scans all entries in declaration order and returns the code of the first entry whose
         * description equals the input exactly. For example, "merge" gives Optional of 2, while
         * "Merge", an unknown label or null gives an empty Optional.
         */
        fun getValueByDescription(description: String?): Optional<Int> {
            if (description != null) {
                val list = EnumUtils.getEnumList(BillOperationType::class.java)
                return Optional.ofNullable(list.firstOrNull {  it.description == description }?.value)
            }
            return Optional.empty()
        }
    }
}
