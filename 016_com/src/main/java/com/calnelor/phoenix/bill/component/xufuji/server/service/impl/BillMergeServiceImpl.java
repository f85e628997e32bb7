/*
 * Merges sales-bill detail lines and persists the result through two entry points. The manual
 * path, merge, loads the chosen items, puts the selected header item first and runs the merge tool
 * with merge configs only. It then hands a list of persistence suppliers to the transactional
 * handler. The auto paths, autoMerge and its batch form, take a Redis lock per source bill and
 * load NORMAL items with their headers. They run the merge tool with combine and merge configs,
 * and processAfterMerge writes auto bills, relation rows and the source status updates.
 * autoMergeAsync does no merging itself; it only queues the batch request on SQS and returns a
 * task id.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.service.impl;

import cn.hutool.core.map.MapUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.adapter.component.handler.TransactionalHandler;
import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.component.xufuji.converter.CopyServerBillItemMapper;
import com.calnelor.phoenix.bill.component.xufuji.converter.CopyServerBillMainMapper;
import com.calnelor.phoenix.bill.component.xufuji.server.MergeToolsComponent;
import com.calnelor.phoenix.bill.component.xufuji.server.ReceiptRedisService;
import com.calnelor.phoenix.bill.component.xufuji.server.bean.AmountSumItemData;
import com.calnelor.phoenix.bill.component.xufuji.server.bean.MergeResp;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.factory.AbstractMergeResultOp;
import com.calnelor.phoenix.bill.component.xufuji.server.factory.merge.AutoMergeImpl;
import com.calnelor.phoenix.bill.component.xufuji.server.factory.merge.ManualMergeImpl;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillInfo;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillMergeDto;
import com.calnelor.phoenix.bill.component.xufuji.server.sequence.IDSequence;
import com.calnelor.phoenix.bill.component.xufuji.server.service.BillMergeService;
import com.calnelor.phoenix.bill.component.xufuji.typehandler.BillExtendMap;
import com.calnelor.phoenix.bill.converters.AutoBillConverter;
import com.calnelor.phoenix.bill.core.enums.BizOrderMakeOutStatusEnum;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.ItemStateModel;
import com.calnelor.phoenix.bill.services.AutoBillService;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.IssueWriteBackServiceKt;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.receipt.dto.config.AbstractCombineConfig;
import com.calnelor.receipt.dto.config.AbstractMergeConfig;
import com.calnelor.receipt.dto.config.SourceDto;
import com.calnelor.receipt.enums.BillItemStatusEnum;
import com.calnelor.receipt.enums.BillOperationTypeEnum;
import com.calnelor.receipt.enums.ReceiptBillMergeResultOpEnum;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;
import com.calnelor.receipt.exception.ReceiptRuntimeException;
import com.calnelor.receipt.vo.request.BillMergeDetail;
import com.calnelor.receipt.vo.request.BillMergeRequest;
import com.calnelor.xplat.aws.common.AwsHelper;
import com.calnelor.xplat.aws.sqs.SqsService;
import com.calnelor.xplatdata.base.BaseEntity;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatsecurity.domain.ContextHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.wicp.tams.common.Result;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

/**
 * Spring singleton. All per-call data lives in locals, so the only cross-call shared state is the
 * Redis lock keys written under RECEIPT_MERGE_KEY.
 */
@Service
public class BillMergeServiceImpl implements BillMergeService {

    private final static Logger log = LoggerFactory.getLogger(BillMergeServiceImpl.class);

    /**
     * Page size for the detail lookups. A page is counted in BillMergeDetail entries, not in item
     * ids, so one page can query far more than 500 ids.
     */
    int MAX_QUERY_SIZE = 500;

    @Autowired
    private IDSequence idSequence;

    @Autowired
    private BillQueryService billQueryService;

    @Autowired
    private MergeToolsComponent mergeToolsComponent;

    @Autowired
    private TransactionalHandler transactionalHandler;

    @Autowired
    BizOrderItemDataService bizOrderItemDataService;

    @Autowired
    BizOrderDataService bizOrderDataService;

    @Autowired
    CopyServerBillMainMapper billMainMapper;

    @Autowired
    CopyServerBillItemMapper billItemMapper;

    @Autowired
    private ContextHolder contextHolder;

    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * Config flag read with a default of false when the property is absent.
     */
    @Value("${receipt.new.make-out.open.flag:false}")
    private Boolean newMakeOutLogicOpenFlag;

    /**
     * Group-id list bound from a config property. If the property is absent, the list holds a
     * single default id.
     */
    @Value("${receipt.split-inv-view.group:5481627148731113472}")
    private List<Long> splitInvViewGroupIds;

    @Autowired
    UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private SqsService sqsService;

    @Autowired
    AutoBillService autoBillService;

    /**
     * Message template filled with the bill number, the 1-based position of the item in the
     * checked list, and the item number. The three templates below take the same arguments.
     */
    private final static String ORIGIN_ILLEGAL = "您所选取的明细中包含已被拆分的明细，不能被合并。业务单号:[%s],第%s条明细:[%s]";

    private final static String STATUS_ILLEGAL = "您所选取的明细状态已发生变更，不能被合并，请重新选择。业务单号:[%s],第%s条明细:[%s]";

    private final static String COMB_ILLEGAL = "您所选取的明细已参与结算单的组合，不能再次参与组合，请重新选择。业务单号:[%s],第%s条明细:[%s]";

    private final static String PG_ILLEGAL = "您所选取参与合并的明细包含赠品明细，组合失败，请重新选择。业务单号:[%s],第%s条明细:[%s]";

    /**
     * Prefix of the per-bill lock keys. Key = prefix + billId, and the value is the lock owner's
     * millisecond timestamp string.
     */
    private final static String RECEIPT_MERGE_KEY = "receipt:merge:";

    /**
     * Key prefix nested under the lock prefix.
     */
    private final static String RECEIPT_MERGE_TASK_KEY = "receipt:merge:task:";

    @Autowired
    private ReceiptRedisService receiptRedisService;

    @Autowired
    AutoBillConverter autoBillConverter;

    /**
     * Resolved on first use through a Spring lazy proxy instead of at context start.
     */
    @Autowired
    @Lazy
    private IssueWriteBackServiceKt issueWriteBackServiceKt;

