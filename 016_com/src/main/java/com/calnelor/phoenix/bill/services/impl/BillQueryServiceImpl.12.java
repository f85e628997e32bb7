package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.model.AuditBillRequest;
import com.calnelor.phoenix.bill.client.model.BillItemExt;
import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSummaryResponse;
import com.calnelor.phoenix.bill.client.model.DataDistributeModel;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.QueryBillByIdRequest;
import com.calnelor.phoenix.bill.client.model.QueryBillItemData;
import com.calnelor.phoenix.bill.client.model.QueryBillItemModel;
import com.calnelor.phoenix.bill.client.model.QueryBillItemResponse;
import com.calnelor.phoenix.bill.client.model.QueryDisplayNone;
import com.calnelor.phoenix.bill.client.model.QueryItemConditionData;
import com.calnelor.phoenix.bill.client.model.QueryMainConditionData;
import com.calnelor.phoenix.bill.client.model.ResSummary;
import com.calnelor.phoenix.bill.client.model.TargetBillNoResponse;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.converters.OrdSalesbillMapping;
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BothSalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.DataDistributeUtils;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.infrastructure.job.SendCooperationBillJob;
import com.calnelor.phoenix.bill.models.BillAuditLogVo;
import com.calnelor.phoenix.bill.repository.dao.BillAuditLogDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillInterfaceDao;
import com.calnelor.phoenix.bill.repository.model.BillAuditLogEntity;
import com.calnelor.phoenix.bill.repository.model.BillAuditLogExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.adapter.QueryAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;
import com.calnelor.xplatframework.v2.common.utils.XBeanUtil;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Read-side operations for sales bills: summary tabs, main and item lookups, audit logs, and
 * manual data distribution. When the adapter is open for the current user, the lookups go through
 * QueryAdapter instead of the data services.
 */
@Service
public class BillQueryServiceImpl implements BillQueryService {

    private static final Logger logger = LoggerFactory
            .getLogger(com.calnelor.phoenix.bill.services.impl.BillQueryServiceImpl.class);

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    @Autowired
    private BillAuditLogDao billAuditLogDao;

    @Autowired
    private AdapterToBizorderProperties adapterToBizorderProperties;

    @Autowired
    OrdSalesbillInterfaceDao ordSalesbillInterfaceDao;

    @Autowired
    DataDistributeUtils dataDistributeUtils;

    @Autowired
    SendCooperationBillJob sendCooperationBillJob;

    @Autowired
    private BaseElasticExtService baseElasticExtService;

    @Autowired
    private OrdSalesbillMapping salesbillMapping;
    @Autowired
    private SalesBillItemMapping salesBillItemMapping;

    @Autowired
    QueryAdapter queryAdapter;

    @Autowired
    private BizOrderDataService bizOrderDataService;


