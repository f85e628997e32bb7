/*
 * Pairs a source item id with an amount; both start null.
 */
package com.calnelor.bizorder.data

import java.math.BigDecimal

class ItemIdToAmountInfo {
    var sourceItemId: Long? = null
    var amount: BigDecimal? = null
}
