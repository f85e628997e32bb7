/*
 * Declares MapStruct conversions from stored sales bills and their lines into the settlement
 * upload payload and its detail records. The bill conversion renames purchaser fields to buyer
 * fields and origin invoice fields to original ones. An after-mapping hook then fills the extended
 * attributes with the receiver email and phone. The line conversion takes the pricing method as a
 * second argument, so the unit price expression in ConvertHelper can choose the price with or
 * without tax.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.openv2.coop.CoopExtendAttr;
import com.calnelor.phoenix.bill.client.model.openv2.coop.SettlementUploadData;
import com.calnelor.phoenix.bill.client.model.openv2.coop.SettlementUploadDetail;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import org.mapstruct.AfterMapping;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;

/**
 * The imports entry lets the unit price expression name ConvertHelper without a package in the
 * generated code.
 */
@Mapper(componentModel = "spring", imports = {ConvertHelper.class})
public interface CooperSettlementConverter {

    @Mappings({
        // Fields not listed here are still copied when both types have a property of the same
        // name. The bill's invoiceType is sent as invoiceKind, and the payload's own invoiceType
        // is ignored so that it is not filled from the bill field of the same name.
        @Mapping(target = "bizOrderId", source = "salesbillId"),
        @Mapping(target = "buyerNo", source = "purchaserNo"),
        @Mapping(target = "buyerName", source = "purchaserName"),
        @Mapping(target = "buyerTaxNo", source = "purchaserTaxNo"),
        @Mapping(target = "buyerTel", source = "purchaserTel"),
        @Mapping(target = "buyerAddress", source = "purchaserAddress"),
        @Mapping(target = "buyerBankName", source = "purchaserBankName"),
        @Mapping(target = "buyerBankAccount", source = "purchaserBankAccount"),
        @Mapping(source = "salesbillNo", target = "settlementNo"),
        @Mapping(source = "salesbillType", target = "customerSettlementCategory"),
        @Mapping(source = "priceMethod", target = "pricingMethod"),
        @Mapping(target = "reviewer", source = "checkerName"),
        @Mapping(target = "payee", source = "cashierName"),
        @Mapping(target = "issuer", source = "invoicerName"),
        @Mapping(target = "outerDiscountWithTax", source = "outterDiscountWithTax"),
        @Mapping(target = "outerDiscountWithoutTax", source = "outterDiscountWithoutTax"),
        @Mapping(target = "outerPrepayAmountWithTax", source = "outterPrepayAmountWithTax"),
        @Mapping(target = "outerPrepayAmountWithoutTax", source = "outterPrepayAmountWithoutTax"),
        @Mapping(target = "redLetterNumber", source = "redNotification"),
        @Mapping(target = "originalDateIssued", source = "originPaperDrawDate"),
        @Mapping(target = "originalInvoiceNo", source = "originInvoiceNo"),
        @Mapping(target = "originalInvoiceCode", source = "originInvoiceCode"),
        @Mapping(target = "originalInvoiceType", source = "originInvoiceType"),
        @Mapping(target = "invoiceKind", source = "invoiceType"),
        @Mapping(target = "invoiceType", ignore = true),
    })
    SettlementUploadData convertToData(OrdSalesbillEntity salesbillEntity);

    // Copies the receiver email and phone from the bill into an existing extended attribute object
    // in place; other properties whose names appear on both types are copied as well.
    @Mappings({
        @Mapping(target = "receiverEmail", source = "receiveUserEmail"),
        @Mapping(target = "receiverTel", source = "receiveUserTel")
    })
    void update(OrdSalesbillEntity salesbillEntity, @MappingTarget CoopExtendAttr extendAttr);

    // MapStruct runs this hook after the bill convertToData has filled data, because the hook's
    // target type and source parameter match that method. It creates the extended attributes when
    // the mapping left them null, so update is given a non-null target.
    @AfterMapping
    default void map(@MappingTarget SettlementUploadData data, OrdSalesbillEntity salesbillEntity) {
        CoopExtendAttr attr = data.getExtendedAttrs();
        if (attr == null) {
            data.setExtendedAttrs(new CoopExtendAttr());
        }
        // With a null bill the attributes object still exists but stays empty.
        if(salesbillEntity != null) {
            update(salesbillEntity, data.getExtendedAttrs());
        }
    }

    @Mappings({
        // The itemEntity prefix is needed because the method has two source parameters. unitPrice
        // comes from ConvertHelper using the given priceMethod; for example, 0 gives the price
        // without tax as a plain string. MapStruct builds extendedAttrs from the whole item entity
        // by matching property names.
        @Mapping(source = "itemEntity.salesbillItemId", target = "bizOrderItemId"),
        @Mapping(source = "itemEntity.salesbillItemNo", target = "settlementDetailNo"),
        @Mapping(source = "itemEntity.itemSpec", target = "specifications"),
        @Mapping(source = "itemEntity.itemTypeCode", target = "itemTypeCode"),
        @Mapping(source = "itemEntity.outterDiscountWithTax", target = "outerDiscountWithTax"),
        @Mapping(source = "itemEntity.outterDiscountWithoutTax", target = "outerDiscountWithoutTax"),
        @Mapping(source = "itemEntity.outterDiscountTax", target = "outerDiscountTax"),
        @Mapping(source = "itemEntity.outterPrepayAmountWithTax", target = "outerPrepayAmountWithTax"),
        @Mapping(source = "itemEntity.outterPrepayAmountWithoutTax", target = "outerPrepayAmountWithoutTax"),
        @Mapping(source = "itemEntity.outterPrepayAmountTax", target = "outerPrepayAmountTax"),
        @Mapping(target = "unitPrice", expression = "java(ConvertHelper.convertUnitPrice(itemEntity,priceMethod))"),
        @Mapping(source = "itemEntity.quantityUnit", target = "unit"),
        @Mapping(source = "itemEntity.deductions", target = "deduction"),
        @Mapping(source = "itemEntity", target = "extendedAttrs")
    })
    SettlementUploadDetail convertToData(OrdSalesbillItemEntity itemEntity, Integer priceMethod);
}
