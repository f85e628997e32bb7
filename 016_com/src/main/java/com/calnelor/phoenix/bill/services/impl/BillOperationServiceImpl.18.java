package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.api.adapter.model.SplitGroup;
import com.calnelor.phoenix.bill.client.model.BillSwitchingPreViewRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse;
import com.calnelor.phoenix.bill.client.model.Include;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.MakePreviewInvoiceInfo;
import com.calnelor.phoenix.bill.client.model.MakeoutInvoiceRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.PreiewInvoiceTask;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.converters.BillQueryMapper;
import com.calnelor.phoenix.bill.core.constants.BillConstants;
import com.calnelor.phoenix.bill.core.enums.SplitType;
import com.calnelor.phoenix.bill.core.enums.UserRole;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.SortUtils;
import com.calnelor.phoenix.bill.facade.BillSplitFacade;
import com.calnelor.phoenix.bill.infrastructure.client.splitconfig.TempConfigClient;
import com.calnelor.phoenix.bill.models.receipt.BatchIssueResult;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.engine.BizorderOperationService;
import com.calnelor.phoenix.bill.services.engine.common.EngineConfig;
import com.calnelor.phoenix.bill.services.engine.common.UtilsKt;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.services.manager.SalesbillItemAssociationManager;
import com.calnelor.phoenix.bill.services.manager.SalesbillMergeAndSplitManager;
import com.calnelor.phoenix.bill.services.manager.SalesbillValidateManager;
import com.calnelor.phoenix.bill.services.optimize.BatchIssueService;
import com.calnelor.phoenix.bill.services.validator.billoperation.BillOperationValidateTools;
import com.calnelor.seller.config.client.ItemAssemble;
import com.calnelor.seller.config.client.model.ConfigItemDTO;
import com.calnelor.seller.config.client.model.ItemDTO;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.model.MsTmpConfigAddRequest;
import com.calnelor.seller.config.client.model.MsTmpConfigResponse;
import com.calnelor.seller.config.client.parse.bean.InvoiceSplitrRuleDTO;
import com.calnelor.xplatframework.apimodel.AsyncModel;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import io.vavr.Tuple4;
import io.vavr.control.Either;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

@Service
public class BillOperationServiceImpl implements BillOperationService {
    private static final Logger log = LoggerFactory.getLogger(BillOperationServiceImpl.class);
    @Lazy
    @Autowired
    private BillOperationServiceImpl operationServiceImpl;
    private final BizOrderItemDataService bizOrderItemDataService;
    private TempConfigClient tempConfigClient;
    private ItemAssemble itemAssemble;
    private UserInfoHolder<UserInfo> userInfoHolder;
    private SalesbillItemAssociationManager salesbillItemAssociationManager;
    private SalesbillValidateManager salesbillValidateManager;
    private RedissonClient redissonClient;


    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;

    private final QueryBillSwitchProperties queryBillSwitchProperties;

    @Autowired
    private SalesbillDbManager dbManager;

    @Autowired
    private BillQueryMapper billQueryMapper;

    @Autowired
    private BillMapper billMapper;

    @Autowired
    BillSplitFacade billSplitFacade;

    @Autowired
    @Lazy
    private BatchIssueService batchIssueService;

    @Autowired
    private EngineConfig engineConfig;

    @Autowired
    private BizorderOperationService bizorderOperationService;