    @Override
    public void convertSumTab(BillSummaryResponse billSummaryResponse, boolean isArUuserRole){
        List<ResSummary> resSummaryList = Lists.newArrayList();
        // Keeps only the four catalog codes, so Integer.parseInt only ever sees strings produced
        // by value().toString(). Any other code is dropped before parsing. Rows sharing a code are
        // grouped so their counts can be added together.
        Map<Integer, List<ResSummary>> listMap =billSummaryResponse.getResult().stream().filter(item->StringUtils.
                equalsAny(item.getCode(), BothSalesBillCatalog.WAITING_MAKE_INVOICE.value().toString(),
                BothSalesBillCatalog.PENDING_MAKE_INVOICE.value().toString(),
                BothSalesBillCatalog.CONFIRMING.value().toString(),
                BothSalesBillCatalog.ALL.value().toString())).
                collect(Collectors.groupingBy(item->Integer.parseInt(item.getCode())));

        listMap.entrySet().forEach(kv->{
            // summingLong unboxes each count, so a null count throws instead of being skipped.
            // Example: two CONFIRMING rows with counts 4 and 6 give one "0" tab of 10.
            Long sum = kv.getValue().stream().collect(Collectors.summingLong(ResSummary::getCount));
            if(kv.getKey().intValue() == BothSalesBillCatalog.CONFIRMING.value().intValue()){
                resSummaryList.add(new ResSummary("0", sum,
                        "待确认","Confirming","X00100073"));
            }else if(kv.getKey().intValue() == BothSalesBillCatalog.WAITING_MAKE_INVOICE.value().intValue()){
                resSummaryList.add(new ResSummary("1", sum,
                        "未生成","UnGenerate","X00100071"));
            }else if(kv.getKey().intValue() == BothSalesBillCatalog.PENDING_MAKE_INVOICE.value().intValue()){
                resSummaryList.add(new ResSummary("2",sum,
                        "已生成","Generate","X00100072"));
            }else if(kv.getKey().intValue() == BothSalesBillCatalog.ALL.value().intValue()){
                resSummaryList.add(new ResSummary("3", sum,
                        "全部","All","X0010007"));
            }
        });
        // Tab codes are the single digits "0" to "3", so string order matches numeric order. A
        // catalog missing from the input gives no tab, rather than a tab with a zero count.
        billSummaryResponse.setResult(resSummaryList.stream().sorted(Comparator.comparing(ResSummary::getCode)).collect(Collectors.toList()));


    }

    @Override
    public void convertSumTabAdpater(BillSummaryResponse billSummaryResponse){
        List<ResSummary> resSummaryList = Lists.newArrayList();
        Map<Integer, List<ResSummary>> listMap =billSummaryResponse.getResult().stream().filter(item->StringUtils.
                equalsAny(item.getCode(), BothSalesBillCatalog.WAITING_MAKE_INVOICE.value().toString(),
                BothSalesBillCatalog.PENDING_MAKE_INVOICE.value().toString(),
                BothSalesBillCatalog.CONFIRMING.value().toString(),
                BothSalesBillCatalog.ALL.value().toString())).
                collect(Collectors.groupingBy(item->Integer.parseInt(item.getCode())));

        // Same grouping and tab mapping as convertSumTab. The two methods must be kept in step if
        // the tab codes or labels change.
        listMap.entrySet().forEach(kv->{
            Long sum = kv.getValue().stream().collect(Collectors.summingLong(ResSummary::getCount));
            if(kv.getKey().intValue() == BothSalesBillCatalog.CONFIRMING.value().intValue()){
                resSummaryList.add(new ResSummary("0", sum,
                        "待确认","Confirming","X00100073"));
            }else if(kv.getKey().intValue() == BothSalesBillCatalog.WAITING_MAKE_INVOICE.value().intValue()){
                resSummaryList.add(new ResSummary("1", sum,
                        "未生成","UnGenerate","X00100071"));
            }else if(kv.getKey().intValue() == BothSalesBillCatalog.PENDING_MAKE_INVOICE.value().intValue()){
                resSummaryList.add(new ResSummary("2",sum,
                        "已生成","Generate","X00100072"));
            }else if(kv.getKey().intValue() == BothSalesBillCatalog.ALL.value().intValue()){
                resSummaryList.add(new ResSummary("3", sum,
                        "全部","All","X0010007"));
            }
        });
        billSummaryResponse.setResult(resSummaryList.stream().sorted(Comparator.comparing(ResSummary::getCode)).collect(Collectors.toList()));


    }

