/*
 * Defines the serializable record for one Bizorder detail line. It carries item identity, tax
 * settings, amounts, issued and frozen portions, status and audit fields, and exposes them through
 * AmountContainer, Taggable and Mappable. The file-level UseSerializers applies the decimal,
 * date-time and date serializers to matching property types, so no field needs its own serializer
 * annotation. Runtime-only links such as the header, tags and mappings sit in the class body and
 * are not serialized.
 */
@file:UseSerializers(DecimalSerializer::class, DateTimeSerializer::class, DateSerializer::class)

package com.calnelor.phoenix.bill.services.engine.model

import com.calnelor.bizorder.data.DateSerializer
import com.calnelor.bizorder.data.DateTimeSerializer
import com.calnelor.bizorder.data.DecimalSerializer
import kotlinx.serialization.UseSerializers
import com.calnelor.bizorder.common.BizorderType
import com.calnelor.bizorder.common.InvoiceType
import java.math.BigDecimal
import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonNames

/**
 * Every constructor property defaults to null, so decoding succeeds when keys are missing.
 * JsonNames only adds snake_case names that are accepted on decoding; encoding still writes the
 * Kotlin property names. For example, an input key of "unit_price" or "unitPrice" fills unitPrice,
 * but the output key is always "unitPrice". Because batchNo is Transient it needs its default
 * value, and it is never read from or written to JSON, though it still counts in equals and copy.
 */
