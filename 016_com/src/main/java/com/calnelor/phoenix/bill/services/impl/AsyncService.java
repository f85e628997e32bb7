/*
 * Validates a batch of sales bill details before invoicing and groups them by bill-merge rule; it
 * also runs background jobs for Excel export and split/merge history. getFuture is the main path:
 * it binds the caller's user to the worker thread and loads each detail's main bill through
 * setBillMainInfo. It then runs checkItem and checkInvoiceType, and groups the details by either
 * the tenant-listed old matching or the split facade. Results go into caller-supplied lists, and
 * the returned Future only wraps failResponseList. The old matching chains
 * getCombinationConfigRuleList, formatNeedConfig, groupByExtWithBestRule, fillMaps and isMatch,
 * which share maps keyed by configId.
 */
package com.calnelor.phoenix.bill.services.impl;

import cn.hutool.poi.excel.ExcelWriter;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.model.BillInvoiceStatus;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.configuration.CommonTaxRateConfig;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.TaxInvoiceSource;
import com.calnelor.phoenix.bill.core.helper.BillOrderHelper;
import com.calnelor.phoenix.bill.core.tools.TaxCodeTools;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.FastJsonUtils;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.MetaDataUtils;
import com.calnelor.phoenix.bill.facade.BillSplitFacade;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.InvoiceClient;
import com.calnelor.phoenix.bill.models.BillEntityCheckInfo;
import com.calnelor.phoenix.bill.models.InvSellerInvoiceEntity;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.services.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMatchedInvoiceDataService;
import com.calnelor.phoenix.bill.services.manager.MessageHelper;
import com.calnelor.phoenix.bill.services.manager.SalesbillItemAssociationManager;
import com.calnelor.phoenix.bill.services.manager.SalesbillMergeAndSplitManager;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.model.MsConfigBizBillAttribute;
import com.calnelor.seller.config.client.parse.ConfigParser;
import com.calnelor.seller.config.client.parse.impl.BillMergeParser;
import com.calnelor.seller.invoice.client.model.InvoiceOrigin;
import com.calnelor.seller.invoice.client.model.QueryInvoicesReuqest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.swagger.annotations.ApiModelProperty;
import io.vavr.control.Either;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.apache.commons.collections4.MapUtils;
import org.apache.skywalking.apm.toolkit.trace.Trace;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;
import org.springframework.util.StringUtils;

@Service
public class AsyncService {

    /**
     * Uploads the finished export file and sends the user a message carrying the returned storage
     * key.
     */
    @Autowired
    private MessageHelper messageHelper;

    /**
     * Writes split and merge history records for both sendSplitOperationLog and asynRecord.
     */
    @Autowired
    SplitMergeHistoryComponent splitMergeHistoryComponent;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;
    /**
     * Performs the main-bill validity check in getFuture, which runs unless skipCheck is true.
     */
    @Autowired
    private BillOrderHelper billOrderHelper;

    /**
     * Passed as the ConfigParser argument of getCombinationConfigRuleList on the old-rule path.
     */
    @Autowired
    private BillMergeParser billMergeParser;

    /**
     * Supplies the tax code checks that checkTaxPre chains together.
     */
    @Autowired
    TaxCodeTools taxCodeTools;

    /**
     * Used by checkBillMatchInvResult to look up issued invoices by id.
     */
    @Autowired
    private InvoiceClient invoiceClient;

    @Autowired
    CommonTaxRateConfig commonTaxRateConfig;

    /**
     * Loads sales bill to invoice match relations for checkBillMatchInvResult.
     */
    @Autowired
    private BizOrderMatchedInvoiceDataService bizOrderMatchedInvoiceDataService;

    @Autowired
    MetaDataUtils metaDataUtils;
    /**
     * Source of the candidate group rules that getCombinationConfigRuleList looks up for each
     * buyer and seller group.
     */
    @Autowired
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;
    @Autowired
    @Lazy
    SalesbillItemAssociationManager salesbillItemAssociationManager;
    /**
     * Self reference, loaded lazily so the bean can depend on itself; setBillMainInfo calls
     * getOrdSalesbillVos through it so the call passes through the Spring proxy rather than a
     * plain this call.
     */
    @Autowired
    @Lazy
    AsyncService asyncService;

    /**
     * Loads main sales bill entities by id for getOrdSalesbillVos.
     */
    @Autowired
    private BizOrderDataService bizOrderDataService;

    /**
     * Converts the loaded bill entities into the VOs that are attached to each detail.
     */
    @Autowired
    private BillMapper billMapper;

    /**
     * Performs grouping on the new-rule path of getFuture, returning either an error message or a
     * rule-to-details map.
     */
    @Autowired
    BillSplitFacade billSplitFacade;

    /**
     * Defaults to false; when set to true, getFuture skips the main-bill check and goes straight
     * to checkItem.
     */
    @Value("${split.skip.before.main.check:false}")
    private boolean skipCheck;

    /**
     * The 25 extension names that fillMaps recognises in rule attributes; isMatch compares the
     * same 25 names against the bill's ext1 to ext25 getters.
     */
    private static String extFieldNames[] = {"ext1", "ext2", "ext3", "ext4","ext5","ext6" ,"ext7","ext8","ext9","ext10",
    "ext11", "ext12", "ext13", "ext14","ext15","ext16" ,"ext17","ext18","ext19","ext20",
    "ext21", "ext22", "ext23", "ext24" ,"ext25"};

    /**
     * List view of extFieldNames, scanned by index in fillMaps; a matched attribute is stored
     * under the lowercase name taken from this list.
     */
    private static List<String> extList = Arrays.asList(extFieldNames);
    /**
     * Tolerance of 0.01 used by both discount checks when comparing a computed discount tax with
     * the supplied one.
     */
    private final BigDecimal buleDevetion = new BigDecimal("0.01");

    private static final Logger logger = LoggerFactory.getLogger(AsyncService.class);

    /**
     * Comma-separated group ids read from configuration, and the property has no default value. A
     * caller whose group id is in this list takes the old matching path in getFuture.
     */
    @Value("#{'${phoenix.bill.old.matched.rule.tenant-id}'.split(',')}")
    private List<Long> oldMatchRuleTenantIds;

