/*
 * Declares a MapStruct mapper, implemented by code generated at compile time, that translates the
 * v2 open-API business-order models to and from the bill service's salesbill models. On upload, a
 * single-order request is wrapped into the batch request type, each order becomes an
 * UploadBillMain and each detail an UploadBillItems. The after-mapping hooks then lay any
 * extended-attribute block over the target that was just built. On query, salesbill VOs and their
 * items become v2 views, and the make-out status is folded into a coarser issued status.
 * Properties that are not renamed here are left to MapStruct's same-name matching under the shared
 * GlobalConfig.
 */
package com.calnelor.phoenix.seller.openapi.converter.v2;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.client.model.UploadBillMain;
import com.calnelor.phoenix.bill.client.model.VehicleVo;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderItemDTO;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderItemExtDTO;
import com.calnelor.phoenix.bill.client.model.openv2.OrdSalesbillWithDetailVO;
import com.calnelor.phoenix.seller.openapi.converter.GlobalConfig;
import com.calnelor.phoenix.seller.openapi.model.v2.BizOrderItemDetail;
import com.calnelor.phoenix.seller.openapi.model.v2.BizOrderUploadData;
import com.calnelor.phoenix.seller.openapi.model.v2.BizOrderUploadDetail;
import com.calnelor.phoenix.seller.openapi.model.v2.BizOrderV2VO;
import com.calnelor.phoenix.seller.openapi.model.v2.UploadRequest;
import com.calnelor.phoenix.seller.openapi.model.v2.UploadSingleRequest;
import com.calnelor.phoenix.seller.openapi.model.v2.VehicleObj;
import com.calnelor.phoenix.seller.openapi.models.OrdSalesbill;
import com.calnelor.phoenix.seller.openapi.models.OrdSalesbillItem;
import com.calnelor.seller.invoice.client.model.open.v2.pre.DetailExtendedAttrs;
import com.calnelor.seller.invoice.client.model.open.v2.pre.ExtendedAttrs;

import java.util.List;

import org.mapstruct.AfterMapping;
import org.mapstruct.Context;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;
import org.mapstruct.Named;

/**
 * GlobalConfig supplies the mapping policy shared with the other mappers. ConvertHelper is listed
 * in imports because the expression strings below call it by its simple name, and the generated
 * implementation only compiles if that class is imported.
 */
@Mapper(
        config = GlobalConfig.class,
        imports = {ConvertHelper.class}
)
public interface BizOrderV2Converter {


