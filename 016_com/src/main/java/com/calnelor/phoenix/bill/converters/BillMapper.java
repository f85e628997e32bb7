/*
 * Declares MapStruct conversions, generated as a Spring bean, between sales bill entities, client
 * VOs and request models, interface-table entities, auto-invoicing headers, bizorder open-API
 * models and outbound requests, plus copy methods for the same types. Properties match by name
 * unless a @Mapping renames them or computes them with a java(...) expression, and list methods
 * apply an element mapping to each entry. The goods query conversion reads its tuple by position:
 * _1 is the company name, _2 the company tax number and _3 the tenant name, so callers must build
 * the tuple in that order.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.client.model.BillItem;
import com.calnelor.phoenix.bill.client.model.BillItemExt;
import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillMain;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.BillMainInfo;
import com.calnelor.phoenix.bill.client.model.BillSearchInvoiceRuleRequest;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSearchRequest;
import com.calnelor.phoenix.bill.client.model.Conditions;
import com.calnelor.phoenix.bill.client.model.Exclude;
import com.calnelor.phoenix.bill.client.model.Include;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.QueryChangeableItemRequest;
import com.calnelor.phoenix.bill.client.model.TaxCodeModel;
import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.client.model.openv2.Bizorder;
import com.calnelor.phoenix.bill.client.model.openv2.BizorderBusinessAttrs;
import com.calnelor.phoenix.bill.client.model.openv2.BizorderExtendedAttrs;
import com.calnelor.phoenix.bill.models.GoodsQueryWithPriorityRequest;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.seller.invoice.client.model.BillInfo;
import com.calnelor.smart.match.invoice.client.model.SmartMatchInvoiceRequest;

import io.vavr.Tuple3;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

/**
 * Long is imported for the sysOrgId expression in convertBillRequest. That expression calls
 * Long.parseLong on the request's string, so a null, empty or non-numeric sysOrgId throws
 * NumberFormatException instead of leaving the field unset; for example "1024" becomes 1024L.
 */
@Mapper(componentModel = "spring", imports = {Long.class})
public interface BillMapper {


    /**
     * 转换条件
     *
     * @param request
     * @return
     */
    BillSearchModel convertBillSearchRequest(BillSearchRequest request);


    /**
     * 转换发票规则分组条件
     *
     * @param billSearchRequest
     * @return
     */
    @Mapping(target = "sysOrgId",  expression = "java(Long.parseLong(billSearchRequest.getSysOrgId()))")
    ConfigRequestModel convertBillRequest(BillSearchInvoiceRuleRequest billSearchRequest);


    /**
     * 转换条件
     *
     * @param request
     * @return
     */
    BillSearchModel convertBillSearchModel(QueryChangeableItemRequest request);


    /**
     * 装换成vo
     *
     * @param bill
     * @return
     */
    OrdSalesbillVO convertBillEntity2BillVO(OrdSalesbillEntity bill);

    /**
     * 装换成Vo列表
     *
     * @param bills
     * @return
     */
    List<OrdSalesbillVO> convertBillEntity2BillVOs(List<OrdSalesbillEntity> bills);


    /**
     * 转换成中间表Entity
     *
     * @param bill
     * @return
     */
    OrdSalesbillInterfaceEntity convertBillEntity2BillInterfaceEntity(OrdSalesbillEntity bill);

    /**
     * 单明细装换成接口
     *
     * @param item
     * @return
     */
    BillItemInfo convertBillItem2BillItemInfo(OrdSalesbillItemEntity item);


    /**
     * 明细列表转换成接口
     *
     * @param items
     * @return
     */
    List<BillItemInfo> convertBillItemList2BillItemInfoList(List<OrdSalesbillItemEntity> items);

    /**
     * 单条明细转销货单主体中间表
     *
     * @param item
     * @return
     */
    OrdSalesbillInterfaceItemEntity convertBillItem2BillItemInterfaceEntity(OrdSalesbillItemEntity item);

    /**
     * 转换明细列表
     *
     * @param items
     * @return
     */
    List<OrdSalesbillInterfaceItemEntity> convertBillItemEntityList2BillInterfaceEntityList(List<OrdSalesbillItemEntity> items);

