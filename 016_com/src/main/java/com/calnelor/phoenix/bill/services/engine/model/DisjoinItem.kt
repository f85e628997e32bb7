/*
 * Groups a list of split field names, one BizorderHeader and an optional IdFilter for details.
 */
package com.calnelor.phoenix.bill.services.engine.model

import com.calnelor.bizorder.data.IdFilter

data class DisjoinItem(
    var splitFields: List<String>,
    var bizorderHeader: BizorderHeader,
    var detailIdFilter: IdFilter?
)
