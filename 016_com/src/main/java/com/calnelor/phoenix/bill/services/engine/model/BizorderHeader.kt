/*
 * Holds the header of a business order: parties, totals, invoice references and audit data, as one
 * mutable record that kotlinx.serialization reads and writes as JSON. The file-level serializers
 * give the library a way to encode the BigDecimal, LocalDateTime, LocalDate and AtomicBoolean
 * properties, none of which it handles on its own. Constructor properties carry the persisted
 * data, while most body properties are @Transient working state for the engine that never reaches
 * JSON. Hand-written toString, hashCode and equals cover the constructor properties only. So
 * working state never changes identity or log output.
 */
@file:UseSerializers(DecimalSerializer::class, DateTimeSerializer::class, DateSerializer::class, AtomicBooleanSerializer::class)

package com.calnelor.phoenix.bill.services.engine.model

import com.calnelor.bizorder.data.DateSerializer
import com.calnelor.bizorder.data.DateTimeSerializer
import com.calnelor.bizorder.data.DecimalSerializer
import kotlinx.serialization.UseSerializers
import com.calnelor.bizorder.common.BizorderType
import com.calnelor.bizorder.common.InvoiceType
import com.calnelor.bizorder.common.PricingMethod
import com.calnelor.bizorder.common.rules.NumberPolicy
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonNames

