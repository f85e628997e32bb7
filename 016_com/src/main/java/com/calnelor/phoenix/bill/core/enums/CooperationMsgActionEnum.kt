/*
 * Lists the actions a cooperation message can carry for pre-invoices and invoices, each with a
 * numeric code and a camel-case description, with the code exposed through ValueEnum.getValue.
 */
package com.calnelor.phoenix.bill.core.enums

enum class CooperationMsgActionEnum(val numericValue: Int, val description: String) : ValueEnum<Int>{

        PRE_INVOICE_SPLIT_CALLBACK_ACTION(0, "splitCallback") {
                override fun getValue(): Int { return numericValue }
        },

        PRE_INVOICE_DELETE_ACTION(1, "deletePreInvoice") {
                override fun getValue(): Int { return numericValue }
        },

        PRE_INVOICE_MODIFY_ACTION(2, "modifyPreInvoice") {
                override fun getValue(): Int { return numericValue }
        },

        /**
         * Both its own numericValue and its getValue give 2, the same code as
         * PRE_INVOICE_MODIFY_ACTION, so the numeric code alone cannot distinguish release from
         * modify.
         */
        PRE_INVOICE_RELEASE_ACTION(2, "releasePreInvoice") {
                override fun getValue(): Int { return PRE_INVOICE_MODIFY_ACTION.numericValue }
        },

        INVOICE_ISSUE_CALLBACK_ACTION(4, "issueCallback") {
              override fun getValue(): Int { return numericValue }
        },

        INVOICE_MODIFY_ACTION(5, "modifyInvoice") {
                override fun getValue(): Int { return numericValue }
        },

        INVOICE_OTHER_ACTION(6, "otherActionInvoice") {
                override fun getValue(): Int { return numericValue }
        };
}