    @Override
    public GetInvoiceSplitRuleResponse switchingPreview(BillSwitchingPreViewRequest request) {
        GetInvoiceSplitRuleResponse splitRuleResponse = new GetInvoiceSplitRuleResponse();
        UserInfo userInfo = userInfoHolder.get();
        List<Long> batchNos = request.getBatchNos();
        String taxInvoiceSource = request.getTaxInvoiceSource();
        // 批次条件不能为空
        if (CollectionUtils.isEmpty(batchNos)) {
            // Reject an empty selection, more than 10000 batches, or a null, empty or
            // whitespace-only invoice source.
            return splitRuleResponse.code(Response.Fail).message("切换预制发票预览界面时，选择的批次条件不允许为空.");
        }
        // 批次条件不能超过10000
        if (batchNos.size() > 10000) {
            return splitRuleResponse.code(Response.Fail).message("切换预制发票预览界面时，选择的批次条件不能超过:10000 条.");
        }
        // 发票来源不能为空
        if (StringUtils.isEmpty(taxInvoiceSource) || StringUtils.isBlank(taxInvoiceSource)) {
            return splitRuleResponse.code(Response.Fail).message("切换预制发票预览界面时，必须选择数电或者税控其中一项.");
        }

        // 查询明细
        List<OrdSalesbillItemEntity> items = dbManager.selectItemByBatchNos(batchNos);
        if (CollectionUtils.isEmpty(items)) {
            return splitRuleResponse.code(Response.Fail).message("获取批次数据失败，请联系相关运维人员进行检查.");
        }
        List<Long> billIds = Lists.newArrayList();
        // 特殊排序，获取按批次筛选出的单据
        if (Objects.nonNull(request.getSearchSort())) {
            // 根据输入的批次对单据进行排序
            Map<Long, Set<Long>> collect = items.stream().collect(Collectors.groupingBy(k -> k.getBatchNo(), Collectors.mapping(v->v.getSalesbillId(), Collectors.toSet())));
            for (Long batchNo : batchNos) {
                billIds.addAll(collect.getOrDefault(batchNo, Collections.emptySet()));
            }
        } else {
            // 系统默认排序
            billIds = items.stream().map(i->i.getSalesbillId()).distinct().collect(Collectors.toList());
        }
        // 根据mainId查询对应的业务主表
        List<OrdSalesbillEntity> mains = dbManager.selectBillByIdAndSort(billIds, null);

        // 调用引擎接口分票
        if (UtilsKt.isEngineModelA(userInfo.getGroupId(), billIds)) {
            // 按主表查询结果的顺序组装 includes
            List<Include> sortIds = mains.stream().map(m -> {
                Include include = new Include();
                include.setSalesbillId(String.valueOf(m.getSalesbillId()));
                include.setIsAllSelected(null);
                return include;
            }).collect(Collectors.toList());
            GetInvoiceSplitRuleRequest splitRuleRequest = getGetInvoiceSplitRuleRequest(request, sortIds);
            return bizorderOperationService.splitPreInvoice(splitRuleRequest);
        }

        // toMap needs salesbillId to be unique among `mains`; a repeated id throws
        // IllegalStateException.
        Map<Long, OrdSalesbillVO> collect = mains.stream().collect(Collectors.toMap(k -> k.getSalesbillId(), v -> billMapper.convertBillEntity2BillVO(v)));

        //收集所有itemId
        List<Long> salesbillItemIdList = items.stream().filter(r -> Objects.nonNull(r.getBatchNo()) && r.getBatchNo() > 0L).map(r -> r.getSalesbillItemId()).distinct().collect(Collectors.toList());
        //更新明细规则ID与批次号为0
        if(!CollectionUtils.isEmpty(salesbillItemIdList) && !queryBillSwitchProperties.getRouterServiceIds().contains(userInfo.getGroupId())){
            // Update at most 4000 ids per statement to bound the IN list. For example, 9000 ids go
            // out as 4000, 4000 and 1000.
            List<List<Long>> partition = Lists.partition(salesbillItemIdList, 4000);
            for (List<Long> itemIds : partition) {
                OrdSalesbillItemEntity updateEntity = new OrdSalesbillItemEntity();
                updateEntity.setBatchNo(0L);
                updateEntity.setRuleId(0L);
                updateEntity.setUpdateTime(new Date());
                bizOrderItemDataService.updateByConditionSelective(updateEntity, criteria -> {
                    return criteria.andSalesbillItemIdIn(itemIds)
                            .andBatchNoGreaterThan(0L);
                }, Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0L).orElse(null));

            }
        }

        // Details are built from the in-memory items, which still carry their old batch numbers
        // after the reset above.
        List<OrdSalesbillDetailVO> detailVos =
                billQueryMapper.convert(items).stream().map(i -> new OrdSalesbillDetailVO(collect.get(i.getSalesbillId()), i)).collect(Collectors.toList());