    /**
     * v2 ordSalesbill -> uploadBillMain
     * @see com.calnelor.phoenix.bill.client.model.UploadBillMain;
     *
     * @param bizOrderUploadData
     * @return UploadBillMain
     */
    @Mappings({
            /**----------------------------------------buyer & seller----------------------------------------*/
            @Mapping(source = "buyerOrgCode", target = "purchaserOrgCode"),
            @Mapping(source = "buyerNo", target = "purchaserNo"),
            @Mapping(source = "buyerName", target = "purchaserName"),
            @Mapping(source = "buyerTaxNo", target = "purchaserTaxNo"),
            @Mapping(source = "buyerTel", target = "purchaserTel"),
            @Mapping(source = "buyerAddress", target = "purchaserAddress"),
            @Mapping(source = "buyerBankName", target = "purchaserBankName"),
            @Mapping(source = "buyerBankAccount", target = "purchaserBankAccount"),
            @Mapping(source = "buyerType", target = "purchaserType"),


            /**----------------------------------------bizorder main----------------------------------------*/
            @Mapping(target = "salesbillNo", source = "bizOrderNo"),
            @Mapping(target = "salesbillType", source = "customerBizOrderCategory"),
            @Mapping(target = "priceMethod", source = "pricingMethod"),
            @Mapping(source = "reviewer", target = "checkerName"),
            @Mapping(source = "payee", target = "cashierName"),
            @Mapping(source = "issuer", target = "invoicerName"),
            @Mapping(source = "outerDiscountWithTax", target = "outterDiscountWithTax"),
            @Mapping(source = "outerDiscountWithoutTax", target = "outterDiscountWithoutTax"),
            @Mapping(source = "outerPrepayAmountWithTax", target = "outterPrepayAmountWithTax"),
            @Mapping(source = "outerPrepayAmountWithoutTax", target = "outterPrepayAmountWithoutTax"),
            /**----------------------------------------red or blue----------------------------------------*/
            @Mapping(source = "redLetterNumber", target = "redNotification"),

            /**----------------------------------------origin----------------------------------------*/
            @Mapping(source = "originalDateIssued", target = "originPaperDrawDate"),
            @Mapping(source = "originalInvoiceNo", target = "originInvoiceNo"),
            @Mapping(source = "originalInvoiceCode", target = "originInvoiceCode"),
            @Mapping(source = "originalInvoiceType", target = "originInvoiceType"),

            /**----------------------------------------business attrs----------------------------------------*/
            @Mapping(target = "receiveUserEmail", source = "bizOrderUploadData.businessAttrs.receiverEmail"),
            @Mapping(target = "receiveUserTel", source = "bizOrderUploadData.businessAttrs.receiverTel"),
            @Mapping(target = "usingStatus", source = "bizOrderUploadData.businessAttrs.usingStatus"),
            @Mapping(target = "addressee", source = "bizOrderUploadData.businessAttrs.addressee"),
            @Mapping(target = "addresseeTel", source = "bizOrderUploadData.businessAttrs.addresseePhone"),
            @Mapping(target = "addresseeProvince", source = "bizOrderUploadData.businessAttrs.addresseeProvince"),
            @Mapping(target = "addresseeCity", source = "bizOrderUploadData.businessAttrs.addresseeCity"),
            @Mapping(target = "addresseeCounty", source = "bizOrderUploadData.businessAttrs.addresseeCounty"),
            @Mapping(target = "direction", source = "bizOrderUploadData.businessAttrs.addresseeDirection"),
            @Mapping(target = "logisticRemark", source = "bizOrderUploadData.businessAttrs.logisticsRemark"),


            /**----------------------------------------extend----------------------------------------*/
            @Mapping(target = "sysOrgCode", source = "orgCode"),
            @Mapping(target = "redReason", source = "reverseReason"),

    })
    UploadBillMain convertToUploadMessage(BizOrderUploadData bizOrderUploadData);



    /**
     * ordSalesbillWithDetailVO -> bizOrderV2VO
     * @see com.calnelor.phoenix.bill.client.model.openv2.OrdSalesbillWithDetailVO;
     *
     * @param salesbillWithDetailVO
     * @return BizOrderV2VO
     */
    @Mappings({
            // This method is largely the reverse of convertToUploadMessage: purchaser fields
            // become buyer fields, outter-prefixed amounts become outer-prefixed ones, and
            // checker, cashier and invoicer become reviewer, payee and issuer. Dotted targets such
            // as businessAttrs.receiverEmail make MapStruct create the nested businessAttrs
            // object. Mapping the whole VO onto extendedAttrs fills that object from the VO's
            // same-named properties. makeoutStatus feeds two targets: issuedSubStatus keeps the
            // raw code, while issuedStatus gets the folded value from convertIssuedStatus.
            @Mapping(target = "bizOrderId", source = "salesbillId"),
            @Mapping(target = "bizOrderNo", source = "salesbillNo"),
            @Mapping(target = "accountType", source = "businessBillType"),
            @Mapping(target = "customerBizOrderCategory", source = "salesbillType"),
            @Mapping(target = "source", source = "systemOrig"),
            @Mapping(target = "pricingMethod", source = "priceMethod"),
            @Mapping(target = "invoiceKind", source = "invoiceType"),
            /**----------------------------------------base info----------------------------------------*/
            @Mapping(target = "buyerNo", source = "purchaserNo"),
            @Mapping(target = "buyerName", source = "purchaserName"),
            @Mapping(target = "buyerTaxNo", source = "purchaserTaxNo"),
            @Mapping(target = "buyerTel", source = "purchaserTel"),
            @Mapping(target = "buyerAddress", source = "purchaserAddress"),
            @Mapping(target = "buyerBankAccount", source = "purchaserBankAccount"),
            @Mapping(target = "buyerBankName", source = "purchaserBankName"),
            @Mapping(target = "buyerGroupId", source = "purchaserGroupId"),
            @Mapping(target = "buyerId", source = "purchaserId"),

            /**----------------------------------------status----------------------------------------*/
            @Mapping(target = "issuedStatus", source = "makeoutStatus",qualifiedByName = "MakeoutStatusToIssuedStatus"),
            @Mapping(target = "issuedSubStatus", source = "makeoutStatus"),
            /**----------------------------------------outer amount----------------------------------------*/
            @Mapping(target = "outerDiscountWithTax", source = "outterDiscountWithTax"),
            @Mapping(target = "outerDiscountWithoutTax", source = "outterDiscountWithoutTax"),
            @Mapping(target = "outerPrepayAmountWithTax", source = "outterPrepayAmountWithTax"),
            @Mapping(target = "outerPrepayAmountWithoutTax", source = "outterPrepayAmountWithoutTax"),

            @Mapping(target = "reviewer", source = "checkerName"),
            @Mapping(target = "payee", source = "cashierName"),
            @Mapping(target = "issuer", source = "invoicerName"),

            /**----------------------------------------origin info----------------------------------------*/
            @Mapping(target = "originalInvoiceNo", source = "originInvoiceNo"),
            @Mapping(target = "originalInvoiceCode", source = "originInvoiceCode"),
            @Mapping(target = "originalInvoiceType", source = "originInvoiceType"),
            @Mapping(target = "originalDateIssued", source = "originPaperDrawDate"),
            @Mapping(target = "redLetterNumber", source = "redNotification"),
            /**----------------------------------------business attrs----------------------------------------*/
            @Mapping(target = "businessAttrs.receiverEmail", source = "receiveUserEmail"),
            @Mapping(target = "businessAttrs.receiverTel", source = "receiveUserTel"),
            @Mapping(target = "businessAttrs.usingStatus", source = "usingStatus"),
            /**----------------------------------------extend----------------------------------------*/
            @Mapping(target = "extendedAttrs", source = "salesbillWithDetailVO")

    })
    BizOrderV2VO converToBizOrderV2VO(OrdSalesbillWithDetailVO salesbillWithDetailVO);

