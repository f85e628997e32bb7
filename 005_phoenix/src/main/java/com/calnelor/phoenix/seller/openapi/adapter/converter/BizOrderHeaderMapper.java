/*
 * Declares a MapStruct mapper, generated at build time as a Spring bean, that converts sales bills
 * between the receipt-side BillMain/BillItem models, the openapi seller models, and the
 * bill-client and invoice-client VOs. Most methods only rename fields. Properties with identical
 * names are copied implicitly, and the nested sections of billMainToBizOrderDto and
 * billItemToBizOrderDetail are filled by passing the whole source object to the per-section
 * methods declared below. Each list method loops over its element method, and with MapStruct's
 * defaults a null source yields null. Times and extension data go through helper calls in
 * expressions, so the calls used in the two directions must stay in step.
 */
package com.calnelor.phoenix.seller.openapi.adapter.converter;

import com.calnelor.phoenix.bill.client.model.AutoBillRelationship;
import com.calnelor.phoenix.bill.client.model.BillSourceRelationship;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMainExt;
import com.calnelor.phoenix.bill.client.model.openv2.OrdSalesbillWithDetailVO;
import com.calnelor.phoenix.seller.openapi.models.BizOrderDetailUpdateData;
import com.calnelor.phoenix.seller.openapi.models.BizOrderDto;
import com.calnelor.phoenix.seller.openapi.models.BizOrderHistoryData;
import com.calnelor.phoenix.seller.openapi.models.BizOrderItemDto;
import com.calnelor.phoenix.seller.openapi.models.BizOrderUpdateData;
import com.calnelor.phoenix.seller.openapi.models.DetailAmount;
import com.calnelor.phoenix.seller.openapi.models.DetailDiscount;
import com.calnelor.phoenix.seller.openapi.models.DetailExtendedAttrs;
import com.calnelor.phoenix.seller.openapi.models.DetailItem;
import com.calnelor.phoenix.seller.openapi.models.ExtendedAttrs;
import com.calnelor.phoenix.seller.openapi.models.OperatorInfo;
import com.calnelor.phoenix.seller.openapi.models.OrdSalesbill;
import com.calnelor.phoenix.seller.openapi.models.OrdSalesbillItem;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.seller.openapi.models.QueryBusinessAttrs;
import com.calnelor.phoenix.seller.openapi.models.QueryBuyer;
import com.calnelor.phoenix.seller.openapi.models.QueryDiscount;
import com.calnelor.phoenix.seller.openapi.models.RedLetter;
import com.calnelor.phoenix.seller.openapi.utils.DateFormatUtil;
import com.calnelor.phoenix.seller.openapi.utils.JsonHelp;
import com.calnelor.receipt.vo.BillHistory;
import com.calnelor.receipt.vo.BillItem;
import com.calnelor.receipt.vo.BillMain;
import com.calnelor.receipt.vo.BillRelation;
import com.calnelor.receipt.vo.BillSource;
import com.calnelor.receipt.vo.BillUpdateItem;
import com.calnelor.receipt.vo.BillUpdateMain;
import com.calnelor.seller.invoice.client.model.BillInfo;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.util.List;

import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

/**
 * 中台转本地bean 映射
 */
@Mapper(componentModel = "spring", imports = {ConvertHelper.class, DateFormatUtil.class, JsonHelp.class, JsonUtils.class})
public interface BizOrderHeaderMapper {

    /**
     * 中台对象转BizOrderDto模型
     *
     * @param bill
     * @return
     */
    @Mappings({
            // Each of the eight nested sections is built from the whole BillMain. For each one,
            // MapStruct uses a declared method that takes BillMain and returns that field's type,
            // such as convertBuyerInfo, convertRedSalesBillInfo, convertbillToExtraInfo,
            // convertDiscount or convertbillToExtendedAttrs. If none fits, it generates a
            // sub-mapping from matching names. The remaining lines rename only top-level ids and
            // codes; invoiceType is listed even though both names are equal.
            @Mapping(target = "seller", source = "bill"),
            @Mapping(target = "buyer", source = "bill"),
            @Mapping(target = "amount", source = "bill"),
            @Mapping(target = "discount", source = "bill"),
            @Mapping(target = "operator", source = "bill"),
            @Mapping(target = "redLetter", source = "bill"),
            @Mapping(target = "businessAttrs", source = "bill"),
            @Mapping(target = "extendedAttrs", source = "bill"),
            @Mapping(target = "bizOrderId", source = "id"),
            @Mapping(target = "bizOrderNo", source = "billNo"),
            @Mapping(target = "accountType", source = "businessBillType"),
            @Mapping(target = "invoiceType", source = "invoiceType"),
            @Mapping(target = "pricingMethod", source = "priceMethod")
    })
    BizOrderDto billMainToBizOrderDto(BillMain bill);

