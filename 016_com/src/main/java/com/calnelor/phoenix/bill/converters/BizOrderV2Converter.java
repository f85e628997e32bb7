/*
 * Maps open-v2 salesbill headers and items into the v2 biz-order shapes. Most of the work is
 * renaming: salesbill becomes bizOrder, purchaser becomes buyer, and the outter spellings become
 * outer. MapStruct generates the implementation, and GlobalConfig supplies shared mapper settings.
 * The imports setting makes ConvertHelper visible to the Java expressions that build createTime
 * and updateTime.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.openv2.OrdSalesbillWithDetailVO;
import com.calnelor.phoenix.bill.models.v2.BizOrderItemDetail;
import com.calnelor.phoenix.bill.models.v2.BizOrderV2VO;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

/**
 * The expression strings are pasted into generated code that refers to ConvertHelper by its simple
 * name, so removing it from imports would stop the generated class from compiling.
 */
@Mapper(config = GlobalConfig.class, imports = {ConvertHelper.class})
public abstract interface BizOrderV2Converter {

    // Properties not listed here map by MapStruct's default name matching. The createTime and
    // updateTime expressions read salesbillWithDetailVO.createTime as a field of the parameter, so
    // renaming the parameter or that field means editing the expression strings too. Those strings
    // are only checked when the generated code compiles.
    @Mappings({
            // Each rule moves a source property to a renamed v2 target; for example, salesbillId
            // 42 on the VO lands in bizOrderId 42. The businessAttrs rules fill that nested object
            // from three flat source fields. extendedAttrs receives the whole source object, so
            // MapStruct must be able to map OrdSalesbillWithDetailVO into that type.
            @Mapping(target = "bizOrderId", source = "salesbillId"),
            @Mapping(target = "bizOrderNo", source = "salesbillNo"),
            @Mapping(target = "accountType", source = "businessBillType"),
            @Mapping(target = "customerBizOrderCategory", source = "salesbillType"),
            @Mapping(target = "source", source = "systemOrig"),
            @Mapping(target = "pricingMethod", source = "priceMethod"),
            @Mapping(target = "invoiceKind", source = "invoiceType"),
            @Mapping(target = "buyerNo", source = "purchaserNo"),
            @Mapping(target = "buyerName", source = "purchaserName"),
            @Mapping(target = "buyerTaxNo", source = "purchaserTaxNo"),
            @Mapping(target = "buyerTel", source = "purchaserTel"),
            @Mapping(target = "buyerAddress", source = "purchaserAddress"),
            @Mapping(target = "buyerBankAccount", source = "purchaserBankAccount"),
            @Mapping(target = "buyerBankName", source = "purchaserBankName"),
            @Mapping(target = "buyerGroupId", source = "purchaserGroupId"),
            @Mapping(target = "buyerId", source = "purchaserId"),
            @Mapping(target = "issuedStatus", source = "makeoutStatus"),
            @Mapping(target = "outerDiscountWithTax", source = "outterDiscountWithTax"),
            @Mapping(target = "outerDiscountWithoutTax", source = "outterDiscountWithoutTax"),
            @Mapping(target = "outerPrepayAmountWithTax", source = "outterPrepayAmountWithTax"),
            @Mapping(target = "outerPrepayAmountWithoutTax", source = "outterPrepayAmountWithoutTax"),
            @Mapping(target = "reviewer", source = "checkerName"),
            @Mapping(target = "payee", source = "cashierName"),
            @Mapping(target = "issuer", source = "invoicerName"),
            @Mapping(target = "originalInvoiceNo", source = "originInvoiceNo"),
            @Mapping(target = "originalInvoiceCode", source = "originInvoiceCode"),
            @Mapping(target = "originalInvoiceType", source = "originInvoiceType"),
            @Mapping(target = "originalDateIssued", source = "originPaperDrawDate"),
            @Mapping(target = "redLetterNumber", source = "redNotification"),
            @Mapping(target = "businessAttrs.receiverEmail", source = "receiveUserEmail"),
            @Mapping(target = "businessAttrs.receiverTel", source = "receiveUserTel"),
            @Mapping(target = "businessAttrs.usingStatus", source = "usingStatus"),
            @Mapping(target = "extendedAttrs", source = "salesbillWithDetailVO"),


            @Mapping(target = "createTime", expression = "java(ConvertHelper.getMills(salesbillWithDetailVO.createTime))"),
            @Mapping(target = "updateTime", expression = "java(ConvertHelper.getMills(salesbillWithDetailVO.updateTime))"),
    })
    public abstract BizOrderV2VO converToBizOrderV2VO(OrdSalesbillWithDetailVO salesbillWithDetailVO);

