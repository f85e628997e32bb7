/*
 * Groups main-level remarks with item-level remarks; both lists are non-null.
 */
package com.calnelor.phoenix.seller.openapi.models

data class Remark(
        var main: List<RemarkMain>,
        var items: List<RemarkItem>
)