    // Builds OperatorInfo from the openapi OrdSalesbill rather than from BillMain. Each role takes
    // the name field of the matching person: reviewer from the checker, payee from the cashier,
    // issuer from the invoicer. Any other OperatorInfo property is filled only if a source
    // property has the same name, and otherwise stays null with only a build warning.
    @Mappings({
            @Mapping(target = "reviewer", source = "checkerName"),
            @Mapping(target = "payee", source = "cashierName"),
            @Mapping(target = "issuer", source = "invoicerName")
    })
    OperatorInfo convertOperatorInfo(OrdSalesbill ordSalesbill);

    // Reads the purchaser block of BillMain into QueryBuyer under buyer names, and all nine lines
    // are plain renames. A null purchaser field stays null. convertToBizOrderUpdateModel renames
    // seven of these fields back for updates; the group id and buyer id have no line there.
    @Mappings({
            @Mapping(target = "buyerNo", source = "purchaserNo"),
            @Mapping(target = "buyerName", source = "purchaserName"),
            @Mapping(target = "buyerTaxNo", source = "purchaserTaxNo"),
            @Mapping(target = "buyerTel", source = "purchaserTel"),
            @Mapping(target = "buyerAddress", source = "purchaserAddress"),
            @Mapping(target = "buyerBankName", source = "purchaserBankName"),
            @Mapping(target = "buyerBankAccount", source = "purchaserBankAccount"),
            @Mapping(target = "buyerGroupId", source = "purchaserGroupId"),
            @Mapping(target = "buyerId", source = "purchaserId")
    })
    QueryBuyer convertBuyerInfo(BillMain bill);

    // Fills RedLetter from BillMain: the original paper draw date becomes originDateIssued and the
    // red notification becomes redLetterNumber. Other RedLetter properties rely on matching names.
    // convertToBizOrderUpdateModel performs the same two renames in reverse, so a change to either
    // name must be made in both places.
    @Mappings({
            @Mapping(target = "originDateIssued", source = "originPaperDrawDate"),
            @Mapping(target = "redLetterNumber", source = "redNotification")
    })
    RedLetter convertRedSalesBillInfo(BillMain bill);

    // Collects status, receiver contacts and already-issued totals into QueryBusinessAttrs.
    // customerNo has no BillMain property of its own, so it is looked up by the key "customerNo"
    // in extendJson through ConvertHelper.convertBillExt, the same lookup used for the ext fields.
    // remark and status are listed even though the names already match.
    @Mappings({
            @Mapping(target = "receiverEmail", source = "receiveUserEmail"),
            @Mapping(target = "receiverTel", source = "receiveUserTel"),
            @Mapping(target = "remark", source = "remark"),
            @Mapping(target = "source", source = "systemOrig"),
            @Mapping(target = "customerBizorderCategory", source = "billType"),
            @Mapping(target = "issuedStatus", source = "makeoutStatus"),
            @Mapping(target = "status", source = "status"),
            @Mapping(target = "issuedAmountWithTax", source = "alreadyMakeAmountWithTax"),
            @Mapping(target = "issuedAmountTaxAmount", source = "alreadyMakeAmountTaxAmount"),
            @Mapping(target = "issuedAmountWithoutTax", source = "alreadyMakeAmountWithoutTax"),
            @Mapping(target = "customerNo", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"customerNo\"))")
    })
    QueryBusinessAttrs convertbillToExtraInfo(BillMain bill);

    // At header level, BillMain holds apportioned totals while QueryDiscount uses "outter" and
    // "inner" names. All eight outer and inner discount and prepayment amounts therefore need an
    // explicit line, covering with-tax and without-tax figures but no separate tax part. Without
    // these lines the targets would stay null with only a warning. mapToBillMain and
    // billWithDetailVOToBillMain hold the opposite renames.
    @Mappings({
            @Mapping(source = "outerDiscountApportionWithTax", target = "outterDiscountWithTax"),
            @Mapping(source = "outerDiscountApportionWithoutTax", target = "outterDiscountWithoutTax"),
            @Mapping(source = "innerDiscountApportionWithTax", target = "innerDiscountWithTax"),
            @Mapping(source = "innerDiscountApportionWithoutTax", target = "innerDiscountWithoutTax"),
            @Mapping(source = "outerPrepayApportionWithTax", target = "outterPrepayAmountWithTax"),
            @Mapping(source = "outerPrepayApportionWithoutTax", target = "outterPrepayAmountWithoutTax"),
            @Mapping(source = "innerPrepayApportionWithTax", target = "innerPrepayAmountWithTax"),
            @Mapping(source = "innerPrepayApportionWithoutTax", target = "innerPrepayAmountWithoutTax")
    })
    QueryDiscount convertDiscount(BillMain bill);