    /**
     * 自动开票主体转销货单主体
     *
     * @param autoBill
     * @return
     */
    OrdSalesbillEntity convertAutoBillEntity2BillEntity(OrdAutoSalesbillEntity autoBill);

    /**
     * 自动开票列表转销货单列表
     *
     * @param autoBills
     * @return
     */
    List<OrdSalesbillEntity> convertAutoBillEntityList2BillEntityList(List<OrdAutoSalesbillEntity> autoBills);


    /**
     * 明细转税收分类编码模型
     *
     * @param item
     * @return
     */
    TaxCodeModel convertBillItem2TaxConvertCodeModel(OrdSalesbillItemEntity item);


    /**
     * item 转请求客户签约的商品编码的请求
     * @param item
     * @return
     */
    @Mapping(target = "goodsNo",source = "item.itemCode")
    @Mapping(target = "goodsName",source = "item.itemName")
    @Mapping(target = "goodsClassification",source = "item.largeCategoryName")
    @Mapping(target = "companyTaxNo",expression = "java(tuple._2())")
    @Mapping(target = "companyName",expression = "java(tuple._1())")
    @Mapping(target = "companyCode",source = "item.companyCooperationGoodsCode")
    @Mapping(target = "tenantName",expression = "java(tuple._3())")
    @Mapping(target = "tenantCode",source = "item.tenantCooperationGoodsCode")
    GoodsQueryWithPriorityRequest convert(UploadBillItems item, Tuple3<String,String,String> tuple);


    /**
     * 查询实体转查询结果
     *
     * @param item
     * @return
     */
    @Mapping(target = "salesbillNo", source = "salesbillNo")
    @Mapping(target = "priceMethod", source = "priceMethod")
    OrdSalesbillItemVO convert(OrdSalesbillItemEntity item, String salesbillNo, Integer priceMethod);


    /**
     * 拷贝ordSalesbill对象
     *
     * @param bill
     * @return
     */
    OrdSalesbillVO copy(OrdSalesbillVO bill);


    /**
     * OrdSalesbillVO 转 OrdAutoSalesbillEntity
     *
     * @param bill
     * @return
     */
    OrdAutoSalesbillEntity convertToAutoEntity(OrdSalesbillVO bill);

    /**
     * OrdSalesbillEntity copy --> OrdAutoSalesbillEntity
     *
     * @param bill
     * @return
     */
    OrdAutoSalesbillEntity convertToAutoEntity(OrdSalesbillEntity bill);

    // Maps an auto-invoicing header back to a sales bill VO by matching names, the reverse of
    // convertToAutoEntity(OrdSalesbillVO).
    OrdSalesbillVO converterToVo(OrdAutoSalesbillEntity autoBill);

    /**
     * 销货单转业务单
     *
     * @param bill
     * @return
     */
    @Mappings({
            // Only renamed fields are listed; properties with the same name on both sides still
            // copy implicitly. The purchaser fields become buyer fields and the Outter amounts
            // become outer ones. The checker, cashier and invoicer names become reviewer, payee
            // and issuer, and the origin invoice fields become the original invoice fields, with
            // originPaperDrawDate carried into originalDateIssued.
            @Mapping(source = "salesbillNo", target = "bizOrderNo"),
            @Mapping(source = "businessBillType", target = "accountType"),
            @Mapping(source = "salesbillType", target = "customerBizOrderCategory"),
            @Mapping(source = "systemOrig", target = "source"),
            @Mapping(source = "priceMethod", target = "pricingMethod"),
            @Mapping(source = "purchaserNo", target = "buyerNo"),
            @Mapping(source = "purchaserName", target = "buyerName"),
            @Mapping(source = "purchaserTaxNo", target = "buyerTaxNo"),
            @Mapping(source = "purchaserTel", target = "buyerTel"),
            @Mapping(source = "purchaserAddress", target = "buyerAddress"),
            @Mapping(source = "purchaserBankAccount", target = "buyerBankAccount"),
            @Mapping(source = "purchaserBankName", target = "buyerBankName"),
            @Mapping(source = "purchaserGroupId", target = "buyerGroupId"),
            @Mapping(source = "purchaserId", target = "buyerId"),
            @Mapping(source = "makeoutStatus", target = "issuedStatus"),
            @Mapping(source = "outterPrepayAmountWithoutTax", target = "outerPrepayAmountWithoutTax"),
            @Mapping(source = "outterPrepayAmountWithTax", target = "outerPrepayAmountWithTax"),
            @Mapping(source = "outterDiscountWithoutTax", target = "outerDiscountWithoutTax"),
            @Mapping(source = "outterDiscountWithTax", target = "outerDiscountWithTax"),
            @Mapping(source = "checkerName", target = "reviewer"),
            @Mapping(source = "cashierName", target = "payee"),
            @Mapping(source = "invoicerName", target = "issuer"),
            @Mapping(source = "originInvoiceNo", target = "originalInvoiceNo"),
            @Mapping(source = "originInvoiceCode", target = "originalInvoiceCode"),
            @Mapping(source = "originInvoiceType", target = "originalInvoiceType"),
            @Mapping(source = "originPaperDrawDate", target = "originalDateIssued"), //开票日期
            @Mapping(source = "redNotification", target = "redLetterNumber"),
            @Mapping(source = "invoiceType", target = "invoiceKind"),
    })
    Bizorder converterToBizorder(OrdSalesbillEntity bill);

