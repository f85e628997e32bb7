/*
 * Orders BizorderHeaderDTO newest first by passing b's converted createdAt date before a's.
 * compareValues ranks null lowest, so with the arguments swapped, headers whose date is null sort
 * last.
 */
package com.calnelor.phoenix.bill.services.adapter

import com.calnelor.phoenix.bill.services.adapter.common.FieldMapping
import com.calnelor.phoenix.bill.services.adapter.common.getDate
import com.calnelor.phoenix.bill.services.adapter.model.BizorderHeaderDTO

import kotlin.comparisons.compareValues

class SingleBizOrderDescendingComparator<T> : Comparator<BizorderHeaderDTO> {
    override fun compare(a: BizorderHeaderDTO, b: BizorderHeaderDTO): Int =
            compareValues(
                    FieldMapping.convertToLocalDateTime(b.createdAt)?.getDate(),
                    FieldMapping.convertToLocalDateTime(a.createdAt)?.getDate())
}
