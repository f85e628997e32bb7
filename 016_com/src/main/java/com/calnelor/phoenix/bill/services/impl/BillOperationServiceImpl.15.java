package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.BillInvoiceStatus;
import com.calnelor.phoenix.bill.client.model.BillSellerInvoiceInfo;
import com.calnelor.phoenix.bill.client.model.GetMatchInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.UpdateInvoiceTitleRequest;
import com.calnelor.phoenix.bill.converters.OrdSalesbillMapping;
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping;
import com.calnelor.phoenix.bill.core.enums.BillHistoryActionType;
import com.calnelor.phoenix.bill.core.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.core.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SellerInvoiceSalesClient;
import com.calnelor.phoenix.bill.models.BillKsMerge;
import com.calnelor.phoenix.bill.models.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMatchedInvoiceDataService;
import com.calnelor.phoenix.bill.services.manager.SalesbillToolsManager;
import com.calnelor.phoenix.bill.utils.FunctionUtil;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.invoice.client.model.InvoiceOrigin;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByIdsRequest;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByIdsResponse;
import com.calnelor.seller.invoice.client.model.QuerySalesMatchInvoicesRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillOperationServiceImpl implements BillOperationService {
    private static final Logger log = LoggerFactory.getLogger(BillOperationServiceImpl.class);

    @Autowired
    private BillKsMerge billKsMerge;

    private final BizOrderItemDataService bizOrderItemDataService;
    private IDGenerator idGenerator;
    private SellerInvoiceSalesClient sellerInvoiceSalesClient;
    private UserInfoHolder<UserInfo> userInfoHolder;
    private final BizOrderMatchedInvoiceDataService bizOrderMatchedInvoiceDataService;
    private SalesbillToolsManager salesbillToolsManager;

    private SalesBillItemMapping itemMapping;
    private OrdSalesbillMapping salesbillMapping;

    /**
     * vos must not be empty: the first bill is the base of the merged bill. Its amount and
     * discount fields must be non-null, as must those of every other bill.
     */
    public Map<OrdSalesbillEntity, List<OrdSalesbillSourceRelEntity>> mainMerge(List<OrdSalesbillEntity> vos, Boolean isPlat) {
        OrdSalesbillEntity ordSalesbillEntity = salesbillMapping.copy(vos.get(0));
        ordSalesbillEntity.setSalesbillId(idGenerator.nextId());
        // The bill number comes from a second nextId call, so it differs from the salesbill id.
        ordSalesbillEntity.setSalesbillNo(String.valueOf(idGenerator.nextId()));
        ordSalesbillEntity.setSystemOrig(BillSystemOrigin.COMB.value());
        if (vos.size() > 1) {
            vos.stream().skip(1).forEach(m -> {
                // Totals accumulate onto the base, e.g. amounts without tax of 100 and 50 give
                // 150.
                ordSalesbillEntity.setAmountWithoutTax(ordSalesbillEntity.getAmountWithoutTax().add(m.getAmountWithoutTax()));
                ordSalesbillEntity.setAmountWithTax(ordSalesbillEntity.getAmountWithTax().add(m.getAmountWithTax()));
                ordSalesbillEntity.setTaxAmount(ordSalesbillEntity.getTaxAmount().add(m.getTaxAmount()));
                ordSalesbillEntity.setDiscountTaxAmountTotal(ordSalesbillEntity.getDiscountTaxAmountTotal().add(m.getDiscountTaxAmountTotal()));
                ordSalesbillEntity.setDiscountWithoutTaxTotal(ordSalesbillEntity.getDiscountWithoutTaxTotal().add(m.getDiscountWithoutTaxTotal()));
                ordSalesbillEntity.setDiscountWithTaxTotal(ordSalesbillEntity.getDiscountWithTaxTotal().add(m.getDiscountWithTaxTotal()));

            });
        }
        Map<OrdSalesbillEntity, List<OrdSalesbillSourceRelEntity>> map = Maps.newHashMap();
        List<OrdSalesbillSourceRelEntity> collect = vos.stream().map(v -> {
            OrdSalesbillSourceRelEntity sourceRelEntity = new OrdSalesbillSourceRelEntity();
            sourceRelEntity.setSourceSalesbillRelId(idGenerator.nextId());
            // The next line sets the source bill id again, so the value kept is the source bill's
            // own id.
            sourceRelEntity.setSourceSalesbillId(idGenerator.nextId());
            sourceRelEntity.setSourceSalesbillId(v.getSalesbillId());
            // Bill-level relations use 0 for both item ids; item-level relations come from
            // createSourceRel instead.
            sourceRelEntity.setSourceSalesbillItemId(0L);
            sourceRelEntity.setTargetSalesbillId(ordSalesbillEntity.getSalesbillId());
            sourceRelEntity.setTargetSalesbillItemId(0L);
            sourceRelEntity.setSalesbillNo(v.getSalesbillNo());
            // A null isPlat is treated as false and gives the COMB relation type.
            if (Objects.nonNull(isPlat) && isPlat) {
                sourceRelEntity.setRelType(BillOperationType.MERGE.value());
            } else {
                sourceRelEntity.setRelType(BillOperationType.COMB.value());
            }
            sourceRelEntity.setRelStatus(BillHistoryStatus.NORMAL.value());
            sourceRelEntity.setSourceAmountWithoutTax(v.getAmountWithoutTax());
            sourceRelEntity.setSourceAmountWithTax(v.getAmountWithTax());
            sourceRelEntity.setSourceTaxAmount(v.getTaxAmount());

            sourceRelEntity.setOutterDiscountWithTax(v.getDiscountWithTaxTotal());
            sourceRelEntity.setOutterDiscountWithoutTax(v.getDiscountWithoutTaxTotal());
            sourceRelEntity.setOutterDiscountTax(v.getDiscountTaxAmountTotal());

            return sourceRelEntity;
        }).collect(Collectors.toList());
        // The result always holds exactly one entry: the merged bill and one relation per source
        // bill.
        map.put(ordSalesbillEntity, collect);
        return map;
    }

    public Map<OrdSalesbillItemEntity, List<OrdSalesbillSourceRelEntity>> itemMerge(List<OrdSalesbillItemEntity> items, Boolean isPlat, String billType) {
        UserInfo userInfo = userInfoHolder.get();

        return items.stream().collect(Collectors.groupingBy(i -> {
            StringBuilder builder = new StringBuilder();
            // Configured merge fields are used only when a user is present and some condition's
            // bill type equals billType. Otherwise items group by goods tax number, item name and
            // tax rate concatenated.
            if (Objects.nonNull(userInfo)
                    && Objects.nonNull(billKsMerge)
                    && !CollectionUtils.isEmpty(billKsMerge.getConditions())
                    && billKsMerge.getConditions().stream().anyMatch(c -> c.getBillType().equals(billType))) {

                // get() cannot fail here because the anyMatch above found a condition for this
                // bill type; the first such condition wins.
                BillKsMerge.KsMergeCondition ksMergeCondition = billKsMerge.getConditions().stream().filter(c -> c.getBillType().equals(billType)).findFirst().get();

                return FunctionUtil.joinFields(i, ksMergeCondition.getFields());
            }
            return builder.append(i.getGoodsTaxNo())
                    .append(i.getItemName())
                    .append(i.getTaxRate())
                    .toString();

        })).entrySet().stream().flatMap(g -> {
            //合并下面的票据
            List<OrdSalesbillItemEntity> value = g.getValue();
            OrdSalesbillItemEntity item = itemMapping.covert(value.get(0));
            if (value.size() > 1) {
                // Only the other items in the group are added; the first is already the base.
                value.stream().skip(1).forEach(i -> sumItem(item, i));
            }
            // Each merged item gets a fresh id, so its relations point at the new item rather than
            // a source item.
            item.setSalesbillItemId(idGenerator.nextId());


            if (Objects.nonNull(isPlat) && isPlat) {
                item.setOrigin(BillItemOrigin.PLAT_COMB.value());
            } else {
                item.setOrigin(BillItemOrigin.API_COMB.value());
            }
            List<OrdSalesbillSourceRelEntity> collect = g.getValue().stream().map(v -> {
                OrdSalesbillSourceRelEntity sourceRelEntity = createSourceRel(v);
                // The target bill id is whatever the mapped first item carries, so every item in
                // the group points at that bill.
                sourceRelEntity.setTargetSalesbillId(item.getSalesbillId());
                sourceRelEntity.setTargetSalesbillItemId(item.getSalesbillItemId());
                // A null isPlat counts as false, and the relation keeps the COMB type set by
                // createSourceRel.
                if (Objects.nonNull(isPlat) && isPlat) {
                    sourceRelEntity.setRelType(BillOperationType.MERGE.value());
                }
                return sourceRelEntity;
            }).collect(Collectors.toList());
            Map<OrdSalesbillItemEntity, List<OrdSalesbillSourceRelEntity>> map = Maps.newHashMap();
            map.put(item, collect);
            return map.entrySet().stream();

        }).collect(Collectors.toMap(k -> k.getKey(), v -> v.getValue()));
    }

    @Override
    public OrdSalesbillSourceRelEntity createSourceRel(OrdSalesbillItemEntity item) {
        OrdSalesbillSourceRelEntity sourceRelEntity = new OrdSalesbillSourceRelEntity();
        sourceRelEntity.setSourceSalesbillRelId(idGenerator.nextId());
        sourceRelEntity.setSourceSalesbillId(item.getSalesbillId());
        sourceRelEntity.setSourceSalesbillItemId(item.getSalesbillItemId());
        sourceRelEntity.setSalesbillNo(item.getSalesbillNo());
        sourceRelEntity.setSourceAmountWithoutTax(item.getAmountWithoutTax());
        sourceRelEntity.setSourceAmountWithTax(item.getAmountWithTax());
        sourceRelEntity.setSourceTaxAmount(item.getTaxAmount());
        sourceRelEntity.setOutterDiscountTax(item.getOutterDiscountTax());
        sourceRelEntity.setOutterDiscountWithoutTax(item.getOutterDiscountWithoutTax());
        sourceRelEntity.setOutterDiscountWithTax(item.getOutterDiscountWithTax());
        sourceRelEntity.setInnerDiscountTax(item.getInnerDiscountTax());
        sourceRelEntity.setInnerDiscountWithoutTax(item.getInnerDiscountWithoutTax());
        sourceRelEntity.setInnerDiscountWithTax(item.getInnerDiscountWithTax());
        sourceRelEntity.setRelStatus(BillHistoryStatus.NORMAL.value());
        sourceRelEntity.setRelType(BillOperationType.COMB.value());
        return sourceRelEntity;
    }

    /**
     * Adds every amount, discount and quantity of source onto target, e.g. quantities 2 and 3 give
     * 5. All these fields must be non-null on both items.
     */
    public void sumItem(OrdSalesbillItemEntity target, OrdSalesbillItemEntity source) {
        target.setAmountWithoutTax(source.getAmountWithoutTax().add(target.getAmountWithoutTax()));
        target.setAmountWithTax(source.getAmountWithTax().add(target.getAmountWithTax()));
        target.setTaxAmount(source.getTaxAmount().add(target.getTaxAmount()));

        target.setOutterDiscountTax(source.getOutterDiscountTax().add(target.getOutterDiscountTax()));
        target.setOutterDiscountWithoutTax(source.getOutterDiscountWithoutTax().add(target.getOutterDiscountWithoutTax()));
        target.setOutterDiscountWithTax(source.getOutterDiscountWithTax().add(target.getOutterDiscountWithTax()));

        target.setInnerDiscountTax(source.getInnerDiscountTax().add(target.getInnerDiscountTax()));
        target.setInnerDiscountWithoutTax(source.getInnerDiscountWithoutTax().add(target.getInnerDiscountWithoutTax()));
        target.setInnerDiscountWithTax(source.getInnerDiscountWithTax().add(target.getInnerDiscountWithTax()));

        target.setQuantity(source.getQuantity().add(target.getQuantity()));
    }


    /**
     * Builds a bill-level UPDATE history record for one changed field.
     */
    public static BillUpdateOperationBean getBillUpdateOperation(String oldValue, String newValue, String field, String dispayName, Long salesbillId) {
        BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
        billUpdateOperationBean.setOldValue(oldValue);
        billUpdateOperationBean.setNewValue(newValue);
        billUpdateOperationBean.setFieldName(field);
        billUpdateOperationBean.setFieldCname(dispayName);
        billUpdateOperationBean.setId(salesbillId);
        billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL);
        billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
        return billUpdateOperationBean;
    }

    /**
     * @Description 检查更新销方信息入参
     */
    private Response checkInvoiceTitleRequestInfo(UpdateInvoiceTitleRequest request) {
        // At least one of address, phone, bank name or bank account must be given. A null return
        // means the request passed every check.
        if (StringUtils.isEmpty(request.getSellerAddress())
                && StringUtils.isEmpty(request.getSellerTel())
                && StringUtils.isEmpty(request.getSellerBankAccount())
                && StringUtils.isEmpty(request.getSellerBankName())) {
            return Response.failed("销方地址、销方电话、销方银行名称、销方银行账号四个字段需必填一个");
        }
        //销方信息限制:
        //销方地址-》销方电话总共不超过100个字符;销方银行名称+销方银行账号,总共不超过100个字符。单独销方银行账号30字符单独销方电话30字符
        if (CommonTools.getStringCharLength(request.getSellerBankAccount()) > 30) {
            return Response.failed("销方银行账号长度不能超过30个字符");
        }
        if (CommonTools.getStringCharLength(request.getSellerTel()) > 30) {
            return Response.failed("销方电话长度不能超过30个字符");
        }
        if (CommonTools.getStringCharLength(request.getSellerAddress()) + CommonTools.getStringCharLength(request.getSellerTel()) > 100) {
            return Response.failed("销方地址+销方电话总长度不能超过100个字符");
        }
        if (CommonTools.getStringCharLength(request.getSellerBankAccount()) + CommonTools.getStringCharLength(request.getSellerBankName()) > 100) {
            return Response.failed("销方银行名称+销方银行账号总长度不能超过100个字符");
        }
        return null;
    }

    /**
     * @Description 检查账单下的账单商品是否可以允许修改销方信息，返回状态不允许修改的账单号
     */
    private String checkBillItemStatus(UpdateInvoiceTitleRequest request, Long sellerGroupId) {
        //查询账单商品状态
        List<OrdSalesbillItemEntity> notNormalList = bizOrderItemDataService.selectByCondition(criteria -> {
            // Only items that are neither NORMAL nor DELETED block the change; deleted items are
            // ignored.
            criteria.andSalesbillIdIn(request.getSalesbillId())
                    .andStatusNotEqualTo(BillItemStatus.NORMAL.value())
                    .andStatusNotEqualTo(BillItemStatus.DELETED.value());
        }, sellerGroupId);
        if (CollectionUtils.isEmpty(notNormalList)) {
            // An empty string means no item blocks the change.
            return "";
        }
        // A bill with several blocking items is listed once.
        return notNormalList.stream().map(m -> m.getSalesbillNo()).distinct().collect(Collectors.joining(","));
    }

    /**
     * @Description 检查已勾选的销售单是否已匹配发票
     **/
    private String checkBillMatchedInvoice(UpdateInvoiceTitleRequest request, Long sellerGroupId) {
        //获取匹配发票
        List<OrdSalesbillMatchedInvoiceEntity> matchedList = bizOrderMatchedInvoiceDataService.selectBySalesbillIdListAndStatus(request.getSalesbillId(), BillInvoiceStatus.MatchedBill.value(), sellerGroupId);
        if (!CollectionUtils.isEmpty(matchedList)) {
            List<Long> invoiceIds = matchedList.stream().map(OrdSalesbillMatchedInvoiceEntity::getInvoiceId).collect(Collectors.toList());
            // filterInvoiceId rewrites invoiceIds in place; the ids joined below are the filtered
            // ones, not all matched ids.
            filterInvoiceId(invoiceIds);
            if (!CollectionUtils.isEmpty(invoiceIds)) {
                QuerySalesMatchInvoicesRequest querySalesMatchInvoicesRequest = new QuerySalesMatchInvoicesRequest();
                querySalesMatchInvoicesRequest.setInvoiceIds(invoiceIds);
                GetMatchInvoiceResponse getInvoiceResponse = salesbillToolsManager.querySellerInvoiceByPage(querySalesMatchInvoicesRequest);
                // Ids are reported only when the remote query answers OK with a non-empty result.
                // A failed or empty answer gives "", the same as "nothing matched".
                if (Response.OK.equals(getInvoiceResponse.getCode())
                        && !CollectionUtils.isEmpty(getInvoiceResponse.getResult())) {
                    return StringUtils.join(invoiceIds, ",");
                }
            }
        }
        return "";
    }

    /**
     * 只保留开具的发票，以及原发票也在其中且为开具发票的发票
     **/
    private void filterInvoiceId(List<Long> invoiceIds) {
        // The invoice query is sent with the incoming ids, so it must run before the clear below.
        // The caller's list is then emptied and refilled in place, so it must be modifiable. If
        // the query returns nothing, the caller ends up with an empty list.
        List<BillSellerInvoiceInfo> invoiceInfos = queryInvoicesByIds(invoiceIds);
        invoiceIds.clear();
        log.info("matched invoiceInfos:{}", JsonUtils.writeObjectToFastJson(invoiceInfos));
        for (BillSellerInvoiceInfo invoiceInfo : invoiceInfos) {
            if (InvoiceOrigin.DRAW_OUT.value().equals(invoiceInfo.getInvoiceOrigin())) {
                invoiceIds.add(invoiceInfo.getId());
            } else if (StringUtils.isNotBlank(invoiceInfo.getOriginInvoiceCode())
                    && StringUtils.isNotBlank(invoiceInfo.getOriginInvoiceNo())) {
                // A non-drawn-out invoice is kept only if its origin code and number match a
                // DRAW_OUT invoice in this same batch. Entries with a blank origin code or number
                // are dropped.
                boolean existWhite = invoiceInfos.stream().anyMatch(inv -> InvoiceOrigin.DRAW_OUT.value().equals(inv.getInvoiceOrigin())
                        && invoiceInfo.getOriginInvoiceCode().equals(inv.getInvoiceCode())
                        && invoiceInfo.getOriginInvoiceNo().equals(inv.getInvoiceNo()));
                if (existWhite) {
                    invoiceIds.add(invoiceInfo.getId());
                }
            }
        }
    }

    /**
     * Never returns null; a non-OK code or an empty result gives an empty list.
     */
    private List<BillSellerInvoiceInfo> queryInvoicesByIds(List<Long> invoiceIds) {
        List<BillSellerInvoiceInfo> list = Lists.newArrayList();
        QueryInvoicesByIdsRequest request = new QueryInvoicesByIdsRequest();
        request.setInvoiceIds(invoiceIds);
        QueryInvoicesByIdsResponse queryInvoicesByIdsResponse = sellerInvoiceSalesClient.queryInvoicesByIds(request);
        if (queryInvoicesByIdsResponse.getCode().equals(Response.OK)
                && null != queryInvoicesByIdsResponse.getResult()
                && !CollectionUtils.isEmpty(queryInvoicesByIdsResponse.getResult().getInvoices())) {
            queryInvoicesByIdsResponse.getResult().getInvoices().forEach(item -> {
                BillSellerInvoiceInfo billSellerInvoiceInfo = new BillSellerInvoiceInfo();
                BeanUtils.copyProperties(item.getInvoice(), billSellerInvoiceInfo);
                list.add(billSellerInvoiceInfo);
            });
        }
        log.info("根据发票id获取发票 queryInvoicesByIds data：{}", JsonUtils.writeObjectToFastJson(list));
        return list;
    }



}
