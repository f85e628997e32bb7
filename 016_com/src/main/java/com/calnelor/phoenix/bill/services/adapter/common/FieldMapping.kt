/*
 * Translates between the older bill representation and the newer bizorder model. It maps request
 * field names to columns with optional value converters, turns byte codes into the older string
 * codes and back, maps statuses to make-out and catalog values, and converts text to dates. All
 * logic is in stateless companion functions, and no call order is required. The only shared state
 * is the three mutable lookup maps and the reflected ext-field lists, which every caller sees.
 * Unknown or null codes mostly fall back to an empty string, null or a default, but
 * getUploadConfirmFlag and the date parsers throw on input they cannot handle.
 */
package com.calnelor.phoenix.bill.services.adapter.common

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import com.calnelor.bizorder.common.IssueFlag
import com.calnelor.bizorder.common.PricingMethod
import com.calnelor.bizorder.common.QueryBizorderStatus
import com.calnelor.bizorder.data.Condition
import com.calnelor.phoenix.bill.core.enums.BillMakeOutStatus
import com.calnelor.phoenix.bill.core.enums.InvoiceType
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog
import com.calnelor.phoenix.bill.services.adapter.model.BizorderDetailDTO
import com.calnelor.phoenix.bill.services.adapter.model.BizorderHeaderDTO

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

// ext-prefixed fields of the bill main and item entities
private val mainKProperty1List = OrdSalesbillEntity::class.java.declaredFields.filter { it.name.startsWith("ext") }

/**
 * Like the main list, this holds java.lang.reflect.Field objects for the class's own declared
 * fields only, read once at initialisation; inherited fields are not included.
 */
private val itemKProperty1List = OrdSalesbillItemEntity::class.java.declaredFields.filter { it.name.startsWith("ext") }

class FieldMapping {

