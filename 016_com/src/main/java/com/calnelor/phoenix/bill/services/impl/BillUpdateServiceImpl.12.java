package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.janus.message.sdk.RequestMessage;
import com.calnelor.janus.message.sdk.request.PubRequest;
import com.calnelor.phoenix.bill.client.model.BillItem;
import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillMain;
import com.calnelor.phoenix.bill.client.model.BizOrderBatchOptResult;
import com.calnelor.phoenix.bill.client.model.BizOrderItemUpdateRequest;
import com.calnelor.phoenix.bill.client.model.Conditions;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.UpdatePreviewBillItemQueryData;
import com.calnelor.phoenix.bill.client.model.UpdatePreviewBillItemStatusRequest;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.PubSubProperties;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping;
import com.calnelor.phoenix.bill.core.enums.BillEventType;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.core.utils.HttpUtils;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.models.SimpleBizOrderItem;
import com.calnelor.phoenix.bill.models.ValidationResult;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillUpdateService;
import com.calnelor.phoenix.bill.services.IssueWriteBackServiceKt;
import com.calnelor.phoenix.bill.services.adapter.BillOperationAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.utils.ValidationUtils;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.vavr.Tuple;
import io.vavr.Tuple2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.index.query.TermQueryBuilder;
import org.elasticsearch.index.query.TermsQueryBuilder;
import org.elasticsearch.join.query.JoinQueryBuilders;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class BillUpdateServiceImpl implements BillUpdateService {

    private Logger logger = LoggerFactory.getLogger(BillUpdateServiceImpl.class);

    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private SalesbillDbManager salesbillDbManager;

    @Autowired
    private SalesBillItemMapping billItemMapping;

    @Autowired
    private BaseElasticExtService baseElasticExtService;

    @Autowired
    private IssueWriteBackServiceKt issueWriteBackServiceKt;

    @Autowired
    PubSubProperties pubSubProperties;

    @Autowired
    @Qualifier("DefaultAsync")
    ExecutorService defaultExecutor;

    @Autowired
    BillOperationAdapter billOperationAdapter;

    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;

    @Autowired
    private BizOrderDataService bizOrderDataService;

    @Autowired
    private QueryBillSwitchProperties queryBillSwitchProperties;

    /**
     * Any exception, checked or not, rolls back the item and status updates together.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    @ReceiptAdapter
    public Optional<Tuple2<ErrorCodeEnum, String>> updatePreviewBillItemStatus(UpdatePreviewBillItemStatusRequest request){
        // When the adapter is open for this user, the whole request goes to the adapter and the
        // local logic below is skipped.
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            return billOperationAdapter.updatePreviewBillItemStatus(request, Short.valueOf("1"));
        }

        // A tenant id is passed to the data layer only when the sharding switch is on; otherwise
        // it stays null.
        Long sellerTenantId = queryBillSwitchProperties.getBillShardingSwitch() ? userInfoHolder.get().getGroupId() : null;
        // 更新为正常未开票数据
        if (BillItemStatus.NORMAL.value().equals(request.getItemStatus())) {
            List<UpdatePreviewBillItemQueryData> queryDataList = request.getQueryDataList();
            // Every entry must carry a batch number, because the update selects items by batch.
            if (CollectionUtils.isEmpty(queryDataList) || queryDataList.stream().anyMatch(r -> Objects.isNull(r.getBatchNo()))){
                return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM1005,"批次号不能为空"));
            }
            OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
            itemEntity.setStatus(BillItemStatus.NORMAL.value());
            itemEntity.setUpdateTime(new Date());

            List<Long> batchNoList = queryDataList.stream().map(UpdatePreviewBillItemQueryData::getBatchNo).collect(Collectors.toList());
            // Only items in these batches that are still PRE_INVOICED go back to NORMAL; items in
            // any other status are left alone.
            bizOrderItemDataService.updateByConditionSelective(itemEntity,
                    criteria -> criteria.andBatchNoIn(batchNoList).andStatusEqualTo(BillItemStatus.PRE_INVOICED.value()), sellerTenantId);
            // This runs after the status update so the recalculated make-out status sees the
            // reverted items.
            calPreviewBillMakeOutStatus(batchNoList, sellerTenantId);
            return Optional.empty();
        } else if (BillItemStatus.PRE_INVOICED.value().equals(request.getItemStatus())) {
            List<UpdatePreviewBillItemQueryData> queryDataList = request.getQueryDataList();
            List<Long> itemIdList = Lists.newArrayList();
            List<OrdSalesbillItemEntity> updateList = Lists.newArrayList();
            // The checks return on the first bad entry. Because updates are only collected in this
            // loop, a rejected request writes nothing.
            for (UpdatePreviewBillItemQueryData queryData : queryDataList) {
                List<Long> salesBillItemIdList = queryData.getSalesBillItemIdList();
                if (CollectionUtils.isEmpty(salesBillItemIdList)) {
                    return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM1005,"明细id集合不能为空"));
                }
                if (Objects.isNull(queryData.getBatchNo())){
                    return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM1005,"批次号不能为空"));
                }
                itemIdList.addAll(salesBillItemIdList);
                updateList.addAll(salesBillItemIdList.stream().map(r -> {
                    OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
                    itemEntity.setSalesbillItemId(r);
                    itemEntity.setStatus(BillItemStatus.PRE_INVOICED.value());
                    itemEntity.setBatchNo(queryData.getBatchNo());
                    itemEntity.setUpdateTime(new Date());
                    itemEntity.setSellerTenantId(sellerTenantId);
                    return itemEntity;
                }).collect(Collectors.toList()));
            }
            if (!CollectionUtils.isEmpty(updateList)) {
                // 更新为预制发票状态
                bizOrderItemDataService.batchUpdateBatchNoAndStatusPreInvoiced(updateList);
                // 根据明细所属业务单更新制单状态
                calPreviewBillMakeOutStatusByItemIds(itemIdList, sellerTenantId);
            }
            return Optional.empty();
        }
        // Any itemStatus other than NORMAL or PRE_INVOICED is rejected.
        return Optional.of(Tuple.of(ErrorCodeEnum.SYSTEM1005,"itemStatus不合法"));
    }

    private void calPreviewBillMakeOutStatus(List<Long> batchNoList, Long sellerTenantId) {
        // The bills are found through every item in the batches, not only the reverted ones, so
        // each bill touching these batches is recalculated.
        List<Long> billIdList = bizOrderItemDataService.selectFieldsByCondition(criteria -> criteria.andBatchNoIn(batchNoList),
                Lists.newArrayList("salesbill_id"), sellerTenantId).stream().map(OrdSalesbillItemEntity::getSalesbillId).distinct().collect(Collectors.toList());
        issueWriteBackServiceKt.queryAndUpdateBizOrderMakeOutStatus(billIdList, sellerTenantId);
    }

    private void calPreviewBillMakeOutStatusByItemIds(List<Long> itemIds, Long sellerGroupId) {
        // The ids are queried in chunks of 3000 to keep each IN list bounded; for example, 7000
        // ids give three queries of 3000, 3000 and 1000.
        List<List<Long>> partition = Lists.partition(itemIds, 3000);
        List<OrdSalesbillItemEntity> entities = Lists.newArrayList();
        for (List<Long> itemIdList : partition) {
            entities.addAll(bizOrderItemDataService.selectFieldsByCondition(criteria -> criteria.andSalesbillItemIdIn(itemIdList),
                    Lists.newArrayList("salesbill_id"), sellerGroupId));
        }

        // distinct() is needed because many items share one bill, and each bill's status should be
        // recalculated only once.
        List<Long> billIdList = entities.stream().map(OrdSalesbillItemEntity::getSalesbillId).distinct().collect(Collectors.toList());
        issueWriteBackServiceKt.queryAndUpdateBizOrderMakeOutStatus(billIdList, sellerGroupId);
    }

    /**
     * 业务订单明细修改
     */
    @Override
    public Response<BizOrderBatchOptResult> updateBizOrderItemUpdate(BizOrderItemUpdateRequest request) {
        String orderNo = request.getBizOrderNo();

        List<String> orderItemNos = request.getBizOrderItemNos();
        if (CollectionUtils.isEmpty(orderItemNos) || StringUtils.isEmpty(orderNo)) {
            return Response.failed("明细订单号集合和单据号必须均有值!");
        }
        Map<String, String> businessAttrs = request.getBusinessAttrs();
        Map<String, String> fields = request.getFields();
        Map<String, String> extendedAttrs = request.getExtendedAttrs();
        if (CollectionUtils.isEmpty(businessAttrs) && CollectionUtils.isEmpty(fields) && CollectionUtils.isEmpty(extendedAttrs)) {
            return Response.failed("修改内容不能为空!");
        }
        Map<String,String> map = joinParam(request);
        // A JSON round trip maps the merged strings onto SimpleBizOrderItem. A null result means
        // the conversion failed.
        SimpleBizOrderItem entity = JsonUtils.writeFastJsonToObject(JsonUtils.writeObjectToFastJson(map),SimpleBizOrderItem.class);
        if (Objects.isNull(entity)){
            return Response.failed("字段转换异常，请确认字段及字段参数类型!");
        }
        // An entity with no fields left after serialization means no input key matched a known
        // field, so the update would change nothing.
        if (CollectionUtils.isEmpty(JsonUtils.writeFastJsonToMap(JsonUtils.writeObjectToFastJson(entity)))){
            return Response.failed("修改内容无效,请确认输入的字段是否符合文档要求!");
        }

        //校验
        ValidationResult validationResult = ValidationUtils.validateEntity(entity);
        if (validationResult.getHasErrors()){
            logger.info("validationResult:{}",validationResult);
            StringBuilder builder = new StringBuilder();
            validationResult.getErrorMsg().forEach((k,v) -> builder.append(v).append(" "));
            // Each validation message is followed by a space, so the text ends with a trailing
            // space.
            return Response.failed(builder.toString());
        }
        //转换入参
        OrdSalesbillItemEntity itemEntity = billItemMapping.mapToItem(entity);

        //查询明细集合
        List<OrdSalesbillItemEntity> itemEntities;
        SearchSourceBuilder sourceBuilder = new SearchSourceBuilder();
        BoolQueryBuilder boolQueryBuilder = QueryBuilders.boolQuery();

        Long groupId = userInfoHolder.get().getGroupId();
        // An empty category or AR reads items from the database by bill number; any other category
        // searches Elasticsearch.
        if (StringUtils.isEmpty(request.getBillCategoryType()) || request.getBillCategoryType().equals(BusinessBillType.AR.getValue())) {
            OrdSalesbillEntity ordSalesbillEntity = bizOrderDataService.selectBySalesbillNo(orderNo, groupId);
            if (Objects.nonNull(ordSalesbillEntity)) {
                // Only the first page of 500 items is read, so at most 500 item numbers are
                // matched per request.
                itemEntities = bizOrderItemDataService.selectByConditionWithPage(criteria ->
                        criteria.andSalesbillIdEqualTo(ordSalesbillEntity.getSalesbillId()).andSalesbillItemNoIn(orderItemNos), groupId, 1, 500);
            } else {
                itemEntities = Lists.newArrayList();
            }
        } else {
            // 非AR单据按购方集团从es查询明细
            TermQueryBuilder groupBuilder = QueryBuilders.termQuery(BillFieldName.purchaserGroupId.value(), userInfoHolder.get().getGroupId());
            TermQueryBuilder billNoBuilder = QueryBuilders.termQuery(BillFieldName.salesbillNo.value(), orderNo);
            TermsQueryBuilder itemNoBuilder = QueryBuilders.termsQuery(BillFieldName.salesbillItemNo.value(), orderItemNos);
            // The purchaser group filter sits in hasParentQuery, so it is checked against the
            // parent ord_salesbill document, not the item; score is not taken from the parent.
            boolQueryBuilder
                    .must(billNoBuilder)
                    .must(itemNoBuilder)
                    .must(JoinQueryBuilders.hasParentQuery("ord_salesbill", groupBuilder, false));
            sourceBuilder.query(boolQueryBuilder);
            sourceBuilder.from(0);
            // The result size is capped at 500, the same limit as the database path.
            sourceBuilder.size(500);

            List<String> indexList = baseElasticExtService.getBillIndexList(null, null, null);
            itemEntities = baseElasticExtService.searchWithMultiIndexInCirculationMatchSize(sourceBuilder,indexList, OrdSalesbillItemEntity.class);
        }

        //未查询到明细
        if (CollectionUtils.isEmpty(itemEntities)){
            Map<String, List<String>> failResults = orderItemNos.stream()
                    .collect(Collectors.toMap(k -> k, v -> Arrays.asList("未查询到结果!"), (old, now) -> old));
            BizOrderBatchOptResult result = new BizOrderBatchOptResult();
            result.setFailResult(failResults);
            Response response = Response.failed("修改失败!");
            response.setResult(result);
            return response;
        }

        //组装成功结果和失败结果
        return updateBizOrderItem(itemEntities, orderItemNos, itemEntity);
    }

    /**
     * Splits the items into not-found, not-editable and updated groups, updates the editable ones
     * in one call and returns both success and failure lists.
     */
    private Response<BizOrderBatchOptResult> updateBizOrderItem(List<OrdSalesbillItemEntity> itemEntities,List<String> orderItemNos, OrdSalesbillItemEntity itemEntity) {
        BizOrderBatchOptResult result = new BizOrderBatchOptResult();
        Map<String, List<String>> failResults = Maps.newHashMap();
        // The sizes are compared only as a cheap check; when they match, every requested number is
        // taken as found.
        if (orderItemNos.size() != itemEntities.size()){
            List<String> collect = itemEntities.stream().map(OrdSalesbillItemEntity::getSalesbillItemNo).collect(Collectors.toList());
            // This removes the found numbers from the request's own list, so afterwards
            // orderItemNos holds only the numbers with no matching item.
            orderItemNos.removeAll(collect);
            failResults = orderItemNos.stream().collect(Collectors.toMap(k -> k, v -> Arrays.asList("未查询到结果!"), (old, now) -> old));
        }
        //过滤非正常状态的明细
        List<OrdSalesbillItemEntity> entities = itemEntities.stream().filter(i -> !BillItemStatus.NORMAL.value().equals(i.getStatus())).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(entities)){
            itemEntities.removeAll(entities);
            // The item numbers are made distinct first, so toMap gets no duplicate keys.
            failResults.putAll(entities.stream().map(OrdSalesbillItemEntity::getSalesbillItemNo).distinct().collect(Collectors.toMap(i -> i, v -> Arrays.asList("业务单已生成预制发票或已开具发票，无法进行修改!"))));
        }

        // The failures are set before the update, so they are returned even when no item is left
        // to change.
        result.setFailResult(failResults);
        //修改
        List<Long> itemIds = Lists.newArrayList();
        List<String> itemNos = Lists.newArrayList();
        itemEntities.forEach(i -> {
            itemIds.add(i.getSalesbillItemId());
            itemNos.add(i.getSalesbillItemNo());
        });
        if (!CollectionUtils.isEmpty(itemIds)) {
            // The seller tenant id is cleared only for the update call, so the update does not
            // write it, and it is put back before the history record below copies this entity.
            Long tempItemSellerTenantId = itemEntity.getSellerTenantId();
            itemEntity.setSellerTenantId(null);
            salesbillDbManager.updateBillItemEntities(itemEntity, itemIds, userInfoHolder.get().getGroupId());
            itemEntity.setSellerTenantId(tempItemSellerTenantId);
            //组装修改成功的结果
            result.setSuccessResult(itemNos);
            //记录异步记录
            asyncinsertRecord(itemEntities,userInfoHolder.get(),itemEntity);
        }
        return Response.ok("操作成功!",result);
    }

    /**
     * Writes the change history for the updated items, one entry per owning bill.
     */
    private void asyncinsertRecord(List<OrdSalesbillItemEntity> itemEntities, UserInfo userInfo, OrdSalesbillItemEntity updateEntity) {
        // The history record runs on a new thread, so the response does not wait for it; the
        // caller's user info is captured beforehand and put into the holder on this thread,
        // because insertHistorylogs reads it from there.
        new Thread(() -> {
            userInfoHolder.put(userInfo);

            // Items are grouped by bill so each bill is loaded once and gets one history entry.
            Map<Long, List<OrdSalesbillItemEntity>> collect = itemEntities.stream().collect(Collectors.groupingBy(i -> i.getSalesbillId()));
            for (Map.Entry<Long, List<OrdSalesbillItemEntity>> entry : collect.entrySet()) {
                Long key = entry.getKey();
                List<OrdSalesbillItemEntity> value = entry.getValue();

                OrdSalesbillEntity ordSalesbill = salesbillDbManager.getOrdSalesbill(key, Long.valueOf(userInfo.getGroupId()));

                BillItemUpdateModel updateModel = new BillItemUpdateModel();
                updateModel.setUpdateBillItems(new BillMain());
                BillItem billItem = JsonUtils.writeFastJsonToObject(JsonUtils.writeObjectToFastJson(updateEntity), BillItem.class);
                updateModel.setUpdateDetailItems(billItem);
                Conditions conditions = new Conditions();
                conditions.setBillType(ordSalesbill.getSalesbillType());
                updateModel.setConditions(conditions);

                List<OrdSalesbillItemVO> ordSalesbillVOS = JsonUtils.writeFastJsonToListObject(JsonUtils.writeObjectToFastJson(value), OrdSalesbillItemVO.class);
                OrdSalesbillVO ordSalesbillVO = JsonUtils.writeFastJsonToObject(JsonUtils.writeObjectToFastJson(ordSalesbill), OrdSalesbillVO.class);
                List<OrdSalesbillDetailVO> ordSalesbillDetailVOS = ordSalesbillVOS.stream().map(item -> {
                    OrdSalesbillDetailVO detailVO = new OrdSalesbillDetailVO();
                    detailVO.setOrdSalesbillItemVO(item);
                    detailVO.setOrdSalesbillVO(ordSalesbillVO);
                    return detailVO;
                }).collect(Collectors.toList());

                // One history entity is built per updated item, converted from the update and
                // given that item's id.
                List<OrdSalesbillItemEntity> list = value.stream().map(i -> {
                    OrdSalesbillItemEntity covert = billItemMapping.covert(updateEntity);
                    covert.setSalesbillItemId(i.getSalesbillItemId());
                    return covert;
                }).collect(Collectors.toList());
                insertHistorylogs(updateModel,ordSalesbillDetailVOS,list,new ArrayList<>(),userInfoHolder.get());
            }
            // The holder is cleared so the user info does not stay on this thread after the loop.
            userInfoHolder.clearContext();
        }).start();

    }

    /**
     * Merges the three attribute maps into one flat map. Empty or null maps are skipped.
     */
    private Map<String, String> joinParam(BizOrderItemUpdateRequest request) {
        Map<String, String> fields = request.getFields();
        Map<String, String> extendedAttrs = request.getExtendedAttrs();
        Map<String, String> businessAttrs = request.getBusinessAttrs();
        // The maps are merged in a fixed order: business attrs, then fields, then extended attrs.
        // On a repeated key the later map wins.
        Map<String,String> map = Maps.newHashMap();
        if (!CollectionUtils.isEmpty(businessAttrs)){
            map.putAll(businessAttrs);
        }
        if (!CollectionUtils.isEmpty(fields)){
            map.putAll(fields);
        }
        if (!CollectionUtils.isEmpty(extendedAttrs)){
            map.putAll(extendedAttrs);
        }
        return map;
    }

    private void sendToMsgBus(Long groupId, Set checkBillSet, Set checkBillDetailSet) {

        // Nothing is published unless event tracking is switched on and this group is in the
        // tenant list.
        if (!pubSubProperties.getEventTrackingSwitch() || !pubSubProperties.getEventTrackingTenantIds().contains(groupId)){
            return;
        }

        Map<String, String> properties = Maps.newHashMap();
        properties.put("tenantId", String.valueOf(groupId));
        properties.put("action", BillEventType.BILL_UPDATE.name());
        properties.put("businessNo", String.valueOf(groupId));

        HashMap<Object, Object> body = Maps.newHashMap();
        body.put("mainFields", checkBillSet);
        body.put("detailFields", checkBillDetailSet);
        String content = JsonUtils.writeObjectToFastJson(body);


        RequestMessage requestMessage = new RequestMessage();
        requestMessage.setContent(content);
        requestMessage.addProperties(properties);
        requestMessage.setBusinessNo(String.valueOf(groupId));
        PubRequest request = new PubRequest(pubSubProperties.getPubCode(), requestMessage);

        // The post runs on the DefaultAsync executor, so the caller never waits for the message
        // bus.
        defaultExecutor.execute(() -> HttpUtils.postMbBus(pubSubProperties.getEventTrackingUrl(), pubSubProperties.getEventTrackingToken(), request));
    }
}