    // Maps one salesbill item into a v2 order item detail. The real renames are the ids and
    // numbers, specialItemType to detailCategory, itemSpec to specifications, quantityUnit to unit
    // and the outter-to-outer amounts; the other rules name the same property on both sides.
    // detailBusinessAttrs and detailExtendedAttrs are both filled from the whole billItem.
    @Mappings({
            // As in the header method, the createTime and updateTime expressions read fields of
            // the parameter named billItem, so that name must stay in step with the expression
            // strings. createUser and updateUser are copied by plain property mapping.
            @Mapping(target = "bizOrderDetailId", source = "salesbillItemId"),
            @Mapping(target = "bizOrderDetailNo", source = "salesbillItemNo"),
            @Mapping(target = "bizOrderNo", source = "salesbillNo"),
            @Mapping(target = "detailCategory", source = "specialItemType"),
            @Mapping(target = "unitPrice", source = "unitPrice"),
            @Mapping(target = "unitPriceWithTax", source = "unitPriceWithTax"),
            @Mapping(target = "quantity", source = "quantity"),
            @Mapping(target = "amountWithTax", source = "amountWithTax"),
            @Mapping(target = "amountWithoutTax", source = "amountWithoutTax"),
            @Mapping(target = "taxAmount", source = "taxAmount"),
            @Mapping(target = "taxRate", source = "taxRate"),
            @Mapping(target = "alreadyAmountWithTax", source = "alreadyAmountWithTax"),
            @Mapping(target = "alreadyAmountWithoutTax", source = "alreadyAmountWithoutTax"),
            @Mapping(target = "alreadyTaxAmount", source = "alreadyTaxAmount"),
            @Mapping(target = "abandonFreezeAmountWithTax", source = "abandonFreezeAmountWithTax"),
            @Mapping(target = "abandonFreezeAmountWithoutTax", source = "abandonFreezeAmountWithoutTax"),
            @Mapping(target = "abandonFreezeAmountTaxAmount", source = "abandonFreezeAmountTaxAmount"),
            @Mapping(target = "deductions", source = "deductions"),
            @Mapping(target = "itemCode", source = "itemCode"),
            @Mapping(target = "itemName", source = "itemName"),
            @Mapping(target = "specifications", source = "itemSpec"),
            @Mapping(target = "unit", source = "quantityUnit"),
            @Mapping(target = "itemShortName", source = "itemShortName"),
            @Mapping(target = "outerDiscountWithoutTax", source = "outterDiscountWithoutTax"),
            @Mapping(target = "outerDiscountTax", source = "outterDiscountTax"),
            @Mapping(target = "outerDiscountWithTax", source = "outterDiscountWithTax"),
            @Mapping(target = "innerDiscountWithTax", source = "innerDiscountWithTax"),
            @Mapping(target = "innerDiscountWithoutTax", source = "innerDiscountWithoutTax"),
            @Mapping(target = "innerDiscountTax", source = "innerDiscountTax"),
            @Mapping(target = "outerPrepayAmountWithTax", source = "outterPrepayAmountWithTax"),
            @Mapping(target = "outerPrepayAmountWithoutTax", source = "outterPrepayAmountWithoutTax"),
            @Mapping(target = "outerPrepayAmountTax", source = "outterPrepayAmountTax"),
            @Mapping(target = "innerPrepayAmountWithTax", source = "innerPrepayAmountWithTax"),
            @Mapping(target = "innerPrepayAmountWithoutTax", source = "innerPrepayAmountWithoutTax"),
            @Mapping(target = "innerPrepayAmountTax", source = "innerPrepayAmountTax"),
            @Mapping(target = "goodsNoVer", source = "goodsNoVer"),
            @Mapping(target = "goodsTaxNo", source = "goodsTaxNo"),
            @Mapping(target = "taxConvertCode", source = "taxConvertCode"),
            @Mapping(target = "taxPre", source = "taxPre"),
            @Mapping(target = "taxPreCon", source = "taxPreCon"),
            @Mapping(target = "zeroTax", source = "zeroTax"),

            @Mapping(target = "createTime", expression = "java(ConvertHelper.getMills(billItem.createTime))"),
            @Mapping(target = "createUser", source = "createUser"),
            @Mapping(target = "updateTime", expression = "java(ConvertHelper.getMills(billItem.updateTime))"),
            @Mapping(target = "updateUser", source = "updateUser"),
            @Mapping(target = "detailBusinessAttrs", source = "billItem"),
            @Mapping(target = "detailExtendedAttrs", source = "billItem"),

    })
    public abstract BizOrderItemDetail converToOrderItemDetail(OrdSalesbillItemVO billItem);


}