    // Each extended attribute is fetched separately from BillMain.extendJson by a key equal to its
    // own name, from "ext1" to "ext25". ConvertHelper.convertBillExt is therefore called 25 times
    // per bill. Adding an attribute needs both a DTO property and a line here whose key text
    // matches.
    @Mappings({
            @Mapping(target = "ext1", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext1\"))"),
            @Mapping(target = "ext2", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext2\"))"),
            @Mapping(target = "ext3", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext3\"))"),
            @Mapping(target = "ext4", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext4\"))"),
            @Mapping(target = "ext5", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext5\"))"),

            @Mapping(target = "ext6", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext6\"))"),
            @Mapping(target = "ext7", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext7\"))"),
            @Mapping(target = "ext8", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext8\"))"),
            @Mapping(target = "ext9", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext9\"))"),
            @Mapping(target = "ext10", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext10\"))"),

            @Mapping(target = "ext11", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext11\"))"),
            @Mapping(target = "ext12", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext12\"))"),
            @Mapping(target = "ext13", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext13\"))"),
            @Mapping(target = "ext14", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext14\"))"),
            @Mapping(target = "ext15", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext15\"))"),

            @Mapping(target = "ext16", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext16\"))"),
            @Mapping(target = "ext17", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext17\"))"),
            @Mapping(target = "ext18", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext18\"))"),
            @Mapping(target = "ext19", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext19\"))"),
            @Mapping(target = "ext20", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext20\"))"),

            @Mapping(target = "ext21", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext21\"))"),
            @Mapping(target = "ext22", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext22\"))"),
            @Mapping(target = "ext23", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext23\"))"),
            @Mapping(target = "ext24", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext24\"))"),
            @Mapping(target = "ext25", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext25\"))")
    })
    ExtendedAttrs convertbillToExtendedAttrs(BillMain bill);

    // This overload is for order lines. It does the same lookup on BillItem.extendJson but only
    // for keys "ext1" to "ext20". MapStruct chooses between the two convertbillToExtendedAttrs
    // overloads by parameter type, which is how billItemToBizOrderDetail reaches this one for
    // detailExtendedAttrs.
    @Mappings({
            @Mapping(target = "ext1", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext1\"))"),
            @Mapping(target = "ext2", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext2\"))"),
            @Mapping(target = "ext3", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext3\"))"),
            @Mapping(target = "ext4", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext4\"))"),
            @Mapping(target = "ext5", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext5\"))"),

            @Mapping(target = "ext6", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext6\"))"),
            @Mapping(target = "ext7", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext7\"))"),
            @Mapping(target = "ext8", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext8\"))"),
            @Mapping(target = "ext9", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext9\"))"),
            @Mapping(target = "ext10", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext10\"))"),

            @Mapping(target = "ext11", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext11\"))"),
            @Mapping(target = "ext12", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext12\"))"),
            @Mapping(target = "ext13", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext13\"))"),
            @Mapping(target = "ext14", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext14\"))"),
            @Mapping(target = "ext15", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext15\"))"),

            @Mapping(target = "ext16", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext16\"))"),
            @Mapping(target = "ext17", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext17\"))"),
            @Mapping(target = "ext18", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext18\"))"),
            @Mapping(target = "ext19", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext19\"))"),
            @Mapping(target = "ext20", expression = "java(ConvertHelper.convertBillExt(bill.getExtendJson(),\"ext20\"))")
    })
    DetailExtendedAttrs convertbillToExtendedAttrs(BillItem bill);

    /**
     * 中台对象集合转BizOrderDto模型集合
     *
     * @param bill
     * @return
     */
    List<BizOrderDto> billMainToBizOrderDtoList(List<BillMain> bill);

    /**
     * 原销售单行商品集合转换成订单行对象集合
     *
     * @param billItems
     * @return
     */
    List<BizOrderItemDto> billItemToBizOrderDetailList(List<BillItem> billItems);

    /**
     * 原销售单行商品对象转换成订单行对象
     *
     * @param billItem
     * @return
     */
    @Mappings({
            // This is the line-level counterpart of billMainToBizOrderDto. Ids and numbers are
            // renamed, and detailCategory takes the line's specialItemType. The six sections are
            // each built from the whole BillItem, using billItemToDetailItem,
            // billItemToDetailAmount, convertDiscount(BillItem) or
            // convertbillToExtendedAttrs(BillItem) where the field type fits. Otherwise MapStruct
            // generates a name-based sub-mapping.
            @Mapping(target = "bizOrderDetailNo", source = "itemNo"),
            @Mapping(target = "bizOrderDetailId", source = "id"),
            @Mapping(target = "bizOrderId", source = "billId"),
            @Mapping(target = "bizOrderNo", source = "billNo"),
            @Mapping(target = "detailCategory", source = "specialItemType"),
            @Mapping(target = "detailTax", source = "billItem"),
            @Mapping(target = "detailItem", source = "billItem"),
            @Mapping(target = "detailDiscount", source = "billItem"),
            @Mapping(target = "detailAmount", source = "billItem"),
            @Mapping(target = "detailExtendedAttrs", source = "billItem"),
            @Mapping(target = "detailBusinessAttrs", source = "billItem")
    })
    BizOrderItemDto billItemToBizOrderDetail(BillItem billItem);