    @Override
    public MergeResp merge(BillMergeRequest billMergeRequest) {
        // The group id of the current user scopes every lookup in this manual path.
        UserInfo userInfo = userInfoHolder.get();
        List<BillMergeDetail> billMergeDetails = billMergeRequest.getBills();
        int size = billMergeDetails.size();
        List<OrdSalesbillItemEntity> itemEntities = new ArrayList<>();
        //如果切割是500条的一个分页，那么到时候查询500条数据 总的需要处理的数据量应该是size/500并向上取整
        int total = size%MAX_QUERY_SIZE == 0?size/MAX_QUERY_SIZE:(size/MAX_QUERY_SIZE+1);
        // Ceiling paging over the detail entries. For size 1201, 1201 % 500 = 201, so total =
        // 1201/500 + 1 = 3 pages: [0,500), [500,1000) and [1000,1201). The end clamp keeps the
        // last subList in range.
        for(int i=0; i<total; i++) {
            int end = (i+1)*MAX_QUERY_SIZE;
            if(end > size) {
                end = size;
            }
            List<BillMergeDetail> subDetails = billMergeDetails.subList(i*MAX_QUERY_SIZE, end);
            List<Long> itemIds = Lists.newArrayList();
            subDetails.forEach(x -> {
                // Details with a null or empty id list add nothing to this page's query.
                if(!CollectionUtils.isEmpty(x.getItemIds()))
                    itemIds.addAll(x.getItemIds());
            });

            List<com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity> ordItems = bizOrderItemDataService.selectByItemIdList(itemIds,userInfo.getGroupId()) ;
            List<OrdSalesbillItemEntity> items = ordItems.stream().map(x ->{
                return billItemMapper.convertToMiddleItemEntity(x);
            }).collect(Collectors.toList());
            // The count of returned rows must equal the count of ids collected for this page. Any
            // shortfall aborts the whole merge before anything is validated or written.
            if(CollectionUtils.isEmpty(items) || items.size()!= itemIds.size()){
                throw new IllegalArgumentReceiptException("所选明细不存在或状态不正确，合并失败");
            }
            itemEntities.addAll(items);
        }
        // The item dump is logged only below 10000 items, which bounds the size of the log line.
        if(itemEntities.size()<10000) {
            log.info("billMergeRequest = "+JSON.toJSONString(itemEntities));
        }

        // Full checks: split-origin and PG items are rejected here, unlike the auto path.
        validateOrigin(itemEntities);

        // The request's itemId must be one of the loaded items. It marks the line whose bill
        // supplies the header for the merged result.
        OrdSalesbillItemEntity selectItem = itemEntities.stream().filter(x -> Objects.equals(x.getId(), billMergeRequest.getItemId())).findFirst().orElseThrow(() -> {
            log.info("所选头信息不在待合并明细列表中");
            return new IllegalArgumentReceiptException("所选头信息不在待合并明细列表中");
        });

        //保证选择的明细在集合的第一个
        Collections.swap(itemEntities, itemEntities.indexOf(selectItem), 0);

        // 通过合并的明细去获取原始的头信息
        List<OrdSalesbillEntity> ordSalesbillEntities = bizOrderDataService.selectBySalesbillIdList(Collections.singletonList(selectItem.getBillId()),userInfo.getGroupId());
        // Only the selected item's bill header is loaded, so the merged result always carries that
        // one header even when the items come from several bills.
        List<com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity> entities = ordSalesbillEntities.stream().map(x ->{
            return billMainMapper.convertToMiddleMainEntity(x);
        }).collect(Collectors.toList());
        log.info("entities:{}",entities);
        if(CollectionUtils.isEmpty(entities) || CollectionUtils.isEmpty(itemEntities)){
            log.info("所选明细不存在或状态不正确，合并失败:{}",billMergeDetails.toString());
            throw new IllegalArgumentReceiptException("所选明细不存在或状态不正确，合并失败");
        }

        // The merge configs are checked only after the database reads. A request without them
        // still costs the lookups before it is rejected.
        if(Objects.isNull(billMergeRequest.getMergeConfigs()) || billMergeRequest.getMergeConfigs().isEmpty())
            throw new IllegalArgumentReceiptException("合并算子[mergeConfigAssemblies]不应为空");

        com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity main = entities.get(0);

        BillMergeDto mergeDto = new BillMergeDto();

        mergeDto.setBody(Collections.singletonList(new BillInfo(main,itemEntities)));
        // The manual merge passes no combine configs and a single BillInfo holding every item,
        // with the selected item at index 0.
        MergeResp mergeResp = executeMerge(Collections.singletonList(new BillInfo(main,itemEntities)), Collections.emptyList(), mergeToolsComponent.parseMergeConfig(billMergeRequest.getMergeConfigs()));

        //outputs是执行结果返回的数据
        List<BillMergeDto> outputs = mergeResp.getBills();

        /*
            保存新增的数据，合并原对象
         */
        //<原单号,原单id>
        Map<String, Long> sourceBillMap = itemEntities.stream().collect(Collectors.groupingBy(k -> k.getBillNo())).entrySet().stream().collect(Collectors.toMap(k -> k.getKey(), v -> v.getValue().get(0).getBillId()));
        // sourceBillMap maps each distinct source bill number to the bill id of the first item in
        // its group. Its size decides in saveTargetOrdSales whether merged items get a new bill
        // number (more than one source) or keep the source's (exactly one).
        Supplier<Boolean> saveTargetOrdSales = saveTargetOrdSales(outputs, sourceBillMap);

        //生成原明细和目标明细之间的关系数据
        Supplier<Boolean> sourceRelationSupplier = saveSourceRelations(outputs, sourceBillMap);

        // Items grouped by source bill id, shared by createHistory and saveHistory.
        Map<Long, List<OrdSalesbillItemEntity>> collect = itemEntities.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getBillId));
        Supplier<Boolean> sourceHistories = createHistory(collect, outputs.get(0));

        // Whether this yields a supplier depends on how many source bills the items span; see the
        // method.
        Supplier<Boolean> sourceBillAndSaveSupplier = calculateSourceBillAmountAndSave(itemEntities) ;

        Supplier<Boolean> historySupplier = saveHistory(outputs,collect);
        Supplier<Boolean> saveOriginInfo = saveOriginInfo(outputs);
        // The suppliers are handed over in a fixed order: target bills, source status, history,
        // source histories, relations, then origin info.
        transactionalHandler.execute(Arrays.asList(saveTargetOrdSales, sourceBillAndSaveSupplier, historySupplier, sourceHistories, sourceRelationSupplier,saveOriginInfo));

        // The returned response shares its objects with outputs, so it already carries the
        // numbering that saveTargetOrdSales applied.
        return mergeResp;
    }

    /**
     * Yields no supplier; its slot in the handler list in merge is null.
     */
    private Supplier<Boolean> createHistory(Map<Long, List<OrdSalesbillItemEntity>> collect, BillMergeDto billMergeDto) {
        return null;
    }

    /**
     *   合并之前的数据校验，是否可被合并
     */
    private void validateOrigin(List<OrdSalesbillItemEntity> itemEntities){
        validateOrigin(itemEntities,true);
    }

    /**
     * Stops at the first failing item, checking each item in a fixed order: split origin, PG gift
     * type, non-NORMAL status, then the merged flag. Only the last two run when originCheck is
     * false. The thrown exception carries the item number as its body and a code: RECEIPT410 for
     * origin or PG, RECEIPT411 for status, RECEIPT412 for the merged flag.
     */
    private void validateOrigin(List<OrdSalesbillItemEntity> itemEntities, boolean originCheck){
        int size = itemEntities.size();
        for(int i = 0 ; i < size ; i ++) {
            OrdSalesbillItemEntity itemEntity = itemEntities.get(i);
            if(Objects.equals(BillOperationTypeEnum.SPLIT.value(), itemEntity.getOrigin()) && originCheck){
                // i + 1 makes the position 1-based; the item at index 0 is reported as the 1st.
                String message = String.format(ORIGIN_ILLEGAL, itemEntity.getBillNo(), i + 1, itemEntity.getItemNo());
                IllegalArgumentReceiptException argumentsException = new IllegalArgumentReceiptException(message,"RECEIPT410");
                argumentsException.setBody(itemEntity.getItemNo());
                log.info(message);
                throw argumentsException;
            }
            if(Objects.equals("PG",itemEntity.getSpecialItemType()) && originCheck){
                String message = String.format(PG_ILLEGAL,itemEntity.getBillNo(),i +  1, itemEntity.getItemNo());
                IllegalArgumentReceiptException argumentsException = new IllegalArgumentReceiptException(message,"RECEIPT410");
                argumentsException.setBody(itemEntity.getItemNo());
                log.info(message);
                throw argumentsException;
            }
            // Runs regardless of originCheck. In the auto path the query already filtered on
            // NORMAL, so this check only matters for the manual path.
            if(!Objects.equals(BillItemStatusEnum.NORMAL.value(), itemEntity.getStatus())){
                String message = String.format(STATUS_ILLEGAL, itemEntity.getBillNo(), i + 1, itemEntity.getItemNo());
                IllegalArgumentReceiptException argumentsException = new IllegalArgumentReceiptException(message,"RECEIPT411");
                argumentsException.setBody(itemEntity.getItemNo());
                log.info(message);
                throw argumentsException;
            }
            BillExtendMap extendJson = itemEntity.getExtendJson();
            // Compared as text, so an Integer 0 and the string "0" both pass. A merged value of 1
            // gives "1", which fails. A missing key or an empty map passes.
            if(!CollectionUtils.isEmpty(extendJson) && Objects.nonNull(extendJson.get("merged")) && !"0".equals(String.valueOf(extendJson.get("merged")))){
                String message = String.format(COMB_ILLEGAL,itemEntity.getBillNo(),i + 1, itemEntity.getItemNo());
                IllegalArgumentReceiptException argumentsException = new IllegalArgumentReceiptException(message,"RECEIPT412");
                argumentsException.setBody(itemEntity.getItemNo());
                log.info(message);
                throw argumentsException;
            }
        }
    }


    /**
     * Locks every source bill before merging so that two concurrent merges cannot pick up the same
     * bill. It always releases in finally, even when the lock or the merge fails.
     */
    @Override
    public MergeResp autoMerge(BillMergeRequest billMergeRequest,String tenantId) {
        // 每个业务单对应的redis锁key
        List<String> billIds= billMergeRequest.getBills().stream().map(d -> {
            return RECEIPT_MERGE_KEY + d.getBillId();
        }).collect(Collectors.toList());

        // The call's own timestamp is the lock value. The release step compares against it so that
        // only keys this call set are deleted.
        String timeMillis = String.valueOf(System.currentTimeMillis());
        StopWatch stopWatch = new StopWatch();

        try {
            stopWatch.start("组合合并逻辑");
            // The LinkedHashMap collapses repeated bill ids into one key, while billIds keeps the
            // repeats for the release loop.
            LinkedHashMap<String, Object> map = new LinkedHashMap<>(billIds.size());
            billIds.forEach(billId -> map.put(billId,timeMillis));
            List<Boolean> list = receiptRedisService.redisLock(map,10);
            log.debug("list:{}",list);
            // Any entry that is not TRUE means another merge holds that bill, and the whole
            // request is refused. Keys this call did manage to set still hold timeMillis and are
            // released in finally.
            boolean anyMatch = list.stream().anyMatch(l -> !Boolean.TRUE.equals(l));

            if(anyMatch){
                throw new IllegalArgumentReceiptException("该批业务单数据中部分业务单正在组合处理中,请稍后在尝试！");
            }

            // The tenantId string must parse as a long, or a NumberFormatException is thrown
            // before any merging.
            MergeResp response = doAutoMerge(billMergeRequest, Long.parseLong(tenantId));
            stopWatch.stop();
            stopWatch.start("处理合并结果");
            // A request without a merge op is treated as AUTO_MERGE; processAfterMerge rejects
            // every other value.
            ReceiptBillMergeResultOpEnum mergeOp = billMergeRequest.getMergeOp();
            if (Objects.isNull(mergeOp)) {
                mergeOp = ReceiptBillMergeResultOpEnum.AUTO_MERGE;
            }
            processAfterMerge(response, mergeOp, tenantId, billMergeRequest.getSplitType());
            stopWatch.stop();
            return response;
        }finally {
            // 只释放本次加上的锁
            List<String> multiGet = receiptRedisService.multiGet(billIds);
            // multiGet is read positionally against billIds, so value i belongs to key i. A key
            // whose value differs from timeMillis belongs to another holder, or has expired and
            // been retaken, and is left alone.
            List<String> delKey = Lists.newArrayList();
            if (!CollectionUtils.isEmpty(multiGet)) {
                for (int i=0;i<billIds.size();i++) {
                    String key = billIds.get(i);
                    String value = multiGet.get(i);
                    if (StringUtils.isNotEmpty(value) && value.equals(timeMillis)) {
                        delKey.add(key);
                    }
                }
            }
            if (!CollectionUtils.isEmpty(delKey)) {
                receiptRedisService.delete(delKey);
            }
            // The stopwatch is stopped here when an exception left a task open, because
            // prettyPrint is called next.
            if (stopWatch.isRunning()) {
                stopWatch.stop();
            }
            log.info("合并用时统计 merge :{}" , stopWatch.prettyPrint());
        }

    }

    /**
     * Loads only NORMAL items, silently dropping any that are missing or in another state, then
     * loads the headers of the surviving items' bills. It builds one BillInfo per header and runs
     * the merge tool. It writes nothing itself; persisting happens in processAfterMerge.
     */
    private MergeResp doAutoMerge(BillMergeRequest billMergeRequest,Long tenantId){
        List<BillMergeDetail> billMergeDetails = billMergeRequest.getBills();
        int size = billMergeDetails.size();
        List<OrdSalesbillItemEntity> itemEntities = new ArrayList<>();
        //如果切割是500条的一个分页，那么到时候查询500条数据 总的需要处理的数据量应该是size/500并向上取整
        int total = size%MAX_QUERY_SIZE == 0?size/MAX_QUERY_SIZE:(size/MAX_QUERY_SIZE+1);
        // The same ceiling paging as merge: 1201 details give pages [0,500), [500,1000) and
        // [1000,1201).
        for(int i=0; i<total; i++) {
            int end = (i+1)*MAX_QUERY_SIZE;
            if(end > size) {
                end = size;
            }
            List<BillMergeDetail> subDetails = billMergeDetails.subList(i*MAX_QUERY_SIZE, end);
            Map<Long,List<Long>> shardingMapping = new HashMap<>();
            subDetails.forEach(x -> {
                shardingMapping.computeIfAbsent(x.getBillId(),k -> new ArrayList<>()).addAll(x.getItemIds());
            });
            // Unlike merge, a detail with a null id list would throw here, because
            // getItemIds().stream() is called on every detail.
            List<Long> itemIds = subDetails.stream().flatMap(x -> x.getItemIds().stream()).collect(Collectors.toList());
            // The page size is max(ids, 500), so page 1 always fits every id of this chunk. For
            // example, 1300 ids ask for a page of 1300.
            List<com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity> ordItems = bizOrderItemDataService.selectByConditionWithPage(x -> {
                x.andSalesbillItemIdIn(itemIds).andStatusEqualTo(BillItemStatusEnum.NORMAL.value());
            }, tenantId, 1 , Math.max(itemIds.size(), MAX_QUERY_SIZE));
            List<OrdSalesbillItemEntity> items = ordItems.stream().map(x ->{
                return billItemMapper.convertToMiddleItemEntity(x);
            }).collect(Collectors.toList());
            itemEntities.addAll(items);
        }
        // Only the status and merged-flag checks run. Split-origin and PG items are allowed in
        // auto merges.
        validateOrigin(itemEntities,false);
        List<Long> mainIds = itemEntities.stream().map(OrdSalesbillItemEntity::getBillId).distinct().collect(Collectors.toList());
        List<OrdSalesbillEntity> ordSalesbillEntities = bizOrderDataService.selectBySalesbillIdList(mainIds,tenantId);
        List<com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity> salesBillEntities = ordSalesbillEntities.stream().map(x ->{
            return billMainMapper.convertToMiddleMainEntity(x);
        }).collect(Collectors.toList());
        if(itemEntities.size()<10000) {
            log.debug("merge items:{}", JSON.toJSONString(itemEntities));
        }
        MergeResp mergeResp = null;
        // With no header found, no merge runs and the method throws below.
        if(!CollectionUtils.isEmpty(salesBillEntities)){
            if(Objects.isNull(billMergeRequest.getMergeConfigs()) || billMergeRequest.getMergeConfigs().isEmpty()) {
                throw new IllegalArgumentReceiptException("合并算子[mergeConfigAssemblies]不应为空");
            }
            // Each header gets the items grouped under its id.
            Map<Long, List<OrdSalesbillItemEntity>> itemGroup = itemEntities.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getBillId));
            List<BillInfo> billInfos = new ArrayList<>(salesBillEntities.size()*2);
            salesBillEntities.forEach(entity -> {
                billInfos.add(new BillInfo(entity,itemGroup.get(entity.getId())));
            });
            // Unlike merge, the auto path passes the request's combine configs, parsed by the
            // tools component.
            mergeResp = executeMerge(billInfos, mergeToolsComponent.parseCombineConfig(billMergeRequest.getCombineConfigs()), mergeToolsComponent.parseMergeConfig(billMergeRequest.getMergeConfigs()));
        }
        if(mergeResp != null){
            return mergeResp;
        }
        // Reached only when no header was found for the loaded items.
        throw new IllegalArgumentReceiptException("所选明细不存在或状态不正确，合并失败");
    }


    /**
     * 批量合并处理
     * @param billMergeRequest
     * @param tenantId
     * @return
     */
    @Override
    public MergeResp autoMerge(List<BillMergeRequest> billMergeRequest,String tenantId) {
        // Batch form: one lock set across every request's bills, then doAutoMerge per request in
        // list order, with the results concatenated into one response and processed once. If any
        // request fails, earlier results are discarded unpersisted, because persistence happens
        // only after the loop.
        StopWatch stopWatch = new StopWatch();
        // Keys from all requests are collected into one list. A bill appearing in several requests
        // is locked once, because the LinkedHashMap below collapses the repeats.
        List<String> billIds = Lists.newArrayList();
        // 每个业务单对应的redis锁key
        billMergeRequest.forEach(billMerge -> {
            List<String> subBillIds= billMerge.getBills().stream().map(d -> {
                return RECEIPT_MERGE_KEY + d.getBillId();
            }).collect(Collectors.toList());
            billIds.addAll(subBillIds);
        });

        // One timestamp owns every lock of the batch, and the finally block releases by comparing
        // against it.
        String timeMillis = String.valueOf(System.currentTimeMillis());
        MergeResp resp = new MergeResp();
        log.debug("billIds:{}",billIds);
        try {
          stopWatch.start("组合合并逻辑");
          LinkedHashMap<String, Object> map = new LinkedHashMap<>(billIds.size());
          billIds.forEach(billId -> map.put(billId,timeMillis));
          List<Boolean> list = receiptRedisService.redisLock(map,10);
          log.debug("list:{}",list);
          boolean anyMatch = list.stream().anyMatch(l -> !Boolean.TRUE.equals(l));

          if(anyMatch){
              throw new IllegalArgumentReceiptException("该批业务单数据中部分业务单正在开票,请稍后刷新之后在选择业务单数据进行开票！");
          }

          // The requests run one after another under the same lock set, so none of them can be
          // taken by a concurrent merge mid-batch.
          for(BillMergeRequest request:billMergeRequest){
              MergeResp response = doAutoMerge(request, Long.valueOf(tenantId));
              List<BillMergeDto> bills = response.getBills();
              if(resp.getBills() == null){
                  resp.setBills(new ArrayList<>());
              }
              resp.getBills().addAll(bills);
              // The nonMerge and relation lists are created lazily, and a null list from a single
              // response is treated as empty.
              if(resp.getNonMerge() == null){
                  resp.setNonMerge(new ArrayList<>());
              }
              resp.getNonMerge().addAll(Optional.ofNullable(response.getNonMerge()).orElse(Collections.emptyList()));
              if(resp.getMergeRelations() == null){
                  resp.setMergeRelations(new ArrayList<>());
              }
              resp.getMergeRelations().addAll(Optional.ofNullable(response.getMergeRelations()).orElse(Collections.emptyList()));
          }
          stopWatch.stop();
          stopWatch.start("处理合并结果");
          // The first request's merge op and split type apply to the whole batch, so at least one
          // request is required.
          ReceiptBillMergeResultOpEnum mergeOp = billMergeRequest.get(0).getMergeOp();
          if (Objects.isNull(mergeOp)) {
            mergeOp = ReceiptBillMergeResultOpEnum.AUTO_MERGE;
          }
            processAfterMerge(resp, mergeOp, tenantId, billMergeRequest.get(0).getSplitType());
            stopWatch.stop();
        }finally {
            // Same owner check as the single-request release: only keys still holding timeMillis
            // are deleted.
            List<String> multiGet = receiptRedisService.multiGet(billIds);
            List<String> delKey = Lists.newArrayList();
            if (!CollectionUtils.isEmpty(multiGet)) {
                for (int i=0;i<billIds.size();i++) {
                    String key = billIds.get(i);
                    String value = multiGet.get(i);
                    if (StringUtils.isNotEmpty(value) && value.equals(timeMillis)) {
                        delKey.add(key);
                    }
                }
            }
            if (!CollectionUtils.isEmpty(delKey)) {
                receiptRedisService.delete(delKey);
            }
            if (stopWatch.isRunning()) {
                stopWatch.stop();
            }
            log.info("合并用时统计 merge batch:{}" , stopWatch.prettyPrint());
        }
        return resp;
    }

    /**
     * Queues the batch instead of running it. The returned id is what the message carries for
     * later lookup.
     */
    @Override
    public String autoMergeAsync(String tenantId,List<BillMergeRequest> billMergeRequest) {
        UserInfo userInfo = userInfoHolder.get();
        // A random UUID with its hyphens removed, giving 32 hex characters.
        String taskId = UUID.randomUUID().toString().replace("-","");
        // Message attributes: the task id, the tenant as groupId, and the current user's name
        // under context_user.
        Map<String,String> property = MapUtil.builder("taskId",taskId)
                .put("groupId",String.valueOf(tenantId))
                .put("context_user",userInfo.getUserName())
                .build();
        // The body is the JSON of the request list, and the queue name is resolved by AwsHelper
        // from a fixed base name.
        Result result = sqsService.sendStrMsg(AwsHelper.buildQueueName("phoenix-receipt-merge-batch-auto"), JSON.toJSONString(billMergeRequest),property);
        // Only a successful send returns the task id; a failed send raises with the SQS message
        // text.
        if(result.isSuc()){
            return taskId;
        }
        log.info("发送sqs失败:{}",result.getMessage());
        throw  new ReceiptRuntimeException("发送SQS失败:"+result.getMessage());
    }

    /**
     * Pure delegation to the merge tool component, shared by the manual and auto paths.
     */
    @Override
    public MergeResp executeMerge(List<BillInfo> bills, List<? extends AbstractCombineConfig> combineCfgs, List<? extends AbstractMergeConfig> mergeCfgs) {
        return mergeToolsComponent.executeMerge(bills, combineCfgs, mergeCfgs);
    }

    /**
     * Persists an AUTO_MERGE result in two independent parts: merged bills first, then bills left
     * unmerged. Each part runs only when its list is non-empty. Any other op value is rejected
     * with an exception. splitType is not read here.
     */
    private void processAfterMerge(MergeResp mergeResp, ReceiptBillMergeResultOpEnum mergeResultOpEnum, String tenantId, Integer splitType) {
        log.info("processAfterMergeStart:{}", System.currentTimeMillis());
        if (mergeResultOpEnum == ReceiptBillMergeResultOpEnum.AUTO_MERGE) {
            List<OrdAutoSalesbillEntity> insertMainList = Lists.newArrayList();
            List<com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity> insertItemList = Lists.newArrayList();
            List<OrdAutoSalesbillItemRalationEntity> insertAutoRelationList = Lists.newArrayList();
            // Each BillMergeDto holds the merged bills in its body and sourceInfos, which maps
            // each merged item id to the source lines it absorbed.
            List<BillMergeDto> bills = mergeResp.getBills();
            if(!CollectionUtils.isEmpty(bills)) {
                for (BillMergeDto bill : bills) {
                    List<BillInfo> billInfos = bill.getBody();
                    Map<Long, Set<SourceDto>> sourceInfos = bill.getSourceInfos();
                    for(BillInfo billInfo : billInfos) {
                        //合并之后得的头&明细数据
                        com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity main = billInfo.getMain();
                        // The header goes through two conversions: middle entity to repository
                        // entity, then into the auto-bill entity that is inserted.
                        OrdSalesbillEntity ordSalesbillEntity = billMainMapper.convertToPhoenixMainEntity(main);
                        OrdAutoSalesbillEntity ordAutoSalesbillEntity = autoBillConverter.convertTOAutoEntity(ordSalesbillEntity);

                        List<OrdSalesbillItemEntity> items = billInfo.getItems();
                        // Items are converted unchanged from the merge output, so their ids stay
                        // the merged item ids used as keys in sourceInfos.
                        items.stream().forEach(item -> {
                            //合并之后得的明细转换为待保存的数据
                            com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity ordSalesbillItemEntity = billItemMapper.convertToPhoenixItemEntity(item);
                            insertItemList.add(ordSalesbillItemEntity);
                        });
                        insertMainList.add(ordAutoSalesbillEntity);
                    }
                    //生成 auto 明细和源明细的关系表
                    Map<Long, List<com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity>> itemIdToBizorderNumber = insertItemList.stream().collect(Collectors.groupingBy(BaseEntity::getId));

                    // insertItemList accumulates across all bills, so the grouping above also
                    // covers items from earlier bills. Each lookup takes the first converted item
                    // with that merged id.
                    for (Map.Entry<Long, Set<SourceDto>> entry : sourceInfos.entrySet()) {
                        entry.getValue().stream().forEach(sourceDto -> {
                            // One relation row is made per source line of each merged item. It
                            // copies the merged item's batch and bill numbers plus the source
                            // line's own amounts and discounts.
                            com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity ordAutoSalesbillItemEntity = itemIdToBizorderNumber.get(entry.getKey()).get(0);
                            OrdAutoSalesbillItemRalationEntity ordAutoSalesbillItemRalationEntity = new OrdAutoSalesbillItemRalationEntity();
                            ordAutoSalesbillItemRalationEntity.setOriginSalesBillItemId(sourceDto.getSourceItemId());
                            ordAutoSalesbillItemRalationEntity.setAutoSalesBillItemId(entry.getKey());
                            ordAutoSalesbillItemRalationEntity.setOriginSalesBillId(sourceDto.getSourceMainId());
                            ordAutoSalesbillItemRalationEntity.setBatchNo(ordAutoSalesbillItemEntity.getBatchNo());
                            ordAutoSalesbillItemRalationEntity.setSalesBillNo(ordAutoSalesbillItemEntity.getSalesbillNo());
                            ordAutoSalesbillItemRalationEntity.setSourceTaxAmount(sourceDto.getTaxAmount());

                            //合并时候的成本金额
                            ordAutoSalesbillItemRalationEntity.setSourceAmountWithTax(sourceDto.getAmountWithTax());
                            ordAutoSalesbillItemRalationEntity.setSourceAmountWithoutTax(sourceDto.getAmountWithoutTax());

                            ordAutoSalesbillItemRalationEntity.setInnerDiscountWithTax(sourceDto.getInnerDiscountWithTax());
                            ordAutoSalesbillItemRalationEntity.setInnerDiscountWithoutTax(sourceDto.getInnerDiscountWithoutTax());
                            ordAutoSalesbillItemRalationEntity.setInnerDiscountTax(sourceDto.getInnerDiscountTax());

                            ordAutoSalesbillItemRalationEntity.setOutterDiscountWithTax(sourceDto.getOuterDiscountWithTax());
                            ordAutoSalesbillItemRalationEntity.setOutterDiscountWithoutTax(sourceDto.getOuterDiscountWithoutTax());
                            ordAutoSalesbillItemRalationEntity.setOutterDiscountTax(sourceDto.getOuterDiscountTax());
                            // Deductions always start at zero on a new relation row.
                            ordAutoSalesbillItemRalationEntity.setDeductions(BigDecimal.ZERO);
                            // Every relation row gets a fresh id from the sequence.
                            ordAutoSalesbillItemRalationEntity.setId(idSequence.nextId());
                            insertAutoRelationList.add(ordAutoSalesbillItemRalationEntity);
                        });
                    }
                }
                // A single batch insert covers the auto mains, auto items and relation rows from
                // every merged bill.
                autoBillService.batchInsertAutoMainItemRelation(insertMainList, insertItemList, insertAutoRelationList);

                // The distinct source bills touched by the merge, whose makeout status is
                // recomputed below.
                List<Long> billIdList = insertAutoRelationList.stream().map(OrdAutoSalesbillItemRalationEntity::getOriginSalesBillId).distinct().collect(Collectors.toList());
                //封装bizOrderItem的对象，然后来更新batchNumber和status
                ArrayList<Long> container = Lists.newArrayList();
                List<com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity> updateItemRecords = Lists.newArrayList();
                insertAutoRelationList.stream().forEach(it -> {
                    // Deduplicates by source item id, so each source line is updated once. If a
                    // source line appears in several relations, the first relation's batch number
                    // wins.
                    if (!container.contains(it.getOriginSalesBillItemId())) {
                        com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity entity = new com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity();
                        entity.setSalesbillItemId(it.getOriginSalesBillItemId());
                        entity.setBatchNo(it.getBatchNo());
                        // Status 2 is written onto every source line that fed a merged item.
                        entity.setStatus(2);
                        entity.setSellerTenantId(Long.parseLong(tenantId));
                        updateItemRecords.add(entity);
                        container.add(it.getOriginSalesBillItemId());
                    }
                });
                bizOrderItemDataService.batchUpdateBatchNoAndStatusPreInvoiced(updateItemRecords);

                // Starts empty; handleMakeoutStatus fills it from the counted item states.
                Map<Long, BizOrderMakeOutStatusEnum> updateBizOrderMap = new HashMap<>();

                // Counts item states per source bill after the status update above, so the
                // recomputed makeout status sees the new values.
                List<ItemStateModel> bizOrderIdWithState  = bizOrderItemDataService.countDetailStatesBy(billIdList,Long.parseLong(tenantId));

                issueWriteBackServiceKt.handleMakeoutStatus(bizOrderIdWithState, updateBizOrderMap);

                List<OrdSalesbillEntity> updateMainRecordList = billIdList.stream().map(id -> {
                    OrdSalesbillEntity record = new OrdSalesbillEntity();
                    record.setSellerGroupId(Long.parseLong(tenantId));
                    record.setSalesbillId(id);
                    // Each source bill id is looked up in the map that handleMakeoutStatus filled,
                    // and its enum value is written to the bill header.
                    record.setMakeoutStatus(updateBizOrderMap.get(id).getValue_2());
                    return record;
                }).collect(Collectors.toList());
                bizOrderDataService.batchUpdateByIdSelective(updateMainRecordList);

            }


            //不合并的明细进行明细状态更新为预开票
            List<com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity> itemList = Lists.newArrayList();
            // Bill ids of unmerged bills; a bill is listed once per NonMergeBill entry that
            // contains it.
            List<Long> billIds = Lists.newArrayList();

            List<MergeResp.NonMergeBill> nonMerge = mergeResp.getNonMerge();

            if(!CollectionUtils.isEmpty(nonMerge)) {
                for (MergeResp.NonMergeBill nonMergeBill : nonMerge) {

                    // Unmerged items are flattened and converted with no field changes. The batch
                    // update therefore writes whatever batch number and status they carry.
                    List<com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity> billitems = nonMergeBill.getBills().stream().flatMap(billInfo -> billInfo.getItems().stream()).map(it -> {
                        com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity entity = billItemMapper.convertToPhoenixItemEntity(it);
                        return entity;
                    }).collect(Collectors.toList());

                    itemList.addAll(billitems);

                    billIds.addAll(nonMergeBill.getBills().stream().map(x -> x.getMain().getId()).collect(Collectors.toList()));
                }

                bizOrderItemDataService.batchUpdateBatchNoAndStatusPreInvoiced(itemList);

                // Unlike the merged branch, this map is pre-filled with the current makeout status
                // of these bills before handleMakeoutStatus adjusts it.
                Map<Long, BizOrderMakeOutStatusEnum> updateBizOrderMap = issueWriteBackServiceKt.queryBizOrderMakeOutStatus(billIds, Long.parseLong(tenantId));

                // 更新原始订单的开票状态
                List<ItemStateModel> bizOrderIdWithState = bizOrderItemDataService.countDetailStatesBy(billIds, Long.parseLong(tenantId));

                issueWriteBackServiceKt.handleMakeoutStatus(bizOrderIdWithState, updateBizOrderMap);

                // One header update per bill id carrying the resolved makeout status, scoped to
                // the tenant as the seller group.
                List<OrdSalesbillEntity> updateMakeoutStatusRecordList = billIds.stream().map((Long x) -> {
                    OrdSalesbillEntity record = new OrdSalesbillEntity();
                    record.setSellerGroupId(Long.parseLong(tenantId));
                    record.setSalesbillId(x);
                    record.setMakeoutStatus(updateBizOrderMap.get(x).getValue_2());
                    return record;
                }).collect(Collectors.toList());

                bizOrderDataService.batchUpdateByIdSelective(updateMakeoutStatusRecordList);
            }
        }else {
            // Any op other than AUTO_MERGE ends here, after nothing has been written.
            throw new IllegalArgumentReceiptException("目前只支持自动合并");
        }
    }

    /**
     * 计算每个源明细单在各生产单上的汇总统计数据
     *
     * @param outputs
     * @return
     */
    private Map<Long, AmountSumItemData> getAmountSumData(List<OrdSalesbillItemEntity> outputs) {
        // Groups the items by bill id and sums nine amount fields per group, treating null as
        // zero. Items with 10.00 and null give a total of 10.00. The map is keyed by bill id.
        Map<Long, AmountSumItemData> result = Maps.newHashMap();

        outputs.stream()
                .collect(Collectors.groupingBy(OrdSalesbillItemEntity::getBillId))
                .entrySet()
                .stream()
                .forEach(entry -> {
                    // Any item of the group serves as the source of the key, since all share the
                    // bill id.
                    OrdSalesbillItemEntity entity = entry.getValue().get(0);

                    AmountSumItemData amountSumData = new AmountSumItemData();
                    amountSumData.setAmountWithoutTaxTotal(entry.getValue().stream().map(x -> nullToZero(x.getAmountWithoutTax()))
                            .reduce(BigDecimal::add)
                            .orElse(BigDecimal.ZERO));
                    amountSumData.setAmountWithTaxTotal(entry.getValue().stream().map(x -> nullToZero(x.getAmountWithTax()))
                            .reduce(BigDecimal::add).orElse(BigDecimal.ZERO));
                    amountSumData.setTaxAmountTotal(entry.getValue().stream().map(x -> nullToZero(x.getTaxAmount()))
                            .reduce(BigDecimal::add).orElse(BigDecimal.ZERO));
                    amountSumData.setInnerDiscountTaxAmountTotal(entry.getValue().stream().map(x -> nullToZero(x.getInnerDiscountTax()))
                            .reduce(BigDecimal::add).orElse(BigDecimal.ZERO));
                    amountSumData.setInnerDiscountWithoutTaxTotal(entry.getValue().stream().map(x -> nullToZero(x.getInnerDiscountWithoutTax()))
                            .reduce(BigDecimal::add).orElse(BigDecimal.ZERO));
                    amountSumData.setInnerDiscountWithTaxTotal(entry.getValue().stream().map(x -> nullToZero(x.getInnerDiscountWithTax()))
                            .reduce(BigDecimal::add).orElse(BigDecimal.ZERO));
                    amountSumData.setOuterDiscountTaxAmountTotal(entry.getValue().stream().map(x -> nullToZero(x.getOuterDiscountTax()))
                            .reduce(BigDecimal::add).orElse(BigDecimal.ZERO));
                    amountSumData.setOuterDiscountWithoutTaxTotal(entry.getValue().stream().map(x -> nullToZero(x.getOuterDiscountWithoutTax()))
                            .reduce(BigDecimal::add).orElse(BigDecimal.ZERO));
                    amountSumData.setOuterDiscountWithTaxTotal(entry.getValue().stream().map(x -> nullToZero(x.getOuterDiscountWithTax()))
                            .reduce(BigDecimal::add).orElse(BigDecimal.ZERO));

                    result.put(entity.getBillId(), amountSumData);
                });
        return result;
    }

    /**
     * The same nine totals as getAmountSumData, but taken from relation rows and keyed by source
     * bill id. The Outter getters feed the outer-discount totals.
     */
    private Map<Long, AmountSumItemData> getAmountSumDataByAutoRelation(List<OrdAutoSalesbillItemRalationEntity> outputs) {
        Map<Long, AmountSumItemData> result = Maps.newHashMap();

        outputs.stream()
                .collect(Collectors.groupingBy(OrdAutoSalesbillItemRalationEntity::getOriginSalesBillId))
                .entrySet()
                .stream()
                .forEach(entry -> {
                    OrdAutoSalesbillItemRalationEntity entity = entry.getValue().get(0);

                    AmountSumItemData amountSumData = new AmountSumItemData();
                    amountSumData.setAmountWithoutTaxTotal(entry.getValue().stream().map(x -> nullToZero(x.getSourceAmountWithoutTax()))
                            .reduce(BigDecimal::add)
                            .orElse(BigDecimal.ZERO));
                    amountSumData.setAmountWithTaxTotal(entry.getValue().stream().map(x -> nullToZero(x.getSourceAmountWithTax()))
                            .reduce(BigDecimal::add).orElse(BigDecimal.ZERO));
                    amountSumData.setTaxAmountTotal(entry.getValue().stream().map(x -> nullToZero(x.getSourceTaxAmount()))
                            .reduce(BigDecimal::add).orElse(BigDecimal.ZERO));
                    amountSumData.setInnerDiscountTaxAmountTotal(entry.getValue().stream().map(x -> nullToZero(x.getInnerDiscountTax()))
                            .reduce(BigDecimal::add).orElse(BigDecimal.ZERO));
                    amountSumData.setInnerDiscountWithoutTaxTotal(entry.getValue().stream().map(x -> nullToZero(x.getInnerDiscountWithoutTax()))
                            .reduce(BigDecimal::add).orElse(BigDecimal.ZERO));
                    amountSumData.setInnerDiscountWithTaxTotal(entry.getValue().stream().map(x -> nullToZero(x.getInnerDiscountWithTax()))
                            .reduce(BigDecimal::add).orElse(BigDecimal.ZERO));
                    amountSumData.setOuterDiscountTaxAmountTotal(entry.getValue().stream().map(x -> nullToZero(x.getOutterDiscountTax()))
                            .reduce(BigDecimal::add).orElse(BigDecimal.ZERO));
                    amountSumData.setOuterDiscountWithoutTaxTotal(entry.getValue().stream().map(x -> nullToZero(x.getOutterDiscountWithoutTax()))
                            .reduce(BigDecimal::add).orElse(BigDecimal.ZERO));
                    amountSumData.setOuterDiscountWithTaxTotal(entry.getValue().stream().map(x -> nullToZero(x.getOutterDiscountWithTax()))
                            .reduce(BigDecimal::add).orElse(BigDecimal.ZERO));

                    result.put(entity.getOriginSalesBillId(), amountSumData);
                });
        return result;
    }

    /**
     * Lets the sums treat a missing amount as zero instead of failing in BigDecimal.add.
     */
    private BigDecimal nullToZero(BigDecimal amount) {
        return Objects.isNull(amount) ? BigDecimal.ZERO : amount;
    }

    /**
     * Picks the result handler for the op, each built with the response, the id sequence and the
     * query service. A null op throws NullPointerException from the switch, and any other value
     * hits the default branch.
     */
    private AbstractMergeResultOp getMergeResultImpl(ReceiptBillMergeResultOpEnum mergeResultOpEnum, MergeResp mergeResp) {
        AbstractMergeResultOp resultOp = null;
        switch (mergeResultOpEnum) {
            case MANUAL_MERGE:
                resultOp = new ManualMergeImpl(mergeResp, idSequence, billQueryService);
                break;
            case AUTO_MERGE:
                resultOp = new AutoMergeImpl(mergeResp, idSequence, billQueryService);
                break;
            default:
                throw new IllegalArgumentReceiptException("当前合并结果处理类型[" + mergeResultOpEnum + "]有误");
        }
        return resultOp;
    }

    /**
     * Yields no supplier; its slot in the handler list in merge is null.
     */
    private Supplier<Boolean> saveSourceRelations(List<BillMergeDto> outputs, Map<String, Long> sourceBillMap) {
        return null;
    }

    /**
     * Renumbers the merged output in place at call time, not when a supplier runs, so the caller's
     * response sees the changes. With several source bills, each output bill gets a new number and
     * an origin list. With one source bill, items keep that bill's number and id.
     */
    private Supplier<Boolean> saveTargetOrdSales(List<BillMergeDto> outputs, Map<String, Long> sourceBillMap) {
        List<com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity> targetMains = new ArrayList<>();
        List<OrdSalesbillItemEntity> targetItems = new ArrayList<>();
        // Up to 30 source bill numbers joined by commas, in HashMap key order. Sources
        // {"A":1,"B":2} give "A,B" or "B,A".
        String originBillNo = sourceBillMap.keySet().stream().limit(30).reduce((x, y) -> x + "," + y).get();

        outputs.forEach(output -> {
            output.getBody().forEach(bill -> {
                // Drawn for every output bill, including the single-source branch that does not
                // use it.
                Long salesBillNo = idSequence.nextId();
                com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity main = bill.getMain();
                // More than one source bill means the merged header becomes a new bill, with the
                // generated number as its bill number.
                if (sourceBillMap.size() > 1) {
                    main.setBillNo(salesBillNo.toString());
                    main.setOriginBillNo(originBillNo);
                    targetMains.add(main);
                    List<OrdSalesbillItemEntity> items = bill.getItems();
                    items.forEach(x -> {
                        // 操作类型
                        x.setOrigin(BillOperationTypeEnum.MERGE.value());
                        // 对应单号
                        x.setBillNo(main.getBillNo());
                        // 时间
                        x.setCreateTime(new Date());
                        // The batch number is reset to 0 on every merged item.
                        x.setBatchNo(Long.valueOf(0));
                        x.setUpdateTime(new Date());
                    });
                    targetItems.addAll(items);
                } else {
                    // 只有一个源单时，明细沿用源单的单号和id
                    List<OrdSalesbillItemEntity> items = bill.getItems();
                    // With exactly one source bill, its number and id are reused for every merged
                    // item.
                    String billNo = new ArrayList<>(sourceBillMap.keySet()).get(0);
                    items.forEach(x -> {
                        x.setOrigin(BillOperationTypeEnum.MERGE.value());
                        x.setBillNo(billNo);
                        x.setBillId(sourceBillMap.get(billNo));
                        x.setBatchNo(Long.valueOf(0));
                        x.setCreateTime(new Date());
                        x.setUpdateTime(new Date());
                    });
                    targetItems.addAll(items);
                }
            });
        });

        // Yields no supplier; the renumbering above has already been applied to outputs.
        return null;
    }

    /**
     * 更新明细状态为合并状态
     *
     * @return
     */
    private Supplier<Boolean> calculateSourceBillAmountAndSave(List<OrdSalesbillItemEntity> sourceItems) {
        // Item ids grouped by source bill id, captured by the supplier below.
        final Map<Long, List<Long>> itemIds = sourceItems.parallelStream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getBillId, Collectors.mapping(OrdSalesbillItemEntity::getId, Collectors.toList())));

        // With no items the supplier reports true. Otherwise it builds an item template with
        // status MERGE_OR_SPLIT and the current time.
        Supplier<Boolean> itemSupplier = () -> {
            if (itemIds.isEmpty()) {
                return true;
            }
            OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
            itemEntity.setStatus(BillItemStatusEnum.MERGE_OR_SPLIT.value());
            itemEntity.setUpdateTime(new Date());
            return null;
        };

        // Groups the items by bill only to count the source bills.
        Map<Long, List<OrdSalesbillItemEntity>> salesMap = sourceItems.parallelStream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getBillId));
        // The status supplier is returned only when every item comes from one source bill.
        if (salesMap.size() == 1) {


            return itemSupplier;
        }
        // With several source bills there is no supplier, and that slot in merge's handler list is
        // null.
        return null;
    }

    /**
     * Yields no supplier; its slot in the handler list in merge is null.
     */
    private Supplier<Boolean> saveHistory(List<BillMergeDto> outputs,Map<Long, List<OrdSalesbillItemEntity>> collect) {
        List<OrdSalesbillEntity> historyMains = new ArrayList<>();
        List<com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity> targetMains = new ArrayList<>();

        return null;
    }

    /**
     * 生成源单得到新单的关系数据
     * @param outputs
     * @return
     */
    private Supplier<Boolean> saveAutoRelation(Collection<BillMergeDto> outputs) {
        // Yields no supplier.
        List<OrdSalesbillEntity> updateMainRecordList = new ArrayList<>();

        return null;
    }


    /**
     * Yields no supplier; its slot in the handler list in merge is null.
     */
    private Supplier<Boolean> saveOriginInfo(Collection<BillMergeDto> outputs){
        return null;
    }


}