@Serializable
data class BizorderDetail(
        var id: Long? = null,
        @JsonNames("bizorder_id") var bizorderId: Long? = null,
        @JsonNames("tenant_id") var tenantId: Long? = null,
        @JsonNames("partition_id") var partitionId: Short? = null,

        /**
         * 单据号
         */
        @JsonNames("bizorder_number") var bizorderNumber: String? = null,
        @JsonNames("bizorder_schema_id") var bizorderSchemaId: Long? = null,
        /**
         * 商品行号
         */
        @JsonNames("item_number") var itemNumber: String? = null,
        /**
         * 商品编码
         */
        @JsonNames("item_code") var itemCode: String? = null,
        /**
         * 商品名称
         */
        @JsonNames("item_name") var itemName: String? = null,
        @JsonNames("item_shortname") var itemShortname: String? = null,

        @JsonNames("item_category_code") var itemCategoryCode: String? = null,
        @JsonNames("item_specification") var itemSpecification: String? = null,
        /**
         * 商品扩展字段
         */
        @JsonNames("item_custom_tag") var itemCustomTag: String? = null,
        /**
         * tax code
         */
        @JsonNames("tax_code") var taxCode: String? = null,
        @JsonNames("tax_conversion_code") var taxConversionCode: String? = null,
        @JsonNames("tax_code_version") var taxCodeVersion: String? = null,
        @JsonNames("tax_preferential") var taxPreferential: Boolean? = null,
        @JsonNames("preferential_tax_policy") var preferentialTaxPolicy: String? = null,
        @JsonNames("tax_rate_type") var taxRateType: Byte? = null,
        /**
         * 发票类型
         */
        @JsonNames("invoice_type") var invoiceType: Byte? = null,
        @JsonNames("invoicing_method") var invoicingMethod: Byte? = null,
        /**
         * 商品单价
         */
        @JsonNames("unit_price") var unitPrice: BigDecimal? = null,
        /**
         * 商品数量
         */
        var quantity: BigDecimal? = null,
        /**
         * 商品计量单位
         */
        var unit: String? = null,

        /**
         * 税率
         */
        @JsonNames("tax_rate") var taxRate: BigDecimal? = null,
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

        /**
         * 除折扣以外已开票部分
         */
        @JsonNames("issued_gross_excluded_discount") var issuedGrossExcludedDiscount: BigDecimal? = null,
        @JsonNames("issued_net_excluded_discount") var issuedNetExcludedDiscount: BigDecimal? = null,
        @JsonNames("issued_tax_excluded_discount") var issuedTaxExcludedDiscount: BigDecimal? = null,
        /**
         * 已开票部分
         */
        @JsonNames("issued_gross_amount") var issuedGrossAmount: BigDecimal? = null,
        @JsonNames("issued_net_amount") var issuedNetAmount: BigDecimal? = null,
        @JsonNames("issued_tax_amount") var issuedTaxAmount: BigDecimal? = null,

        /**
         * 除折扣以外冻结部分
         */
        @JsonNames("frozen_gross_excluded_discount") var frozenGrossExcludedDiscount: BigDecimal? = null,
        @JsonNames("frozen_net_excluded_discount") var frozenNetExcludedDiscount: BigDecimal? = null,
        @JsonNames("frozen_tax_excluded_discount") var frozenTaxExcludedDiscount: BigDecimal? = null,
        /**
         * 冻结部分
         */
        @JsonNames("frozen_gross_amount") var frozenGrossAmount: BigDecimal? = null,
        @JsonNames("frozen_net_amount") var frozenNetAmount: BigDecimal? = null,
        @JsonNames("frozen_tax_amount") var frozenTaxAmount: BigDecimal? = null,

        var status: Byte? = null,
        var locked: Boolean? = null,
        var counterpartId: Long? = null,
        @JsonNames("active") var active: Boolean? = null,
        @JsonNames("has_balance") var hasBalance: Boolean? = null,

        @JsonNames("custom_properties") var customProperties: String? = null,
        var memo: String? = null,
        var version: Int? = null,
        @JsonNames("deletion_flag") var deletionFlag: Long? = null,

        @JsonNames("created_by") var createdBy: Long? = null,
        @JsonNames("created_at") var createdAt: LocalDateTime? = null,
        @JsonNames("modified_by") var modifiedBy: Long? = null,
        @JsonNames("modified_at") var modifiedAt: LocalDateTime? = null,
        @Transient var batchNo: Long? = null
) : AmountContainer, Taggable, Mappable {

    // This property and the other body properties below are outside the data-class constructor, so
    // equals, hashCode, toString and copy ignore them, and a copy comes back with them reset to
    // their initial values.
    @Transient
    var header: BizorderHeader? = null

    // Nothing in this class keeps this enum in step with the raw invoiceType byte, so callers must
    // set both when either changes.
    @Transient
    var invoiceTypeEnum: InvoiceType? = null

    // This is separate from the customProperties string; this class does not parse that string
    // into this map.
    @Transient
    var customFields: Map<String, Any>? = null

    // This is the Taggable tag map, and it is not serialized, so it is null after decoding until
    // code assigns it.
    @Transient
    override var tags: Map<String, Any>? = null

    // This is kept apart from tags, which lets callers compare current tags against the stored
    // ones. It is also lost on serialization.
    @Transient
    override var persistedTags: Map<String, Any>? = null

    // This is the Mappable list of split mappings for this line, and it is runtime-only.
    @Transient
    override var splits: List<BizorderMapping>? = null

    // This is the counterpart list to splits, and it is also runtime-only.
    @Transient
    override var unsplits: List<BizorderMapping>? = null

    // Because the field is Transient, every decoded or newly constructed instance starts as ITEM,
    // and callers must set any other type explicitly.
    @Transient
    var type: BizorderType = BizorderType.ITEM

    // This value and originalBizorderId are runtime-only and are not restored from JSON.
    @Transient
    var originalId: Long? = null

    @Transient
    var originalBizorderId: Long? = null

    // This flag is nullable, so null is a third state separate from false.
    @Transient
    var selected: Boolean? = null

    // This is the only body property that is serialized. It is written and read under the key
    // "_join_field" instead of its property name, and it takes part in JSON even though equals and
    // copy ignore it.
    @SerialName("_join_field")
    var joinField: JoinField? = null
}