    /**
     * 原销售单行商品对象转换成订单行对象 从DetailItem字段映射
     *
     * @param billItem
     * @return
     */
    @Mappings({
            // Only two item fields differ in name: itemSpec becomes specifications and
            // quantityUnit becomes unit. convertToBizOrderDetailUpdateModel renames the same pair
            // back, so a change to either name must be made in both methods.
            @Mapping(target = "specifications", source = "itemSpec"),
            @Mapping(target = "unit", source = "quantityUnit")
    })
    DetailItem billItemToDetailItem(BillItem billItem);

    /**
     * 原销售单行商品对象转换成订单行对象 从DetailAmount字段映射
     *
     * @param billItem
     * @return
     */
    @Mappings({
            // BillItem's plural deductions feeds the singular deduction. Every other DetailAmount
            // field is copied only where the names are identical.
            @Mapping(target = "deduction", source = "deductions"),
    })
    DetailAmount billItemToDetailAmount(BillItem billItem);

    // The line-level discount reads the plain outer fields of BillItem, not apportioned totals.
    // Unlike the header-level QueryDiscount, it also carries the tax part of each outer amount.
    // Only outer amounts are renamed here. mapToBillItem holds the reverse renames from the
    // "outter" names.
    @Mappings({
            @Mapping(target = "outterDiscountWithTax", source = "outerDiscountWithTax"),
            @Mapping(target = "outterDiscountWithoutTax", source = "outerDiscountWithoutTax"),
            @Mapping(target = "outterDiscountTax", source = "outerDiscountTax"),
            @Mapping(target = "outterPrepayAmountWithTax", source = "outerPrepayAmountWithTax"),
            @Mapping(target = "outterPrepayAmountWithoutTax", source = "outerPrepayAmountWithoutTax"),
            @Mapping(target = "outterPrepayAmountTax", source = "outerPrepayAmountTax"),
    })
    DetailDiscount convertDiscount(BillItem billItem);

    /**
     * 更新数据转换
     *
     * @param bizOrderUpdateData
     * @return
     */
    @Mappings({
            // Turns an openapi update request into the receipt-side BillUpdateMain. Buyer fields
            // go back to purchaser names, red-letter fields go back to their BillMain names as the
            // reverse of convertRedSalesBillInfo, and receiver contacts go back to receiveUser
            // names. Everything else in the request is copied only where the names match.
            @Mapping(target = "purchaserNo", source = "buyerNo"),
            @Mapping(target = "purchaserName", source = "buyerName"),
            @Mapping(target = "purchaserTaxNo", source = "buyerTaxNo"),
            @Mapping(target = "purchaserTel", source = "buyerTel"),
            @Mapping(target = "purchaserAddress", source = "buyerAddress"),
            @Mapping(target = "purchaserBankName", source = "buyerBankName"),
            @Mapping(target = "purchaserBankAccount", source = "buyerBankAccount"),

            @Mapping(target = "redNotification", source = "redLetterNumber"),
            @Mapping(target = "originPaperDrawDate", source = "originDateIssued"),

            @Mapping(target = "receiveUserEmail", source = "receiverEmail"),
            @Mapping(target = "receiveUserTel", source = "receiverTel")
    })
    BillUpdateMain convertToBizOrderUpdateModel(BizOrderUpdateData bizOrderUpdateData);

    /**
     * 更新数据行转换
     *
     * @param bizOrderDetailUpdateData
     * @return
     */
    @Mappings({
            // Converts an updated order line: bizOrderDetailNo becomes itemNo, and specifications
            // and unit revert to itemSpec and quantityUnit. These reverse the renames made by
            // billItemToBizOrderDetail and billItemToDetailItem.
            @Mapping(target = "itemNo", source = "bizOrderDetailNo"),
            @Mapping(target = "itemSpec", source = "specifications"),
            @Mapping(target = "quantityUnit", source = "unit")
    })
    BillUpdateItem convertToBizOrderDetailUpdateModel(BizOrderDetailUpdateData bizOrderDetailUpdateData);


