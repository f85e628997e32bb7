/*
 * Holds one row that maps an old bizorder detail to a new one, with its pricing, tax and discount
 * amounts, as a kotlinx.serialization model; the file-level serializers let the BigDecimal and
 * LocalDateTime properties be encoded and decoded without annotating each one.
 */
@file:UseSerializers(DecimalSerializer::class, DateTimeSerializer::class, DateSerializer::class)

package com.calnelor.phoenix.bill.services.engine.model

import com.calnelor.bizorder.data.DateSerializer
import com.calnelor.bizorder.data.DateTimeSerializer
import com.calnelor.bizorder.data.DecimalSerializer
import kotlinx.serialization.UseSerializers
import java.math.BigDecimal
import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Decoding accepts either the camelCase property name or the snake_case JsonNames key (when the
 * Json instance's useAlternativeNames is on, its default), but encoding always writes the
 * camelCase name. Every property defaults to null, so a missing key decodes as null rather than
 * failing. The overriding properties are the amount fields AmountMapping requires. The generated
 * equals compares BigDecimal values by scale too, so two mappings with grossAmount 1.0 and 1.00
 * are not equal.
 */
@Serializable
data class BizorderMapping(
    var id: Long? = null,
    @JsonNames("tenant_id")
    var tenantId: Long? = null,
    @JsonNames("partition_id")
    var partitionId: Short? = null,

    @JsonNames("bizorder_event_id")
    var bizorderEventId: Long? = null,
    @JsonNames("bizorder_schema_id")
    var bizorderSchemaId: Long? = null,

    @JsonNames("old_bizorder_id")
    var oldBizorderId: Long? = null,
    @JsonNames("old_bizorder_detail_id")
    var oldBizorderDetailId: Long? = null,
    @JsonNames("old_bizorder_generation")
    var oldBizorderGeneration: Int? = null,
    @JsonNames("new_bizorder_id")
    var newBizorderId: Long? = null,
    @JsonNames("new_bizorder_detail_id")
    var newBizorderDetailId: Long? = null,

    @JsonNames("pricing_method")
    var pricingMethod: Byte? = null,
    @JsonNames("tax_rate")
    var taxRate: BigDecimal? = null,

    @JsonNames("mapping_type")
    override var mappingType: Byte? = null,
    @JsonNames("deduct_excluded")
    override var deductExcluded: Boolean? = null,
    @JsonNames("deduct_included")
    override var deductIncluded: Boolean? = null,
    @JsonNames("gross_included_discount")
    override var grossIncludedDiscount: BigDecimal? = null,
    @JsonNames("net_included_discount")
    override var netIncludedDiscount: BigDecimal? = null,
    @JsonNames("tax_included_discount")
    override var taxIncludedDiscount: BigDecimal? = null,
    @JsonNames("gross_excluded_discount")
    override var grossExcludedDiscount: BigDecimal? = null,
    @JsonNames("net_excluded_discount")
    override var netExcludedDiscount: BigDecimal? = null,
    @JsonNames("tax_excluded_discount")
    override var taxExcludedDiscount: BigDecimal? = null,
    @JsonNames("gross_amount")
    override var grossAmount: BigDecimal? = null,
    @JsonNames("net_amount")
    override var netAmount: BigDecimal? = null,
    @JsonNames("tax_amount")
    override var taxAmount: BigDecimal? = null,
    @JsonNames("deducted_amount")
    override var deductedAmount: BigDecimal? = null,
    @JsonNames("created_by")
    var createdBy: Long? = null,
    @JsonNames("created_at")
    var createdAt: LocalDateTime? = null
) : AmountMapping