    /**
     * transform makeoutStatus value to issuedStatus
     *
     * @param makeOutStatus
     * @return
     */
    @Named("MakeoutStatusToIssuedStatus")
    default Integer convertIssuedStatus(Integer makeOutStatus) {
        // The switch unboxes its argument, so the status passed in must not be null. Codes 0, 3
        // and 4 fold to 0, codes 1, 5, 6 and 7 fold to 1, and 2 stays 2. For example, a make-out
        // status of 5 is reported as issued status 1, while issuedSubStatus still carries 5.
        switch (makeOutStatus){
            case 0:
            case 3:
            case 4:
                return 0;
            case 1:
            case 5:
            case 6:
            case 7:
                return 1;
            case 2:
                return 2;
            // Any code outside 0 to 7, such as 8 or -1, comes back as 99. A new make-out code
            // therefore needs its own case here, or it will surface as 99.
            default:
                return 99;
        }
    }


    /**
     * item detail mapping
     *
     * @param billItem
     * @return
     */
    @Mappings({
            /**----------------------------------------detail info----------------------------------------*/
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

            /**----------------------------------------item info----------------------------------------*/
            @Mapping(target = "itemCode", source = "itemCode"),
            @Mapping(target = "itemName", source = "itemName"),
            @Mapping(target = "specifications", source = "itemSpec"),
            @Mapping(target = "unit", source = "quantityUnit"),
            @Mapping(target = "itemShortName", source = "itemShortName"),
            /**----------------------------------------discount----------------------------------------*/
            @Mapping(target = "outerDiscountWithoutTax", source = "outterDiscountWithoutTax"),
            @Mapping(target = "outerDiscountTax", source = "outterDiscountTax"),
            @Mapping(target = "outerDiscountWithTax", source = "outterDiscountWithTax"),
            @Mapping(target = "innerDiscountWithTax", source = "innerDiscountWithTax"),
            @Mapping(target = "innerDiscountWithoutTax", source = "innerDiscountWithoutTax"),
            @Mapping(target = "innerDiscountTax", source = "innerDiscountTax"),
            /**----------------------------------------prepay amount----------------------------------------*/
            @Mapping(target = "outerPrepayAmountWithTax", source = "outterPrepayAmountWithTax"),
            @Mapping(target = "outerPrepayAmountWithoutTax", source = "outterPrepayAmountWithoutTax"),
            @Mapping(target = "outerPrepayAmountTax", source = "outterPrepayAmountTax"),
            @Mapping(target = "innerPrepayAmountWithTax", source = "innerPrepayAmountWithTax"),
            @Mapping(target = "innerPrepayAmountWithoutTax", source = "innerPrepayAmountWithoutTax"),
            @Mapping(target = "innerPrepayAmountTax", source = "innerPrepayAmountTax"),
            /**----------------------------------------tax info----------------------------------------*/
            @Mapping(target = "goodsNoVer", source = "goodsNoVer"),
            @Mapping(target = "goodsTaxNo", source = "goodsTaxNo"),
            @Mapping(target = "taxConvertCode", source = "taxConvertCode"),
            @Mapping(target = "taxPre", source = "taxPre"),
            @Mapping(target = "taxPreCon", source = "taxPreCon"),
            @Mapping(target = "zeroTax", source = "zeroTax"),
            /**----------------------------------------audit----------------------------------------*/
            @Mapping(target = "createTime", source = "createTime"),
            @Mapping(target = "createUser", source = "createUser"),
            @Mapping(target = "updateTime", source = "updateTime"),
            @Mapping(target = "updateUser", source = "updateUser"),
            /**----------------------------------------extend info----------------------------------------*/
            @Mapping(target = "detailBusinessAttrs", source = "billItem"),
            @Mapping(target = "detailExtendedAttrs", source = "billItem")

    })
    BizOrderItemDetail converToOrderItemDetail(OrdSalesbillItemVO billItem);