    companion object {

        /**
         * Expects a date, a space and a time to the second, with an optional three-digit
         * millisecond fraction; a 'T' separator or missing seconds fails to parse.
         */
        private val dateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss[.SSS]")
        private val dateTimeShortFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        /**
         * Compact eight-digit form, year first, used to parse in convertToLocalDate and to format
         * in toOldBlueDate.
         */
        private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")

        /**
         * 定义openapi接口规定入参字段和表字段的映射关系，统一整理用于查询时代码执行
         */
        val openApiFieldMap: MutableMap<String, Pair<String, ((String) -> String)?>> = mutableMapOf("accountType" to ("accountType" to { value: String ->
                when (value) {
                    "AP" -> "1"
                    "AR" -> "2"
                    else -> ""
                }
            }),
            "source" to ("customSource" to null),
            "customerBizOrderCategory" to ("bizorderSchema" to null),
            "taxInvoiceSource" to ("invoicingMethod" to { value: String ->
                when (value) {
                    "sk" -> "1"
                    "qd" -> "2"
                    else -> ""
                }
            }),
            "invoiceType" to ("invoiceType" to { value: String -> toNewInvoiceType(value) }),
            "sellerName" to ("sellerName" to null),
            "sellerTaxNo" to ("sellerTaxNumber" to null),
            "buyerName" to ("buyerName" to null),
            "buyerTaxNo" to ("buyerTaxNumber" to null),
            "createTime" to ("createdAt" to null),
            "bizOrderId" to ("id" to null),
            "bizOrderNo" to ("bizorderNumber" to null),
            "sellerGroupId" to ("sellerTenantId" to null),
            "buyerGroupId" to ("buyerTenantId" to null),
            "invoiceNo" to ("invoiceNumberinvoiceCode" to null),
            "detailCategory" to ("itemCustomTag" to null),
            "bizOrderDetailNo" to ("itemNumber" to null))

        /**
         * Same name to (field, converter) shape as openApiFieldMap, where for example accountType
         * "AR" becomes "2", but for detail queries; here bizOrderId points at bizorderId rather
         * than id, and no entry converts its value.
         */
        val detailFieldMap: MutableMap<String, Pair<String, ((String) -> String)?>> = mutableMapOf(
            "bizOrderId" to ("bizorderId" to null),
            "bizOrderNo" to ("bizorderNumber" to null),
            "detailCategory" to ("itemCustomTag" to null),
            "bizOrderDetailNo" to ("itemNumber" to null))

        /**
         * Both keys ignore the value and yield no conditions; the map is mutable and shared, so a
         * replaced entry affects every caller.
         */
        val statusConditionMap: MutableMap<String, (String) -> List<Condition>> = mutableMapOf(
            "status" to { _: String -> emptyList<Condition>() },
            "issuedStatus" to { _: String -> emptyList<Condition>() })

        /**
         * Inverse of toNewInvoiceType for codes 1 to 7; 8, null and any other code give an empty
         * string.
         */
        fun toOldInvoiceType(invoiceType: Byte?): String {
            return when (invoiceType) {
                1.toByte() -> InvoiceType.NORMAL.value()
                2.toByte() -> InvoiceType.SPECIAL.value()
                3.toByte() -> InvoiceType.ELECTRONIC.value()
                4.toByte() -> InvoiceType.ELECTRIC_SPECIAL_INVOICE.value()
                5.toByte() -> InvoiceType.VEHICLE.value()
                6.toByte() -> InvoiceType.UNIVERSAL.value()
                7.toByte() -> InvoiceType.ROLL.value()
                8.toByte() -> ""
                else -> ""
            }
        }

        /**
         * Matches by exact equality with each InvoiceType value() and returns codes "1" to "8";
         * unmatched strings give an empty string.
         */
        fun toNewInvoiceType(it: String): String {
            return when (it) {
                InvoiceType.NORMAL.value() -> "1"
                InvoiceType.SPECIAL.value() -> "2"
                InvoiceType.ELECTRONIC.value() -> "3"
                InvoiceType.ELECTRIC_SPECIAL_INVOICE.value() -> "4"
                InvoiceType.VEHICLE.value() -> "5"
                InvoiceType.UNIVERSAL.value() -> "6"
                InvoiceType.ROLL.value() -> "7"
                InvoiceType.TRANSPORTATION.value() -> "8"
                else -> ""
            }
        }

        /**
         * Inverse of SkQdCodeMapping: 1 gives "sk", 2 gives "qd", and 0, null or other codes give
         * an empty string.
         */
        fun toOldInvoicingMethod(invoicingMethod: Byte?): String {
            return when (invoicingMethod) {
                0.toByte() -> ""
                1.toByte() -> "sk"
                2.toByte() -> "qd"
                else -> ""
            }
        }

        fun toOldInvoiceIssuanceReason(invoiceIssuanceReason: Byte?): String {
            return when (invoiceIssuanceReason) {
                1.toByte() -> "sales_return"
                2.toByte() -> "making_error"
                3.toByte() -> "taxable_service_end"
                4.toByte() -> "sales_allowance"
                else -> ""
            }
        }

        /**
         * Inverse of ArApCodeMapping: 1 is "AP" and 2 is "AR"; anything else, null included, is
         * empty.
         */
        fun toOldAccountType(accountType: Byte?): String {
            return when (accountType) {
                1.toByte() -> "AP"
                2.toByte() -> "AR"
                else -> ""
            }
        }

        /**
         * Shifts the code down by one, so 1 gives "0" and 2 gives "1"; null and unknown codes also
         * default to "0".
         */
        fun toOldPricingMethod(pricingMethod: Byte?): String {
            return when (pricingMethod) {
                1.toByte() -> "0"
                2.toByte() -> "1"
                else -> "0"
            }
        }

        fun toOldTaxPre(taxPre: Boolean?): String? {
            return when (taxPre) {
                true -> "1"
                false -> "0"
                else -> null
            }
        }

        /**
         * Codes 1 to 4 become "0" to "3", one less than the input; 5, null and other codes give
         * null.
         */
        fun toOldZeroTax(taxPre: Byte?): String? {
            return when (taxPre) {
                1.toByte() -> "0"
                2.toByte() -> "1"
                3.toByte() -> "2"
                4.toByte() -> "3"
                5.toByte() -> null
                else -> null
            }
        }

        /**
         * 借助反射返回以ext开头且值不为空的扩展字段
         */
        fun convertToCustomProperties(obj: Any): MutableMap<String, String>? {
            val customProperties: MutableMap<String, String> = LinkedHashMap()
            // declaredFields covers only the runtime class, so ext fields inherited from a
            // superclass are not read.
            val declaredFields = obj.javaClass.declaredFields
            declaredFields
                    .filter { it.name.startsWith("ext") }
                    .forEach {
                        // Private fields must be made accessible before get; null values and
                        // values whose text is blank are skipped, so the result is an empty map,
                        // never null, when nothing matches.
                        it.isAccessible = true
                        val value: Any? = it.get(obj)
                        if (value != null && value.toString().isNotBlank()) {
                            customProperties[it.name] = value.toString()
                        }
                    }
            return customProperties
        }

        /**
         * Looks up the QueryBizorderStatus with this code and returns its flag's code; an unknown
         * status or a missing flag falls back to IssueFlag.ISSUED.code.
         */
        fun getUsingStatus(status: Byte): Byte {
            return QueryBizorderStatus.values()
                .firstOrNull { it.code == status }?.flag
                ?.code
                ?: IssueFlag.ISSUED.code
        }

        /**
         * 已删除返回"9"，状态 0、10 返回"0"，其余返回"1"
         */
        fun convertToOldStatus(header: BizorderHeaderDTO): String {
            // Deletion is checked first, so a deleted header with status 0 still gives "9"; a null
            // deletionFlag counts as not deleted.
            return if (header.deletionFlag?.toInt() == 1) {
                "9"
            } else if (header.status == 0 || header.status == 10) {
                "0"
            } else {
                "1"
            }
        }

        /**
         * Nullable counterpart of getMakeoutStatus: null stays null, and any status other than
         * COMMIT_INVOICE or INVOICED gives MAKEOUTSTATUS_0.
         */
        fun convertToMakeOutStatus(status: Int?): Int? {
            return when{
                status == null -> null
                status == QueryBizorderStatus.COMMIT_INVOICE.code.toInt() -> BillMakeOutStatus.MAKEOUTSTATUS_3.value()
                status == QueryBizorderStatus.INVOICED.code.toInt() -> BillMakeOutStatus.MAKEOUTSTATUS_2.value()
                else -> BillMakeOutStatus.MAKEOUTSTATUS_0.value()
            }
        }

        fun convertToLocalDateTime(dateTime: String?): LocalDateTime? {
            // Null passes through; text that does not fit dateTimeFormatter throws
            // DateTimeParseException.
            return dateTime?.let { LocalDateTime.parse(it, dateTimeFormatter) }
        }

        fun convertToLocalDate(date: String?): LocalDate? {
            return date?.let { LocalDate.parse(it, dateFormatter) }
        }

        /**
         * Clears the three special tags to null; any other tag, or null, is returned unchanged.
         */
        fun convertToSpecialItemType(itemCustomTag: String?): String? {
            return when (itemCustomTag) {
                "CPY" -> null                 //烟草
                "JDC" -> null                 //汽车
                "KCP" -> null                 //成品油
                else -> itemCustomTag
            }
        }

        fun convertToItemTypeCode(itemCustomTag: String?): String? {
            return when (itemCustomTag) {
                "CPY" -> "cpy"
                "JDC" -> "jdc"
                "KCP" -> "kcp"
                else -> itemCustomTag
            }
        }

        /**
         * "00" becomes an empty string, and unlisted codes, null included, are returned as they
         * are.
         */
        fun toOldItemTypeCode(itemTypeCode: String?): String? {
            return when (itemTypeCode) {
                "00" -> ""
                "01" -> "CPY"
                "14" -> "jdc"
                "50" -> "KCP"
                else -> itemTypeCode
            }
        }

        /**
         * 单价已从detail表取得，若单价为空，不进行后续计算
         * 根据定价方式来计算含税与不含税单价，数量为0时返回空
         */
        fun convertToUnitPrice(detail: BizorderDetailDTO, pricingMethod: Byte): BigDecimal? {
            // A null unit price returns null for every pricing method, even the one that derives
            // the price from netAmount.
            val unitPrice = detail.unitPrice
            if (unitPrice == null) {
                return unitPrice
            } else {
                // Excluding-tax pricing keeps the stored price, including-tax pricing derives a
                // net price, and any other method gives null.
                return when (pricingMethod) {
                    PricingMethod.PRICE_EXCLUDING_TAX.code -> return unitPrice
                    // Example: netAmount 100 over quantity 3 gives 33.333333333333333, 15 decimals
                    // rounded half up; quantity 0 or a null netAmount gives null.
                    PricingMethod.PRICE_INCLUDING_TAX.code -> return if (detail.quantity!!.signum() != 0) detail.netAmount?.divide(detail.quantity, 15, RoundingMode.HALF_UP) else null
                    else -> return null
                }
            }
        }

        fun convertToUnitPriceWithTax(detail: BizorderDetailDTO, pricingMethod: Byte): BigDecimal? {
            val unitPrice = detail.unitPrice
            if (unitPrice == null) {
                return unitPrice
            } else {
                return when (pricingMethod) {
                    // Mirror of convertToUnitPrice: excluding-tax pricing derives the gross price,
                    // so grossAmount 113 over quantity 2 gives 56.500000000000000.
                    PricingMethod.PRICE_EXCLUDING_TAX.code -> return if (detail.quantity!!.signum() != 0) detail.grossAmount?.divide(detail.quantity, 15, RoundingMode.HALF_UP) else null
                    PricingMethod.PRICE_INCLUDING_TAX.code -> return unitPrice
                    else -> return null
                }
            }
        }

        /**
         * 购买方类型
         */
        fun toOldPurchaserType(buyerType: Byte?): Int? {
            // Only buyer types 1 and 2 are kept, widened to Int; other codes and null give null.
            return when (buyerType) {
                1.toByte() -> 1
                2.toByte() -> 2
                else -> null
            }
        }

        /**
         * 根据新的状态获取旧的开票状态
         */
        fun getMakeoutStatus(status: Short): Int {
            // Compares against the enum's byte code widened to Short; statuses other than
            // COMMIT_INVOICE and INVOICED give MAKEOUTSTATUS_0.
            if (status == QueryBizorderStatus.COMMIT_INVOICE.code.toShort()) {
                return BillMakeOutStatus.MAKEOUTSTATUS_3.value()
            }
            if (status == QueryBizorderStatus.INVOICED.code.toShort()) {
                return BillMakeOutStatus.MAKEOUTSTATUS_2.value()
            }
            return BillMakeOutStatus.MAKEOUTSTATUS_0.value()
        }

        fun getUploadConfirmFlag(status: Short): Int {
            // Narrowing to Byte keeps only the low eight bits, so a Short outside the byte range
            // can match a different code.
            val code = status.toByte()
            // A code with no matching constant throws IllegalStateException through error. The
            // when has no else, so a new enum constant must be mapped here before this compiles.
            // COMMIT_INVOICE and TO_INVOICE share WAITING_MAKE_INVOICE.
            return when (QueryBizorderStatus.values().firstOrNull { it.code == code }
                    ?: error("No enum constant ${QueryBizorderStatus::class.simpleName}(code = $code).")) {
                QueryBizorderStatus.CONFORMING -> SalesBillCatalog.CONFIRMING.value()

                QueryBizorderStatus.CHANGED -> SalesBillCatalog.CHANGING.value()

                QueryBizorderStatus.APPROVING -> SalesBillCatalog.OPPOSITE_CONFIRMING.value()

                QueryBizorderStatus.TO_INVOICE -> SalesBillCatalog.WAITING_MAKE_INVOICE.value()

                QueryBizorderStatus.COMMIT_INVOICE -> SalesBillCatalog.WAITING_MAKE_INVOICE.value()

                QueryBizorderStatus.INVOICED -> SalesBillCatalog.ALREADY_MAKE.value()

                QueryBizorderStatus.ABANDONED -> SalesBillCatalog.ABANDONED.value()

                QueryBizorderStatus.ALL -> SalesBillCatalog.ALL.value()
            }
        }

        fun toOldBlueDate(blueInvoiceDate: LocalDate?): String? {
            // Null stays null; dates are written in the eight-digit form.
            return blueInvoiceDate?.format(dateFormatter)
        }

        fun toOldBizorderDate(dateTime: LocalDateTime?): String? {
            return dateTime?.format(dateTimeShortFormatter)
        }
    }
}