    /**
     * orderSalesbill转换为BillMain
     *
     * @param billConvertMain
     * @return
     */
    @Mappings({
            // Converts the openapi OrdSalesbill into BillMain. Ids, number and type lose their
            // salesbill prefix, freeze amounts come from the abandonFreeze fields, and outer
            // discounts and prepayments become apportioned totals. Times go through
            // DateUtils.format, which is fully qualified because it is not in the mapper's imports
            // list. extendJson is built from the whole source object by
            // ConvertHelper.convertExtToMap.
            @Mapping(source = "salesbillId", target = "id"),
            @Mapping(source = "salesbillNo", target = "billNo"),
            @Mapping(source = "originSalesbillNo", target = "originBillNo"),
            @Mapping(source = "salesbillType", target = "billType"),
            @Mapping(target = "outerDiscountApportionWithTax", source = "outterDiscountWithTax"),
            @Mapping(target = "outerDiscountApportionWithoutTax", source = "outterDiscountWithoutTax"),
            @Mapping(target = "outerPrepayApportionWithTax", source = "outterPrepayAmountWithTax"),
            @Mapping(target = "outerPrepayApportionWithoutTax", source = "outterPrepayAmountWithoutTax"),
            @Mapping(target = "freezeAmountWithTax", source = "abandonFreezeAmountWithTax"),
            @Mapping(target = "freezeAmountWithoutTax", source = "abandonFreezeAmountWithoutTax"),
            @Mapping(target = "freezeAmountTaxAmount", source = "abandonFreezeAmountTaxAmount"),
            @Mapping(target = "createTime", expression = "java(com.calnelor.adapter.utils.DateUtils.format(billConvertMain.getCreateTime()))"),
            @Mapping(target = "updateTime", expression = "java(com.calnelor.adapter.utils.DateUtils.format(billConvertMain.getUpdateTime()))"),
            @Mapping(target = "extendJson", expression = "java(ConvertHelper.convertExtToMap(billConvertMain))")
    })
    BillMain mapToBillMain(OrdSalesbill billConvertMain);

    /**
     * BillMain转换为orderSalesbill
     *
     * @param billMain
     * @return
     */
    @InheritInverseConfiguration(name = "mapToBillMain")
    @Mappings({
            // InheritInverseConfiguration picks the mapToBillMain overload whose types are the
            // reverse of this one (OrdSalesbill to BillMain) and flips its name-based lines.
            // Expression lines such as createTime, updateTime and extendJson are not flipped. The
            // two times are therefore ignored explicitly, so an OrdSalesbill produced here carries
            // no create or update time.
            @Mapping(target = "createTime", ignore = true),
            @Mapping(target = "updateTime", ignore = true)
    })
    OrdSalesbill billMainToBillEntity(BillMain billMain);

    /**
     * BillMain转换为orderSalesbill
     *
     * @param billMains
     * @return
     */
    List<OrdSalesbill> billMainToBillEntityList(List<BillMain> billMains);

    /**
     * OrdSalesbillItem转换为BillItem
     *
     * @param ordSalesbillItem
     * @return
     */
    @Mappings({
            // This is the line-level twin of mapToBillMain(OrdSalesbill). The salesbill item id,
            // number, bill id and bill number move to the plain item and bill fields. The "outter"
            // discount and prepay amounts, with tax, without tax and tax part, move to the outer
            // names. Times go through DateUtils.format, and extendJson is assembled by
            // ConvertHelper.convertExtToMap from the whole item.
            @Mapping(source = "salesbillItemNo", target = "itemNo"),
            @Mapping(source = "salesbillItemId", target = "id"),
            @Mapping(source = "salesbillId", target = "billId"),
            @Mapping(source = "salesbillNo", target = "billNo"),
            @Mapping(source = "outterDiscountWithTax", target = "outerDiscountWithTax"),
            @Mapping(source = "outterDiscountWithoutTax", target = "outerDiscountWithoutTax"),
            @Mapping(source = "outterDiscountTax", target = "outerDiscountTax"),
            @Mapping(source = "outterPrepayAmountWithTax", target = "outerPrepayAmountWithTax"),
            @Mapping(source = "outterPrepayAmountWithoutTax", target = "outerPrepayAmountWithoutTax"),
            @Mapping(source = "outterPrepayAmountTax", target = "outerPrepayAmountTax"),
            @Mapping(target = "createTime", expression = "java(com.calnelor.adapter.utils.DateUtils.format(ordSalesbillItem.getCreateTime()))"),
            @Mapping(target = "updateTime", expression = "java(com.calnelor.adapter.utils.DateUtils.format(ordSalesbillItem.getUpdateTime()))"),
            @Mapping(target = "extendJson", expression = "java(ConvertHelper.convertExtToMap(ordSalesbillItem))")
    })
    BillItem
    mapToBillItem(OrdSalesbillItem ordSalesbillItem);

    /**
     * 转换集合
     *
     * @param ordSalesbillItems
     * @return
     */
    List<BillItem> mapToBillItems(List<OrdSalesbillItem> ordSalesbillItems);


