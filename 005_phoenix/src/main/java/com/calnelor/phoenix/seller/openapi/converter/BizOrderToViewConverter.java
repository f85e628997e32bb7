/*
 * MapStruct mapper that generates its implementation from these signatures and turns sales-bill
 * headers and items into the open API DTOs, plus one method that turns a bill and its items into
 * an invoice BillInfo. Headers come in as OrdSalesbillVO or BillMainExt, and items as
 * OrdSalesbillItemVO or BillItemInfo, so most methods exist as a pair of overloads with the same
 * mappings. The top-level convert methods hand each nested DTO part to a helper chosen with
 * qualifiedByName. When two helpers share a @Named value, MapStruct picks the one whose parameter
 * type fits the source. Target properties not listed are copied by matching name. DateConverter
 * handles any Date that must become a String.
 */
package com.calnelor.phoenix.seller.openapi.converter;

import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.seller.openapi.models.Amount;
import com.calnelor.phoenix.seller.openapi.models.BizOrderDto;
import com.calnelor.phoenix.seller.openapi.models.BizOrderItemDto;
import com.calnelor.phoenix.seller.openapi.models.DetailAmount;
import com.calnelor.phoenix.seller.openapi.models.DetailItem;
import com.calnelor.phoenix.seller.openapi.models.ExtendedAttrs;
import com.calnelor.phoenix.seller.openapi.models.Logistics;
import com.calnelor.phoenix.seller.openapi.models.OperatorInfo;
import com.calnelor.phoenix.seller.openapi.models.OrdSalesbill;
import com.calnelor.phoenix.seller.openapi.models.OrdSalesbillItem;
import com.calnelor.phoenix.seller.openapi.models.QueryBusinessAttrs;
import com.calnelor.phoenix.seller.openapi.models.QueryBuyer;
import com.calnelor.phoenix.seller.openapi.models.QueryDiscount;
import com.calnelor.phoenix.seller.openapi.models.QuerySeller;
import com.calnelor.phoenix.seller.openapi.models.RedLetter;
import com.calnelor.seller.invoice.client.model.BillInfo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.Named;

/**
 * 业务单 / 业务单明细 => BizOrderDto / BizOrderItemDto,
 * 业务单及明细 => BillInfo
 */
@Mapper(
        config = GlobalConfig.class,
        uses = {
                DateConverter.class
        }
)
public interface BizOrderToViewConverter {


    // The generated loop maps each element with convert(OrdSalesbillVO), in order.
    List<BizOrderDto> convertList(List<OrdSalesbillVO> ordSalesbillVOList);

    /**
     * 转换 => BizOrderItemDto
     * .
     */
    List<BizOrderItemDto> convert(List<BillItemInfo> item);

    // Besides renaming the salesbill ids and numbers to bizOrder names, this sends the nested
    // billItem property to six detail targets. detailItem and detailAmount go through named
    // helpers. The other four are mapped by property name, and MapStruct generates a sub-mapping
    // method when no declared method fits.
    @Mappings({
            @Mapping(target = "bizOrderDetailNo", source = "salesbillItemNo"),  // 业务单细节单号
            @Mapping(target = "bizOrderDetailId", source = "salesbillItemId"),  // 业务单细节id
            @Mapping(target = "bizOrderId", source = "salesbillId"),  // 业务单id
            @Mapping(target = "bizOrderNo", source = "salesbillNo"),   // 业务单号,
            @Mapping(target = "detailCategory", source = "specialItemType"),  // 特殊行类别
            @Mapping(target = "detailTax", source = "billItem"),  // 详情税务信息
            @Mapping(target = "detailItem", source = "billItem", qualifiedByName = "billItemToDetailItem"),  // 详情明细
            @Mapping(target = "detailDiscount", source = "billItem"),  // 详情折扣
            @Mapping(target = "detailAmount", source = "billItem", qualifiedByName = "billItemToDetailAmount"),  // 详情金额
            @Mapping(target = "detailExtendedAttrs", source = "billItem"),  // 详情扩展属性
            @Mapping(target = "detailBusinessAttrs", source = "billItem"),  // 详情业务属性
    })
    BizOrderItemDto convert(OrdSalesbillItemVO item);



