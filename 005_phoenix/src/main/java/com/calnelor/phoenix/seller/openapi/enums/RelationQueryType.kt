/*
 * Lists the keys a relation query can use: business order or pre-invoice, each at header or detail
 * level, with codes 1 to 4 that getValue returns.
 */
package com.calnelor.phoenix.seller.openapi.enums

enum class RelationQueryType(val value: Int, val description: String) : ValueEnum<Int> {

    /**
     * 1. 业务单主键
     */
    BIZ_ORDER_ID(1, "业务单主键") {
        // Returns the constructor code, 1 here. The other entries repeat this override.
        override fun getValue(): Int {
            return super.value
        }
    },

    /**
     * 2. 业务单明细主键
     */
    BIZ_ORDER_DETAIL_ID(2, "业务单明细主键") {
        override fun getValue(): Int {
            return super.value
        }
    },

    /**
     * 3. 预制发票主键
     */
    PRE_INVOICE_ID(3, "预制发票主键") {
        override fun getValue(): Int {
            return super.value
        }
    },

    /**
     * 4. 预制发票明细主键
     */
    PRE_INVOICE_DETAIL_ID(4, "预制发票明细主键") {
        override fun getValue(): Int {
            return super.value
        }
    },

}
