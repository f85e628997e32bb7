/*
 * Holds the settings of one coordination rule between a seller and a purchaser, as a flat transfer
 * object for JSON and API docs. Every constructor parameter defaults to null, so Kotlin also
 * generates a no-argument constructor, and a deserializer can set the mutable properties one by
 * one. Keys absent from the input stay null. statusTime and createTime are kept as raw strings,
 * and nothing here parses them as dates.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModel

@ApiModel("协同信息")
data class CoordinationData(

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var coordinationRuleId: Long? = null,

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var sellerCompanyId: Long? = null,

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var sellerGroupId: Long? = null,

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var purchaserCompanyId: Long? = null,

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var purchaserGroupId: Long? = null,

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var orgStructId: Long? = null,

    var businessType: String? = null,

    var businessUploadPartType: String? = null,

    var receiverDocField: String? = null,

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var businessUploadedSenderFlag: Int? = null,

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var businessUploadedReceiverFlag: Int? = null,

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var updateBusinessFlag: Int? = null,

    var canUpdateColumns: String? = null,

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var combinedDetailFlag: Int? = null,

    var diffFieldCannotMerged: String? = null,

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var separationDetailsFlag: Int? = null,

    var separationRule: String? = null,

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var reviseNotesFlag: Int? = null,

    var fieldsAddNotes: String? = null,

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var businessChangedSenderFlag: Int? = null,

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var businessChangedReceiverFlag: Int? = null,

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var preinvoiceSenderFlag: Int? = null,

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var preinvoiceReceiverFlag: Int? = null,

    var modifiableContent: String? = null,

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var preinvoiceChangedSenderFlag: Int? = null,

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var preinvoiceChangedReceiverFlag: Int? = null,

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var invoicedReturnCoordinatedSalesFlag: Int? = null,

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var invoicedCertificationCoordinatedSalesFlag: Int? = null,

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var invoicerPaymentCoordinationPurchaserFlag: Int? = null,

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var purchaserPushSellerFlag: Int? = null,

    var operateReason: String? = null,

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var status: Int? = null,

    var statusTime: String? = null,

    var createTime: String? = null
)
