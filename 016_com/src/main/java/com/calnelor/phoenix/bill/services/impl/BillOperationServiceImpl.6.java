package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.client.model.BillAbandonReason;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.core.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SellerInvoiceSalesClient;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesBillItemBatchDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesbillItemRalationExtDao;
import com.calnelor.phoenix.bill.repository.model.BizorderEndpointEntity;
import com.calnelor.phoenix.bill.repository.model.BizorderEndpointExample;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.adapter.BillOperationAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizorderEndpointService;
import com.calnelor.phoenix.bill.services.engine.common.UtilsKt;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.seller.invoice.client.model.InvoiceAndPreInvoiceResult;
import com.calnelor.seller.invoice.client.model.PreInvoiceMainInfo;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByBatchNoRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

/**
 * Checks whether sales bills can be abandoned and looks up the invoices linked to bills.
 */
@Service
public class BillOperationServiceImpl implements BillOperationService {

    private static final Logger log = LoggerFactory.getLogger(BillOperationServiceImpl.class);

    /**
     * 检查自动组合开票判断是否能废除
     */
    private void extractedCombinationAutomatic(List<BillAbandonReason> billAbandonRespons,
                                               HashMap<String, Integer> checkMap,
                                               HashMap<String, BigDecimal> totalMap,
                                               List<OrdSalesbillEntity> platBills,
                                               org.springframework.util.StopWatch watch) {
        // StopWatch.start throws if a task is already running, so the caller must pass a watch
        // that is stopped. The method has no early return, so the stop below is always reached.
        watch.start("检查自动组合开票判断耗时开始");
        // 查询出业务单的ID
        List<Long> salebillIds = platBills.stream().map(OrdSalesbillEntity::getSalesbillId).distinct().collect(Collectors.toList());
        List<Long> sellerGroupIdList = platBills.stream().map(OrdSalesbillEntity::getSellerGroupId).distinct().collect(Collectors.toList());
        // 通过搜索业务单id明细表查询出所有的批次号
        if (!CollectionUtils.isEmpty(salebillIds)) {
            // Only items with a batch number other than 0 take part. The lookup is then widened to
            // every bill sharing those batches.
            List<Long> distinctBatchNoList = bizOrderItemDataService.selectFieldsByCondition(criteria -> criteria.andSalesbillIdIn(salebillIds).andBatchNoNotEqualTo(0L),
                    Lists.newArrayList("batch_no"), sellerGroupIdList)
                    .stream()
                    .map(OrdSalesbillItemEntity::getBatchNo)
                    .distinct()
                    .collect(Collectors.toList());;

            log.info("ordSalesbillItemExtDao.getBatchNoListBySaleBillIds:{}", JsonUtils.writeObjectToFastJson(distinctBatchNoList));
            if (!CollectionUtils.isEmpty(distinctBatchNoList)) {
                // 通过批次号查询出业务单ID
                List<OrdSalesbillItemEntity> ordSalesbillEntities = bizOrderItemDataService
                        .selectFieldsByCondition(criteria -> criteria.andBatchNoIn(distinctBatchNoList),
                                Lists.newArrayList("salesbill_id", "batch_no"),
                                sellerGroupIdList);
                Map<Long, List<PreInvoiceMainInfo>> preInoviceMap = Maps.newHashMap();

                if (!CollectionUtils.isEmpty(ordSalesbillEntities)) {
                    Map<Long, List<OrdSalesbillItemEntity>> map =
                            ordSalesbillEntities.stream().collect(Collectors.groupingBy(o -> o.getBatchNo()));
                    if (!CollectionUtils.isEmpty(map)) {
                        QueryInvoicesByBatchNoRequest invoicesByBatchNoRequest = new QueryInvoicesByBatchNoRequest();
                        invoicesByBatchNoRequest.setBatchNoList(new ArrayList<>(map.keySet()));
                        // Only invoice headers are needed to read the batch number and status, so
                        // item details are not requested.
                        invoicesByBatchNoRequest.setQueryItem(false);
                        Response<InvoiceAndPreInvoiceResult> response = sellerInvoiceSalesClient.queryInvoicesByBatchNoList(invoicesByBatchNoRequest);
                        if (response.getResult() != null) {
                            List<PreInvoiceMainInfo> preIvoiceList = response.getResult().getPreIvoiceList();
                            preInoviceMap = preIvoiceList.stream()
                                    .collect(Collectors.groupingBy(i -> i.getBatchNo()));
                        }
                    }

                    for (Long key : map.keySet()) {
                        // A batch blocks abandonment only if at least one of its pre-invoices has
                        // a status other than 0 and 9. Batches with no pre-invoice returned are
                        // never blocked.
                        if (preInoviceMap.get(key) != null
                                && preInoviceMap.get(key).stream().anyMatch(p -> !p.getStatus().equals(0) && !p.getStatus().equals(9))) {
                            Set<Long> set = Sets.newHashSet();
                            set.addAll(salebillIds);
                            set.addAll(map.get(key).stream().map(en -> en.getSalesbillId()).collect(Collectors.toList()));
                            // The union grows only when this batch holds a bill outside the
                            // selection. For example, selected {1,2} and batch {2,3} give a union
                            // of size 3, not 2, so bill 2 is rejected. Bill 3 is not in platBills,
                            // so nothing matches it.
                            if (salebillIds.size() != set.size()) {
                                for (OrdSalesbillItemEntity entity : map.get(key)) {
                                    // Removal mutates the caller's list, so later checks only see
                                    // the bills that are still abandonable. checkMap must already
                                    // hold "fail", and totalMap must already hold "totalAmount"
                                    // and "totalTaxAmount". A missing key makes get return null,
                                    // which fails on unboxing or subtract.
                                    platBills.removeIf(p -> {
                                        if (p.getSalesbillId().equals(entity.getSalesbillId())) {
                                            checkMap.put("fail", checkMap.get("fail") + 1);
                                            totalMap.put("totalAmount", totalMap.get("totalAmount").subtract(p.getAmountWithoutTax()));
                                            totalMap.put("totalTaxAmount", totalMap.get("totalTaxAmount").subtract(p.getTaxAmount()));
                                            billAbandonRespons.add(new BillAbandonReason(p.getSalesbillNo(),
                                                    "业务单拆分和组合后不可废除",
                                                    ErrorCodeEnum.SBO5008.getValue(),
                                                    ErrorCodeEnum.SBO5008.getDescription()));
                                            return true;
                                        }
                                        return false;
                                    });
                                }
                            }
                        }
                    }
                }
            }
        }
        watch.stop();
        log.info("检查自动组合开票判断耗时结束:{}", watch.prettyPrint());
    }

