/*
 * MapStruct mapper, with the implementation generated, that builds the invoice client's red-letter
 * issue request from the open API request and copies a split-rule config into a SplitRule. Most
 * properties are copied by matching name. The explicit mappings below rename fields or compute
 * values.
 */
package com.calnelor.phoenix.seller.openapi.converter;

import com.calnelor.phoenix.seller.openapi.model.IssueHCRequest;
import com.calnelor.phoenix.seller.openapi.model.OpenMakingReason;
import com.calnelor.phoenix.seller.openapi.model.OpenPreInvoiceReleaseType;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.seller.config.client.parse.bean.InvoiceSplitrRuleDTO;
import com.calnelor.seller.invoice.client.model.open.OpenIssueHCRequest;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(
        config =  GlobalConfig.class,
        uses = {
                DateConverter.class,
        },
        imports = {
                OpenPreInvoiceReleaseType.class,
                OpenMakingReason.class
        }
)
public interface PreInvoiceConverter {

    @Mappings({
            // releaseType is converted with Integer.valueOf. makingReason becomes the empty string
            // when reverseReason is null and that reason's value otherwise. redLetterNumber,
            // terminalNo, remark and source are renamed to their client-side names.
            @Mapping(target = "releaseType", expression = "java(Integer.valueOf(request.getReleaseType()))"),
            @Mapping(target = "redNotificationNo", source = "redLetterNumber"),
            @Mapping(target = "terminalCode", source = "terminalNo"),
            @Mapping(target = "makingReason", expression = "java(request.getReverseReason() == null ? \"\" : request.getReverseReason().getValue())"),
            @Mapping(target = "reason", source = "remark"),
            @Mapping(target = "systemOrig", source = "source")
    })
    OpenIssueHCRequest convert(IssueHCRequest request);


    // priceMethod is never filled from the DTO; every other SplitRule property is copied by
    // matching name.
    @Mapping(target="priceMethod",ignore =true)
    SplitRule convertToSplit(InvoiceSplitrRuleDTO invoiceSplitrRuleDTO);
}
