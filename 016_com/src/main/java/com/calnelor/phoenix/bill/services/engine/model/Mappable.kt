/*
 * Requires implementers to expose nullable, settable lists of split and unsplit BizorderMapping
 * entries.
 */
package com.calnelor.phoenix.bill.services.engine.model

interface Mappable {
    var splits: List<BizorderMapping>?
    var unsplits: List<BizorderMapping>?
}