    @Override
    public List<OrdSalesbillItemEntity> queryItems(BillSearchModel billSearchModel) {
        SearchModel searchModel = buildHasSearchModel(billSearchModel, true);
        // Only fields declared directly on OrdSalesbillItemVO and not marked QueryDisplayNone are
        // requested. Inherited fields are never included.
        List<String> fields = Arrays.stream(OrdSalesbillItemVO.class.getDeclaredFields())
                .filter(e -> Objects.isNull(e.getAnnotation(QueryDisplayNone.class))).map(Field::getName)
                .collect(Collectors.toList());
        SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils
                .hasParentPageQueryEs7(searchModel, fields, false);
        // There is no null check on the current user here, so a missing user fails this call.
        List<String> indexList = baseElasticExtService.getBillIndexList(userInfoHolder.get().getGroupId(), searchModel);
        // Only the second element of the search result, the entity list, is returned.
        return baseElasticExtService.searchWithMultiIndex(searchSourceBuilder, indexList,
                OrdSalesbillItemEntity.class)._2();
    }

    @Override
    public Response<List<BillMainExt>> queryMains(QueryMainConditionData conditionData) {
        List<Long> billIds = conditionData.getBillIds();
        // This is checked before the adapter branch, so neither path runs with an empty id list.
        if (CollectionUtils.isEmpty(billIds)) {
            return Response.failed("查询条件，单据主键集合为空!");
        }
        // 内部转外部对象
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            List<BillMainExt> billMainExts = queryAdapter.queryMains(conditionData);
            return Response.ok("操作成功.", billMainExts);
        }
        // The group id is passed only when a user is present and the id is positive. Otherwise
        // null is passed.
        List<OrdSalesbillEntity> entities = bizOrderDataService.selectBySalesbillIdList(billIds,
                Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null));
        return Response.ok("操作成功.",
                entities.stream().map(e -> salesbillMapping.mapToMainExt(e)).collect(Collectors.toList()));
    }

    @Override
    public Response<List<BillItemExt>> queryItemsByCondition(QueryItemConditionData conditionData, Long sellerGroupId) {
        List<Long> billIds = conditionData.getBillIds();
        List<Long> itemIds = conditionData.getItemIds();
        List<Integer> status = conditionData.getStatus();
        // At least one of bill ids or item ids is required. Status alone is never enough.
        if (CollectionUtils.isEmpty(billIds) && CollectionUtils.isEmpty(itemIds)) {
            return Response.failed("查询条件，单据主键集合和明细主键集合均为空!");
        }
        // 内部转外部对象
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            List<OrdSalesbillItemEntity> itemEntities = queryAdapter.queryItemByCondition(conditionData);
            return Response.ok("操作成功.", itemEntities.stream().map(i -> salesBillItemMapping.toBillItemExt(i)).collect(
                    Collectors.toList()));
        }
        // The supplied conditions are ANDed. An empty or null list adds no condition instead of
        // matching nothing.
        List<OrdSalesbillItemEntity> itemEntities = bizOrderItemDataService.selectByCondition(criteria -> {
            if (!CollectionUtils.isEmpty(billIds)) {
                criteria.andSalesbillIdIn(billIds);
            }
            if (!CollectionUtils.isEmpty(itemIds)) {
                criteria.andSalesbillItemIdIn(itemIds);
            }
            if (!CollectionUtils.isEmpty(status)) {
                criteria.andStatusIn(status);
            }
        }, sellerGroupId);
        return Response.ok("操作成功.", itemEntities.stream().map(i -> salesBillItemMapping.toBillItemExt(i)).collect(
                Collectors.toList()));
    }

    @Override
    public TargetBillNoResponse addPromBillUploadTotal(String[] args) {
        TargetBillNoResponse targetBillNoResponse = new TargetBillNoResponse();
        targetBillNoResponse.setCode(Response.OK);
        // Requires at least 11 arguments, because args[10] becomes the message. A shorter array
        // throws ArrayIndexOutOfBoundsException.
        targetBillNoResponse.setMessage(args[10]);
        return targetBillNoResponse;
    }

    @Override
    public Response sendDataDistribute(DataDistributeModel model) {
        logger.info("手动下发数据model:{}", JsonUtils.writeObjectToFastJson(model));

        try {
            if(!CollectionUtils.isEmpty(model.getSalesBillNoList())) {
                // Each bill number is pushed on its own, and a failure is only logged. One failing
                // bill therefore does not stop the rest or the distribution step below.
                model.getSalesBillNoList().stream().forEach(data -> {
                    try {
                        sendCooperationBillJob.execute(data);
                        logger.info("手动发送协同成功:{}", data);
                    } catch (Exception e) {
                        logger.error("推送协同线失败", e);
                    }
                });
            }
        } catch (Exception e) {
            logger.error("推送协同线失败", e);
        }

        logger.info("下发数据开始");
        if(!CollectionUtils.isEmpty(model.getSalesBillNoList())) {
            OrdSalesbillInterfaceExample example = new OrdSalesbillInterfaceExample();
            example.createCriteria().andSalesbillNoIn(model.getSalesBillNoList());
            List<OrdSalesbillInterfaceEntity> entities = ordSalesbillInterfaceDao.selectByExample(example);
            // The payload is {"main":[{salesbillNo, processRemark}], "items":[...]}, built once
            // per interface row matched by the same bill numbers.
            entities.stream().forEach(data -> {
                List<Map> mainMaps = Lists.newArrayList();
                List<Map> itemMaps = Lists.newArrayList();
                Map mainMap = Maps.newHashMap();
                mainMap.put("salesbillNo", data.getSalesbillNo());
                mainMap.put("processRemark", data.getProcessRemark());
                mainMaps.add(mainMap);
                // 查出明细
                itemMaps = getItemMaps(data.getSalesbillNo());

                Map result = Maps.newHashMap();

                result.put("main", mainMaps);
                result.put("items", itemMaps);
                String remark = JsonUtils.writeObjectToFastJson(result);
                String processFlag = data.getProcessFlag();
                Map<String, Object> headers = getHeaders(data);

                // Only the flag "S" sends 1. Every other value, including null, sends -1.
                if ("S".equals(processFlag)) {
                    dataDistributeUtils.sendBillMessage(remark, headers, 1);

                } else {
                    dataDistributeUtils.sendBillMessage(remark, headers, -1);
                }
            });
        }
        // Success is returned even when individual pushes failed. Those failures appear only in
        // the log.
        return Response.ok("下发成功");
    }


    @ReceiptAdapter(adapterName = "querySalesbillItemByBillNo")
    @Override
    public QueryBillItemResponse querySalesbillItemByBillNo(QueryBillItemModel model) {
        List<BillItemExt> list = Lists.newArrayList();
        long count = 0;
        // Page numbers arrive 1-based and become 0-based here, so a request for page 3 gives 2. A
        // missing or non-positive page becomes 0, and a missing or non-positive size becomes 100.
        Integer pageNo = model.getPageNo() != null && model.getPageNo() > 0 ? model.getPageNo() - 1 : 0;
        Integer pageSize = model.getPageSize() != null && model.getPageSize() > 0 ? model.getPageSize() : 100;
        if (!CommonTools.isEmpty(model.getSalesbillNo())) {
            // The number is trimmed before matching, and only bills in NORMAL status are
            // considered.
            List<OrdSalesbillEntity> ordSalesbillEntityList = bizOrderDataService.selectByCondition(condition -> condition
                            .andSalesbillNoEqualTo(model.getSalesbillNo().trim())
                            .andStatusEqualTo(SalesBillStatus.NORMAL.value()),
                    Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null));
            if (!CollectionUtils.isEmpty(ordSalesbillEntityList)) {
                if (ordSalesbillEntityList.size() > 1) {
                    logger.warn("单号查询明细查到多个正常的单据:{}", model.getSalesbillNo());
                }
                // When several normal bills share the number, the first one returned is used and a
                // warning is logged.
                OrdSalesbillEntity ordSalesbillEntity = ordSalesbillEntityList.get(0);
                // The count and the page use the same filter: the bill's id, excluding DELETED
                // items, within the bill's seller group. The total is therefore the full item
                // count, not the page length.
                count = bizOrderItemDataService.countByCondition(criteria -> criteria.andSalesbillIdEqualTo(ordSalesbillEntity.getSalesbillId())
                        .andStatusNotEqualTo(BillItemStatus.DELETED.value()), ordSalesbillEntity.getSellerGroupId());

                List<OrdSalesbillItemEntity> itemEntityList = bizOrderItemDataService.selectByConditionWithPage(criteria -> criteria.andSalesbillIdEqualTo(ordSalesbillEntity.getSalesbillId())
                                .andStatusNotEqualTo(BillItemStatus.DELETED.value()), ordSalesbillEntity.getSellerGroupId(),
                        pageNo <= 1 ? 1 : pageNo, pageSize);
                itemEntityList.stream().forEach(item -> {
                    BillItemExt itemExt = new BillItemExt();
                    com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(item, itemExt);
                    list.add(itemExt);
                });
            }
        }
        // With no number or no matching bill, this still reports success, with a total of 0 and an
        // empty list.
        QueryBillItemResponse queryBillItemResponse = new QueryBillItemResponse();
        queryBillItemResponse.setCode(1);
        queryBillItemResponse.setMessage("查询成功");
        QueryBillItemData queryBillItemData = new QueryBillItemData();
        queryBillItemData.setTotal(count);
        queryBillItemData.setList(list);
        queryBillItemResponse.setData(queryBillItemData);
        return queryBillItemResponse;
    }


    @Override
    public Response queryBillAuditLog(AuditBillRequest request) {
        Long salesbillId = request.getSalesbillId();
        if (salesbillId == null) {
            return Response.failed("业务单唯一标识不能为空!");
        }
        BillAuditLogExample example = new BillAuditLogExample();
        example.createCriteria().andSalesbillIdEqualTo(salesbillId);
        List<BillAuditLogEntity> billAuditLogEntities = billAuditLogDao.selectByExample(example);
        // A new formatter is made on each call, because SimpleDateFormat keeps mutable state and
        // must not be shared across threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<BillAuditLogVo> collect = billAuditLogEntities.stream().map(auditLog -> {
            BillAuditLogVo billAuditLogVo = new BillAuditLogVo();
            com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(auditLog, billAuditLogVo);
            billAuditLogVo.setAuditTime(format.format(auditLog.getAuditTime()));
            // The id is returned as a string; the other fields are copied as they are.
            billAuditLogVo.setId(String.valueOf(auditLog.getId()));
            return billAuditLogVo;
        }).collect(Collectors.toList());
        return Response.ok("查询成功", collect);
    }

    @Override
    public Response<List<BillItemInfo>> getBillItemInfoByIds(QueryBillByIdRequest request) {

        if (Objects.isNull(request)) {
            return Response.failed("请求参数为空");
        }
        if (CollectionUtils.isEmpty(request.getBillIds())) {
            return Response.failed("业务单明细Id信息为空");
        }
        // The result list is attached before it is filled, so a call with no matching items still
        // returns success with an empty list.
        Response<List<BillItemInfo>> response = new Response<>();
        response.setCode(Response.OK);
        response.setMessage("查询成功");
        List<BillItemInfo> itemInfos = new ArrayList<>();
        response.setResult(itemInfos);
        // The request's billIds are looked up as item ids, and only positive group ids are
        // applied.
        List<OrdSalesbillItemEntity> salesbillItemEntities = bizOrderItemDataService.selectByItemIdList(request.getBillIds(),
                Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null));
        if (!CollectionUtils.isEmpty(salesbillItemEntities)) {
            salesbillItemEntities.stream().forEach(entity -> {
                BillItemInfo billItemInfo = new BillItemInfo();
                XBeanUtil.copyProperties(entity, billItemInfo);
                itemInfos.add(billItemInfo);
            });
        }
        return response;
    }


}