    @Async
    public void asyncExportFile(List<Object> itemList, ExcelWriter writer, String filePath, String fileName, UserInfo userSessionInfo, Object object) {
        // Excel export runs on an async executor, so the caller returns at once and learns the
        // outcome only from the message sent at the end.
        logger.info("异步业务单发送消息开始 --------------------");
        List<String> longList = Lists.newArrayList();
        List<String> bigDecimalList = Lists.newArrayList();
        List<String> dateList = Lists.newArrayList();
        // Only fields declared directly on the sample object's own class count as columns, because
        // getDeclaredFields leaves out inherited fields.
        Field[] declaredFields = object.getClass().getDeclaredFields();
        // One formatter per call, used only by this call's loop, so no formatter is shared between
        // export threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (Field declaredField : declaredFields) {
            ApiModelProperty annotation = declaredField.getAnnotation(ApiModelProperty.class);
            // Fields without ApiModelProperty never become columns, and they also skip the type
            // reformatting below.
            if(annotation == null) {
                continue;
            }
            String value = declaredField.getAnnotation(ApiModelProperty.class).value();
            String field = declaredField.getName();
            // Maps the JSON property name to the annotation text used as the column header, so
            // each map key written later gets that header.
            writer.addHeaderAlias(field, value);
            // Types are compared by class name; only the exact boxed types Long, BigDecimal and
            // Date are collected for reformatting.
            if(declaredField.getType().getName().equals(Long.class.getName())) {
                longList.add(field);
            }
            if(declaredField.getType().getName().equals(BigDecimal.class.getName())) {
                bigDecimalList.add(field);
            }
            if(declaredField.getType().getName().equals(Date.class.getName())) {
                dateList.add(field);
            }
        }
        // A JSON round trip turns each row object into a map keyed by field name, which matches
        // the header aliases registered above.
        List<Map> maps = JsonUtils.writeFastJsonToListObject(FastJsonUtils.serialize(itemList), Map.class);
        maps.stream().forEach(map->{
            for (String lon : longList) {
                if(map.get(lon) == null) {
                    continue;
                }
                // Long values are written as strings, so long ids keep every digit instead of
                // being stored as spreadsheet numbers limited to about 15 significant digits.
                map.put(lon, String.valueOf(map.get(lon)));
            }
            for (String bigDecimal : bigDecimalList) {
                if(map.get(bigDecimal) == null) {
                    continue;
                }
                // The value is rebuilt from its string form and rounded half-up to 4 places; for
                // example, 1.23456 becomes 1.2346 and 2 becomes 2.0000.
                BigDecimal decimal = new BigDecimal(String.valueOf(map.get(bigDecimal)));
                map.put(bigDecimal, decimal.setScale(4, BigDecimal.ROUND_HALF_UP));
            }
            for (String date : dateList) {
                if(map.get(date) == null) {
                    continue;
                }
                // DateFormat.format(Object) accepts either a Date or a Number of epoch
                // milliseconds, so this works whichever form the JSON round trip produced.
                map.put(date, simpleDateFormat.format(map.get(date)));
            }
        });
        try {
            File localFile = new File(filePath);
            // Creates any missing parent directories, because the writer cannot create a file in a
            // directory that does not exist.
            if (!localFile.getParentFile().exists()) {
                localFile.getParentFile().mkdirs();
            }
            writer.setDestFile(localFile);
            writer.write(maps);
            // Closing the writer flushes the workbook to disk, which must happen before putFile
            // uploads that path.
            writer.close();
            String key = messageHelper.putFile(filePath);
            logger.info("oss导出excel路径:{}", key);
            // The message carries the storage key returned by putFile, not the local path.
            messageHelper.sendMessage(userSessionInfo, fileName, key, new Date());
        } catch (Exception e) {
            // Any failure, whether writing, uploading or messaging, is only printed; no message is
            // sent and nothing reaches the caller.
            e.printStackTrace();
        }
    }


    /**
     * Runs asynchronously, and because the method is synchronized, concurrent calls on this bean
     * write their history one at a time.
     */
    @Async
    public synchronized void sendSplitOperationLog(List<OrdSalesbillItemEntity> targetBillItemList, OrdSalesbillItemEntity sourceOrdSalesbillItemEntity, UserInfo userInfo) {
        //将原始值根据四舍五入处理为2位小数之后再插入
        if (!CollectionUtils.isEmpty(targetBillItemList)) {
            targetBillItemList.forEach(ordSalesbillItemEntity -> {
                // Rounding changes the caller's entities in place; for example, 10.005 becomes
                // 10.01 and 7.994 becomes 7.99.
                ordSalesbillItemEntity.setAmountWithTax(ordSalesbillItemEntity.getAmountWithTax().setScale(2, BigDecimal.ROUND_HALF_UP));
                ordSalesbillItemEntity.setAmountWithoutTax(ordSalesbillItemEntity.getAmountWithoutTax().setScale(2, BigDecimal.ROUND_HALF_UP));
            });
        }
        if (null != sourceOrdSalesbillItemEntity) {
            // The source item is rounded in the same way, so the history shows source and targets
            // at the same 2-place scale.
            sourceOrdSalesbillItemEntity.setAmountWithTax(sourceOrdSalesbillItemEntity.getAmountWithTax().setScale(2, BigDecimal.ROUND_HALF_UP));
            sourceOrdSalesbillItemEntity.setAmountWithoutTax(sourceOrdSalesbillItemEntity.getAmountWithoutTax().setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        SplitAndMergeHistoryOperationBean splitAndMergeHistoryOperationBean = new SplitAndMergeHistoryOperationBean();
        splitAndMergeHistoryOperationBean.setBillItemOperation(BillOperationType.SPLIT);//操作类型:拆分
        splitAndMergeHistoryOperationBean.setTargetList(targetBillItemList);//拆分目标明细
        // The single source item is wrapped in a list because the history bean holds list-valued
        // sources and targets.
        splitAndMergeHistoryOperationBean.setSourceList(Lists.newArrayList(sourceOrdSalesbillItemEntity));//拆分前主明细对象
        splitAndMergeHistoryOperationBean.setUserId(userInfo.getUserId());//操作人id
        try {
            // Failures are logged and swallowed, because an async void method has no caller to
            // report to.
            splitMergeHistoryComponent.billHitoryOper(splitAndMergeHistoryOperationBean, userInfo);
        } catch (Exception e) {
            logger.warn("==================sendSplitOperationLog 接口拆分日志插入异常!===================");
            logger.error("sendSplitOperationLog 接口拆分日志插入异常", e);
            e.printStackTrace();
        }

    }

    @Async
    public synchronized void asynRecord(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean, UserInfo userInfo) {
        // Writes the given history bean as is, with no rounding and no catch, so any exception
        // goes to the async executor's handler.
        splitMergeHistoryComponent.billHitoryOper(splitAndMergeLogOperationBean, userInfo);
    }

    @Async
    public Future<Object> getFuture(UserInfo userInfo, List<MakeOutInvoiceResponse> failResponseList, List<Map<MsConfigBean, List<OrdSalesbillDetailVO>>> extOutOrdSalesbillDetailVO2CombRuleMapList, List<OrdSalesbillDetailVO> ordSalesbillDetailVOList, MakeOutInvoiceResponse failResponse, Long groupId, List<List<SearchFilter>> authorizationGroups) {

        // Timings of each stage are collected here and logged in one block at the end of whichever
        // matching path runs.
        StopWatch stopWatch = new StopWatch("getFuture");
        // The @Async worker thread does not inherit the caller's context, so the user is set
        // explicitly before getOrdSalesbillVos reads the group id.
        userInfoHolder.put(userInfo);
        //查询业务单主信息，赋值给detailVo中
        setBillMainInfo(ordSalesbillDetailVOList);
        //根据子线程进行业务单有效性校验
        List<Long> salesbillItemIds = ordSalesbillDetailVOList.stream().map(ord -> ord.getOrdSalesbillItemVO().getSalesbillItemId()).collect(Collectors.toList());
        if(!skipCheck) {
            // Checks the items in CREATE mode; a non-empty message means the whole batch fails
            // with the Fail code and no grouping is done.
            String errorMsg = billOrderHelper.checkBillItemMain(salesbillItemIds, null, BillEntityCheckInfo.CheckMoneyTypeEnum.CREATE);
            if(!CommonTools.isEmpty(errorMsg)) {
                failResponse.setCode(Response.Fail);
                failResponse.setMessage(errorMsg);
                failResponseList.add(failResponse);
                return new AsyncResult<>(failResponseList);
            }
        }

        // Shared buffer that checkItem and its sub-checks append to; its text becomes the failure
        // message.
        StringBuffer checkErrorTips = new StringBuffer();
        stopWatch.start("校验明细耗时");
        // checkItem returns false on the first bill detail that left any text in checkErrorTips.
        if (!checkItem(ordSalesbillDetailVOList, checkErrorTips, groupId)) {
            failResponse.setMessage(checkErrorTips.toString());
            failResponseList.add(failResponse);
            return new AsyncResult<>(failResponseList);
        }

        stopWatch.stop();
        stopWatch.start("校验发票类型");
        // Besides validating, this fills in missing invoice types on the bill and item VOs, and
        // the later grouping reads those values.
        String invoiceTypeError = checkInvoiceType(ordSalesbillDetailVOList);
        stopWatch.stop();
        if(!CommonTools.isEmpty(invoiceTypeError)) {
            failResponse.setCode(Response.Fail);
            failResponse.setMessage(invoiceTypeError);
            failResponseList.add(failResponse);
            return new AsyncResult<>(failResponseList);
        }

        // The caller's group id alone decides between old ext-field matching and the facade's
        // grouping.
        if(oldMatchRuleTenantIds.contains(userInfo.getGroupId())) {
            logger.info("老逻辑匹配规则");
            //以购销双方纳税人识别号进行分组
            Map<String, List<OrdSalesbillDetailVO>> psKey2OrdSalesbillDetailVOMap = Maps.newLinkedHashMap();
            stopWatch.start("业务单分组");
            // LinkedHashMap keeps the first-seen order of buyer and seller keys, so the groups are
            // processed in input order; details sharing a key are appended to one list.
            for (OrdSalesbillDetailVO vo : ordSalesbillDetailVOList) {
                String tempKey = SalesbillMergeAndSplitManager.getSellerPurchaseInfoKey(vo);
                if(CollectionUtils.isEmpty(psKey2OrdSalesbillDetailVOMap.get(tempKey))) {
                    List<OrdSalesbillDetailVO> voList = Lists.newArrayList();
                    voList.add(vo);
                    psKey2OrdSalesbillDetailVOMap.put(tempKey, voList);
                } else {
                    List<OrdSalesbillDetailVO> voList = psKey2OrdSalesbillDetailVOMap.get(tempKey);
                    voList.add(vo);
                    psKey2OrdSalesbillDetailVOMap.put(tempKey, voList);
                }
            }

            stopWatch.stop();
            stopWatch.start("业务单分组后获取规则,分组数" + psKey2OrdSalesbillDetailVOMap.size());

            //以分组后的规则配置为key
            Map<List<OrdSalesbillDetailVO>, List<MsConfigBean>> outOrdSalesbillDetailVO2CombRuleMap = Maps.newLinkedHashMap();
            // A null result means success; getCombinationConfigRuleList also empties
            // psKey2OrdSalesbillDetailVOMap once it has read every group.
            Response response = getCombinationConfigRuleList(psKey2OrdSalesbillDetailVOMap, outOrdSalesbillDetailVO2CombRuleMap, billMergeParser);

            if (Objects.nonNull(response)) {
                failResponse.setMessage(response.getMessage());
                failResponseList.add(failResponse);
                return new AsyncResult<>(failResponseList);
            }
            stopWatch.stop();

            stopWatch.start("最适合的规则");
            //取各业务单包含的规则中扩展字段值匹配最多的规则
            Map<List<OrdSalesbillDetailVO>, MsConfigBean>  extOutOrdSalesbillDetailVO2CombRuleMap = groupByExtWithBestRule(outOrdSalesbillDetailVO2CombRuleMap);
            if (null == extOutOrdSalesbillDetailVO2CombRuleMap) {
                failResponse.setMessage("分组为null");
                failResponseList.add(failResponse);
                return new AsyncResult<>(failResponseList);
            }
            //去除中间数据
            outOrdSalesbillDetailVO2CombRuleMap.clear();
            //将key/value反转,合并,便于外面可以使用键值合并获取.
            Map<MsConfigBean, List<OrdSalesbillDetailVO>> extOutOrdSalesbillDetailVO2CombRuleMapReverse = Maps.newHashMap();
            // Inverts the map to rule to details, so the caller can find the details by rule; each
            // value list is the merged list built per configId.
            for(Map.Entry<List<OrdSalesbillDetailVO>, MsConfigBean> entry : extOutOrdSalesbillDetailVO2CombRuleMap.entrySet()) {
                extOutOrdSalesbillDetailVO2CombRuleMapReverse.put(entry.getValue(), entry.getKey());
            }
            extOutOrdSalesbillDetailVO2CombRuleMapList.add(extOutOrdSalesbillDetailVO2CombRuleMapReverse);
            stopWatch.stop();
            logger.info("业务单校验getFurture:{}", stopWatch.prettyPrint());
        } else {
            logger.info("新匹配规则!");
            Map<MsConfigBean, List<OrdSalesbillDetailVO>> extOutOrdSalesbillDetailVO2CombRuleMapReverse = Maps.newHashMap();
            // Left holds an error message, and right holds the rule-to-details grouping.
            Either<String, Map<MsConfigBean, List<OrdSalesbillDetailVO>>> eitherResult = billSplitFacade.groupByBestMatchMergeRule(ordSalesbillDetailVOList, stopWatch);
            if(eitherResult.isLeft()) {
                failResponse.setMessage(eitherResult.getLeft());
                failResponseList.add(failResponse);
                return new AsyncResult<>(failResponseList);
            }
            extOutOrdSalesbillDetailVO2CombRuleMapReverse.putAll(eitherResult.get());
            // The result is added to the output list before the emptiness check below, so an empty
            // map reaches the caller together with the failure.
            extOutOrdSalesbillDetailVO2CombRuleMapList.add(extOutOrdSalesbillDetailVO2CombRuleMapReverse);
            logger.info("业务单校验getFurture:{}", stopWatch.prettyPrint());
            if (MapUtils.isEmpty(extOutOrdSalesbillDetailVO2CombRuleMapReverse)) {
                failResponse.setMessage("分组为null");
                failResponseList.add(failResponse);
                return new AsyncResult<>(failResponseList);
            }
        }

        // On this success path failResponseList comes back untouched, and the grouping is
        // delivered through extOutOrdSalesbillDetailVO2CombRuleMapList.
        userInfoHolder.clearContext();
        return new AsyncResult<>(failResponseList);
    }

    /**
     * 查询业务单主信息，赋值给detailVo中
     * @param ordSalesbillDetailVOList
     */
    public void setBillMainInfo(List<OrdSalesbillDetailVO> ordSalesbillDetailVOList){
        // Ids are deduplicated, so bills shared by many details are fetched once in a single batch
        // query.
        List<Long> salesbillIdList = ordSalesbillDetailVOList.stream().map(item -> item.getOrdSalesbillItemVO().getSalesbillId()).distinct().collect(Collectors.toList());
        // Called through the self proxy instead of this, so the ReceiptAdapter annotation on the
        // target method is in effect.
        List<OrdSalesbillVO> salesBillMains = asyncService.getOrdSalesbillVos(salesbillIdList);
        // 将业务单信息合并到detailVo中
        Map<Long, OrdSalesbillVO> ordSalesbillMap = salesBillMains.stream().collect(Collectors.toMap(OrdSalesbillVO::getSalesbillId, bill -> bill));
        ordSalesbillDetailVOList.forEach((item -> {
            Long salesbillId = item.getOrdSalesbillItemVO().getSalesbillId();
            OrdSalesbillVO ordSalesbillVOS = ordSalesbillMap.get(salesbillId);
            // A detail whose bill was not returned gets null here, and later steps that read the
            // bill VO depend on it being present.
            item.setOrdSalesbillVO(ordSalesbillVOS);
        }));
        // Clears the lookup map once each detail holds its own reference to its bill.
        ordSalesbillMap.clear();
    }

    /**
     * 借用接口能力批量查询主业务单信息
     * @param salesbillIdList 需要查询的业务单主键id
     * @return
     */
    //查询主业务单信息
    @ReceiptAdapter(adapterName = "setBillMainInfo")
    public List<OrdSalesbillVO> getOrdSalesbillVos(List<Long> salesbillIdList) {
        // The group id filter applies only when the holder has a user with a positive group id; in
        // every other case null is passed.
        List<OrdSalesbillEntity> ordSalesbillEntities = bizOrderDataService.selectBySalesbillIdList(salesbillIdList, Optional.ofNullable(userInfoHolder.get())
                .map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null));
        // 转化实体
        List<OrdSalesbillVO> salesBillMains = billMapper.convertBillEntity2BillVOs(ordSalesbillEntities);

        return salesBillMains;
    }

    @Trace
    public boolean checkItem(List<OrdSalesbillDetailVO> ordSalesbillDetailVOList, StringBuffer checkErrorTips, Long groupId) {
        // Details are grouped per bill so that the bill's number and price method can be read once
        // from the first detail in each group.
        Map<Long, List<OrdSalesbillDetailVO>> collect = ordSalesbillDetailVOList.stream().collect(Collectors.groupingBy(ord -> ord.getOrdSalesbillItemVO().getSalesbillId()));
        for (Map.Entry<Long, List<OrdSalesbillDetailVO>> entry : collect.entrySet()) {
            List<OrdSalesbillDetailVO> value = entry.getValue();
            OrdSalesbillVO ordSalesbillVO = value.get(0).getOrdSalesbillVO();
            for (OrdSalesbillDetailVO ordSalesbillDetailVO : value) {
                OrdSalesbillItemVO ordSalesbillItemVO = ordSalesbillDetailVO.getOrdSalesbillItemVO();
                BigDecimal taxRate = ordSalesbillItemVO.getTaxRate();
                // compareTo ignores scale, so -1, -1.0 and -1.00 all hit this check and stop
                // validation at once.
                if (taxRate != null && taxRate.compareTo(new BigDecimal("-1")) == 0) {
                    checkErrorTips.append("业务单号:【" + ordSalesbillVO.getSalesbillNo() + "】明细，税收分类编码不能为空.");
                    return false;
                }
                // 业务单- 明细金额通用校验
                checkBillItemAmount(ordSalesbillItemVO, checkErrorTips);
                // 校验业务单优惠金额与业务单税额是否一致
                checkBillDiscountAmount(ordSalesbillItemVO, checkErrorTips, Integer.valueOf(ordSalesbillVO.getPriceMethod()));
                // 折扣行数据校验
                checkBillDeductions(ordSalesbillItemVO, checkErrorTips, Integer.valueOf(ordSalesbillVO.getPriceMethod()));
                // 校验业务单明细信息的税率和税编的匹配问题
                // 税源类型为空时按SK处理
                String taxInvoiceSource = StringUtils.isEmpty(ordSalesbillVO.getTaxInvoiceSource()) ? TaxInvoiceSource.SK.getValue() : ordSalesbillVO.getTaxInvoiceSource();
                checkTaxPre(taxInvoiceSource, ordSalesbillItemVO, checkErrorTips);
                // The loop stops at the first detail that produced any text, and that text may
                // combine messages from several checks.
                if (!org.apache.commons.lang3.StringUtils.isEmpty(checkErrorTips.toString())) {
                    return false;
                }
            }
        }
        // More than one distinct bill means combined invoicing, which is refused if any of those
        // bills already has an issued invoice matched to it.
        List<Long> getSalesbillIdList = ordSalesbillDetailVOList.stream().map(item -> item.getOrdSalesbillVO().getSalesbillId()).distinct().collect(Collectors.toList());
        if (getSalesbillIdList.size() > 1) {
            //校验组合开票的业务单明细是否存在匹配了发票数据
            boolean boo = checkBillMatchInvResult(getSalesbillIdList, ordSalesbillDetailVOList.get(0).getOrdSalesbillVO().getSellerGroupId());
            if (boo) {
                checkErrorTips.append("组合开票的业务单存在已匹配的发票，不允许组合开票.");
                return false;
            }
        } else if (getSalesbillIdList.size() == 0) {
            return true;
        }
        return true;
    }
    //校验业务单是否已匹配开具的发票
    public boolean checkBillMatchInvResult(List<Long> salesbillIds, Long sellerGroupId) {
        // Only relations in MatchedBill status for the given bills and seller group are
        // considered.
        List<OrdSalesbillMatchedInvoiceEntity> matchRelations = bizOrderMatchedInvoiceDataService.selectBySalesbillIdListAndStatus(salesbillIds, BillInvoiceStatus.MatchedBill.value(), sellerGroupId);
        if (!CommonTools.isEmpty(matchRelations)) {
            // Only relations whose op type equals the DRAW_OUT invoice origin count, and their
            // invoice ids are gathered for one lookup.
            List<Long> invoiceIds = matchRelations.stream()
                    .filter(matchedInvoice -> Integer.valueOf(InvoiceOrigin.DRAW_OUT.value()).equals(matchedInvoice.getOpType()))
                    .map(OrdSalesbillMatchedInvoiceEntity::getInvoiceId).collect(Collectors.toList());
            QueryInvoicesReuqest queryInvoicesReuqest = new QueryInvoicesReuqest();
            queryInvoicesReuqest.setInvoiceIds(invoiceIds);
            // The bill counts as matched only if the invoice service returns at least one invoice
            // for those ids; an empty or null result gives false.
            Response response = invoiceClient.queryInvoices(queryInvoicesReuqest);
            if(Objects.nonNull(response.getResult())) {
                List<InvSellerInvoiceEntity> invoices =  FastJsonUtils.parseList(FastJsonUtils.serialize(response.getResult()), InvSellerInvoiceEntity.class);
                if(!CommonTools.isEmpty(invoices)){
                    return true;
                }
            }
        }
        return false;
    }



    /**
     * Runs up to four tax-code checks in order; each later check runs only while msg is still
     * empty, so at most one failing check's message reaches checkErrorTips.
     */
    public void checkTaxPre(String taxInvoiceSource, OrdSalesbillItemVO billItem, StringBuffer checkErrorTips) {
        StringBuilder msg = new StringBuilder();
        // Null fields are turned into empty strings, so the tax code checks always receive
        // non-null strings.
        String taxPre = CommonTools.isEmpty(billItem.getTaxPre()) ? "" : billItem.getTaxPre();
        String taxPreCon = CommonTools.isEmpty(billItem.getTaxPreCon()) ? "" : billItem.getTaxPreCon();
        String zeroTax = CommonTools.isEmpty(billItem.getZeroTax()) ? "" : billItem.getZeroTax();
        String goodsTaxNo = CommonTools.isEmpty(billItem.getGoodsTaxNo()) ? "" : billItem.getGoodsTaxNo();
        String taxRate = billItem.getTaxRate() == null ? "" : String.valueOf(billItem.getTaxRate());
        if (!CommonTools.isEmpty(taxRate)) {
            //去除小数点后末尾的0
            taxRate = CommonTools.subZeroAndDot(taxRate);
        } else {
            // A missing tax rate stops all further checks, and only this message is appended.
            msg.append("----税率不能为空！--");
            checkErrorTips.append(msg.toString());
            return;
        }
        // Built from the trimmed string form; the BigDecimal feeds the share and zero-rate checks,
        // while checkByTaxPreCon gets the string itself.
        BigDecimal decimalTaxRate = new BigDecimal(taxRate);
        // 校验6开头的编码，对税编的校验
        if (goodsTaxNo != null && goodsTaxNo.startsWith("6")) {
            // The extra check applies only to tax classification codes starting with 6.
            taxCodeTools.checkBySixGoodsNo(zeroTax, taxPreCon, taxPre, msg);
        }
        // 校验税率和所属税收分类的编号第六位和第七位一致性
        if (CommonTools.isEmpty(msg.toString())) {
            taxCodeTools.checkByShare(zeroTax, taxPreCon, taxPre, decimalTaxRate, msg);
        }
        // 0税率且税源类型不是QD时，校验零税率标识与税收分类编码
        if (decimalTaxRate.compareTo(BigDecimal.ZERO) == 0 && CommonTools.isEmpty(msg.toString()) && !TaxInvoiceSource.QD.getValue().equalsIgnoreCase(taxInvoiceSource)) {
            taxCodeTools.checkByZeroTaxRate(zeroTax, taxPreCon, taxPre, msg);
        }
        // 校验9-10位不征税是否正确
        if (CommonTools.isEmpty(msg.toString())) {
            taxCodeTools.checkByTaxPreCon(taxInvoiceSource, taxPreCon, zeroTax, taxPre, taxRate, msg);
        }
        // Appends the first failing check's message to the shared buffer that checkItem inspects.
        if (!CommonTools.isEmpty(msg.toString())) {
            checkErrorTips.append(msg.toString());
        }
    }

    //校验业务单明细- 金额字段通用校验
    public void checkBillItemAmount(OrdSalesbillItemVO itemVo, final StringBuffer itemCheckAll) {
        // Each comparison below fails only when the difference is strictly greater than 0.01, so a
        // difference of exactly 0.01 passes.
        BigDecimal blueDeviation = new BigDecimal("0.01");//蓝字浮动差
        BigDecimal itemQuantity = itemVo.getQuantity();
        BigDecimal itemUnitPrice = itemVo.getUnitPrice();
        BigDecimal itemUnitPriceWithTax = itemVo.getUnitPriceWithTax();

        BigDecimal amountWithoutTax = itemVo.getAmountWithoutTax();    //业务单-不含税金额
        BigDecimal amountWithTax = itemVo.getAmountWithTax();        //业务单-含税金额
        BigDecimal taxAmount = itemVo.getTaxAmount();        //业务单-税额
        // A zero quantity skips all three checks, as do null amounts or unit prices in the check
        // that needs them.
        if (!CommonTools.isEmpty(String.valueOf(itemQuantity)) && itemQuantity.compareTo(BigDecimal.ZERO) != 0) {
            if (!CommonTools.isEmpty(String.valueOf(itemUnitPrice)) && itemUnitPrice.compareTo(BigDecimal.ZERO) != 0 && amountWithoutTax != null) {
                //计算：不含税金额(原始) = 数量 * 单价
                BigDecimal amountWithoutTaxTmp = (itemQuantity.multiply(itemUnitPrice)).setScale(2, BigDecimal.ROUND_HALF_UP);
                //不含税金额
                BigDecimal newAmountWithTax = amountWithoutTax.setScale(2, BigDecimal.ROUND_HALF_UP);
                // Absolute values are compared, so a negative line such as -10.01 against a
                // computed 10.01 also passes.
                if (amountWithoutTaxTmp.abs().subtract(newAmountWithTax.abs()).abs().compareTo(blueDeviation) > 0) {
                    itemCheckAll.append("金额数据[数量*单价=不含税金额]->[")
                            .append(itemQuantity)
                            .append("*")
                            .append(itemUnitPrice)
                            .append("=")
                            .append(amountWithoutTaxTmp)
                            .append("]，实际传入值为[")
                            .append(newAmountWithTax)
                            .append("]");
                }
            }

            if (null != amountWithoutTax && null != amountWithTax && null != taxAmount) {
                //计算：含税金额(原始)=不含税金额(原始) + 税额
                BigDecimal amountWithTaxTemp = taxAmount.add(amountWithoutTax);
                if (amountWithTax.subtract(amountWithTaxTemp).abs().compareTo(blueDeviation) == 1) {
                    itemCheckAll.append("金额数据[不含税金额+税额=含税金额]->[")
                            .append(amountWithoutTax)
                            .append("+")
                            .append(taxAmount)
                            .append("=")
                            .append(amountWithTaxTemp)
                            .append("]，实际传入值为[")
                            .append(amountWithTax)
                            .append("]. 误差大于 0.01");
                }
            }

            if (!CommonTools.isEmpty(String.valueOf(itemUnitPriceWithTax)) && itemUnitPriceWithTax.compareTo(BigDecimal.ZERO) != 0 && amountWithTax != null) {
                //含税金额(原始) = 数量 * 含税单价
                BigDecimal amountWithTaxTmp = (itemQuantity.multiply(itemUnitPriceWithTax)).setScale(2, BigDecimal.ROUND_HALF_UP);
                if (amountWithTaxTmp.abs().subtract(amountWithTax.abs()).abs().compareTo(blueDeviation) == 1) {
                    itemCheckAll.append("金额数据[数量*含税单价=含税金额]->[")
                            .append(itemQuantity)
                            .append("*")
                            .append(itemUnitPriceWithTax)
                            .append("=")
                            .append(amountWithTaxTmp)
                            .append("]，实际传入值为[")
                            .append(amountWithTax)
                            .append("]. 误差大于 0.01");
                }
            }
        }
    }


    //校验业务单明细 价外折扣信息
    public void checkBillDeductions(OrdSalesbillItemVO itemVo, final StringBuffer itemCheckAll, Integer priceMethod) {
        // Used only to decide whether the rate-based check runs; the arithmetic uses getTaxRate
        // directly.
        String taxRate = itemVo.getTaxRate() == null ? "" : itemVo.getTaxRate() + "";
        //当明细金额信息中，存在折扣字段任一数字段为空,跳过价外折扣校验
        if (itemVo.getOutterDiscountTax() != null && itemVo.getOutterDiscountWithoutTax() != null && itemVo.getOutterDiscountWithTax() != null) {
            BigDecimal outterdiscountWithTax = itemVo.getOutterDiscountWithTax();
            BigDecimal outterDiscountWithoutTax = itemVo.getOutterDiscountWithoutTax();
            BigDecimal outterdiscountAmount = itemVo.getOutterDiscountTax();
            //3.1	价外折扣校验，其中‘价外含税折扣’= ‘价外不含税折扣+价外折扣税额’
            BigDecimal tempOutterDiscountWithTax = outterdiscountAmount.add(outterDiscountWithoutTax);
            // This equality is exact with no 0.01 tolerance, though compareTo ignores scale, so
            // 1.0 and 1.00 count as equal.
            if (outterdiscountWithTax.compareTo(tempOutterDiscountWithTax) != 0) {
                itemCheckAll.append("---价外折扣税额+价外不含税金额折扣 不等于价外含税折扣---");
            }
            //4、价外折扣校验 计算：折扣税额 = 折扣额 * 折扣率 / (1 + 折扣率) ; 若相差大于0.01 抛错
            if (!CommonTools.isEmpty(taxRate)) {
                //如果 明细金额信息中，价格方式为否时
                if (priceMethod == 0) {
                    // Price method 0 (amounts without tax): discount tax = discount without tax ×
                    // rate; for example, 100 × 0.13 = 13.00.
                    BigDecimal outterDiscoutTax = ((itemVo.getOutterDiscountWithoutTax().multiply(itemVo.getTaxRate())).setScale(2, BigDecimal.ROUND_HALF_UP));
                    if (outterdiscountAmount.subtract(outterDiscoutTax).abs().compareTo(buleDevetion) > 0) {
                        itemCheckAll.append("---价格方式为0，价外不含税折扣*税率 不等于 价外折扣税额---");
                    }
                } else {
                    BigDecimal tempTaxRate = BigDecimal.ONE.add(itemVo.getTaxRate());
                    // Price method 1 (amounts with tax): discount tax = discount with tax × rate /
                    // (1 + rate), rounded to 2 places; for example, 113 × 0.13 / 1.13 = 13.00.
                    BigDecimal outterDiscoutTax = ((itemVo.getOutterDiscountWithTax().multiply(itemVo.getTaxRate())).divide(tempTaxRate, 2, BigDecimal.ROUND_HALF_UP));
                    if (outterdiscountAmount.subtract(outterDiscoutTax).abs().compareTo(buleDevetion) > 0) {
                        itemCheckAll.append("---价格方式为1，价外含税折扣*税率/（1+税率） 不等于 价外折扣税额---");
                    }
                }
            }
        }
    }




    //校验业务单明细 优惠折扣信息
    //@param priceMethod 0不含税，1含税
    public void checkBillDiscountAmount(OrdSalesbillItemVO itemVo, final StringBuffer itemCheckAll, Integer priceMethod) {

        // Used only to decide whether the rate-based check runs; the arithmetic uses getTaxRate
        // directly.
        String taxRate = itemVo.getTaxRate() == null ? "" : itemVo.getTaxRate() + "";
        //当明细金额信息中，存在折扣字段任一数字段为空,跳过发票价内优惠校验
        if (itemVo.getInnerDiscountTax() != null && itemVo.getInnerDiscountWithoutTax() != null && itemVo.getInnerDiscountWithTax() != null) {
            //1.价内含税折扣 = 价内不含税折扣 + 价内折扣税额
            BigDecimal innerDiscountWithTax = itemVo.getInnerDiscountWithTax();
            BigDecimal innerDiscountWithoutTax = itemVo.getInnerDiscountWithoutTax();
            BigDecimal innerDiscountAmount = itemVo.getInnerDiscountTax();
            // As with the outer discount, the sum must equal the with-tax discount exactly, with
            // scale ignored.
            BigDecimal tempInnerDiscountWithTax = innerDiscountAmount.add(innerDiscountWithoutTax);
            if (innerDiscountWithTax.compareTo(tempInnerDiscountWithTax) != 0) {
                itemCheckAll.append("---价内税额+价内不含税折扣 不等于价内含税折扣---");
            }
            //2、价内折扣校验 计算：折扣税额 = 折扣额 * 折扣率 / (1 + 折扣率) ; 若相差大于0.01 抛错
            if (!CommonTools.isEmpty(taxRate)) {
                //如果 明细金额信息中，价格方式为否时
                if (priceMethod == 0) {
                    // Price method 0 multiplies the without-tax discount by the rate; for example,
                    // 50 × 0.06 = 3.00, and the supplied tax may differ by at most 0.01.
                    BigDecimal innerDiscoutTax = ((itemVo.getInnerDiscountWithoutTax().multiply(itemVo.getTaxRate())).setScale(2, BigDecimal.ROUND_HALF_UP));
                    if (innerDiscountAmount.subtract(innerDiscoutTax).abs().compareTo(buleDevetion) > 0) {
                        itemCheckAll.append("---价格方式为0，价内不含税折扣*税率 不等于 价内折扣税额---");
                    }
                } else {
                    BigDecimal tempTaxRate = BigDecimal.ONE.add(itemVo.getTaxRate());
                    // Price method 1 backs the tax out of the with-tax discount; for example,
                    // 10.60 × 0.06 / 1.06 = 0.60.
                    BigDecimal innerDiscoutTax = ((itemVo.getInnerDiscountWithTax().multiply(itemVo.getTaxRate())).divide(tempTaxRate, 2, BigDecimal.ROUND_HALF_UP));
                    if (innerDiscountAmount.subtract(innerDiscoutTax).abs().compareTo(buleDevetion) > 0) {
                        itemCheckAll.append("---价格方式为1，价内含税折扣*税率/（1+税率） 不等于 价内折扣税额---");
                    }
                }
            }
        }
    }


    @Trace
    public Response getCombinationConfigRuleList(Map<String, List<OrdSalesbillDetailVO>> psKey2OrdSalesbillDetailVOMap, Map<List<OrdSalesbillDetailVO>, List<MsConfigBean>> outOrdSalesbillDetailVO2CombRuleMap, ConfigParser configParser) {
        // Returns null both on empty input and on success; only a group with no rules yields a
        // failed Response.
        if (CollectionUtils.isEmpty(psKey2OrdSalesbillDetailVOMap)) {
            return null;
        }
        //对分组后的业务单数据,根据规则进行分组,得到分组后的业务单列表。
        for (Map.Entry<String, List<OrdSalesbillDetailVO>> groupEntry : psKey2OrdSalesbillDetailVOMap.entrySet()) {
            logger.debug("按购销对字段进行分组key:{}", groupEntry.getKey());
            // The first detail of each buyer and seller group stands for the whole group when
            // looking up rules.
            OrdSalesbillDetailVO ordSalesbillDetailVO = groupEntry.getValue().get(0);
            OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVO.getOrdSalesbillVO();
            // Not a copy: setting the invoice type and clearing the purchaser group below changes
            // the bill VO that the details themselves hold.
            OrdSalesbillVO ordSalesbillVO4RuleBean = ordSalesbillVO;
            String invoiceType = SalesbillMergeAndSplitManager.getInvoiceType(ordSalesbillDetailVO);
            ordSalesbillVO4RuleBean.setInvoiceType(invoiceType);
            // For AR bills, a purchaser group id of 0 is cleared to null before the cache lookup
            // and before formatNeedConfig builds keys.
            if (BusinessBillType.AR.getValue().equals(ordSalesbillVO4RuleBean.getBusinessBillType()))
                if (null != ordSalesbillVO4RuleBean.getPurchaserGroupId() && ordSalesbillVO4RuleBean.getPurchaserGroupId() == 0)
                    ordSalesbillVO4RuleBean.setPurchaserGroupId(null);
            //local cache
            List<MsConfigBean> baseRuleBeanList = localConfigMetadataCacheManager.getBillGroupRuleBeanList(ordSalesbillVO4RuleBean);
            if (Objects.isNull(baseRuleBeanList) || CollectionUtils.isEmpty(baseRuleBeanList)) {
                logger.warn("单据主键:{}获取规则失败.", ordSalesbillVO4RuleBean.getSalesbillId());
                return Response.failed(String.format("单据号【%s】获取分组配置规则失败.", ordSalesbillVO4RuleBean.getSalesbillNo()));
            } else {
                // For AR bills the list is narrowed to the most specific matching rules; other
                // bill types keep the whole list.
                baseRuleBeanList = formatNeedConfig(ordSalesbillVO4RuleBean, baseRuleBeanList);
                //以业务单列表为key，规则列表为value，用以最后进行比较
                outOrdSalesbillDetailVO2CombRuleMap.put(groupEntry.getValue(), baseRuleBeanList);
            }
        }
        //去除中间数据
        psKey2OrdSalesbillDetailVOMap.clear();
        return null;
    }


    @Trace
    public String checkInvoiceType(List<OrdSalesbillDetailVO> ordSalesbillDetailVOList) {
        // Items are grouped per bill id so each bill can be checked against its own items' invoice
        // types.
        List<OrdSalesbillItemVO> salesbillItemVOS = ordSalesbillDetailVOList.stream().map(ord -> ord.getOrdSalesbillItemVO()).collect(Collectors.toList());
        Map<Long, List<OrdSalesbillItemVO>> collect = salesbillItemVOS.stream().collect(Collectors.groupingBy(OrdSalesbillItemVO::getSalesbillId));
        Map<Long, OrdSalesbillVO> map = Maps.newHashMap();
        ordSalesbillDetailVOList.stream().forEach(ord -> {
            // One bill VO per bill id; if several details carry different VO objects for the same
            // id, the last one seen is kept.
            OrdSalesbillVO vo = map.put(ord.getOrdSalesbillVO().getSalesbillId(), ord.getOrdSalesbillVO());
        });
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<Long, OrdSalesbillVO> entry : map.entrySet()) {
            Long key = entry.getKey();
            OrdSalesbillVO value = entry.getValue();
            List<OrdSalesbillItemVO> salesbillItemEntityList = collect.get(key);
            List<OrdSalesbillItemVO> list = Lists.newArrayList();
            List<OrdSalesbillItemVO> billEntityList = Lists.newArrayList();
            if (!CommonTools.isEmpty(salesbillItemEntityList)) {
                // Splits the bill's items into those that already have an invoice type and those
                // that still need one.
                list = salesbillItemEntityList.stream().filter(item -> !CommonTools.isEmpty(item.getInvoiceType())).collect(Collectors.toList());
                billEntityList = salesbillItemEntityList.stream().filter(item -> CommonTools.isEmpty(item.getInvoiceType())).collect(Collectors.toList());
            }
            //既取不到主信息的发票类型值,同时也取不到明细信息的发票类型值，报错
            if (CommonTools.isEmpty(value.getInvoiceType()) && CommonTools.isEmpty(list)) {
                // Stops at the first bill with no invoice type anywhere; the returned text then
                // names only that bill.
                builder.append("业务单号:【" + value.getSalesbillNo() + "】主信息、明细信息存在发票类型均为空,请修改相应的发票类型,在重新发起开票.");
                break;
            }
            String invoiceType = "";
            if (!CommonTools.isEmpty(value.getInvoiceType())) {
                // The main bill's invoice type takes precedence; otherwise the first typed item's
                // type is used.
                invoiceType = value.getInvoiceType();
            } else if (!CommonTools.isEmpty(list)) {
                invoiceType = list.get(0).getInvoiceType();
            }
            if (CommonTools.isEmpty(invoiceType)) {
                builder.append("业务单号:【" + value.getSalesbillNo() + "】主信息、明细信息发票类型均为空,请修改业务单的发票类型,在重新发起开票.");
                break;
            } else {
                //主信息发票类型为空
                if (CommonTools.isEmpty(value.getInvoiceType())) {
                    // Copies the chosen type onto a main bill that lacked one, so later rule
                    // lookups see a type.
                    value.setInvoiceType(invoiceType);
                }
                //明细信息bean对应发票类型为空 则以主信息的发票类型赋值
                if (!CommonTools.isEmpty(billEntityList)) {
                    String finalInvoiceType = invoiceType;
                    // Only items without a type are filled in; items with a different non-empty
                    // type keep it.
                    billEntityList.forEach(item -> item.setInvoiceType(finalInvoiceType));
                }
            }
        }
        // An empty string means every bill has an invoice type.
        return builder.toString();
    }

    //AR单据按销方税号、购方税号、购方集团由精确到宽泛查找最匹配的规则
    public List<MsConfigBean> formatNeedConfig(OrdSalesbillVO ruleBean, List<MsConfigBean> baseRuleBeanList) {
        // Only AR bills are narrowed; any other business type returns the list unchanged.
        if (!BusinessBillType.AR.getValue().equals(ruleBean.getBusinessBillType())) {
            return baseRuleBeanList;
        }
        // Rules are bucketed by the same four-part key that getConfigKey builds for the bill
        // below.
        Map<String, List<MsConfigBean>> collect = baseRuleBeanList.stream().collect(Collectors.groupingBy(e -> getConfigKey(e.getSellerGroupId(), e.getPurchaserGroupId(), e.getSellerTaxNo(), e.getPurchaserTaxNo())));
        // Tried in order: the bill's purchaser group id, then null, then 0; null and 0 give
        // different keys.
        List<Long> purChaserGroupIds = Lists.newArrayList(ruleBean.getPurchaserGroupId(), null, 0L);// 包含 purchaserGroupId=0
        List<String> sellerTaxNos = Lists.newArrayList(ruleBean.getSellerTaxNo(), null);
        List<String> purchaserTaxNos = Lists.newArrayList(ruleBean.getPurchaserTaxNo(), null);
        String realKey = null;
        List<MsConfigBean> msConfigBeans = null;
        for (String sellerTaxNo : sellerTaxNos) {
            for (String purchaserTaxNo : purchaserTaxNos) {
                for (Long purChaserGroupId : purChaserGroupIds) {
                    // Combinations with no seller tax number but a purchaser tax number are never
                    // tried. For seller S, purchaser P and group G, the order is
                    // (S,P,G),(S,P,null),(S,P,0),(S,none,G),(S,none,null),(S,none,0),(none,none,G),(none,none,null),(none,none,0).
                    if (org.apache.commons.lang3.StringUtils.isEmpty(sellerTaxNo) && !org.apache.commons.lang3.StringUtils.isEmpty(purchaserTaxNo)) {
                        continue;
                    }
                    realKey = getConfigKey(ruleBean.getSellerGroupId(), purChaserGroupId, sellerTaxNo, purchaserTaxNo);
                    msConfigBeans = collect.get(realKey);
                    // The first non-empty bucket wins, so a rule naming both tax numbers beats one
                    // naming only the seller.
                    if (!CollectionUtils.isEmpty(msConfigBeans))
                        return msConfigBeans;
                }
            }
        }
        // If no key matches, every candidate rule is kept.
        return baseRuleBeanList;
    }

    /**
     * Builds the four values into one key joined by "__"; for example, (1, null, "S", "") gives
     * 1__#NULL#__S__#NULL#.
     */
    public String getConfigKey(Long sellerGroupId, Long purchaserGroupId, String sellerTaxNo, String purchaserTaxNo) {
        String tempKey = "";
        if (sellerGroupId != null) {
            tempKey += sellerGroupId.toString();
        } else {
            tempKey += "#NULL#";
        }
        tempKey += "__";
        if (purchaserGroupId != null) {
            tempKey += purchaserGroupId.toString();
        } else {
            tempKey += "#NULL#";
        }
        tempKey += "__";
        // An empty tax number is treated like null, while a group id of 0 stays "0" and differs
        // from #NULL#.
        if (Objects.nonNull(sellerTaxNo) && sellerTaxNo.length() > 0) {
            tempKey += sellerTaxNo.toString();
        } else {
            tempKey += "#NULL#";
        }
        tempKey += "__";
        if (Objects.nonNull(purchaserTaxNo) && purchaserTaxNo.length() > 0) {
            tempKey += purchaserTaxNo.toString();
        } else {
            tempKey += "#NULL#";
        }
        return tempKey;
    }

    @Trace
    public Map<List<OrdSalesbillDetailVO>, MsConfigBean> groupByExtWithBestRule(Map<List<OrdSalesbillDetailVO>, List<MsConfigBean>> outOrdSalesbillDetailVO2CombRuleMap){

        // One entry per configId: the merged list of details assigned to that rule, mapped to the
        // rule bean.
        Map<List<OrdSalesbillDetailVO>, MsConfigBean> returnMap = Maps.newLinkedHashMap();
        Map<Long, List<OrdSalesbillDetailVO>> configIdWithList = Maps.newLinkedHashMap();
        // Pools the candidate rules of every group, so the rules are ranked once across all
        // groups.
        Set<MsConfigBean> allRules = Sets.newConcurrentHashSet();
        Set<List<OrdSalesbillDetailVO>> keySets = outOrdSalesbillDetailVO2CombRuleMap.keySet();
        for(List<OrdSalesbillDetailVO> tempKey: keySets) {
            List<MsConfigBean> msConfigBeanList = outOrdSalesbillDetailVO2CombRuleMap.get(tempKey);
            allRules.addAll(msConfigBeanList);
        }
        Map<Long, MsConfigBean> ruleMap = Maps.newHashMap();
        Map<Long, Map<String, String>> ruleExts = Maps.newLinkedHashMap();
        // A TreeMap, so configIds start in ascending order before the stable sort below.
        Map<Long, Integer> ruleExtAmount = Maps.newTreeMap();
        //按configId收集规则、规则的扩展字段值及扩展字段数量
        fillMaps(allRules, ruleMap, ruleExts, ruleExtAmount);
        logger.info("ruleMap:{}", JsonUtils.writeObjectToFastJson(ruleMap));
        logger.info("ruleExts:{}", JsonUtils.writeObjectToFastJson(ruleExts));
        logger.info("ruleExtAmount:{}", JsonUtils.writeObjectToFastJson(ruleExtAmount));

        Map<Long, Integer> ruleExtAmountDesc = Maps.newLinkedHashMap();
        List<Map.Entry<Long, Integer>> list = new ArrayList<Map.Entry<Long, Integer>>(ruleExtAmount.entrySet());
        // Collections.sort is stable, so rules tie on ext count keep ascending configId order; for
        // example, counts {3:0, 5:2, 9:2} sort as 5, 9, 3.
        Collections.sort(list, (o1, o2) -> o2.getValue().compareTo(o1.getValue()));
        for (Map.Entry<Long, Integer> e : list){
            ruleExtAmountDesc.put(e.getKey(), e.getValue());
        }
        logger.info("ruleExtAmountDesc:{}", JsonUtils.writeObjectToFastJson(ruleExtAmountDesc));
        for(Map.Entry<List<OrdSalesbillDetailVO>, List<MsConfigBean>> ruleEntry : outOrdSalesbillDetailVO2CombRuleMap.entrySet()) {

            List<OrdSalesbillDetailVO> key = ruleEntry.getKey();
            List<MsConfigBean> values = ruleEntry.getValue();

            // A group with no rules is skipped, so its details appear in no result entry.
            if(Objects.isNull(values) || values.size() < 1) {
                continue;
            }
            if(values.size() == 1) {
                // A group with exactly one candidate rule takes it directly without any ext-field
                // comparison.
                key.forEach(a->addIntoNewGroupMap(values.get(0).getConfigId(), a, configIdWithList));
                continue;
            }
            Set<Long> ownConfigIds = values.stream().map(MsConfigBean::getConfigId).collect(Collectors.toSet());
            for(OrdSalesbillDetailVO vo: key) {
                // When only one configId exists across all groups, each detail goes to that rule
                // without matching.
                if(1 == ruleExtAmountDesc.size()) {

                    Set<Map.Entry<Long, Integer>> entries = ruleExtAmountDesc.entrySet();
                    entries.forEach(a->{
                        Long configId1 = a.getKey();
                        addIntoNewGroupMap(configId1, vo, configIdWithList);
                    });
                } else {
                    // Only this group's own rules are tried, most specific first, and the first
                    // match wins. A rule with no ext fields matches every detail. A detail that
                    // matches none of them makes the method return null.
                    boolean matched = false;
                    for(Map.Entry<Long, Integer> map: ruleExtAmountDesc.entrySet()) {

                        Long configId = map.getKey();
                        // Ranking is global, but a rule is considered for this group only if it is
                        // among the group's own candidates.
                        if (!ownConfigIds.contains(configId)) {
                            continue;
                        }
                        Map<String, String> extValueMap = ruleExts.get(configId);
                        Set<Map.Entry<String, String>> entries = extValueMap.entrySet();
                        boolean match = isMatch(vo, entries);
                        if(match) {
                            addIntoNewGroupMap(configId, vo, configIdWithList);
                            matched = true;
                            break;
                        }
                    }
                    if (!matched) {
                        return null;
                    }
                }
            }
        }
        // Details from different buyer and seller groups that received the same configId end up in
        // one list here.
        configIdWithList.forEach((a,b)->{
            MsConfigBean msConfigBean = ruleMap.get(a);
            returnMap.put(b, msConfigBean);
        });
        return returnMap;
    }

    /**
     * Appends the detail to the list for its configId, creating the list on first use and keeping
     * assignment order.
     */
    public static void addIntoNewGroupMap(Long configId, OrdSalesbillDetailVO vo, Map<Long, List<OrdSalesbillDetailVO>> configIdWithList) {
        List<OrdSalesbillDetailVO> ordSalesbillDetailList = configIdWithList.get(configId);
        if(Objects.isNull(ordSalesbillDetailList)) {
            List<OrdSalesbillDetailVO> newOrdSalesbillDetails = Lists.newArrayList();
            newOrdSalesbillDetails.add(vo);
            configIdWithList.put(configId, newOrdSalesbillDetails);
        } else {
            ordSalesbillDetailList.add(vo);
            configIdWithList.put(configId, ordSalesbillDetailList);
        }
    }

    /**
     * Every ext entry of the rule must equal the same-named field on the detail's main bill,
     * ignoring case; the first mismatch returns false. An empty entry set returns true, so a rule
     * without ext attributes matches any detail.
     */
    public static boolean isMatch(OrdSalesbillDetailVO vo, Set<Map.Entry<String, String>> entries) {
        boolean match = true;
        for(Map.Entry<String, String> extKv : entries) {
            String extK = extKv.getKey();
            String extV = extKv.getValue();

            if ("ext1".equalsIgnoreCase(extK)) {
                if( extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt1())){
                    match = true;
                }else { match = false;
                break; }
            } else if ("ext2".equalsIgnoreCase(extK)) {
                if( extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt2())){
                    match = true;
                }else { match = false;
                break; }
            } else if ("ext3".equalsIgnoreCase(extK)) {
                if( extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt3())){
                    match = true;
                }else { match = false;
                break; }
            } else if("ext4".equalsIgnoreCase(extK)) {
                if( extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt4())){
                    match = true;
                }else { match = false;
                break; }
            } else if ("ext5".equalsIgnoreCase(extK)) {
                if( extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt5())){
                    match = true;
                }else { match = false;
                break; }
            } else if ("ext6".equalsIgnoreCase(extK)) {
                if( extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt6())){
                    match = true;
                }else { match = false;
                break; }
            } else if ("ext7".equalsIgnoreCase(extK)) {
                if( extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt7())){
                    match = true;
                }else { match = false;
                break; }
            } else if ("ext8".equalsIgnoreCase(extK)) {
                if( extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt8())){
                    match = true;
                }else { match = false;
                break; }
            } else if ("ext9".equalsIgnoreCase(extK)) {
                if( extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt9())){
                    match = true;
                }else { match = false;
                break; }
            } else if ("ext10".equalsIgnoreCase(extK)) {
                if( extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt10())){
                    match = true;
                }else { match = false;
                break; }
            } else if ("ext11".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt11())){
                    match = true;
                }else { match = false;
                break; }
            } else if ("ext12".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt12())){
                    match = true;
                }else { match = false;
                break; }
            } else if ("ext13".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt13())){
                    match = true;
                }else { match = false;
                break; }
            } else if ("ext14".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt14())){
                    match = true;
                }else { match = false;
                break; }
            } else if ("ext15".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt15())){
                    match = true;
                }else { match = false;
                break; }
            } else if ("ext16".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt16())){
                    match = true;
                }else { match = false;
                break; }
            } else if ("ext17".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt17())){
                    match = true;
                }else { match = false;
                break; }
            } else if ("ext18".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt18())){
                    match = true;
                }else { match = false;
                break; }
            } else if ("ext19".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt19())){
                    match = true;
                }else { match = false;
                break; }
            } else if ("ext20".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt20())){
                    match = true;
                }else { match = false;
                break; }
            } else if ("ext21".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt21())){
                    match = true;
                }else { match = false;
                break; }
            } else if ("ext22".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt22())){
                    match = true;
                }else { match = false;
                break; }
            } else if ("ext23".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt23())){
                    match = true;
                }else { match = false;
                break; }
            } else if ("ext24".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt24())){
                    match = true;
                }else { match = false;
                break; }
            } else if ("ext25".equalsIgnoreCase(extK)) {
                if(extV.equalsIgnoreCase(vo.getOrdSalesbillVO().getExt25())){
                    match = true;
                }else { match = false;
                break; }
            }
        }
        return match;
    }

    /**
     * For each rule, records the bean by configId, its ext attribute values under the canonical
     * lowercase ext name, and how many attributes named an ext field. For example, attributes
     * EXT1=a, sellerTaxNo=x, ext3=b give {ext1=a, ext3=b} and a count of 2.
     */
    public void fillMaps(Set<MsConfigBean> values, Map<Long, MsConfigBean> ruleMap, Map<Long, Map<String, String>> ruleExts, Map<Long, Integer> ruleExtAmount){

        for(MsConfigBean msConfigBean : values) {

            int i = 0;
            // If two beans share a configId, the later one replaces the earlier in every map.
            ruleMap.put(msConfigBean.getConfigId(), msConfigBean);
            Map<String, String> extMap = Maps.newHashMap();
            List<MsConfigBizBillAttribute> attributes = msConfigBean.getAttributes();
            for(MsConfigBizBillAttribute attr: attributes) {
                for (int j = 0; j < extList.size(); j++) {

                    // Attribute names are matched ignoring case, and attributes that name none of
                    // the ext fields are ignored.
                    if(extList.get(j).equalsIgnoreCase(attr.getFieldName())) {
                        extMap.put(extList.get(j), attr.getValue());
                        // The count rises for every matching attribute, so two attributes naming
                        // the same ext field count twice while the map keeps only the last value.
                        i++;
                        break;
                    }
                }
            }
            ruleExts.put(msConfigBean.getConfigId(), extMap);
            // This count sets the rule's rank in groupByExtWithBestRule: rules with more ext
            // fields are tried first.
            ruleExtAmount.put(msConfigBean.getConfigId(),i);
        }
    }
}