    // Fills the business attributes of a bizorder from the same bill entity, renaming only the
    // receiver contact fields.
    @Mappings({
            @Mapping(source = "receiveUserEmail", target = "receiverEmail"),
            @Mapping(source = "receiveUserTel", target = "receiverTel"),
    })
    BizorderBusinessAttrs convertToBusinessAttrs(OrdSalesbillEntity bill);

    // Extended attributes take only the properties whose names match on both sides.
    BizorderExtendedAttrs convertToExtendedAttrs(OrdSalesbillEntity bill);

    // Maps sysOrgId by name, unlike convertBillRequest, which parses it from a string.
    ConfigRequestModel toConfigRequestModel(OrdSalesbillEntity bill);

    BillMain toBillMain(OrdSalesbillEntity bill);

    // An overload of toBillMain chosen by argument type; both fill BillMain by matching names.
    BillMain toBillMain(BillMainExt billMainExt);

    // Each entity goes through toBillMain(OrdSalesbillEntity), and the list keeps its order.
    List<BillMain> toBillMains(List<OrdSalesbillEntity> billMains);

    // Each copy overload returns a new object of the same type filled from the given one, so
    // setting fields on the copy leaves the source's own fields unchanged.
    BillItemUpdateModel copy(BillItemUpdateModel model);

    // Builds a new list whose elements come from copy(Include), so each element is a new Include.
    List<Include> copyIncludes(List<Include> includes);

    Include copy(Include include);

    // Works like copyIncludes, going element by element through copy(Exclude).
    List<Exclude> copyExcludes(List<Exclude> excludes);

    Exclude copy(Exclude exclude);

    Conditions copy(Conditions conditions);

    BillMain copy(BillMain bill);

    BillItem copy(BillItem item);

    OrdSalesbillEntity copy(OrdSalesbillEntity item);

    // Builds the client-facing main info from an entity by matching property names.
    BillMainInfo toBillMainInfo(OrdSalesbillEntity ordSalesbillEntity);

    // Targets the seller invoice client's BillInfo model, again by matching names only.
    BillInfo toBillInfo(OrdSalesbillEntity ordSalesbillEntity);

    // The bill id becomes matchId on the nested MatchingMain type of the smart-match request; all
    // other fields match by name.
    @Mapping(source = "salesbillId", target = "matchId")
    SmartMatchInvoiceRequest.MatchingMain toMatchingMain(OrdSalesbillEntity orderSalesbillEntity);

    // Turns the extension types into entities element by element, with no renames declared here.
    List<OrdSalesbillEntity> toOrdSalesbillEntityList(List<BillMainExt> billMainExtList);

    List<OrdSalesbillItemEntity> toOrdSalesbillItemEntityList(List<BillItemExt> billItemExtList);

    // toEntities below applies this method to each VO, so a rename added here also changes the
    // list form.
    OrdSalesbillEntity toEntity(OrdSalesbillVO vo);

    List<OrdSalesbillEntity> toEntities(List<OrdSalesbillVO> vos);

}
