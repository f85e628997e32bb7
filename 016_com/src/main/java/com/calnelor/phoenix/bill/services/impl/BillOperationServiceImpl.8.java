package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.model.AbandonBillByParamRequest;
import com.calnelor.phoenix.bill.client.model.BillInvoiceItem;
import com.calnelor.phoenix.bill.client.model.BillQueryResponse;
import com.calnelor.phoenix.bill.client.model.BillQuerySellerInvoice;
import com.calnelor.phoenix.bill.client.model.BillSellerInvoiceInfo;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.InvalidateBizOrderRequest;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMain;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.PurchaseInfo;
import com.calnelor.phoenix.bill.core.enums.BaseConfirmEnum;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SellerInvoiceSalesClient;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SellerPreInvoiceClient;
import com.calnelor.phoenix.bill.infrastructure.client.splitconfig.ConfigApiClient;
import com.calnelor.phoenix.bill.models.BatchCommonDataReply;
import com.calnelor.phoenix.bill.models.InvalidBizOrderFailReply;
import com.calnelor.phoenix.bill.models.InvalidBizOrderSuccessReply;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.model.MsCommonUserInfo;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.model.MsConfigItemQueryRequest;
import com.calnelor.seller.config.client.model.MsConfigItemResponse;
import com.calnelor.seller.config.client.model.MsConfigQueryRequestWithUserInfo;
import com.calnelor.seller.config.client.model.MsConfigResponse;
import com.calnelor.seller.config.client.parse.bean.InvoiceSplitrRuleDTO;
import com.calnelor.seller.config.client.parse.impl.InvoiceSplitParser;
import com.calnelor.seller.invoice.client.model.AbandonOrDelPreInvoiceRequest;
import com.calnelor.seller.invoice.client.model.CheckPreInvoicesBeforeDelAndNoDelete;
import com.calnelor.seller.invoice.client.model.QueryInvoicesBySaleItemIdsRequest;
import com.calnelor.seller.invoice.client.model.QueryInvoicesBySaleItemIdsResponse;
import com.calnelor.seller.invoice.client.model.QueryInvoicesBySaleItemIdsResult;
import com.calnelor.seller.invoice.client.model.QuerySellerInvoice;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.TreeSet;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillOperationServiceImpl implements BillOperationService {

    private static final Logger log = LoggerFactory.getLogger(BillOperationServiceImpl.class);

    @Lazy
    @Autowired
    private BillOperationServiceImpl operationServiceImpl;

    private final BizOrderDataService bizOrderDataService;
    private final BizOrderItemDataService bizOrderItemDataService;
    private IDGenerator idGenerator;
    private SellerInvoiceSalesClient sellerInvoiceSalesClient;
    private SalesbillDbManager salesbillDbManager;
    private ConfigApiClient configApiClient;
    private UserInfoHolder<UserInfo> userInfoHolder;
    private SellerPreInvoiceClient sellerPreInvoiceClient;

    @Override
    public Response abandonBillByParam(AbandonBillByParamRequest abandonBillByIdsRequest, UserInfo userInfo) {
        log.debug("abandonBillByParam---->:{}", abandonBillByIdsRequest);
        if (StringUtils.isBlank(abandonBillByIdsRequest.getBusinessBillType())) {
            return Response.failed("businessBillType参数不能为空.");
        }
        if (StringUtils.isBlank(abandonBillByIdsRequest.getSellerGroupCode()) &&
                StringUtils.isBlank(abandonBillByIdsRequest.getSalesbillNo())) {
            return Response.failed("单据条件参数不能为空.");
        }
        // The bill type is upper-cased on the request itself, so the query criteria and the AR
        // comparison below both see the normalised value.
        abandonBillByIdsRequest.setBusinessBillType(abandonBillByIdsRequest.getBusinessBillType().toUpperCase());
        // A group id from the user filters the query only for AR bills. Other types are queried
        // with null.
        List<OrdSalesbillEntity> ordSalesbillList = bizOrderDataService.selectByCondition(criteria -> {
            criteria.andBusinessBillTypeEqualTo(abandonBillByIdsRequest.getBusinessBillType());
            if (StringUtils.isNotBlank(abandonBillByIdsRequest.getSellerGroupCode())) {
                // The code strings must be numeric. Long.parseLong throws NumberFormatException
                // otherwise.
                criteria.andSellerGroupIdEqualTo(Long.parseLong(abandonBillByIdsRequest.getSellerGroupCode()));
            }
            if (StringUtils.isNotBlank(abandonBillByIdsRequest.getPurchaserCode())) {
                criteria.andPurchaserGroupIdEqualTo(Long.parseLong(abandonBillByIdsRequest.getPurchaserCode()));
            }
            if (StringUtils.isNotBlank(abandonBillByIdsRequest.getSalesbillNo())) {
                criteria.andSalesbillNoEqualTo(abandonBillByIdsRequest.getSalesbillNo());
            }
        }, BusinessBillType.AR.getValue().equals(abandonBillByIdsRequest.getBusinessBillType()) ? Long.valueOf(userInfo.getGroupId()) : null);
        // The 3000-bill cap is checked after all matching rows have been loaded.
        if(ordSalesbillList.size() > 3000) {
            return Response.failed(String.format("一次作废单据不能超过%s条.", 3000));
        }
        List<Long> succCheckBillList = salesbillDbManager.preCheckAbandonBillList(ordSalesbillList, abandonBillByIdsRequest.getBusinessBillType());
        if (succCheckBillList.isEmpty()) {
            return Response.failed("待作废的业务单据为空.");
        }

        // Checks pre-invoices in UPDATE mode with continue set to false. If any bill is reported
        // as not deletable, the whole batch is rejected and no bill changes status.
        AbandonOrDelPreInvoiceRequest abandonOrDelPreInvoiceRequest = new AbandonOrDelPreInvoiceRequest();
        abandonOrDelPreInvoiceRequest.setContinue(false);
        abandonOrDelPreInvoiceRequest.setSalesbillIds(succCheckBillList);
        abandonOrDelPreInvoiceRequest.setIsConfirm(BaseConfirmEnum.UPDATE.value());
        Response<CheckPreInvoicesBeforeDelAndNoDelete> r = sellerPreInvoiceClient.checkPreInvoicesBeforeDelAndNoDeleteResponse(abandonOrDelPreInvoiceRequest);
        if (!CollectionUtils.isEmpty(r.getResult().getNoDeleteBillIds())) {
            return Response.from(Response.Fail,"作废失败", r.getResult().getUnUpdateReason());
        }

        // Only bills that passed both checks move from NORMAL to INVALID. A new id from
        // idGenerator is taken on each call.
        salesbillDbManager.abandonOrdSalesbillEntityStatusByIds(succCheckBillList, SalesBillStatus.NORMAL.value(),
                                                                SalesBillStatus.INVALID.value(), idGenerator.nextId(), abandonBillByIdsRequest.getBusinessBillType(), userInfo.getUserId(), userInfo.getGroupId());
        return Response.ok("作废成功.");
    }

    /**
     * Maps item ids to their bills, then loads invoices for those items. Items of every bill found
     * are queried as NOT_USING, and items of bills in USING status are also queried as USING.
     * Items whose bill is not returned are dropped.
     */
    private GetInvoiceResponse querySellerInvoiceSalesByItemIdList(List<Long> billItemIdList) {
        GetInvoiceResponse response = new GetInvoiceResponse();
        response.setCode(Response.OK);
        response.setMessage("查询成功");
        //根据itemid反查
        Map<Long, List<Long>> map = operationServiceImpl.getBillItemListMap(billItemIdList);
        ArrayList<Long> list = new ArrayList<>(map.keySet());
        if (list.isEmpty()) {
            response.setResult(Lists.newArrayList());
            return response;
        }
        //查单据信息
        BillQueryResponse billQueryResponse = operationServiceImpl.queryBillByIds(list);
        List<InvoiceBillMain> invoiceBillMains = null;
        //根据单据的操作状态进行分组 先批量查询对应的结果 再封装返回
        if (Response.OK.equals(billQueryResponse.getCode())) {
            invoiceBillMains = billQueryResponse.getResult();
            Map<Long, InvoiceBillMain> map2 = new HashMap<>();
            invoiceBillMains.stream().forEach(e -> map2.put(e.getSalesbillId(), e));
            List<Long> notUsingSalesBillItemIds = new ArrayList<>();
            List<Long> usingSalesBillItemIds = new ArrayList<>();
            map.entrySet().stream().forEach(entry -> {
                InvoiceBillMain invoiceBillMain = map2.get(entry.getKey());
                if (Objects.nonNull(invoiceBillMain)) {
                    notUsingSalesBillItemIds.addAll(entry.getValue());
                    if (UsingStatus.USING.value().equals(invoiceBillMain.getUsingStatus())) {
                        usingSalesBillItemIds.addAll(entry.getValue());
                    }
                }
            });
            //查询invoice-item
            List<BillQuerySellerInvoice> billQuerySellerInvoiceList = Lists.newArrayList();
            // USING results are added before NOT_USING ones. The TreeSet below keeps the first
            // element for each invoice id, so a USING entry wins over a NOT_USING entry for the
            // same invoice.
            billQuerySellerInvoiceList.addAll(queryInvoiceByBillItemIdList(usingSalesBillItemIds, UsingStatus.USING));
            billQuerySellerInvoiceList.addAll(queryInvoiceByBillItemIdList(notUsingSalesBillItemIds, UsingStatus.NOT_USING));
            //根据invoiceId去重
            List<BillQuerySellerInvoice> uniqueSellerInvoiceList = billQuerySellerInvoiceList.stream()
                    .collect(Collectors.collectingAndThen(Collectors.toCollection(
                            () -> new TreeSet<>(Comparator.comparing(invoice -> invoice.getInvoice().getId()))), ArrayList::new));
            response.setResult(uniqueSellerInvoiceList);
            return response;
        }
        response.setResult(Lists.newArrayList());
        return response;
    }

    @Override
    public Response<BatchCommonDataReply<InvalidBizOrderSuccessReply, InvalidBizOrderFailReply>> preCheckInvalidateBizOrders(InvalidateBizOrderRequest invalidateBizOrderRequest, UserInfo userInfo) {
        // Drops 0, -1 and duplicate ids. The filtered list only decides whether any usable id
        // remains, while the request and the reply below use the original list.
        List<Long> bizOrders = Optional.ofNullable(invalidateBizOrderRequest.getBizOrderIds())
                .map(r -> r.stream().filter(e -> e.longValue() != 0L && e.longValue() != -1L).distinct().collect(Collectors.toList())).orElse(null);
        if (CollectionUtils.isEmpty(bizOrders)) {
            return Response.failed("调用失败,参数不合法.");
        }
        AbandonOrDelPreInvoiceRequest abandonOrDelPreInvoiceRequest = new AbandonOrDelPreInvoiceRequest();
        // CONFIRM mode only asks whether the bills could be abandoned. Unlike abandonBillByParam,
        // it never changes any status.
        abandonOrDelPreInvoiceRequest.setIsConfirm(BaseConfirmEnum.CONFIRM.value());
        abandonOrDelPreInvoiceRequest.setContinue(false);
        abandonOrDelPreInvoiceRequest.setSalesbillIds(invalidateBizOrderRequest.getBizOrderIds());
        log.info("preCheckInvalidateBizOrders param {}", JsonUtils.writeObjectToFastJson(abandonOrDelPreInvoiceRequest));
        Response<CheckPreInvoicesBeforeDelAndNoDelete> r = sellerPreInvoiceClient.checkPreInvoicesBeforeDelAndNoDeleteResponse(abandonOrDelPreInvoiceRequest);
        log.info("preCheckInvalidateBizOrders response {}", JsonUtils.writeObjectToFastJson(r));
        return Response.ok("作废预校验调用成功.",
                convertToBatchCommonDataReply(invalidateBizOrderRequest.getBizOrderIds(),r.getResult()));
    }

    /**
     * Every id in noDeleteBillIds becomes a failure carrying all reasons joined by commas. Every
     * other requested id becomes a success. For example, ids [1,2,3] with noDeleteBillIds [2] and
     * reasons {x,y} give failure 2 "x,y" and successes 1 and 3. A null check result makes every id
     * a success.
     */
    private BatchCommonDataReply<InvalidBizOrderSuccessReply, InvalidBizOrderFailReply> convertToBatchCommonDataReply(List<Long> bizOrders, CheckPreInvoicesBeforeDelAndNoDelete checkPreInvoicesBeforeDelAndNoDelete) {
        List<InvalidBizOrderSuccessReply> successReplies = Lists.newArrayList();
        List<InvalidBizOrderFailReply> failReplies = Lists.newArrayList();
        Optional.ofNullable(checkPreInvoicesBeforeDelAndNoDelete).ifPresent( r -> {
            if (!CollectionUtils.isEmpty(r.getNoDeleteBillIds())) {
                String errorMsg = String.join(",", r.getUnUpdateReason().values());
                r.getNoDeleteBillIds().forEach(e ->
                    failReplies.add(new InvalidBizOrderFailReply(e, StringUtils.EMPTY, errorMsg))
                );
            }
        });
        // removeAll changes the passed list in place, and that list is the request's own
        // bizOrderIds. It removes every occurrence of a failed id, while a success id that appears
        // twice yields two success replies.
        bizOrders.removeAll(failReplies.stream().map(InvalidBizOrderFailReply::getBizOrderId).collect(Collectors.toList()));
        if (!CollectionUtils.isEmpty(bizOrders)) {
            bizOrders.forEach(e -> successReplies.add(new InvalidBizOrderSuccessReply(e, StringUtils.EMPTY)));
        }
        return new BatchCommonDataReply<>(successReplies, failReplies);
    }

    //查发票单据信息
    @ReceiptAdapter(adapterName = "queryBillByIds")
    public BillQueryResponse queryBillByIds(ArrayList<Long> billIdList) {
        // Passes a group id only when a user is held and its group id is positive, otherwise null.
        List<OrdSalesbillEntity> salesbillEntities = bizOrderDataService.selectBySalesbillIdList(billIdList,
                Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null));
        ArrayList<InvoiceBillMain> invoiceBillMains = Lists.newArrayList();
        salesbillEntities.stream().forEach(item -> {
            InvoiceBillMain invoiceBillMain = new InvoiceBillMain();
            invoiceBillMain.setUsingStatus(item.getUsingStatus());
            invoiceBillMain.setSalesbillId(item.getSalesbillId());
            invoiceBillMains.add(invoiceBillMain);
        });
        BillQueryResponse billQueryResponse = new BillQueryResponse();
        // An empty lookup is reported with a Fail code and no result.
        // querySellerInvoiceSalesByItemIdList then answers with an empty list.
        if (invoiceBillMains.size() > 0) {
            billQueryResponse.setResult(invoiceBillMains);
            billQueryResponse.setCode(Response.OK);
            billQueryResponse.setMessage("查询成功");
        } else {
            billQueryResponse.setCode(Response.Fail);
            billQueryResponse.setMessage("未查询到对应的单据信息");
        }
        return billQueryResponse;
    }

    //查明细对应关系
    @ReceiptAdapter
    public Map<Long, List<Long>> getBillItemListMap(List<Long> billItemIdList) {
        // Unlike queryBillByIds, the held group id is passed here without the positive check.
        List<OrdSalesbillItemEntity> salesbillItemEntities = bizOrderItemDataService.selectByItemIdList(billItemIdList,
                Optional.ofNullable(userInfoHolder).map(UserInfoHolder::get).map(UserInfo::getGroupId).orElse(null));
        // Groups item ids under their salesbillId. An empty input gives an empty map.
        Map<Long, List<Long>> map = salesbillItemEntities.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId,
                Collectors.mapping(OrdSalesbillItemEntity::getSalesbillItemId, Collectors.toList())));
        return map;
    }

    //封装查询发票信息
    private List<BillQuerySellerInvoice> queryInvoiceByBillItemIdList(List<Long> usingSalesBillItemIds, UsingStatus usingStatus) {
        List<BillQuerySellerInvoice> billQuerySellerInvoiceList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(usingSalesBillItemIds)) {
            QueryInvoicesBySaleItemIdsRequest queryInvoicesBySaleItemIdsRequest = new QueryInvoicesBySaleItemIdsRequest();
            queryInvoicesBySaleItemIdsRequest.setSaleItemIds(usingSalesBillItemIds);
            queryInvoicesBySaleItemIdsRequest.setBillUsingStatus(usingStatus.value());
            QueryInvoicesBySaleItemIdsResponse queryInvoicesBySaleItemIdsResponse = sellerInvoiceSalesClient.queryInvoicesBySaleItemIds(queryInvoicesBySaleItemIdsRequest);
            if (Objects.nonNull(queryInvoicesBySaleItemIdsResponse) && Response.OK.equals(queryInvoicesBySaleItemIdsResponse.getCode())) {
                QueryInvoicesBySaleItemIdsResult queryInvoicesBySaleItemIdsResult = queryInvoicesBySaleItemIdsResponse.getResult();
                List<QuerySellerInvoice> querySellerInvoiceList = queryInvoicesBySaleItemIdsResult.getInvoices();
                if (!CollectionUtils.isEmpty(querySellerInvoiceList)) {
                    querySellerInvoiceList.forEach(sellerInvoiceItem -> {
                        BillQuerySellerInvoice billQuerySellerInvoice = new BillQuerySellerInvoice();
                        BillSellerInvoiceInfo invoice = new BillSellerInvoiceInfo();
                        List<BillInvoiceItem> items = Lists.newArrayList();
                        // Invoice and item fields are copied by matching property names, so fields
                        // whose names differ between the two models stay unset.
                        BeanUtils.copyProperties(sellerInvoiceItem.getInvoice(), invoice);
                        if (!CollectionUtils.isEmpty(sellerInvoiceItem.getItems())) {
                            sellerInvoiceItem.getItems().forEach(invoiceItem -> {
                                BillInvoiceItem billInvoiceItem = new BillInvoiceItem();
                                BeanUtils.copyProperties(invoiceItem, billInvoiceItem);
                                items.add(billInvoiceItem);
                            });
                        }
                        billQuerySellerInvoice.setInvoice(invoice);
                        billQuerySellerInvoice.setItems(items);
                        billQuerySellerInvoiceList.add(billQuerySellerInvoice);
                    });
                }
            }
        }
        return billQuerySellerInvoiceList;
    }


    private PurchaseInfo getPurchaseInfo(OrdSalesbillVO ordSalesbillVO) {
        PurchaseInfo purchaseInfo = new PurchaseInfo();
        purchaseInfo.setPurchaserName(ordSalesbillVO.getPurchaserName());
        purchaseInfo.setPurchaserTaxNo(ordSalesbillVO.getPurchaserTaxNo());
        purchaseInfo.setPurchaserTel(ordSalesbillVO.getPurchaserTel());
        purchaseInfo.setPurchaserAddress(ordSalesbillVO.getPurchaserAddress());
        purchaseInfo.setPurchaserBankAccount(ordSalesbillVO.getPurchaserBankAccount());
        purchaseInfo.setPurchaserBankName(ordSalesbillVO.getPurchaserBankName());
        return purchaseInfo;
    }

    /**
     * Parses the split rule for ruleId and returns its invoice limit as a plain decimal string, or
     * "" when no rule was parsed. toPlainString avoids exponent form, for example 1E+5 becomes
     * "100000".
     */
    private String handleLimitAmount(Long ruleId, OrdSalesbillVO ordSalesbillVO) {
        MsConfigItemQueryRequest itemRequest = new MsConfigItemQueryRequest();
        itemRequest.setConfigId(ruleId.toString());
        MsConfigItemResponse itemResponse = configApiClient.queryConfigDetailRule(itemRequest);
        List<MsConfigItemBean> item = itemResponse.getResult();
        InvoiceSplitParser parser = new InvoiceSplitParser();
        InvoiceSplitrRuleDTO rule = parser.parse(item);
        //存在优先级最高的规则，针对全局配置的定制项为准
        MsConfigQueryRequestWithUserInfo request = new MsConfigQueryRequestWithUserInfo();
        request.setConfigId(ruleId);
        MsCommonUserInfo msCommonUserInfo = new MsCommonUserInfo();
        msCommonUserInfo.setUserId(1L);
        msCommonUserInfo.setGroupId(1L);
        request.setUserInfo(msCommonUserInfo);
        MsConfigResponse msConfigResponse = configApiClient.queryConfigRule(request);
        if (Objects.nonNull(msConfigResponse)) {
            List<MsConfigBean> msConfigResponses = msConfigResponse.getResult().getItemDTOList();
            MsConfigBean msConfigBean = msConfigResponses.get(0);
            Long sellerGroupId = msConfigBean.getSellerGroupId();
            Long purchaserGroupId = msConfigBean.getPurchaserGroupId();
            // handleInvoiceLimitAmount runs only when the first config entry has both seller and
            // purchaser group ids equal to 0.
            if (Objects.nonNull(sellerGroupId) && sellerGroupId == 0 && Objects.nonNull(purchaserGroupId) && purchaserGroupId == 0) {
                this.handleInvoiceLimitAmount(ordSalesbillVO, rule);
            }
        }
        return Objects.isNull(rule) ? "" : rule.getInvoiceLimit().toPlainString();
    }

}
