/*
 * Builds a string key for one sales bill detail and, as a side effect, clears the shared mergeFlag
 * when the header was created before endTime. When autoAssociationFlag is "true", the key joins
 * the configured header or item field values in associationCondition order. Otherwise it is
 * salesbillNo directly followed by invoiceType, or "#" when invoiceType is null.
 */
package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO
import com.calnelor.phoenix.bill.core.enums.FieldGroupIndex
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO

import kotlin.jvm.internal.Ref
import kotlin.reflect.full.memberProperties

internal class AssociationKeyBuilder(
    private val endTime : Long,
    private val mergeFlag: Ref.BooleanRef,
    private val billMergerRuleDTO: BillMergerRuleDTO) {

    operator fun invoke(d: OrdSalesbillDetailVO): String {
        val header = d.ordSalesbillVO
        val detail = d.ordSalesbillItemVO
        // The flag is only ever set to false here and never back to true, and a null createTime
        // leaves it alone. For example, createTime 100 with endTime 200 clears it.
        if (header.createTime != null && header.createTime.time < endTime) {
            mergeFlag.element = false
        }

        val sb = StringBuilder()
        if (billMergerRuleDTO.autoAssociationFlag == "true") {
            // Build the key from the configured header/item fields, read by reflection
            val mainMemberProperties = header::class.memberProperties.groupBy { it.name }
            val itemMemberProperties = detail::class.memberProperties.groupBy { it.name }
            for (f in billMergerRuleDTO.associationCondition) {
                // Conditions whose fieldGroupIndex matches neither BILL nor BILL_ITEM add nothing
                // to the key.
                when (f.fieldGroupIndex) {
                    FieldGroupIndex.BILL.value() -> {
                        if (mainMemberProperties.containsKey(f.field)) {
                            // Each value is written with its length and ':' in front. A null value
                            // becomes "#", and a field name absent from the class adds nothing.
                            sb.appendKeyPart(mainMemberProperties[f.field]?.get(0)?.getter?.call(header))
                        }
                    }
                    FieldGroupIndex.BILL_ITEM.value() -> {
                        if (itemMemberProperties.containsKey(f.field)) {
                            sb.appendKeyPart(itemMemberProperties[f.field]?.get(0)?.getter?.call(detail))
                        }
                    }
                }
            }
        } else {
            sb.append(header.salesbillNo).append(detail.invoiceType?: "#")
        }
        return sb.toString()
    }

    private fun StringBuilder.appendKeyPart(v: Any?) {
        val s = v?.toString()
        // The length prefix keeps keys apart: "ab","c" gives "2:ab1:c" while "a","bc" gives
        // "1:a2:bc".
        if (s == null) append('#') else append(s.length).append(':').append(s)
    }
}
