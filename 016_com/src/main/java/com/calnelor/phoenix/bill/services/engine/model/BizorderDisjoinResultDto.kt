/*
 * Holds one bizorder's disjoin output: item entries, mappings and sequences, with sequences kept
 * as a set so equal entries collapse.
 */
package com.calnelor.phoenix.bill.services.engine.model

data class BizorderDisjoinResultDto (
    var bizorderId: Long?,
    var bizorderDisjoinItems: List<BizorderDisjoinItemDto>?,
    var mappings:List<BizorderMapping>?,
    var sequences: Set<BizorderMappingSequence>?
)
