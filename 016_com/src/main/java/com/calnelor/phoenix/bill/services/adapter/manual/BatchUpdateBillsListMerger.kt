/*
 * Appends the second id list onto the first, mutating and returning the first; it never returns
 * null.
 */
package com.calnelor.phoenix.bill.services.adapter.manual

internal object BatchUpdateBillsListMerger : (MutableList<Long>, MutableList<Long>) -> MutableList<Long>? {
    override fun invoke(t: MutableList<Long>, u: MutableList<Long>): MutableList<Long>? {
        t.addAll(u)
        return t
    }
}