    // Builds an upload-shaped detail from a stored item VO, mostly the inverse of
    // convertToUploadBillItems for the fields listed. deductions becomes the singular deduction
    // and goodsNoVer becomes goodsTaxNoVersion. The whole VO is mapped onto extendedAttrs, so that
    // block is filled from the VO's same-named properties. Unlike converToOrderItemDetail, no ids
    // or already-issued, frozen or audit fields are declared here, so those reach the target only
    // where names happen to match.
    @Mappings({
            /**----------------------------------------detail info----------------------------------------*/
            @Mapping(target = "bizOrderDetailNo", source = "salesbillItemNo"),
            @Mapping(target = "detailCategory", source = "specialItemType"),
            /**----------------------------------------item info----------------------------------------*/
            @Mapping(target = "itemCode", source = "itemCode"),
            @Mapping(target = "itemName", source = "itemName"),
            @Mapping(target = "specifications", source = "itemSpec"),
            @Mapping(target = "unit", source = "quantityUnit"),
            /**----------------------------------------detail info----------------------------------------*/
            @Mapping(target = "quantity", source = "quantity"),
            @Mapping(target = "unitPrice", source = "unitPrice"),
            @Mapping(target = "taxRate", source = "taxRate"),
            @Mapping(target = "amountWithTax", source = "amountWithTax"),
            @Mapping(target = "amountWithoutTax", source = "amountWithoutTax"),
            @Mapping(target = "taxAmount", source = "taxAmount"),
            @Mapping(target = "deduction", source = "deductions"),
            /**----------------------------------------discount----------------------------------------*/
            @Mapping(target = "outerDiscountWithTax", source = "outterDiscountWithTax"),
            @Mapping(target = "outerDiscountWithoutTax", source = "outterDiscountWithoutTax"),
            @Mapping(target = "outerDiscountTax", source = "outterDiscountTax"),
            @Mapping(target = "innerDiscountWithTax", source = "innerDiscountWithTax"),
            @Mapping(target = "innerDiscountWithoutTax", source = "innerDiscountWithoutTax"),
            @Mapping(target = "innerDiscountTax", source = "innerDiscountTax"),
            /**----------------------------------------prepay----------------------------------------*/
            @Mapping(target = "outerPrepayAmountWithTax", source = "outterPrepayAmountWithTax"),
            @Mapping(target = "outerPrepayAmountWithoutTax", source = "outterPrepayAmountWithoutTax"),
            @Mapping(target = "outerPrepayAmountTax", source = "outterPrepayAmountTax"),
            @Mapping(target = "innerPrepayAmountWithTax", source = "innerPrepayAmountWithTax"),
            @Mapping(target = "innerPrepayAmountWithoutTax", source = "innerPrepayAmountWithoutTax"),
            @Mapping(target = "innerPrepayAmountTax", source = "innerPrepayAmountTax"),
            /**----------------------------------------tax info----------------------------------------*/
            @Mapping(target = "goodsTaxNoVersion", source = "goodsNoVer"),
            @Mapping(target = "goodsTaxNo", source = "goodsTaxNo"),
            @Mapping(target = "taxConvertCode", source = "taxConvertCode"),
            @Mapping(target = "taxPre", source = "taxPre"),
            @Mapping(target = "taxPreCon", source = "taxPreCon"),
            @Mapping(target = "zeroTax", source = "zeroTax"),
            /**----------------------------------------extend----------------------------------------*/
            @Mapping(target = "remark", source = "remark"),
            @Mapping(target = "extendedAttrs", source = "billItem")
    })
    BizOrderUploadDetail converToOrderUploadDetail(OrdSalesbillItemVO billItem);




