/*
 * Holds the seller number, the buyer's name, tax number, address, phone and bank details,
 * notification phone and mail, and an invoice type, and Lombok generates accessors,
 * equals/hashCode, toString, a builder and both constructors.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
@Builder
public class InvoiceTitleApplyRequest {
    private String sellerNo;
    private String buyerAddress;
    private String buyerTel;
    private String buyerTaxNo;
    private String buyerName;
    private String buyerBankAccount;
    private String buyerBankName;
    /**
     * A boxed Boolean, so it stays null when the builder never sets it.
     */
    private Boolean checkRepeatFlag;
    private String noticePhone;
    private String noticeMail;
    private String invoiceType;
    private String customFieldValue;
    private Long orgId;
    private Integer source;

    private Integer purchaserType;

    private Integer credentialType;
}
