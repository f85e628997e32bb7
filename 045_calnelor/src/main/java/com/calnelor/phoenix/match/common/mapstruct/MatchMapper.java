/*
 * Declares MapStruct conversions, generated as a Spring bean, between sales bill and invoice
 * entities, PIM invoice rows and the match service's view objects. The generated class implements
 * the abstract methods, and the default methods build on them. They loop over lists, fetch
 * per-item totals or detail rows through caller-supplied functions and maps, and sort
 * recommendation lists by weight. Callers supply the weight and remark maps and the lookup
 * functions, and the mapper keeps no state of its own.
 */
package com.calnelor.phoenix.match.common.mapstruct;

import com.google.api.client.util.Lists;
import com.calnelor.phoenix.match.client.model.match.BillErrorVO;
import com.calnelor.phoenix.match.client.model.match.BillVO;
import com.calnelor.phoenix.match.client.model.match.InvoiceBillListErrorVO;
import com.calnelor.phoenix.match.client.model.match.InvoiceErrorVO;
import com.calnelor.phoenix.match.client.model.match.InvoiceVO;
import com.calnelor.phoenix.match.client.model.match.MatchRelationVO;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillInvoiceEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillItemEntity;
import com.calnelor.phoenix.pim.client.model.MsDetailListResponse;
import com.calnelor.phoenix.pim.client.model.MsDetailRow;
import com.calnelor.phoenix.pim.client.model.MsMatchBean;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceDetailRow;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.mapstruct.AfterMapping;
import org.mapstruct.BeanMapping;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring", imports = Date.class)
public interface MatchMapper {

    /**
     * Used by the generated code wherever a Date source must fill a Long target: null stays null,
     * anything else becomes epoch milliseconds.
     */
    default Long dateToLong(Date value) {
        return  value == null ? null : value.getTime();
    }

    /**
     * ignoreByDefault means only the targets listed here are set; every other MsMatchBean property
     * keeps its default.
     */
    @BeanMapping(ignoreByDefault = true)
    @Mappings({
            @Mapping(target = "bussinessNo", source = "entity.salesbillNo"),
            @Mapping(target = "bussinessId", source = "entity.salesbillId"),
            @Mapping(target = "cooperateFlag", expression = "java(entity.getCooperateFlag() == 1 ? true : false)"),
            @Mapping(target = "salesbillType", source = "entity.salesbillType"),
            @Mapping(target = "salesbillChargeUpStatus", source = "entity.chargeUpStatus"),
            @Mapping(target = "salesbillChargeUpNo", source = "entity.chargeUpNo"),
            @Mapping(target = "invoiceId", source = "invoiceId"),
            @Mapping(target = "matchAmount", source = "matchAmount"),
            @Mapping(target = "matchType", source = "matchType"),
    })
    MsMatchBean toMsMatchBean(MtcSalesbillEntity entity,Long invoiceId,BigDecimal matchAmount,Integer matchType);

    @Mapping(target = "sellerOrigin", source = "entity.invoiceSellerOrigin")
    MatchRelationVO toMatchRelationVo(MtcSalesbillInvoiceEntity entity, List<MsPimInvoiceDetailRow> rows);

    /**
     * Named differently from the method above because an overload taking List<MsDetailRow> would
     * erase to the same signature.
     */
    @Mapping(target = "sellerOrigin", source = "entity.invoiceSellerOrigin")
    MatchRelationVO matchRelationVo(MtcSalesbillInvoiceEntity entity, List<MsDetailRow> rows);

    /**
     * Fetches each invoice's detail response through func and copies its totals onto the mapped
     * VO. Because of parallelStream, func runs concurrently for different invoices and must
     * tolerate that. The collected list still keeps the order of entities.
     */
    default List<MatchRelationVO> toMatchRelationVo(List<MtcSalesbillInvoiceEntity> entities,  Function<Long,MsDetailListResponse> func){
        List<MatchRelationVO> list = entities.parallelStream().map(invoice->{
            MsDetailListResponse response = func.apply(invoice.getInvoiceId());
            // response must be non-null, as its getters are called directly.
            MatchRelationVO matchRelationVO = matchRelationVo(invoice,response.getResult());
            matchRelationVO.setItemTotal(response.getTotal());
            matchRelationVO.setItemMatchStatusTotal(response.getMatchErrTotal());
            return matchRelationVO;
        }).collect(Collectors.toList());
        return list;
    }