    /**
     * BillItem 转换为 OrdSalesbillItem
     *
     * @param billItem
     * @return
     */
    @InheritInverseConfiguration(name = "mapToBillItem")
    @Mappings({
            // Reverses the name-based lines of mapToBillItem. As in billMainToBillEntity, the
            // expression-built createTime and updateTime are not inverted, so they are left unset
            // on the produced OrdSalesbillItem.
            @Mapping(target = "createTime", ignore = true),
            @Mapping(target = "updateTime", ignore = true)
    })
    OrdSalesbillItem billItemsToBillItemEntity(BillItem billItem);

    /**
     * 集合转换
     */
    List<OrdSalesbillItem> billItemsToBillItemEntityList(List<BillItem> billItems);

    // Converts a BillItem toward the bill-client VO. The item number, id, bill id and bill number
    // regain their salesbill names. Times pass through DateUtils.parse, the counterpart of the
    // DateUtils.format call in mapVoToBillItem, and the two calls must agree on the text form for
    // a time to survive the round trip.
    @ItemOuterAmountSourceMapping
    @Mappings({
            @Mapping(source = "itemNo", target = "salesbillItemNo"),
            @Mapping(target = "createTime", expression = "java(com.calnelor.adapter.utils.DateUtils.parse(billItem.getCreateTime()))"),
            @Mapping(target = "updateTime", expression = "java(com.calnelor.adapter.utils.DateUtils.parse(billItem.getUpdateTime()))"),
            @Mapping(target = "salesbillItemId", source = "id"),
            @Mapping(target = "salesbillId", source = "billId"),
            @Mapping(target = "salesbillNo", source = "billNo")
    })
    OrdSalesbillItemVO mapToItemVo(BillItem billItem);

    /**
     * BillItem列表转换为OrdSalesbillItemVO列表
     *
     * @param billItems
     * @return
     */
    List<OrdSalesbillItemVO> mapToItemVoList(List<BillItem> billItems);

    /**
     * BillMain转换为OrdSalesbillVO
     *
     * @param billMain
     * @return
     */
    @Mappings({
            // Converts BillMain to the bill-client OrdSalesbillVO. Times are parsed back with
            // DateUtils.parse, and id, number and type take their salesbill names.
            // mapToBillMain(OrdSalesbillVO) holds the same three renames in reverse and formats
            // the times with DateUtils.format.
            @Mapping(target = "createTime", expression = "java(com.calnelor.adapter.utils.DateUtils.parse(billMain.getCreateTime()))"),
            @Mapping(target = "updateTime", expression = "java(com.calnelor.adapter.utils.DateUtils.parse(billMain.getUpdateTime()))"),
            @Mapping(source = "id", target = "salesbillId"),
            @Mapping(source = "billNo", target = "salesbillNo"),
            @Mapping(source = "billType", target = "salesbillType")
    })
    @ApportionAmountSourceMapping
    @FreezeAmountSourceFieldMapping
    OrdSalesbillVO mapToBillVo(BillMain billMain);

    /**
     * OrdSalesbillItemVO 转 BillItem
     *
     * @param ordSalesbillItemVO
     * @return
     */
    @ItemOuterAmountTargetMapping
    @Mappings({
            // Converts a VO line back into a BillItem, reversing mapToItemVo. The salesbill item
            // number, id, bill id and bill number lose their prefix, and times are turned into
            // BillItem's form with DateUtils.format.
            @Mapping(target = "itemNo", source = "salesbillItemNo"),
            @Mapping(target = "createTime", expression = "java(com.calnelor.adapter.utils.DateUtils.format(ordSalesbillItemVO.getCreateTime()))"),
            @Mapping(target = "updateTime", expression = "java(com.calnelor.adapter.utils.DateUtils.format(ordSalesbillItemVO.getUpdateTime()))"),
            @Mapping(source = "salesbillItemId", target = "id"),
            @Mapping(source = "salesbillId", target = "billId"),
            @Mapping(source = "salesbillNo", target = "billNo")
    })
    BillItem
    mapVoToBillItem(OrdSalesbillItemVO ordSalesbillItemVO);

    /**
     * OrdSalesbillItemVO 转 BillItem 列表
     *
     * @param ordSalesbillItemVOs
     * @return
     */
    List<BillItem> mapVoToBillItems(List<OrdSalesbillItemVO> ordSalesbillItemVOs);

