/*
 * Holds one bizorder endpoint record: its tenant, partition, event and bizorder ids plus the
 * AmountMapping amounts, decoded from or encoded to JSON by kotlinx.serialization. The file-level
 * UseSerializers makes BigDecimal, LocalDateTime and date properties go through the listed custom
 * serializers. JsonNames lets decoding accept the snake_case keys as alternatives, while encoding
 * writes the camelCase property names. The body fields are runtime-only and must be filled by the
 * caller after decoding.
 */
@file:UseSerializers(DecimalSerializer::class, DateTimeSerializer::class, DateSerializer::class)

package com.calnelor.phoenix.bill.services.engine.model

import com.calnelor.bizorder.data.DateSerializer
import com.calnelor.bizorder.data.DateTimeSerializer
import com.calnelor.bizorder.data.DecimalSerializer
import kotlinx.serialization.UseSerializers
import com.calnelor.bizorder.common.BizorderMappingType
import java.math.BigDecimal
import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonNames
import okio.ByteString

/**
 * Every constructor property is nullable and defaults to null, so JSON missing any key still
 * decodes. The override properties satisfy AmountMapping. Only constructor properties take part in
 * the generated equals, hashCode, copy and toString.
 */
@Serializable
data class BizorderEndpoint(
        var id: Long? = null,
        @JsonNames("tenant_id") var tenantId: Long? = null,
        @JsonNames("partition_id") var partitionId: Short? = null,
        @JsonNames("initial_event_id") var initialEventId: Long? = null,
        @JsonNames("final_event_id") var finalEventId: Long? = null,
        @JsonNames("root_bizorder_id") var rootBizorderId: Long? = null,
        @JsonNames("root_bizorder_detail_id") var rootBizorderDetailId: Long? = null,
        @JsonNames("active_bizorder_id") var activeBizorderId: Long? = null,
        @JsonNames("active_bizorder_detail_id") var activeBizorderDetailId: Long? = null,
        @JsonNames("gross_included_discount") override var grossIncludedDiscount: BigDecimal? = null,
        @JsonNames("net_included_discount") override var netIncludedDiscount: BigDecimal? = null,
        @JsonNames("tax_included_discount") override var taxIncludedDiscount: BigDecimal? = null,
        @JsonNames("gross_excluded_discount") override var grossExcludedDiscount: BigDecimal? = null,
        @JsonNames("net_excluded_discount") override var netExcludedDiscount: BigDecimal? = null,
        @JsonNames("tax_excluded_discount") override var taxExcludedDiscount: BigDecimal? = null,
        @JsonNames("gross_amount") override var grossAmount: BigDecimal? = null,
        @JsonNames("net_amount") override var netAmount: BigDecimal? = null,
        @JsonNames("tax_amount") override var taxAmount: BigDecimal? = null,
        @JsonNames("deducted_amount") override var deductedAmount: BigDecimal? = null,
        @JsonNames("mapping_type") override var mappingType: Byte? = null,
        @JsonNames("deduct_excluded") override var deductExcluded: Boolean? = null,
        @JsonNames("deduct_included") override var deductIncluded: Boolean? = null,
        var issued: Int? = null,
        var balance: String? = null,
        @JsonNames("created_by") var createdBy: Long? = null,
        @JsonNames("created_at") var createdAt: LocalDateTime? = null
) : AmountMapping {
    // Kept beside the raw Byte mappingType; nothing in this class derives one from the other, so
    // both must be set together.
    @Transient
    var mappingTypeEnum: BizorderMappingType? = null

    // Transient needs the null default; after decoding it stays null until assigned.
    @Transient
    var activeKey: ByteString? = null

    @Transient
    var indexKey: ByteString? = null

    // Not serialized, so balances never travel with the JSON form of this record.
    @Transient
    var balances: List<BizorderBalance>? = null
}