    /**
     * Builds one VO per bill, taking its invoice record and item entities from the two maps by
     * salesbillId; a missing key passes null for that source. Each function is called once per
     * bill to fill the item totals, so three bills cause three calls to each.
     */
    default List<MatchRelationVO> toMatchRelationVo(List<MtcSalesbillEntity> billEntities, Map<Long,MtcSalesbillInvoiceEntity> invoiceBillIdKeyMap,
                                                    Map<Long,List<MtcSalesbillItemEntity>> billItemBillIdKeyMap, Function<Long,Integer> funTotal, Function<Long,Integer> funcMatchTotal){
        List<MatchRelationVO> list = Lists.newArrayList();
        for(MtcSalesbillEntity m : billEntities) {
            MatchRelationVO matchRelationVO = toMatchRelationVo(m, invoiceBillIdKeyMap.get(m.getSalesbillId()), billItemBillIdKeyMap.get(m.getSalesbillId()));
            Integer total = funTotal.apply(m.getSalesbillId());
            Integer matchTotal = funcMatchTotal.apply(m.getSalesbillId());
            matchRelationVO.setItemTotal(total);
            matchRelationVO.setItemMatchStatusTotal(matchTotal);
            list.add(matchRelationVO);
        }
        return list;
    }


    /**
     * Identity, party and status fields come from invoiceEntity, while amounts and createTime come
     * from the bill m. The item list is mapped element by element into billItemVOList.
     */
    @Mappings({
            @Mapping(target = "id",source = "invoiceEntity.id"),
            @Mapping(target = "salesbillId",source = "invoiceEntity.salesbillId"),
            @Mapping(target = "salesbillNo",source = "invoiceEntity.salesbillNo"),
            @Mapping(target = "sellerTaxNo",source = "invoiceEntity.sellerTaxNo"),
            @Mapping(target = "sellerGroupId",source = "invoiceEntity.sellerGroupId"),
            @Mapping(target = "sellerId",source = "invoiceEntity.sellerId"),
            @Mapping(target = "sellerName",source = "invoiceEntity.sellerName"),
            @Mapping(target = "purchaserName",source = "invoiceEntity.purchaserName"),
            @Mapping(target = "purchaserTaxNo",source = "invoiceEntity.purchaserTaxNo"),
            @Mapping(target = "purchaserGroupId",source = "invoiceEntity.purchaserGroupId"),
            @Mapping(target = "purchaserId",source = "invoiceEntity.purchaserId"),
            @Mapping(target = "status",source = "invoiceEntity.status"),
            @Mapping(target = "billTaxAmount",source = "m.taxAmount"),
            @Mapping(target = "billAmountWithTax",source = "m.amountWithTax"),
            @Mapping(target = "billAmountWithoutTax",source = "m.amountWithoutTax"),
            @Mapping(target = "createTime",source = "m.createTime"),
            @Mapping(target = "billItemVOList",source = "billItemEntities"),
    })
    MatchRelationVO toMatchRelationVo(MtcSalesbillEntity m,MtcSalesbillInvoiceEntity invoiceEntity, List<MtcSalesbillItemEntity> billItemEntities);

    /**
     * Returns null for a null list and an empty list for an empty one. Otherwise it maps every
     * bill and sorts the result by descending weight.
     */
    default List<BillVO> toRecommendBillList(List<MtcSalesbillEntity> entityList,
                                            Map<Long, Integer> billWeight,
                                            Map<Long, StringBuilder> billWeightRemark) {
        if ( entityList == null ) {
            return null;
        }
        List<BillVO> list = new ArrayList<BillVO>(entityList.size());
        for ( MtcSalesbillEntity mtcSalesbillEntity : entityList ) {
            list.add(toRecommendBill(mtcSalesbillEntity, billWeight, billWeightRemark));
        }
        sortBill(list);

        return list;
    }

    default void sortBill(@MappingTarget List<BillVO> billVOList) {
        // Sorts in descending order by weight, so weights 2 and 5 put the 5 first. Both weights
        // must be non-null, since they are unboxed for the subtraction.
        billVOList.sort((o1, o2) -> o2.getBillWeight() - o1.getBillWeight());
    }