@Serializable
data class BizorderHeader (
    var id: Long? = null,
    @JsonNames("tenant_id")
    var tenantId: Long? = null,
    @JsonNames("partition_id")
    var partitionId: Short? = null,
    @JsonNames("org_id")
    var orgId: Long? = null,
    @JsonNames("unique_key")
    var uniqueKey: String? = null,
    @JsonNames("bizorder_date")
    var bizorderDate: LocalDateTime? = null,
    @JsonNames("bizorder_number")
    var bizorderNumber: String? = null,
    @JsonNames("bizorder_schema_id")
    var bizorderSchemaId: Long? = null,
    @JsonNames("account_type")
    var accountType: Byte? = null,
    @JsonNames("invoice_type")
    var invoiceType: Byte? = null,
    @JsonNames("invoicing_method")
    var invoicingMethod: Byte? = null,
    @JsonNames("pricing_method")
    var pricingMethod: Byte? = null,
    @JsonNames("seller_number")
    var sellerNumber: String? = null,
    @JsonNames("seller_name")
    var sellerName: String? = null,
    @JsonNames("seller_tax_number")
    var sellerTaxNumber: String? = null,
    @JsonNames("seller_phone")
    var sellerPhone: String? = null,
    @JsonNames("seller_address")
    var sellerAddress: String? = null,
    @JsonNames("seller_bank_name")
    var sellerBankName: String? = null,
    @JsonNames("seller_bank_account")
    var sellerBankAccount: String? = null,
    @JsonNames("seller_company_id")
    var sellerCompanyId: Long? = null,
    @JsonNames("seller_tenant_id")
    var sellerTenantId: Long? = null,
    @JsonNames("buyer_number")
    var buyerNumber: String? = null,
    @JsonNames("buyer_name")
    var buyerName: String? = null,
    @JsonNames("buyer_tax_number")
    var buyerTaxNumber: String? = null,
    @JsonNames("buyer_phone")
    var buyerPhone: String? = null,
    @JsonNames("buyer_address")
    var buyerAddress: String? = null,
    @JsonNames("buyer_bank_name")
    var buyerBankName: String? = null,
    @JsonNames("buyer_bank_account")
    var buyerBankAccount: String? = null,
    @JsonNames("buyer_company_id")
    var buyerCompanyId: Long? = null,
    @JsonNames("buyer_tenant_id")
    var buyerTenantId: Long? = null,
    @JsonNames("buyer_type")
    var buyerType: Byte? = null,
    @JsonNames("gross_amount")
    override var grossAmount: BigDecimal? = null,
    @JsonNames("net_amount")
    override var netAmount: BigDecimal? = null,
    @JsonNames("tax_amount")
    override var taxAmount: BigDecimal? = null,
    @JsonNames("issued_gross_amount")
    var issuedGrossAmount: BigDecimal? = null,
    @JsonNames("issued_net_amount")
    var issuedNetAmount: BigDecimal? = null,
    @JsonNames("issued_tax_amount")
    var issuedTaxAmount: BigDecimal? = null,
    @JsonNames("frozen_gross_amount")
    var frozenGrossAmount: BigDecimal? = null,
    @JsonNames("frozen_net_amount")
    var frozenNetAmount: BigDecimal? = null,
    @JsonNames("frozen_tax_amount")
    var frozenTaxAmount: BigDecimal? = null,
    @JsonNames("gross_discount")
    override var grossDiscount: BigDecimal? = null,
    @JsonNames("net_discount")
    override var netDiscount: BigDecimal? = null,
    @JsonNames("tax_discount")
    override var taxDiscount: BigDecimal? = null,
    @JsonNames("blue_invoice_number")
    var blueInvoiceNumber: String? = null,
    @JsonNames("blue_invoice_code")
    var blueInvoiceCode: String? = null,
    @JsonNames("blue_invoice_type")
    var blueInvoiceType: Byte? = null,
    @JsonNames("blue_invoice_date")
    var blueInvoiceDate: LocalDate? = null,
    @JsonNames("red_letter_number")
    var redLetterNumber: String? = null,
    @JsonNames("invoice_issuance_reason")
    var invoiceIssuanceReason: Byte? = null,
    @JsonNames("receiver_email")
    var receiverEmail: String? = null,
    @JsonNames("receiver_phone")
    var receiverPhone: String? = null,
    @JsonNames("invoice_reviewer")
    var invoiceReviewer: String? = null,
    @JsonNames("invoice_payee")
    var invoicePayee: String? = null,
    @JsonNames("invoice_drawer")
    var invoiceDrawer: String? = null,
    @JsonNames("changed_times")
    var changedTimes: Short? = null,
    @JsonNames("cooperated")
    var cooperated: Boolean? = null,
    @JsonNames("root_bizorder_id")
    var rootBizorderId: Long? = null,
    @JsonNames("root_bizorder_numbers")
    var rootBizorderNumbers: String? = null,
    var counterpartId: Long? = null,
    var channel: Long? = null,
    var generation: Int? = null,
    @JsonNames("active")
    var active: Boolean? = null,
    @JsonNames("has_balance")
    var hasBalance: Boolean? = null,
    @JsonNames("custom_source")
    var customSource: String? = null,
    @JsonNames("project_code")
    var projectCode: String? = null,
    @JsonNames("original_amount")
    var originalAmount: BigDecimal? = null,
    @JsonNames("batch_id")
    var batchId: Long? = null,
    @JsonNames("non_issue")
    var nonIssue: Boolean? = null,
    var source: Byte? = null,
    var status: Short? = null,
    var locked: Boolean? = null,
    @JsonNames("custom_properties")
    var customProperties: String? = null,
    var memo: String? = null,
    var version: Int? = null,
    var allSelectedDetail: Boolean? = null,
    var detailIdList: List<Long>? = null,
    var details: List<BizorderDetail>? = null,
    var mappingEventId: Long? = null,
    @JsonNames("deletion_flag")
    var deletionFlag: Long? = null,
    @JsonNames("created_by")
    var createdBy: Long? = null,
    @JsonNames("created_at")
    var createdAt: LocalDateTime? = null,
    @JsonNames("modified_by")
    var modifiedBy: Long? = null,
    @JsonNames("modified_at")
    var modifiedAt: LocalDateTime? = null
) : HeaderAmountContainer, Taggable, Mappable {

    // Body properties marked @Transient are skipped when encoding and decoding, so they must be
    // filled in by code after a header is decoded. They also play no part in toString, hashCode or
    // equals. Headers that differ only in this state still compare equal.
    @Transient
    var ruleTenantId: Long? = null

    // Nothing in this class links pricingMethodEnum to the Byte pricingMethod, or invoiceTypeEnum
    // to invoiceType. Each pair must be set separately, and one may stay null while the other
    // holds a value.
    @Transient
    var pricingMethodEnum: PricingMethod? = null

    @Transient
    var invoiceTypeEnum: InvoiceType? = null

    // Not serialized, unlike the String customProperties, which is a constructor property and is
    // written to JSON.
    @Transient
    var customFields: Map<String, Any>? = null

    // The custom getter and setter only read and write the backing field, so the property behaves
    // as a plain transient var that satisfies the interface.
    @Transient
    override var tags: Map<String, Any>? = null
        get() = field
        set(value) {
            // The reference is stored as given, so later changes the caller makes to a mutable map
            // passed in also show through this header.
            field = value
        }

    // Kept apart from tags. No code here copies one into the other or compares them.
    @Transient
    override var persistedTags: Map<String, Any>? = null
        get() = field
        set(value) {
            field = value
        }

    // splits and unsplits are independent lists. Setting one leaves the other unchanged, and both
    // start null.
    @Transient
    override var splits: List<BizorderMapping>? = null
        get() = field
        set(value) {
            // Stores the list reference as given, with no copy or check.
            field = value
        }

    @Transient
    override var unsplits: List<BizorderMapping>? = null
        get() = field
        set(value) {
            // Stores the list reference as given, with no copy or check.
            field = value
        }

    // Starts as BizorderType.ITEM on every new instance, including copies and freshly decoded
    // headers, whatever type the source header held.
    @Transient
    var type: BizorderType = BizorderType.ITEM

    @Transient
    var originalId: Long? = null

    @Transient
    var hasSelected: Boolean? = null

    // A Set, apart from the String rootBizorderNumbers. The two are not kept in step by this
    // class.
    @Transient
    var bizorderNumbers: Set<String>? = null

    @Transient
    var numberPolicy: NumberPolicy? = null

    // Transient and true by default, so every decoded or copied header starts with successor set
    // to true. The serialized hasSuccessor below is a separate flag.
    @Transient
    var successor: Boolean = true

    // Not @Transient, so it is written to and read from JSON under the key "hasSuccessor", using
    // the AtomicBooleanSerializer named at the top of the file. Holding an AtomicBoolean lets
    // callers flip the flag with set or compareAndSet on the shared object without replacing the
    // reference. A copy() still gets a fresh AtomicBoolean(false), not the source's object.
    var hasSuccessor: AtomicBoolean = AtomicBoolean(false)

    // Serialized under the key "_join_field" instead of "joinField", and decoded only from that
    // key.
    @SerialName("_join_field")
    var joinField: JoinField? = null

    // Lists every constructor property in declaration order, using each value's own toString, so
    // details prints through BizorderDetail's toString. Body properties such as tags, splits,
    // hasSuccessor and joinField are not shown.
    override fun toString(): String {
        return "BizorderHeader(id=$id, tenantId=$tenantId, partitionId=$partitionId, orgId=$orgId, uniqueKey=$uniqueKey, bizorderDate=$bizorderDate, bizorderNumber=$bizorderNumber, bizorderSchemaId=$bizorderSchemaId, accountType=$accountType, invoiceType=$invoiceType, invoicingMethod=$invoicingMethod, pricingMethod=$pricingMethod, sellerNumber=$sellerNumber, sellerName=$sellerName, sellerTaxNumber=$sellerTaxNumber, sellerPhone=$sellerPhone, sellerAddress=$sellerAddress, sellerBankName=$sellerBankName, sellerBankAccount=$sellerBankAccount, sellerCompanyId=$sellerCompanyId, sellerTenantId=$sellerTenantId, buyerNumber=$buyerNumber, buyerName=$buyerName, buyerTaxNumber=$buyerTaxNumber, buyerPhone=$buyerPhone, buyerAddress=$buyerAddress, buyerBankName=$buyerBankName, buyerBankAccount=$buyerBankAccount, buyerCompanyId=$buyerCompanyId, buyerTenantId=$buyerTenantId, buyerType=$buyerType, grossAmount=$grossAmount, netAmount=$netAmount, taxAmount=$taxAmount, issuedGrossAmount=$issuedGrossAmount, issuedNetAmount=$issuedNetAmount, issuedTaxAmount=$issuedTaxAmount, frozenGrossAmount=$frozenGrossAmount, frozenNetAmount=$frozenNetAmount, frozenTaxAmount=$frozenTaxAmount, grossDiscount=$grossDiscount, netDiscount=$netDiscount, taxDiscount=$taxDiscount, blueInvoiceNumber=$blueInvoiceNumber, blueInvoiceCode=$blueInvoiceCode, blueInvoiceType=$blueInvoiceType, blueInvoiceDate=$blueInvoiceDate, redLetterNumber=$redLetterNumber, invoiceIssuanceReason=$invoiceIssuanceReason, receiverEmail=$receiverEmail, receiverPhone=$receiverPhone, invoiceReviewer=$invoiceReviewer, invoicePayee=$invoicePayee, invoiceDrawer=$invoiceDrawer, changedTimes=$changedTimes, cooperated=$cooperated, rootBizorderId=$rootBizorderId, rootBizorderNumbers=$rootBizorderNumbers, counterpartId=$counterpartId, channel=$channel, generation=$generation, active=$active, hasBalance=$hasBalance, customSource=$customSource, projectCode=$projectCode, originalAmount=$originalAmount, batchId=$batchId, nonIssue=$nonIssue, source=$source, status=$status, locked=$locked, customProperties=$customProperties, memo=$memo, version=$version, allSelectedDetail=$allSelectedDetail, detailIdList=$detailIdList, details=$details, mappingEventId=$mappingEventId, deletionFlag=$deletionFlag, createdBy=$createdBy, createdAt=$createdAt, modifiedBy=$modifiedBy, modifiedAt=$modifiedAt)"
    }

    // Uses the usual 31-multiplier chain over the same constructor properties that equals
    // compares, in declaration order, with a null property counting as 0. That keeps equal headers
    // on equal hash codes. The Int arithmetic wraps on overflow. Because every field is a mutable
    // var, a header held in a HashSet or as a HashMap key must not have these properties changed
    // while stored, or lookups will miss it.
    override fun hashCode(): Int {
        // Example: a header whose properties are all null hashes to 0. With id=1 and tenantId=2
        // the running value after the next line is 31*1+2=33, while swapping them gives 31*2+1=63.
        // Every later step then multiplies by the odd 31 and adds 0, so the two results stay
        // different.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (tenantId?.hashCode() ?: 0)
        result = 31 * result + (partitionId?.hashCode() ?: 0)
        result = 31 * result + (orgId?.hashCode() ?: 0)
        result = 31 * result + (uniqueKey?.hashCode() ?: 0)
        result = 31 * result + (bizorderDate?.hashCode() ?: 0)
        result = 31 * result + (bizorderNumber?.hashCode() ?: 0)
        result = 31 * result + (bizorderSchemaId?.hashCode() ?: 0)
        result = 31 * result + (accountType?.hashCode() ?: 0)
        result = 31 * result + (invoiceType?.hashCode() ?: 0)
        result = 31 * result + (invoicingMethod?.hashCode() ?: 0)
        result = 31 * result + (pricingMethod?.hashCode() ?: 0)
        result = 31 * result + (sellerNumber?.hashCode() ?: 0)
        result = 31 * result + (sellerName?.hashCode() ?: 0)
        result = 31 * result + (sellerTaxNumber?.hashCode() ?: 0)
        result = 31 * result + (sellerPhone?.hashCode() ?: 0)
        result = 31 * result + (sellerAddress?.hashCode() ?: 0)
        result = 31 * result + (sellerBankName?.hashCode() ?: 0)
        result = 31 * result + (sellerBankAccount?.hashCode() ?: 0)
        result = 31 * result + (sellerCompanyId?.hashCode() ?: 0)
        result = 31 * result + (sellerTenantId?.hashCode() ?: 0)
        result = 31 * result + (buyerNumber?.hashCode() ?: 0)
        result = 31 * result + (buyerName?.hashCode() ?: 0)
        result = 31 * result + (buyerTaxNumber?.hashCode() ?: 0)
        result = 31 * result + (buyerPhone?.hashCode() ?: 0)
        result = 31 * result + (buyerAddress?.hashCode() ?: 0)
        result = 31 * result + (buyerBankName?.hashCode() ?: 0)
        result = 31 * result + (buyerBankAccount?.hashCode() ?: 0)
        result = 31 * result + (buyerCompanyId?.hashCode() ?: 0)
        result = 31 * result + (buyerTenantId?.hashCode() ?: 0)
        result = 31 * result + (buyerType?.hashCode() ?: 0)
        // BigDecimal.hashCode depends on scale, so amounts 1.0 and 1.00 hash differently here,
        // which matches how equals treats them below.
        result = 31 * result + (grossAmount?.hashCode() ?: 0)
        result = 31 * result + (netAmount?.hashCode() ?: 0)
        result = 31 * result + (taxAmount?.hashCode() ?: 0)
        result = 31 * result + (issuedGrossAmount?.hashCode() ?: 0)
        result = 31 * result + (issuedNetAmount?.hashCode() ?: 0)
        result = 31 * result + (issuedTaxAmount?.hashCode() ?: 0)
        result = 31 * result + (frozenGrossAmount?.hashCode() ?: 0)
        result = 31 * result + (frozenNetAmount?.hashCode() ?: 0)
        result = 31 * result + (frozenTaxAmount?.hashCode() ?: 0)
        result = 31 * result + (grossDiscount?.hashCode() ?: 0)
        result = 31 * result + (netDiscount?.hashCode() ?: 0)
        result = 31 * result + (taxDiscount?.hashCode() ?: 0)
        result = 31 * result + (blueInvoiceNumber?.hashCode() ?: 0)
        result = 31 * result + (blueInvoiceCode?.hashCode() ?: 0)
        result = 31 * result + (blueInvoiceType?.hashCode() ?: 0)
        result = 31 * result + (blueInvoiceDate?.hashCode() ?: 0)
        result = 31 * result + (redLetterNumber?.hashCode() ?: 0)
        result = 31 * result + (invoiceIssuanceReason?.hashCode() ?: 0)
        result = 31 * result + (receiverEmail?.hashCode() ?: 0)
        result = 31 * result + (receiverPhone?.hashCode() ?: 0)
        result = 31 * result + (invoiceReviewer?.hashCode() ?: 0)
        result = 31 * result + (invoicePayee?.hashCode() ?: 0)
        result = 31 * result + (invoiceDrawer?.hashCode() ?: 0)
        result = 31 * result + (changedTimes?.hashCode() ?: 0)
        result = 31 * result + (cooperated?.hashCode() ?: 0)
        result = 31 * result + (rootBizorderId?.hashCode() ?: 0)
        result = 31 * result + (rootBizorderNumbers?.hashCode() ?: 0)
        result = 31 * result + (counterpartId?.hashCode() ?: 0)
        result = 31 * result + (channel?.hashCode() ?: 0)
        result = 31 * result + (generation?.hashCode() ?: 0)
        result = 31 * result + (active?.hashCode() ?: 0)
        result = 31 * result + (hasBalance?.hashCode() ?: 0)
        result = 31 * result + (customSource?.hashCode() ?: 0)
        result = 31 * result + (projectCode?.hashCode() ?: 0)
        result = 31 * result + (originalAmount?.hashCode() ?: 0)
        result = 31 * result + (batchId?.hashCode() ?: 0)
        result = 31 * result + (nonIssue?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (locked?.hashCode() ?: 0)
        result = 31 * result + (customProperties?.hashCode() ?: 0)
        result = 31 * result + (memo?.hashCode() ?: 0)
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (allSelectedDetail?.hashCode() ?: 0)
        // List hash codes come from their elements in order, so reordering detailIdList or details
        // changes the header's hash.
        result = 31 * result + (detailIdList?.hashCode() ?: 0)
        result = 31 * result + (details?.hashCode() ?: 0)
        result = 31 * result + (mappingEventId?.hashCode() ?: 0)
        result = 31 * result + (deletionFlag?.hashCode() ?: 0)
        result = 31 * result + (createdBy?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (modifiedBy?.hashCode() ?: 0)
        result = 31 * result + (modifiedAt?.hashCode() ?: 0)
        return result
    }

    // Compares every constructor property with ==, which treats two nulls as equal and otherwise
    // calls the value's equals. It returns false at the first mismatch. Transient state and the
    // serialized hasSuccessor and joinField are ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A data class is final, so any other object passing this check is exactly a
        // BizorderHeader, which keeps equality symmetric.
        if (other !is BizorderHeader) return false

        if (id != other.id) return false
        if (tenantId != other.tenantId) return false
        if (partitionId != other.partitionId) return false
        if (orgId != other.orgId) return false
        if (uniqueKey != other.uniqueKey) return false
        if (bizorderDate != other.bizorderDate) return false
        if (bizorderNumber != other.bizorderNumber) return false
        if (bizorderSchemaId != other.bizorderSchemaId) return false
        if (accountType != other.accountType) return false
        if (invoiceType != other.invoiceType) return false
        if (invoicingMethod != other.invoicingMethod) return false
        if (pricingMethod != other.pricingMethod) return false
        if (sellerNumber != other.sellerNumber) return false
        if (sellerName != other.sellerName) return false
        if (sellerTaxNumber != other.sellerTaxNumber) return false
        if (sellerPhone != other.sellerPhone) return false
        if (sellerAddress != other.sellerAddress) return false
        if (sellerBankName != other.sellerBankName) return false
        if (sellerBankAccount != other.sellerBankAccount) return false
        if (sellerCompanyId != other.sellerCompanyId) return false
        if (sellerTenantId != other.sellerTenantId) return false
        if (buyerNumber != other.buyerNumber) return false
        if (buyerName != other.buyerName) return false
        if (buyerTaxNumber != other.buyerTaxNumber) return false
        if (buyerPhone != other.buyerPhone) return false
        if (buyerAddress != other.buyerAddress) return false
        if (buyerBankName != other.buyerBankName) return false
        if (buyerBankAccount != other.buyerBankAccount) return false
        if (buyerCompanyId != other.buyerCompanyId) return false
        if (buyerTenantId != other.buyerTenantId) return false
        if (buyerType != other.buyerType) return false
        // BigDecimal equality includes scale: a header with grossAmount 1.0 is not equal to one
        // with 1.00, even though compareTo would call the values equal. The same holds for every
        // amount and discount property below.
        if (grossAmount != other.grossAmount) return false
        if (netAmount != other.netAmount) return false
        if (taxAmount != other.taxAmount) return false
        if (issuedGrossAmount != other.issuedGrossAmount) return false
        if (issuedNetAmount != other.issuedNetAmount) return false
        if (issuedTaxAmount != other.issuedTaxAmount) return false
        if (frozenGrossAmount != other.frozenGrossAmount) return false
        if (frozenNetAmount != other.frozenNetAmount) return false
        if (frozenTaxAmount != other.frozenTaxAmount) return false
        if (grossDiscount != other.grossDiscount) return false
        if (netDiscount != other.netDiscount) return false
        if (taxDiscount != other.taxDiscount) return false
        if (blueInvoiceNumber != other.blueInvoiceNumber) return false
        if (blueInvoiceCode != other.blueInvoiceCode) return false
        if (blueInvoiceType != other.blueInvoiceType) return false
        if (blueInvoiceDate != other.blueInvoiceDate) return false
        if (redLetterNumber != other.redLetterNumber) return false
        if (invoiceIssuanceReason != other.invoiceIssuanceReason) return false
        if (receiverEmail != other.receiverEmail) return false
        if (receiverPhone != other.receiverPhone) return false
        if (invoiceReviewer != other.invoiceReviewer) return false
        if (invoicePayee != other.invoicePayee) return false
        if (invoiceDrawer != other.invoiceDrawer) return false
        if (changedTimes != other.changedTimes) return false
        if (cooperated != other.cooperated) return false
        if (rootBizorderId != other.rootBizorderId) return false
        if (rootBizorderNumbers != other.rootBizorderNumbers) return false
        if (counterpartId != other.counterpartId) return false
        if (channel != other.channel) return false
        if (generation != other.generation) return false
        if (active != other.active) return false
        if (hasBalance != other.hasBalance) return false
        if (customSource != other.customSource) return false
        if (projectCode != other.projectCode) return false
        if (originalAmount != other.originalAmount) return false
        if (batchId != other.batchId) return false
        if (nonIssue != other.nonIssue) return false
        if (source != other.source) return false
        if (status != other.status) return false
        if (locked != other.locked) return false
        if (customProperties != other.customProperties) return false
        if (memo != other.memo) return false
        if (version != other.version) return false
        if (allSelectedDetail != other.allSelectedDetail) return false
        // Lists compare element by element in order, so the same ids in another order make the
        // headers unequal.
        if (detailIdList != other.detailIdList) return false
        // Relies on BizorderDetail's own equals for each element.
        if (details != other.details) return false
        if (mappingEventId != other.mappingEventId) return false
        if (deletionFlag != other.deletionFlag) return false
        if (createdBy != other.createdBy) return false
        if (createdAt != other.createdAt) return false
        if (modifiedBy != other.modifiedBy) return false
        if (modifiedAt != other.modifiedAt) return false

        // Reached only when every compared property matched.
        return true
    }
}
