/*
 * A plain data holder for one coordination setup between a seller side and a purchaser side:
 * company, group and org IDs, business and pre-invoice flags, and free-text rule fields. Jackson
 * converts it to and from JSON, Swagger documents it, and Lombok generates its accessors and
 * constructors.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel(value = "协同信息")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CoordinationData {

    /**
     * Shape STRING writes this Long as a JSON string, for example 1234567890123456789 becomes
     * "1234567890123456789". JavaScript numbers are exact only up to 2^53, so the string keeps
     * every digit; the other annotated IDs work the same way.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long coordinationRuleId;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long sellerCompanyId;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long sellerGroupId;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long purchaserCompanyId;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long purchaserGroupId;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long orgStructId;

    private String businessType;

    private String businessUploadPartType;

    private String receiverDocField;

    /**
     * The Integer flags are also written as strings, so 1 becomes "1".
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer businessUploadedSenderFlag;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer businessUploadedReceiverFlag;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer updateBusinessFlag;

    private String canUpdateColumns;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer combinedDetailFlag;

    private String diffFieldCannotMerged;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer separationDetailsFlag;

    private String separationRule;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer reviseNotesFlag;

    private String fieldsAddNotes;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer businessChangedSenderFlag;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer businessChangedReceiverFlag;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer preinvoiceSenderFlag;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer preinvoiceReceiverFlag;

    private String modifiableContent;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer preinvoiceChangedSenderFlag;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer preinvoiceChangedReceiverFlag;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer invoicedReturnCoordinatedSalesFlag;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer invoicedCertificationCoordinatedSalesFlag;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer invoicerPaymentCoordinationPurchaserFlag;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer purchaserPushSellerFlag;

    private String operateReason;

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer status;

    /**
     * The time fields are plain strings, so no date formatting is applied in either direction.
     */
    private String statusTime;

    private String createTime;
}