    /**
     * Both maps must hold an entry for each salesbillId. The weight is taken as it is, but
     * toString is called on the remark lookup, so a missing remark entry throws.
     */
    @Mappings({@Mapping(target = "billWeight", expression = "java(billWeight.get(entity.getSalesbillId()))"),
            @Mapping(target = "billWeightRemark", expression = "java(billWeightRemark.get(entity.getSalesbillId()).toString())")})
    BillVO toRecommendBill(MtcSalesbillEntity entity,
                           Map<Long, Integer> billWeight,
                           Map<Long, StringBuilder> billWeightRemark);

    /**
     * Same shape as toRecommendBillList, but keyed by the PIM row id instead of salesbillId.
     */
    default List<InvoiceVO> toRecommendInvoiceList(List<MsPimInvoiceRow> rowList,
                                                   Map<Long, Integer> invoiceWeight,
                                                   Map<Long, StringBuilder> invoiceWeightRemark) {
        if ( rowList == null ) {
            return null;
        }
        List<InvoiceVO> list = new ArrayList<InvoiceVO>(rowList.size());
        for ( MsPimInvoiceRow msPimInvoiceRow : rowList ) {
            list.add(toRecommendInvoice(msPimInvoiceRow, invoiceWeight, invoiceWeightRemark));
        }
        sortInvoice(list);

        return list;
    }

    @AfterMapping
    default void sortInvoice(@MappingTarget List<InvoiceVO> invoiceVOList) {
        // Sorts in descending order by invoice weight, which requires non-null weights as in
        // sortBill.
        invoiceVOList.sort((o1, o2) -> o2.getInvoiceWeight() - o1.getInvoiceWeight());
    }

    /**
     * The row's id becomes invoiceId and also keys both lookup maps; a row with no remark entry
     * fails on toString.
     */
    @Mappings({@Mapping(target = "invoiceId", source = "row.id"),
            @Mapping(target = "invoiceWeight", expression = "java(invoiceWeight.get(row.getId()))"),
            @Mapping(target = "invoiceWeightRemark", expression = "java(invoiceWeightRemark.get(row.getId()).toString())")})
    InvoiceVO toRecommendInvoice(MsPimInvoiceRow row,
                                 Map<Long, Integer> invoiceWeight,
                                 Map<Long, StringBuilder> invoiceWeightRemark);

    List<InvoiceErrorVO> toInvoiceErrorVo(List<MsPimInvoiceRow> rows);

    List<BillErrorVO> toBillErrorVo(List<MtcSalesbillEntity> entities);

    /**
     * Bill errors are mapped only when the invoice error list is non-empty; otherwise the bill
     * list is set to an empty list. For example, no invoice rows with two bills still yields zero
     * bill errors.
     */
    default InvoiceBillListErrorVO toInvoiceBillListErrorVO(List<MsPimInvoiceRow> rows, List<MtcSalesbillEntity> entities){
        InvoiceBillListErrorVO invoiceBillListErrorVO = new InvoiceBillListErrorVO();
        List<InvoiceErrorVO> invoiceErrorVOList = toInvoiceErrorVo(rows);
        List<BillErrorVO> billErrorVOList = new ArrayList<>();
        invoiceBillListErrorVO.setInvoiceErrorVOList(invoiceErrorVOList);
        if(CollectionUtils.isNotEmpty(invoiceErrorVOList)) {
            billErrorVOList = toBillErrorVo(entities);
        }
        invoiceBillListErrorVO.setBillErroVOList(billErrorVOList);

        return invoiceBillListErrorVO;
    }

    /**
     * Returns a new item entity copied from entity, with quantity and the three amounts replaced
     * by the given values.
     */
    @Mappings({
        @Mapping(target = "quantity", source ="quantity"),
        @Mapping(target = "amountWithoutTax", source ="amountWithoutTax"),
        @Mapping(target = "amountWithTax", source ="amountWithTax"),
        @Mapping(target = "taxAmount", source ="taxAmount")
    })
    MtcSalesbillItemEntity mapSelf(MtcSalesbillItemEntity entity, BigDecimal quantity, BigDecimal amountWithoutTax,
                                BigDecimal amountWithTax, BigDecimal taxAmount);
}