    // These mappings are identical to the OrdSalesbillItemVO overload, so both item sources
    // produce the same BizOrderItemDto layout; a change to one list should be mirrored in the
    // other.
    @Mappings({
            @Mapping(target = "bizOrderDetailNo", source = "salesbillItemNo"),  // 业务单细节单号
            @Mapping(target = "bizOrderDetailId", source = "salesbillItemId"),  // 业务单细节id
            @Mapping(target = "bizOrderId", source = "salesbillId"),  // 业务单id
            @Mapping(target = "bizOrderNo", source = "salesbillNo"),   // 业务单号,
            @Mapping(target = "detailCategory", source = "specialItemType"),  // 特殊行类别
            @Mapping(target = "detailTax", source = "billItem"),  // 详情税务信息
            @Mapping(target = "detailItem", source = "billItem", qualifiedByName = "billItemToDetailItem"),  // 详情明细
            @Mapping(target = "detailDiscount", source = "billItem"),  // 详情折扣
            @Mapping(target = "detailAmount", source = "billItem", qualifiedByName = "billItemToDetailAmount"),  // 详情金额
            @Mapping(target = "detailExtendedAttrs", source = "billItem"),  // 详情扩展属性
            @Mapping(target = "detailBusinessAttrs", source = "billItem"),  // 详情业务属性
    })
    BizOrderItemDto convert(BillItemInfo item);

    // The source "bill" is the parameter itself, so each nested part (seller, buyer, amount,
    // discount, operator, red letter, extended attributes) is built from the whole header object
    // by the helper named in its qualifiedByName. For example, buyer gets buyerName from
    // purchaserName through convertBuyerInfo.
    @Mappings({
            @Mapping(target = "seller", source = "bill", qualifiedByName = "billToSellerInfo"),  // 销方信息
            @Mapping(target = "buyer", source = "bill", qualifiedByName = "billToBuyerInfo"),  // 购方信息
            @Mapping(target = "amount", source = "bill", qualifiedByName = "billToAmount"),  // 金额
            @Mapping(target = "discount", source = "bill", qualifiedByName = "billToDiscount"),  // 折扣
            @Mapping(target = "operator", source = "bill", qualifiedByName = "billToOperatorInfo"),  // 操作员信息
            @Mapping(target = "redLetter", source = "bill", qualifiedByName = "billToRedSalesBillInfo"),  // 红字信息
            @Mapping(target = "businessAttrs", source = "bill"),  // 业务属性
            @Mapping(target = "extendedAttrs", source = "bill", qualifiedByName = "billToExtInfo"),  // 扩展信息
            @Mapping(target = "bizOrderId", source = "salesbillId"),  // 业务单id
            @Mapping(target = "bizOrderNo", source = "salesbillNo"),  // 业务单号
            @Mapping(target = "accountType", source = "businessBillType"),  // 业务单据类型(账票类型)
            @Mapping(target = "invoiceType", source = "invoiceType"),//开票类型
            @Mapping(target = "pricingMethod", source = "priceMethod"),//定价模式
    })
    BizOrderDto convert(BillMainExt bill);