    /**
     * 检测手动组合开票是否可以废除
     */
    private void extractedCombinationManual(List<BillAbandonReason> billAbandonRespons,
                                            HashMap<String, Integer> checkMap,
                                            HashMap<String, BigDecimal> totalMap,
                                            List<OrdSalesbillEntity> platBills,
                                            org.springframework.util.StopWatch watch) {
        // 分类:原始业务单与组合产生的业务单
        Map<Boolean, List<OrdSalesbillEntity>> collect = platBills.stream().collect(Collectors.partitioningBy(b -> StringUtils.isEmpty(b.getOriginSalesbillNo()) && !BillSystemOrigin.COMB.value().equals(b.getSystemOrig())));
        // 构建一个业务单id为key bill为value 的map key:id
        Map<Long, OrdSalesbillEntity> billNoMap = platBills.stream().collect(Collectors.toMap(k -> k.getSalesbillId(), v -> v));
        // 真是的业务单
        List<OrdSalesbillEntity> entities = collect.get(true);
        // 应该是自动组合生成的业务单
        List<OrdSalesbillEntity> resultEntities = collect.get(false);
        // 错误的数据业务单
        List<OrdSalesbillEntity> failEntities = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(resultEntities)) {
            // 判断来源关联表 看源业务单和目标业务单是否一致
            List<Long> billIds = resultEntities.stream().map(e -> e.getSalesbillId()).collect(Collectors.toList());
            List<OrdSalesbillSourceRelEntity> sourceRelEntities = salesbillDbManager.queryDistinctBySourceBillId(billIds);
            if(CollectionUtils.isEmpty(sourceRelEntities)){
                // Leaves early, before any bill is flagged. platBills, checkMap and totalMap are
                // then left unchanged, even for combined bills.
                return;
            }
            // Rows whose source equals their target are dropped, so a bill linked only to itself
            // needs no further check.
            List<Long> targetBillIds = sourceRelEntities.stream()
                    .filter(s -> !s.getSourceSalesbillId().equals(s.getTargetSalesbillId()))
                    .map(s -> s.getTargetSalesbillId())
                    .distinct()
                    .collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(targetBillIds)) {
                List<OrdSalesbillSourceRelEntity> targetSourceEntities = salesbillDbManager.queryDistinctByTargetBillId(targetBillIds);
                // Maps each target bill to the full set of its source bills, including sources
                // outside the current selection.
                Map<Long, Set<Long>> map = targetSourceEntities.stream().collect(Collectors.groupingBy(k -> k.getTargetSalesbillId(), Collectors.mapping(v -> v.getSourceSalesbillId() , Collectors.toSet())));
                for (Map.Entry<Long, Set<Long>> entry : map.entrySet()) {
                    OrdSalesbillEntity resultEntity = billNoMap.get(entry.getKey());
                    List<OrdSalesbillEntity> mains = entry.getValue().stream().map(b -> billNoMap.get(b)).filter(m -> Objects.nonNull(m)).collect(Collectors.toList());
                    // A combined bill passes only when it is itself in the selection and every one
                    // of its source bills is selected too. It is then taken out of resultEntities
                    // so it is not rejected below. Otherwise the selected sources are rejected.
                    // For example, target 5 with sources {1,2}, where only 1 and 5 are selected,
                    // rejects bill 1, and bill 5 stays in resultEntities.
                    if(!Objects.isNull(resultEntity) && mains.size() == entry.getValue().size()){
                        resultEntities.remove(resultEntity);
                    }else{
                        failEntities.addAll(mains);
                    }
                }
            }
        }
        if (!CollectionUtils.isEmpty(resultEntities)) {
            for (OrdSalesbillEntity resultEntity : resultEntities) {
                billAbandonRespons.add(new BillAbandonReason(resultEntity.getSalesbillNo(),
                        "组合合并生成的业务单," +
                                "请到单据详情中的操作履历里,将单据进行释放!" +
                                "若需要作废原业务单,请再次选择进行作废!",
                        ErrorCodeEnum.SBO5008.getValue(),
                        ErrorCodeEnum.SBO5008.getDescription()));
                totalMap.put("totalAmount", totalMap.get("totalAmount").subtract(resultEntity.getAmountWithoutTax()));
                totalMap.put("totalTaxAmount", totalMap.get("totalTaxAmount").subtract(resultEntity.getTaxAmount()));
            }
        }
        if (!CollectionUtils.isEmpty(failEntities)) {
            for (OrdSalesbillEntity failEntity : failEntities) {
                billAbandonRespons.add(new BillAbandonReason(failEntity.getSalesbillNo(),
                        "业务单拆分和组合后不可废除",
                        ErrorCodeEnum.SBO5008.getValue(),
                        ErrorCodeEnum.SBO5008.getDescription()));
                totalMap.put("totalAmount", totalMap.get("totalAmount").subtract(failEntity.getAmountWithoutTax()));
                totalMap.put("totalTaxAmount", totalMap.get("totalTaxAmount").subtract(failEntity.getTaxAmount()));
            }
        }
        // Counted before removal. Both lists are also used for the total deductions above, so each
        // rejected bill is deducted once per list entry.
        checkMap.put("fail", checkMap.get("fail") + failEntities.size() + resultEntities.size());
        platBills.removeAll(resultEntities);
        platBills.removeAll(failEntities);
    }

    @Override
    public GetInvoiceResponse getInvoiceByBillIds(GetInvoiceByBillIdsRequest getInvoiceByBillIdsRequest) {
        log.info("getInvoiceByBillIdsRequest:{}",JsonUtils.writeObjectToFastJson(getInvoiceByBillIdsRequest));
        GetInvoiceResponse getInvoiceResponse = new GetInvoiceResponse();
        // A null request or an empty id list fails with a message instead of querying.
        if(Objects.isNull(getInvoiceByBillIdsRequest) || CollectionUtils.isEmpty(getInvoiceByBillIdsRequest.getBillIdList())){
            getInvoiceResponse.setCode(Response.Fail);
            getInvoiceResponse.setMessage("参数不能为空");
            return getInvoiceResponse;
        }
        // Ids equal to 0 are dropped. If nothing is left, the request is rejected.
        List<Long> billIds = getInvoiceByBillIdsRequest.getBillIdList().stream().filter(r->r!=0).collect(Collectors.toList());
        if(CollectionUtils.isEmpty(billIds)){
            getInvoiceResponse.setCode(Response.Fail);
            getInvoiceResponse.setMessage("单据id无合规值");
            return getInvoiceResponse;
        }

        UserInfo userInfo = userInfoHolder.get();
        // When the adapter is enabled for this user, the call is delegated with the current user's
        // group as seller group, and none of the local lookups below run.
        if(adapterToBizorderProperties.isAdapterOpen(userInfo)){
            getInvoiceByBillIdsRequest.setSellerGroupId(userInfoHolder.get().getGroupId());
            return billOperationAdapter.getInvoice(getInvoiceByBillIdsRequest);
        }
        // Under engine model A, the active bizorder ids recorded for each root id are queried too.
        // The endpoint lookup returns at most 10000 rows.
        if (UtilsKt.isEngineModelA(userInfo.getGroupId(),billIds)) {
            BizorderEndpointExample bizorderEndpointExample = new BizorderEndpointExample();
            BizorderEndpointExample.Criteria criteria = bizorderEndpointExample.createCriteria();
            criteria.andTenantIdEqualTo(userInfo.getGroupId())
                    .andRootBizorderIdIn(billIds);
            bizorderEndpointExample.setLimit(10000);
            List<BizorderEndpointEntity> bizorderEndpointEntities = bizorderEndpointService.selectByExample(bizorderEndpointExample);
            List<Long> activeBizorderIds = bizorderEndpointEntities.stream().map(BizorderEndpointEntity::getActiveBizorderId).collect(Collectors.toList());
            billIds.addAll(activeBizorderIds);
        }
        // 根据业务单ID再item里查询发票号码（此处注意A引擎）
        Optional<GetInvoiceResponse> optionalResponse =  queryBillRelationInvoices(billIds,getInvoiceByBillIdsRequest.getUserRole());
        if (optionalResponse.isPresent()) {
            return optionalResponse.get();
        }
        // 根据业务单ID在自动开票表查询自动开票单
        OrdAutoSalesbillExample autoExample = new OrdAutoSalesbillExample();
        autoExample.createCriteria().andSalesbillIdIn(billIds);
        List<OrdAutoSalesbillEntity> autoBills = ordAutoSalesbillDao.selectByExample(autoExample);
        if (!CollectionUtils.isEmpty(autoBills)) {
            // Goes from automatic bill to its item ids, then to the original bill ids, and retries
            // the invoice lookup with those.
            List<Long> autoItemIdList = ordAutoSalesBillItemBatchDao.queryAutoBillItemId(
                    autoBills.stream().map(OrdAutoSalesbillEntity::getSalesbillId).distinct().collect(Collectors.toList())
            );
            if (!CollectionUtils.isEmpty(autoItemIdList)) {
                // 根据自动开票单明细查原单明细再根据原单明细查业务单ID
                List<Long> originalBillIds = ordAutoSalesbillItemRalationExtDao.queryOriginalBillIdByItemId(autoItemIdList);

                Optional<GetInvoiceResponse> autoOptionalResponse =  queryBillRelationInvoices(originalBillIds,getInvoiceByBillIdsRequest.getUserRole());
                if (autoOptionalResponse.isPresent()) {
                    return autoOptionalResponse.get();
                }
            }
        }
        // "Not found" is reported with the OK code, not Fail, so callers must read the message to
        // tell it apart.
        getInvoiceResponse.setCode(Response.OK);
        getInvoiceResponse.setMessage("明细下发票不存在！");
        return getInvoiceResponse;
    }
    private final BizOrderItemDataService bizOrderItemDataService;
    private SellerInvoiceSalesClient sellerInvoiceSalesClient;
    private SalesbillDbManager salesbillDbManager;
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    BillOperationAdapter billOperationAdapter;

    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;

    private final OrdAutoSalesbillDao ordAutoSalesbillDao;
    private final OrdAutoSalesBillItemBatchDao ordAutoSalesBillItemBatchDao;
    private final OrdAutoSalesbillItemRalationExtDao ordAutoSalesbillItemRalationExtDao;

    @Autowired
    BizorderEndpointService bizorderEndpointService;
 }
