/*
 * Declares the MapStruct contract for turning a purchaser request into an invoice title
 * application. The listed mappings put a buyer prefix on the company, bank, address and phone
 * fields and send the email to noticeMail. Properties with the same name on both sides are matched
 * implicitly.
 */
package com.calnelor.phoenix.seller.openapi.converter;

import com.calnelor.phoenix.bill.client.model.InvoiceTitleApplyRequest;
import com.calnelor.phoenix.seller.openapi.models.v2.PurchaserRequest;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(config = GlobalConfig.class)
public interface PurchaserConverter {


    @Mappings({
            @Mapping(target = "buyerName", source = "companyName"),
            @Mapping(target = "buyerTaxNo", source = "companyTaxNo"),
            @Mapping(target = "buyerBankName", source = "bankName"),
            @Mapping(target = "buyerBankAccount", source = "bankAccount"),
            @Mapping(target = "buyerAddress", source = "address"),
            @Mapping(target = "buyerTel", source = "tel"),
            @Mapping(target = "noticeMail", source = "email")
    })
    InvoiceTitleApplyRequest convert(PurchaserRequest request);


}