    // Same mapping list as the BillMainExt overload; here the qualifiers resolve to the
    // OrdSalesbillVO helper overloads by parameter type.
    @Mappings({
            @Mapping(target = "seller", source = "bill", qualifiedByName = "billToSellerInfo"),  // 销方信息
            @Mapping(target = "buyer", source = "bill", qualifiedByName = "billToBuyerInfo"),  // 购方信息
            @Mapping(target = "amount", source = "bill", qualifiedByName = "billToAmount"),  // 金额
            @Mapping(target = "discount", source = "bill", qualifiedByName = "billToDiscount"),  // 折扣
            @Mapping(target = "operator", source = "bill", qualifiedByName = "billToOperatorInfo"),  // 操作员信息
            @Mapping(target = "redLetter", source = "bill", qualifiedByName = "billToRedSalesBillInfo"),  // 红字信息
            @Mapping(target = "businessAttrs", source = "bill"),  // 业务属性
            @Mapping(target = "extendedAttrs", source = "bill", qualifiedByName = "billToExtInfo"),  // 扩展信息
            @Mapping(target = "bizOrderId", source = "salesbillId"),  // 业务单id
            @Mapping(target = "bizOrderNo", source = "salesbillNo"),  // 业务单号
            @Mapping(target = "accountType", source = "businessBillType"),  // 业务单据类型(账票类型)
            @Mapping(target = "invoiceType", source = "invoiceType"),//开票类型
            @Mapping(target = "pricingMethod", source = "priceMethod"),//定价模式
    })
    BizOrderDto convert(OrdSalesbillVO bill);

    /**
     * 销方信息对象
     */
    @Named("billToSellerInfo")
    QuerySeller convertSellerInfo(OrdSalesbillVO bill);

    // Has the same qualifier as the OrdSalesbillVO version and is chosen when the source is a
    // BillMainExt. With no explicit mappings, seller fields are filled only where property names
    // match.
    @Named("billToSellerInfo")
    QuerySeller convertSellerInfo(BillMainExt bill);