    // Only the two renamed vehicle properties are declared; every other VehicleVo property is
    // filled by name from VehicleObj. A rename on either side must therefore be mirrored here, or
    // the value silently stops being copied.
    @Mappings({
            @Mapping(target = "importCertificateNo", source = "importCertificationNo"),
            @Mapping(target = "taxPaidProof", source = "taxPaidProofNo")
    })
    VehicleVo converToVehicleVo(VehicleObj vehicleObj);



    // This method has two source parameters, so each property path carries the item prefix to tell
    // MapStruct which one to read. Unit price and unit price with tax are not copied but computed
    // by ConvertHelper from the item together with priceMethod. After this mapping finishes,
    // MapStruct calls mapDetailExt, because its parameters match this method's target and source.
    // Extended attributes are therefore applied last and override values set here.
    @Mappings({
            /**----------------------------------------item info----------------------------------------*/
            @Mapping(target = "salesbillItemNo", source = "item.bizOrderDetailNo"),
            @Mapping(target = "itemSpec", source = "item.specifications"),
            @Mapping(target = "specialItemType", source = "item.detailCategory"),
            /**----------------------------------------discount info----------------------------------------*/
            @Mapping(target = "outterDiscountWithTax", source = "item.outerDiscountWithTax"),
            @Mapping(target = "outterDiscountWithoutTax", source = "item.outerDiscountWithoutTax"),
            @Mapping(target = "outterDiscountTax", source = "item.outerDiscountTax"),
            /**----------------------------------------prepay info----------------------------------------*/
            @Mapping(target = "outterPrepayAmountWithTax", source = "item.outerPrepayAmountWithTax"),
            @Mapping(target = "outterPrepayAmountWithoutTax", source = "item.outerPrepayAmountWithoutTax"),
            @Mapping(target = "outterPrepayAmountTax", source = "item.outerPrepayAmountTax"),
            /**----------------------------------------price processing----------------------------------------*/
            @Mapping(target = "unitPrice", expression = "java(ConvertHelper.convertUnitPrice(item,priceMethod))"),
            @Mapping(target = "unitPriceWithTax", expression = "java(ConvertHelper.convertUnitPriceWithTax(item,priceMethod))"),
            @Mapping(target = "quantityUnit", source = "item.unit"),
            /**---------------------------------------- extend info----------------------------------------*/
            @Mapping(target = "deductions", source = "item.deduction"),
            @Mapping(target = "origin", source = "item.businessAttrs.origin")
    })
    UploadBillItems convertToUploadBillItems(BizOrderUploadDetail item, Long priceMethod);


    // ConvertHelper.convertToUploadList turns the single request.getBizorder() into the
    // bizOrderUploadData list of the batch request type. The other request properties are matched
    // by name, so a single upload reuses the batch path.
    @Mapping(target = "bizOrderUploadData", expression = "java(ConvertHelper.convertToUploadList(request.getBizorder()))")
    UploadRequest convertToUploadSingleRequest(UploadSingleRequest request);



    /**
     * update function ,DO NOT delete
     * @param detailExtendedAttrs
     * @param uploadBillItems
     */
    void updateDetail(DetailExtendedAttrs detailExtendedAttrs, @MappingTarget UploadBillItems uploadBillItems);


    /**
     * update function ,DO NOT delete
     *
     * @param uploadBillItems
     * @param bizOrderUploadDetail
     */
    @AfterMapping
    default void mapDetailExt(@MappingTarget UploadBillItems uploadBillItems,BizOrderUploadDetail bizOrderUploadDetail){
        // MapStruct runs this hook at the end of convertToUploadBillItems, after every declared
        // property and both ConvertHelper prices have been set.
        DetailExtendedAttrs detailExtendedAttrs = bizOrderUploadDetail.getExtendedAttrs();
        // When no extended attributes were sent, the item is left exactly as the main mapping
        // built it.
        if (detailExtendedAttrs != null){
            // updateDetail writes each same-named property of the extended attributes onto the
            // existing item in place. Any field present in both places ends up with the
            // extended-attribute value, because this call comes last.
            updateDetail(detailExtendedAttrs,uploadBillItems);
        }
    }