    /**
     * OrdSalesbillVO转换为BillMain
     *
     * @param ordSalesbillVO
     * @return
     */
    @Mappings({
            // Converts the bill-client VO back into BillMain, reversing mapToBillVo. Both
            // mapToBillMain overloads share a name and differ only in parameter type, which is why
            // billMainToBillEntity must name its inverse source and MapStruct resolves it by type.
            @Mapping(target = "createTime", expression = "java(com.calnelor.adapter.utils.DateUtils.format(ordSalesbillVO.getCreateTime()))"),
            @Mapping(target = "updateTime", expression = "java(com.calnelor.adapter.utils.DateUtils.format(ordSalesbillVO.getUpdateTime()))"),
            @Mapping(target = "id", source = "salesbillId"),
            @Mapping(target = "billNo", source = "salesbillNo"),
            @Mapping(target = "billType", source = "salesbillType")
    })
    @ApportionAmountTargetMapping
    @FreezeAmountTargetFieldMapping
    BillMain mapToBillMain(OrdSalesbillVO ordSalesbillVO);

    /**
     * OrdSalesbillVO转换为发票需要实体
     *
     * @param ordSalesbillVO
     * @return
     */
    BillInfo mapToBillInfo(OrdSalesbillVO ordSalesbillVO);

    /**
     * OrdSalesbillItemVO 转 发票 BillItem
     *
     * @param ordSalesbillItemVO
     * @return
     */
    com.calnelor.seller.invoice.client.model.BillItem mapToInvoiceBillItem(OrdSalesbillItemVO ordSalesbillItemVO);

    // The bill side keeps special additions as text maps, the invoice side as object maps.
    default List<java.util.Map<String, Object>> mapSpecialAdditions(List<java.util.Map<String, String>> specialAdditions) {
        // Returns null for a null list rather than an empty one, and an empty list yields an empty
        // list. Otherwise each String-to-String map is copied into a new LinkedHashMap typed
        // String-to-Object, keeping the order in which the source map iterates. For example,
        // [{"k":"v"}] becomes a new list holding a new map {"k":"v"}, so changes to the returned
        // maps leave the source maps untouched. MapStruct can pick this method for any property of
        // the first type that fills one of the second.
        return specialAdditions == null ? null : specialAdditions.stream()
                .map(java.util.LinkedHashMap<String, Object>::new).collect(java.util.stream.Collectors.toList());
    }

    /**
     * OrdSalesbillItemVO列表 转 发票 BillItem 列表
     *
     * @param ordSalesbillItemVOs
     * @return
     */
    List<com.calnelor.seller.invoice.client.model.BillItem> mapToInvoiceBillItems(List<OrdSalesbillItemVO> ordSalesbillItemVOs);

    /**
     * BillSource转换为BillSourceRelationship
     *
     * @param billSource
     * @return
     */
    @Mappings({
            // Converts a BillSource into the bill-client relationship. Bill and item references on
            // both the source side and the target side gain the salesbill prefix, the relation id
            // becomes sourceSalesbillRelId, and the bill number becomes salesbillNo. Other fields
            // are copied by matching names.
            @Mapping(source = "id", target = "sourceSalesbillRelId"),
            @Mapping(source = "targetBillId", target = "targetSalesbillId"),
            @Mapping(source = "targetItemId", target = "targetSalesbillItemId"),
            @Mapping(source = "sourceBillId", target = "sourceSalesbillId"),
            @Mapping(source = "billNo", target = "salesbillNo"),
            @Mapping(source = "sourceItemId", target = "sourceSalesbillItemId"),
            @Mapping(source = "sourceItemNo", target = "sourceSalesbillItemNo")
    })
    @ItemOuterAmountSourceMapping
    BillSourceRelationship mapToBillSourceRelationship(BillSource billSource);

    /**
     * BillSource集合转换为BillSourceRelationship集合
     *
     * @param billSources
     * @return
     */
    List<BillSourceRelationship> mapToBillSourceRelationships(List<BillSource> billSources);

    /**
     * BillRelation转换为AutoBillRelationship
     *
     * @param billRelation
     * @return
     */
    @ItemOuterAmountSourceMapping
    @Mappings({
            @Mapping(source = "originItemId", target = "originSalesBillItemId"),
            @Mapping(source = "autoItemId", target = "autoSalesBillItemId"),
            @Mapping(source = "originBillId", target = "originSalesBillId"),
            @Mapping(source = "billNo", target = "salesBillNo")
    })
    AutoBillRelationship mapToAutoBillRelationship(BillRelation billRelation);

    /**
     * BillRelation集合转换为AutoBillRelationship集合
     *
     * @param billRelations
     * @return
     */
    List<AutoBillRelationship> mapToAutoBillRelationships(List<BillRelation> billRelations);