    /**
     * 购方信息对象
     */
    @Named("billToBuyerInfo")
    @Mappings({
            // Header fields use the purchaser prefix, and the buyer DTO uses buyer; each line
            // renames one field, such as purchaserTaxNo to buyerTaxNo.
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
    QueryBuyer convertBuyerInfo(OrdSalesbillVO bill);

    @Named("billToBuyerInfo")
    @Mappings({
            // Same purchaser-to-buyer renames as the OrdSalesbillVO overload.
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
    QueryBuyer convertBuyerInfo(BillMainExt bill);


    /**
     * 红字信息对象
     */
    @Named("billToRedSalesBillInfo")
    @Mappings({
            // Only redNotification is renamed, to redLetterNumber; other RedLetter fields are
            // copied by matching name.
            @Mapping(target = "redLetterNumber", source = "redNotification")
    })
    RedLetter convertRedSalesBillInfo(OrdSalesbillVO bill);

    @Named("billToRedSalesBillInfo")
    @Mappings({
            // Unlike the OrdSalesbillVO overload, this one also maps originPaperDrawDate into
            // originDateIssued.
            @Mapping(target = "originDateIssued", source = "originPaperDrawDate"),
            @Mapping(target = "redLetterNumber", source = "redNotification")
    })
    RedLetter convertRedSalesBillInfo(BillMainExt bill);

    /**
     * 金额对象
     */
    @Named("billToAmount")
    Amount convertbillToAmount(OrdSalesbillVO bill);

    // Amount fields come across by matching property names only.
    @Named("billToAmount")
    Amount convertbillToAmount(BillMainExt bill);


    /**
     * 折扣信息对象
     */
    @Named("billToDiscount")
    QueryDiscount convertbillToDiscount(OrdSalesbillVO bill);

    // Discount fields are likewise copied purely by name.
    @Named("billToDiscount")
    QueryDiscount convertbillToDiscount(BillMainExt bill);

    /**
     * 操作员信息对象
     */
    @Named("billToOperatorInfo")
    @Mappings({
            // Renames the header's checker, cashier and invoicer names to reviewer, payee and
            // issuer.
            @Mapping(target = "reviewer", source = "checkerName"),
            @Mapping(target = "payee", source = "cashierName"),
            @Mapping(target = "issuer", source = "invoicerName")
    })
    OperatorInfo convertOperatorInfo(OrdSalesbillVO bill);

    @Named("billToOperatorInfo")
    @Mappings({
            // The BillMainExt overload applies the same three operator renames.
            @Mapping(target = "reviewer", source = "checkerName"),
            @Mapping(target = "payee", source = "cashierName"),
            @Mapping(target = "issuer", source = "invoicerName")
    })
    OperatorInfo convertOperatorInfo(BillMainExt bill);

    /**
     * 物流信息对象
     */
    @Named("billToLogistics")
    Logistics convertbillToLogistics(OrdSalesbillVO bill);

    @Named("billToLogistics")
    Logistics convertbillToLogistics(BillMainExt bill);

    /**
     * 业务属性对象
     */
    @Mappings({
            // Carries no @Named, so MapStruct can select it only by matching source and target
            // types, for example for an unqualified mapping from an OrdSalesbillVO; there is no
            // BillMainExt counterpart. The issued amounts come from the alreadyMake fields, split
            // into with-tax, tax and without-tax values.
            @Mapping(target = "receiverEmail", source = "receiveUserEmail"),         // 收方邮箱
            @Mapping(target = "receiverTel", source = "receiveUserTel"),                // 收方电话
            @Mapping(target = "remark", source = "remark"),                    // 备注
            @Mapping(target = "source", source = "systemOrig"),                // 来源
            @Mapping(target = "customerBizorderCategory", source = "salesbillType"),    // 账票类型
            @Mapping(target = "issuedStatus", source = "makeoutStatus"),  // 开具状态
            @Mapping(target = "status", source = "status"), // 状态
            @Mapping(target = "issuedAmountWithTax", source = "alreadyMakeAmountWithTax"),  // 已开票金额(含税)
            @Mapping(target = "issuedAmountTaxAmount", source = "alreadyMakeAmountTaxAmount"), // 已开票金额(税额)
            @Mapping(target = "issuedAmountWithoutTax", source = "alreadyMakeAmountWithoutTax"), // 已开票金额(不含税)
    })
    QueryBusinessAttrs convertbillToExtraInfo(OrdSalesbillVO bill);


    // Extended attributes are copied by matching property names.
    @Named("billToExtInfo")
    ExtendedAttrs convertbillToExtInfo(OrdSalesbillVO bill);

    @Named("billToExtInfo")
    ExtendedAttrs convertbillToExtInfo(BillMainExt bill);


    // 规格  specifications  ,  单位  unit
    @Named("billItemToDetailItem")
    @Mappings({
            // itemSpec becomes specifications and quantityUnit becomes unit; the rest of
            // DetailItem is matched by name.
            @Mapping(target = "specifications", source = "itemSpec"),
            @Mapping(target = "unit", source = "quantityUnit")
    })
    DetailItem billItemToDetailItem(OrdSalesbillItemVO item);


    @Named("billItemToDetailItem")
    @Mappings({
            // Same two renames for the BillItemInfo item type.
            @Mapping(target = "specifications", source = "itemSpec"),
            @Mapping(target = "unit", source = "quantityUnit")
    })
    DetailItem billItemToDetailItem(BillItemInfo item);

    // 扣除信息
    @Named("billItemToDetailAmount")
    @Mapping(target = "deduction", source = "deductions")
    DetailAmount billItemToDetailAmount(OrdSalesbillItemVO item);

    // The plural deductions source feeds the singular deduction target; the other amount fields
    // are copied by name.
    @Named("billItemToDetailAmount")
    @Mapping(target = "deduction", source = "deductions")
    DetailAmount billItemToDetailAmount(BillItemInfo item);


    /**
     * 业务单及明细 => BillInfo.
     */
    @Mappings({
            // Both parameters are sources. billItems takes the item list, with each
            // OrdSalesbillItem mapped element by element. redNotification needs the ordSalesbill.
            // path because it belongs to that parameter. Other BillInfo properties are matched by
            // name against the sources.
            @Mapping(target = "billItems", source = "salesbillItems"),
            @Mapping(target = "redNotificationNo", source = "ordSalesbill.redNotification")
    })
    BillInfo convert(OrdSalesbill ordSalesbill, List<OrdSalesbillItem> salesbillItems);
}
