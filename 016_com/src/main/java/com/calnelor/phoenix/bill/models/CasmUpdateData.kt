/*
 * Mutable holder for a biz order id and the title change to apply.
 */
package com.calnelor.phoenix.bill.models

data class CasmUpdateData(
        var bizorderId : Long? = null,
        var casmUpdateType : CasmUpdateType? = null)