    /**
     * BillMain转换为InvoiceBillMainExt
     *
     * @param billMain
     * @return
     */
    @ApportionAmountSourceMapping
    @Mappings({
            // Converts BillMain to InvoiceBillMainExt. The with-tax and without-tax freeze amounts
            // regain their abandonFreeze names, times are parsed with DateUtils.parse, and id,
            // number and type take salesbill names. The list overload below shares this method's
            // name and calls it once per element.
            @Mapping(source = "freezeAmountWithTax", target = "abandonFreezeAmountWithTax"),
            @Mapping(source = "freezeAmountWithoutTax", target = "abandonFreezeAmountWithoutTax"),
            @Mapping(target = "createTime", expression = "java(com.calnelor.adapter.utils.DateUtils.parse(billMain.getCreateTime()))"),
            @Mapping(target = "updateTime", expression = "java(com.calnelor.adapter.utils.DateUtils.parse(billMain.getUpdateTime()))"),
            @Mapping(source = "id", target = "salesbillId"),
            @Mapping(source = "billNo", target = "salesbillNo"),
            @Mapping(source = "billType", target = "salesbillType"),
    })
    InvoiceBillMainExt mapToInvoiceBillMainExt(BillMain billMain);

    /**
     * BillMain集合转换为InvoiceBillMainExt集合
     *
     * @param billMains
     * @return
     */
    List<InvoiceBillMainExt> mapToInvoiceBillMainExt(List<BillMain> billMains);

    /**
     * 转换订单历史
     *
     * @param billHistories
     * @return
     */
    List<BizOrderHistoryData> convertMiddleHistory(List<BillHistory> billHistories);

    /**
     * 转换历史记录
     *
     * @param billHistory
     * @return
     */
    @Mappings({
            // canRollBack is true only when rollbackFlag is exactly "1"; null, "0" or any other
            // text such as " 1" gives false. Calling equals on the literal avoids a
            // NullPointerException when the flag is null. The entry's content, creator and
            // creation time become the operation's description, user and time, and the id becomes
            // historyId.
            @Mapping(target = "historyId", source = "id"),
            @Mapping(target = "canRollBack", expression = "java(\"1\".equals(billHistory.getRollbackFlag()))"),
            @Mapping(target = "operationDesc", source = "content"),
            @Mapping(target = "operationUser", source = "createUser"),
            @Mapping(target = "operationTime", source = "createTime")
    })
    BizOrderHistoryData convertMiddleHistory(BillHistory billHistory);

    // Builds BillMain from the bill-client OrdSalesbillWithDetailVO. Unlike
    // mapToBillMain(OrdSalesbill), it renames inner as well as outer discount and prepay amounts,
    // and it formats times with DateFormatUtil.toDateStrStandard14 instead of DateUtils.
    // extendJson is filled by serialising the entire VO to JSON with JsonUtils and passing that
    // text to JsonHelp.toMap, so the input covers every VO property, whether mapped above or not.
    @Mappings({
            @Mapping(target = "id", source = "salesbillId"),
            @Mapping(target = "billNo", source = "salesbillNo"),
            @Mapping(target = "originBillNo", source = "originSalesbillNo"),
            @Mapping(target = "billType", source = "salesbillType"),

            @Mapping(target = "freezeAmountWithTax", source = "abandonFreezeAmountWithTax"),
            @Mapping(target = "freezeAmountWithoutTax", source = "abandonFreezeAmountWithoutTax"),
            @Mapping(target = "freezeAmountTaxAmount", source = "abandonFreezeAmountTaxAmount"),

            @Mapping(target = "outerDiscountApportionWithTax", source = "outterDiscountWithTax"),
            @Mapping(target = "outerDiscountApportionWithoutTax", source = "outterDiscountWithoutTax"),
            @Mapping(target = "innerDiscountApportionWithTax", source = "innerDiscountWithTax"),
            @Mapping(target = "innerDiscountApportionWithoutTax", source = "innerDiscountWithoutTax"),

            @Mapping(target = "outerPrepayApportionWithTax", source = "outterPrepayAmountWithTax"),
            @Mapping(target = "outerPrepayApportionWithoutTax", source = "outterPrepayAmountWithoutTax"),
            @Mapping(target = "innerPrepayApportionWithTax", source = "innerPrepayAmountWithTax"),
            @Mapping(target = "innerPrepayApportionWithoutTax", source = "innerPrepayAmountWithoutTax"),

            @Mapping(target = "createTime", expression = "java(DateFormatUtil.toDateStrStandard14(ordSalesbillWithDetailVO.getCreateTime()))"),
            @Mapping(target = "updateTime", expression = "java(DateFormatUtil.toDateStrStandard14(ordSalesbillWithDetailVO.getUpdateTime()))"),
            @Mapping(target = "extendJson", expression = "java(JsonHelp.toMap(JsonUtils.writeObjectToJson(ordSalesbillWithDetailVO)))")
    })
    BillMain billWithDetailVOToBillMain(OrdSalesbillWithDetailVO ordSalesbillWithDetailVO);

    /**
     * OrdSalesbillWithDetailVO list 转 BillMain list
     * @param ordSalesbillWithDetailVOs
     * @return
     */
    List<BillMain> billWithDetailVOToBillMainList(List<OrdSalesbillWithDetailVO> ordSalesbillWithDetailVOs);
}