    /**
     * update function ,DO NOT delete
     *
     * @param extendedAttrs
     * @param uploadBillMain
     */
    void update(ExtendedAttrs extendedAttrs, @MappingTarget UploadBillMain uploadBillMain);


    /**
     * update function ,DO NOT delete
     *
     * @param uploadBillMain
     * @param bizOrderUploadData
     */
    @AfterMapping
    default void map(@MappingTarget UploadBillMain uploadBillMain, BizOrderUploadData bizOrderUploadData){
        // Runs after convertToUploadMessage has filled the main bill from the declared mappings,
        // because its parameters match that method's target and source.
        ExtendedAttrs extendedAttrs = bizOrderUploadData.getExtendedAttrs();
        // A request without extended attributes keeps the main mapping result unchanged.
        if (extendedAttrs != null){
            // update copies the extended attributes onto the same UploadBillMain instance rather
            // than a new one. Fields it shares with the declared mappings, such as the buyer or
            // business-attribute fields, take the extended value because this runs last.
            update(extendedAttrs,uploadBillMain);
        }

    }


    // MapStruct generates a loop that converts each element with a mapping it derives for
    // OrdSalesbillWithDetailVO to OrdSalesbill by matching property names. The result list keeps
    // the input order.
    List<OrdSalesbill> convertToBills(List<OrdSalesbillWithDetailVO> ordSalesbillWithDetailVOs);



    // Maps a v2 item DTO into a stored item, turning bizOrder ids and numbers back into salesbill
    // ones and outer discounts into outter ones. specialAdditions is ignored and so stays unset.
    // salesbillId is not set here, because convertToItems stamps it afterwards.
    @Mappings({
            // With a single source parameter, the orderItemDTO prefix is optional: both the
            // prefixed and the bare paths below read from the same DTO.
            @Mapping(target = "salesbillItemNo", source = "orderItemDTO.bizOrderDetailNo"),
            @Mapping(target = "salesbillNo", source = "orderItemDTO.bizOrderNo"),
            @Mapping(target = "salesbillItemId", source = "orderItemDTO.bizOrderDetailId"),
            /**----------------------------------------item info----------------------------------------*/
            @Mapping(target = "quantityUnit", source = "orderItemDTO.unit"),
            @Mapping(target = "itemSpec", source = "orderItemDTO.specifications"),
            @Mapping(target = "specialAdditions", ignore = true),
            @Mapping(target = "outterDiscountWithoutTax", source = "outerDiscountWithoutTax"),
            @Mapping(target = "outterDiscountTax", source = "outerDiscountTax"),
            @Mapping(target = "outterDiscountWithTax", source = "outerDiscountWithTax"),
    })
    OrdSalesbillItem convertToItem(BizOrderItemDTO orderItemDTO);


    // Each element is converted through convertToItem. The @Context salesbillId is not a mapping
    // source; MapStruct only hands it to afterConvertToOrdSalesbillItems once the list is built.
    List<OrdSalesbillItem> convertToItems(List<BizOrderItemDTO> orderItemDTOs,@Context Long salesbillId);


    // Copies the extension DTO's same-named properties onto an existing item in place. Item
    // properties the DTO has no counterpart for are left as they were.
    void updateExt(BizOrderItemExtDTO bizOrderItemExtDTO,@MappingTarget OrdSalesbillItem ordSalesbillItem);

    // Applies only to convertToItems, the one method here whose target is a List of
    // OrdSalesbillItem and which carries a Long context. It therefore runs once that list has been
    // filled.
    @AfterMapping
    default void afterConvertToOrdSalesbillItems(@MappingTarget List<OrdSalesbillItem> items,@Context Long salesbillId){
        // Every item receives the same parent id. For example, converting three DTOs with
        // salesbillId 42 yields three items whose salesbillId is 42, and a null context sets null
        // on each item.
        items.forEach(r -> r.setSalesbillId(salesbillId));
    }


}
