/*
 * Turns an unissued pre-invoice from the seller invoice client into the open-API PreInvoiceData
 * response. Header scalars are read from the pre-invoice. The seller, buyer, amount, red-letter
 * and operator groups are each filled by mapping the whole pre-invoice object into them, so their
 * properties come from the pre-invoice's own top-level fields. Detail lines are converted element
 * by element through convertDetail, which splits one detail into several sub-groups in the same
 * way. DateConverter and BigDecimalConverter handle type conversions, and the other declared
 * methods are there for MapStruct to call wherever their source and target types fit.
 */
package com.calnelor.phoenix.seller.openapi.converter;

import com.calnelor.phoenix.openapi.sales.invoices.models.PreDetailAmount;
import com.calnelor.phoenix.openapi.sales.invoices.models.PreDetailBusinessAttrs;
import com.calnelor.phoenix.openapi.sales.invoices.models.PreInvoiceData;
import com.calnelor.phoenix.openapi.sales.invoices.models.PreInvoiceDetail;
import com.calnelor.phoenix.seller.openapi.models.RedLetterInfo;
import com.calnelor.phoenix.seller.openapi.utils.DateFormatUtil;
import com.calnelor.seller.invoice.client.model.open.v2.pre.UnIssuedPreinvoice;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(config = GlobalConfig.class,
        uses = {DateConverter.class, BigDecimalConverter.class},
        imports = DateFormatUtil.class)
public interface SellerPreInvoiceQueryConveter {

    // Dotted targets make MapStruct build the nested preInvoiceHeader and its businessAttrs.
    // bizOrderNo is written both to the header and to businessAttrs. customerBizOrderCategory is
    // taken from salesbillType, so renaming either property breaks that line.
    @Mappings({
            @Mapping(target = "preInvoiceHeader.preInvoiceId", source = "preInvoice.preInvoiceId"),
            @Mapping(target = "preInvoiceHeader.batchNo", source = "preInvoice.batchNo"),
            @Mapping(target = "preInvoiceHeader.bizOrderNo", source = "preInvoice.bizOrderNo"),
            @Mapping(target = "preInvoiceHeader.invoiceType", source = "preInvoice.invoiceType"),
            @Mapping(target = "preInvoiceHeader.remark", source = "preInvoice.remark"),
            @Mapping(target = "preInvoiceHeader.status", source = "preInvoice.status"),

            @Mapping(target = "preInvoiceHeader.seller", source = "preInvoice"),
            @Mapping(target = "preInvoiceHeader.buyer", source = "preInvoice"),
            @Mapping(target = "preInvoiceHeader.amount", source = "preInvoice"),
            @Mapping(target = "preInvoiceHeader.redLetter", source = "preInvoice"),
            @Mapping(target = "preInvoiceHeader.operator", source = "preInvoice"),

            @Mapping(target = "preInvoiceHeader.businessAttrs.bizOrderId", source = "preInvoice.bizOrderId"),
            @Mapping(target = "preInvoiceHeader.businessAttrs.bizOrderNo", source = "preInvoice.bizOrderNo"),
            @Mapping(target = "preInvoiceHeader.businessAttrs.customerBizOrderCategory", source = "preInvoice.salesbillType"),
            @Mapping(target = "preInvoiceHeader.businessAttrs.discountRate", source = "preInvoice.discountRate"),
            @Mapping(target = "preInvoiceHeader.extendedAttrs", source = "preInvoice.extendedAttrs"),
            @Mapping(target = "preInvoiceDetails", source = "preInvoice.details")
    })
    PreInvoiceData convertHeaderAndDetail(UnIssuedPreinvoice preInvoice);

    // Declares no explicit mappings, so only properties whose names match between the pre-invoice
    // and RedLetterInfo are filled.
    RedLetterInfo unIssuedPreinvoiceToRedLetterInfo(UnIssuedPreinvoice preInvoice);



    // Passing the whole detail to five targets spreads its flat properties across tax, business,
    // discount, amount and item groups by name. Only the detail id is renamed, to
    // bizOrderDetailId.
    @Mappings({
            @Mapping(target = "detailTax", source = "detail"),
            @Mapping(target = "detailBusinessAttrs", source = "detail"),
            @Mapping(target = "detailDiscount", source = "detail"),
            @Mapping(target = "detailAmount", source = "detail"),
            @Mapping(target = "detailItem", source = "detail"),
            @Mapping(target = "bizOrderDetailId", source = "detail.preInvoiceDetailId"),
            @Mapping(target = "detailExtendedAttrs", source = "detail.detailExtendedAttrs"),
    })
    PreInvoiceDetail convertDetail(com.calnelor.seller.invoice.client.model.open.v2.pre.PreInvoiceDetail detail);


    // Removes the "Amount" infix from the discount fields, so for example discountAmountWithTax
    // fills discountWithTax. Any other PreDetailAmount properties are matched by name.
    @Mappings({
            @Mapping(target = "discountWithoutTax", source = "discountAmountWithoutTax"),
            @Mapping(target = "discountWithTax", source = "discountAmountWithTax"),
            @Mapping(target = "discountTax", source = "discountTaxAmount"),
    })
    PreDetailAmount convertDetailDiscount(com.calnelor.seller.invoice.client.model.open.v2.pre.PreInvoiceDetail detail);


    // The two timestamps are formatted through DateFormatUtil.toTimeStr in Java expressions
    // instead of going through DateConverter. This is why DateFormatUtil is listed in the mapper's
    // imports.
    @Mappings({
            @Mapping(target = "createTime", expression = "java(DateFormatUtil.toTimeStr(detail.getCreateTime()))"),
            @Mapping(target = "updateTime", expression = "java(DateFormatUtil.toTimeStr(detail.getUpdateTime()))")
    })
    PreDetailBusinessAttrs convertDetailBusinessAttrs(com.calnelor.seller.invoice.client.model.open.v2.pre.PreInvoiceDetail detail);



}
