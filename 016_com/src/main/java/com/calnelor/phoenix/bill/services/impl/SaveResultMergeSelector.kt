/*
 * Merge function that adds all of value to prev in place and returns prev itself.
 */
package com.calnelor.phoenix.bill.services.impl

import kotlin.jvm.internal.Lambda

private object SaveResultMergeSelector : Lambda<List<Long>?>(2), Function2<MutableList<Long>, List<Long>, List<Long>?> {
    override fun invoke(prev: MutableList<Long>, value: List<Long>): List<Long>? {
        return prev.apply { addAll(value) }
    }
}
