/*
 * Checks the header fields of a BizorderUploadData and reports at most one error. The single
 * validate method runs an if/else-if chain in a fixed order: required fields, then enum codes,
 * then length limits, then format patterns. The first branch that matches returns Invalid holding
 * one error built by toValidationError, so later problems only show up once earlier ones are
 * corrected. When no branch matches, it returns Valid with an empty list. The object holds no
 * state, so the same instance can be shared.
 */
package com.calnelor.bizorder.data.validation

import com.chrynan.validator.Invalid
import com.chrynan.validator.ValidationResult
import com.chrynan.validator.Valid
import com.chrynan.validator.Validator
import com.calnelor.bizorder.common.InvoiceIssuanceReason
import com.calnelor.bizorder.common.InvoiceType
import com.calnelor.bizorder.common.PricingMethod
import com.calnelor.bizorder.common.StatusCode
import com.calnelor.bizorder.data.BizorderUploadData
import java.util.ArrayList

object BizorderHeaderMetaValidator: Validator<BizorderUploadData, List<StatusCode>> {

    /**
     * Reordering the branches changes which StatusCode a caller sees when one input breaks several
     * rules at once.
     */
    override fun validate(input: BizorderUploadData): ValidationResult<List<StatusCode>> {
        // The order number is required first; a null or empty value stops here with BIZORD0131.
        return if(input.bizorderNumber.isNullOrEmpty()){
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0131)))
        } else if(input.sellerNumber.isNullOrEmpty() && input.sellerTaxNumber.isNullOrEmpty()) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0201)))
        } else if(input.bizorderSchema.isNullOrEmpty() && (input.bizorderSchemaId == null || (input.bizorderSchemaId!!.toLongOrNull() ?: 0L) <= 0L)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0202)))
        } else if(input.pricingMethod.isNullOrEmpty()) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0132)))
        } else if(PricingMethod.values().none { it.code.toByte().toString() == input.pricingMethod }) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0102)))
        } else if(InvoiceType.values().none { input.invoiceType.isNullOrEmpty() || it.code.toByte().toString() == input.invoiceType }) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0101)))
        } else if(InvoiceIssuanceReason.values().none { input.invoiceIssuanceReason.isNullOrEmpty() || it.code.toByte().toString() == input.invoiceIssuanceReason }) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0103)))
        } else if(input.bizorderNumber.validMaxLength(100)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0151)))
        } else if(input.memo.validMaxLength(100)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0150)))
        } else if(input.sellerTaxNumber.validMaxLength(20)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0152)))
        } else if(input.sellerName.validMaxLength(100)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0153)))
        } else if(input.sellerBankName.validMaxLength(100)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0155)))
        } else if(input.sellerBankAccount.validMaxLength(100)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0154)))
        } else if(input.sellerPhone.validMaxLength(30)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0156)))
        } else if(input.buyerTaxNumber.validMaxLength(20)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0157)))
        } else if(input.buyerName.validMaxLength(100)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0158)))
        } else if(input.buyerAddress.validMaxLength(100)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0159)))
        } else if(input.buyerBankAccount.validMaxLength(100)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0160)))
        } else if(input.buyerBankName.validMaxLength(100)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0161)))
        } else if(input.buyerPhone.validMaxLength(30)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0162)))
        } else if(input.logistics?.contactWith.validMaxLength(100)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0163)))
        } else if(input.logistics?.province.validMaxLength(30)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0185)))
        } else if(input.logistics?.city.validMaxLength(100)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0164)))
        } else if(input.logistics?.county.validMaxLength(50)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0165)))
        } else if(input.logistics?.addressLine.validMaxLength(100)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0166)))
        } else if(input.logistics?.phone.validMaxLength(20)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0167)))
        } else if(input.logistics?.memo.validMaxLength(200)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0168)))
        } else if(input.blueInvoiceNumber.validMaxLength(20)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0169)))
        } else if(input.blueInvoiceCode.validMaxLength(12)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0170)))
        } else if(input.redLetterNumber.validMaxLength(20)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0171)))
        } else if(input.receiverPhone.validMaxLength(15)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0172)))
        } else if(input.receiverEmail.validMaxLength(80)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0173)))
        } else if(input.invoicePayee.validMaxLength(20)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0175)))
        } else if(input.invoiceDrawer.validMaxLength(20)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0176)))
        } else if(input.invoiceReviewer.validMaxLength(20)) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0177)))
        } else if(input.receiverEmail.validByRegex("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*\$")) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0211, "接收邮箱")))
        } else if(input.receiverPhone.validByRegex("^[1][3-9][0-9]{9}\$")) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0211, "接收电话")))
        } else if(input.sellerTaxNumber.validByRegex("^[0-9A-Z]+\$")) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0211, "销方税号")))
        } else if(input.buyerTaxNumber.validByRegex("^[0-9A-Z]+\$")) {
            Invalid(arrayOf(toValidationError(StatusCode.BIZORD0211, "购方税号")))
        } else {
            Valid(ArrayList())
        }
    }
}