        List<SplitGroup> outSplitGroups = Lists.newArrayList();
        GetInvoiceSplitRuleRequest splitRuleRequest = new GetInvoiceSplitRuleRequest();
        splitRuleRequest.setTaxInvoiceSource(request.getTaxInvoiceSource());
        splitRuleRequest.setAssociationConditionConfirmm(request.getAssociationConditionConfirm());
        if (adapterToBizorderProperties.getEngineConfig().isEngineModelB(userInfo.getGroupId())) {
            Either<String, BatchIssueResult> either = batchIssueService.autoIssueByEngine(detailVos, request.getTaxInvoiceSource());
            if (either.isLeft()) {
                return splitRuleResponse.code(Response.Fail).message(either.getLeft());
            }

            BatchIssueResult batchIssueResult = either.get();
            outSplitGroups.addAll(batchIssueResult.getSplitGroups());
        } else {
            // 按最匹配的合并规则分组
            StopWatch stopWatch = new StopWatch();
            Either<String, Map<MsConfigBean, List<OrdSalesbillDetailVO>>> eitherResult = billSplitFacade.groupByBestMatchMergeRule(detailVos, stopWatch);
            if (eitherResult.isLeft()) {
                return splitRuleResponse.code(Response.Fail).message(eitherResult.getLeft());
            }
            // Invert the map so each detail list is the key. Two rules with equal lists would
            // collide here and throw.
            Map<List<OrdSalesbillDetailVO>, MsConfigBean> configBeanListMap = eitherResult.get().entrySet().stream().collect(Collectors.toMap(k -> k.getValue(), v -> v.getKey()));
            // This fills outSplitGroups; a non-null return is treated as failure.
            MakeOutInvoiceResponse outInvoiceResponse = this.salesbillItemAssociationManager.salesBillGroup(configBeanListMap, outSplitGroups, splitRuleRequest, "MERGE");
            if (outInvoiceResponse != null) {
                return splitRuleResponse.code(Response.Fail).message(outInvoiceResponse.getMessage());
            }
        }
        // Reorder the split groups to follow the order of `mains`.
        SortUtils.sort(outSplitGroups, mains.stream().map(m->m.getSalesbillId()).collect(Collectors.toList()), SplitGroup::getSalesBillId);
       // 调用预览发票组合模式任务
        MakeOutInvoiceResponse outInvoiceResponse = this.operationServiceImpl.processMakeOutInvoice(outSplitGroups, null, null, null, userInfoHolder.get(),
                splitRuleRequest.getSplitType(), splitRuleRequest.getInvoiceRemark());
        MakePreviewInvoiceInfo makePreviewInvoiceInfo = new MakePreviewInvoiceInfo();
        // 多批次开票
        makePreviewInvoiceInfo.setSkipFlag(BillConstants.MULTIPLE_BATCH_ISSUE_INVOICE);
        // 赋值code和message
        splitRuleResponse.code(outInvoiceResponse.getCode()).message(outInvoiceResponse.getMessage());
        if (Response.Fail.equals(outInvoiceResponse.getCode())) {
            return splitRuleResponse;
        }
        // 填充异步任务信息
        PreiewInvoiceTask preiewInvoiceTask = new PreiewInvoiceTask();
        // Copy the async task fields from the result into the preview task.
        BeanUtils.copyProperties(outInvoiceResponse.getResult(), preiewInvoiceTask);
        makePreviewInvoiceInfo.data1(preiewInvoiceTask);
        splitRuleResponse.result(makePreviewInvoiceInfo);
        return splitRuleResponse;
    }

    @NotNull
    private static GetInvoiceSplitRuleRequest getGetInvoiceSplitRuleRequest(BillSwitchingPreViewRequest request, List<Include> sortIds) {
        // Request for the engine: seller role, manual split, not all-selected, only the given
        // includes. The include order is the bill order.
        GetInvoiceSplitRuleRequest splitRuleRequest = new GetInvoiceSplitRuleRequest();
        splitRuleRequest.setAssociationConditionConfirmm(null);
        splitRuleRequest.setUserRole(UserRole.SELLER.intValue());
        splitRuleRequest.setIsAllSelected(false);
        splitRuleRequest.setConditions(null);
        splitRuleRequest.setExcludes(null);
        // 用排序后的单据ID作为 includes 参数
        splitRuleRequest.setIncludes(sortIds);
        splitRuleRequest.setSplitType(SplitType.MANUAL.value());
        splitRuleRequest.setInvoiceRemark(null);
        splitRuleRequest.setTaxInvoiceSource(request.getTaxInvoiceSource());
        return splitRuleRequest;
    }

    @Override
    public MakeOutInvoiceResponse makeOutInvoice(MakeoutInvoiceRequest makeoutInvoiceRequest, UserInfo userInfo) {
        // The lock key comes from the request's lockObjectHashCode, so requests with the same hash
        // serialise here and a second one waits instead of running in parallel.
        RLock lock = redissonClient.getLock("makeOutInvoice-" + makeoutInvoiceRequest.lockObjectHashCode());
        try {
            // This waits up to 300 seconds for the lock. With no lease time given, Redisson keeps
            // renewing the lock until unlock, so a long invoicing run does not lose it.
            boolean b = lock.tryLock(300, TimeUnit.SECONDS);
            if (!b) {
                MakeOutInvoiceResponse lockedByOthersRes = new MakeOutInvoiceResponse();
                lockedByOthersRes.setCode(Response.Fail);
                lockedByOthersRes.setMessage("选中的业务单正在处理中，请稍候再试");
                return lockedByOthersRes;
            }

            log.debug("makeOutInvoiceOld-makeoutInvoiceRequest:{}", JsonUtils.writeObjectToFastJson(makeoutInvoiceRequest));
            //1、入参转换
            GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest = new GetInvoiceSplitRuleRequest();
            getInvoiceSplitRuleRequest.setUserRole(makeoutInvoiceRequest.getUserRole());
            getInvoiceSplitRuleRequest.setIsAllSelected(makeoutInvoiceRequest.getIsAllSelected());
            getInvoiceSplitRuleRequest.setConditions(makeoutInvoiceRequest.getConditions());
            getInvoiceSplitRuleRequest.setExcludes(makeoutInvoiceRequest.getExcludes());
            getInvoiceSplitRuleRequest.setIncludes(makeoutInvoiceRequest.getIncludes());

            //2、入参校验
            MakeOutInvoiceResponse checkResponse = BillOperationValidateTools.checkMakeOutInvoiceParams(makeoutInvoiceRequest);
            if (Response.Fail.equals(checkResponse.getCode())) {
                return checkResponse;
            }
            log.debug("makeOutInvoice-getInvoiceSplitRuleRequest:{}", JsonUtils.writeObjectToFastJson(getInvoiceSplitRuleRequest));

            //3、准备开票数据
            GetInvoiceSplitRuleResponse getInvoiceSplitRuleResponse = new GetInvoiceSplitRuleResponse();

            // Tuple parts: _1 is success, _2 is a message or mode marker, _3 is the split groups.
            // getInvoiceSplitRuleResponse is passed in to be filled; engine model A reads its
            // code, message and result afterwards.
            Tuple4<Boolean, String, List<SplitGroup>, MakeOutInvoiceResponse> resultTuple =
                    salesbillItemAssociationManager.prepareMakeOutInvoiceDataInfo(getInvoiceSplitRuleRequest, userInfo.getGroupId(), null, "MERGE", getInvoiceSplitRuleResponse);

            MakeOutInvoiceResponse response = new MakeOutInvoiceResponse().code(Response.Fail);
            if (!resultTuple._1) {
                response.setMessage(resultTuple._2);
                return response;
            }


            if (this.engineConfig.isEngineModelA(userInfo.getGroupId())) {
                checkResponse.setCode(getInvoiceSplitRuleResponse.getCode());
                checkResponse.setMessage(getInvoiceSplitRuleResponse.getMessage());
                // The engine already handled the request; the async task handle is returned only
                // on success.
                if (EngineConfig.MODEL_A.equals(resultTuple._2)) {
                    if (checkResponse.getCode() == 1) {
                        //成功才返回result
                        MakePreviewInvoiceInfo result = getInvoiceSplitRuleResponse.getResult();
                        PreiewInvoiceTask data1 = result.getData1();
                        AsyncModel asyncModel = new AsyncModel();
                        asyncModel.setTaskId(data1.getTaskId());
                        asyncModel.setInterval(data1.getInterval());
                        asyncModel.setMaxCount(data1.getMaxCount());
                        checkResponse.setResult(asyncModel);
                    }
                    return checkResponse;
                }
            }


            //4、校验分组结果，只允许一个批次
            if (CollectionUtils.isEmpty(resultTuple._3) || resultTuple._3.size() > 1) {
                response.setCode(Response.Fail);
                response.setMessage("当前选择的单据数据加载处理有误 或 单据不能在一个批次中进行开票.");
                return response;
            }
            List<SplitGroup> outSplitGroupList = resultTuple._3;
            List<ItemDTO> splitInvoiceRuleList = makeoutInvoiceRequest.getSplitInvoiceRules();
            // After the check above the list holds exactly one group, so this branch always runs.
            if (outSplitGroupList.size() == 1) {
                //做商品行数、金额校验
                OrdSalesbillDetailVO ordSalesbillDetailVO = outSplitGroupList.get(0).getList().get(0);
                OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVO.getOrdSalesbillVO();
                ordSalesbillVO.setInvoiceType(SalesbillMergeAndSplitManager.getInvoiceType(ordSalesbillDetailVO));

                InvoiceSplitrRuleDTO invoiceSplitrRuleDTO = new InvoiceSplitrRuleDTO();
                handleInvoiceLimitAmount(ordSalesbillVO, invoiceSplitrRuleDTO);
                // A null return means the limits pass.
                response = salesbillValidateManager.checkInvoiceLimit(invoiceSplitrRuleDTO, splitInvoiceRuleList, ordSalesbillVO.getInvoiceType());
                if (Objects.nonNull(response)) {
                    return response;
                }
            }

            //5、保存临时规则
            ConfigItemDTO configItemDTO = new ConfigItemDTO();
            configItemDTO.setItemList(splitInvoiceRuleList);
            configItemDTO.setInvoiceType(makeoutInvoiceRequest.getInvoiceType());
            MsTmpConfigAddRequest msTmpConfigAddRequest = itemAssemble.convert2TmpConfigItemRequest(configItemDTO);
            msTmpConfigAddRequest.setUserId(userInfo.getUserId());
            log.debug("saveTmpConfigRule msTmpConfigAddRequest========={}", JsonUtils.writeObjectToFastJson(msTmpConfigAddRequest));



            MsTmpConfigResponse msTmpConfigResponse;
            try {
                msTmpConfigResponse = tempConfigClient.saveTmpConfigRule(msTmpConfigAddRequest);
            } catch (Exception e) {
                e.printStackTrace();
                response.setCode(Response.Fail);
                response.setMessage("拆票规则保存失败.");
                return response;
            }
            // A null reply and a Fail code both abort before any invoice is made.
            if (null == msTmpConfigResponse || msTmpConfigResponse.getCode().equals(Response.Fail)) {
                response = new MakeOutInvoiceResponse();
                response.setCode(Response.Fail);
                response.setMessage(null == msTmpConfigResponse ? "保存拆票应用规则失败." : msTmpConfigResponse.getMessage());
                return response;
            }


            //6、使用临时规则开票
            Long configRuleId = msTmpConfigResponse.getResult();
            log.debug("makeOutInvoice-save-return-save-ruleId:{}", configRuleId);
            // 更新 ruleId 变成临时的ruleId
            try {
                SplitGroup splitGroup = outSplitGroupList.get(0);
                splitGroup.setRuleId(configRuleId);
            } catch (Exception e) {
                log.error("替换成临时拆票规则异常:{}", e);
            }
            // 调用开票
            response = processMakeOutInvoice(outSplitGroupList,
                    makeoutInvoiceRequest,
                    msTmpConfigResponse.getResult(),
                    getInvoiceSplitRuleRequest.getConditions().getSort(),
                    userInfo,
                    getInvoiceSplitRuleRequest.getSplitType(),
                    null);
            return response;
        } catch (InterruptedException e) {
            e.printStackTrace();
            MakeOutInvoiceResponse interruptedRes = new MakeOutInvoiceResponse();
            interruptedRes.setCode(Response.Fail);
            interruptedRes.setMessage("锁异常终端，请稍后再试");
            return interruptedRes;
        } finally {
            // When tryLock timed out or was interrupted, the lock is not held, and unlocking would
            // throw IllegalMonitorStateException. This check guards against that.
            if (lock.isHeldByCurrentThread()){
                lock.unlock();
            }
        }
    }

}
