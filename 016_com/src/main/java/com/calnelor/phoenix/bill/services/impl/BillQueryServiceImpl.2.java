package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.enums.OperatorV2;
import com.calnelor.phoenix.bill.client.model.BillPageCountResponse;
import com.calnelor.phoenix.bill.client.model.BillPageCountResult;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillStatisticsRequest;
import com.calnelor.phoenix.bill.client.model.openv2.ResPage;
import com.calnelor.phoenix.bill.configuration.BatchSearchProperties;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.engine.QueryEngineService;
import com.calnelor.phoenix.bill.services.engine.common.EngineConfig;
import com.calnelor.phoenix.bill.services.openv2.BillQueryV2Service;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.seller.invoice.client.model.open.ConditionQueryInfo;
import com.calnelor.seller.invoice.client.model.open.PageInfo;
import com.calnelor.seller.invoice.client.model.open.SortInfo;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.retry.annotation.Backoff;
import org.springframework.retry.annotation.Retryable;
import org.springframework.stereotype.Service;
import org.springframework.util.StopWatch;

@Service
public class BillQueryServiceImpl implements BillQueryService {

    private static final Logger logger = LoggerFactory.getLogger(BillQueryServiceImpl.class);

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;



    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    /**
     * The default is at most 10000 bill numbers per batch query.
     */
    @Value("${salesbillNo.batchSearch.count:10000}")
    private int batchSearchCount;

    /**
     * The default is at most 300 values per batch ext-field query.
     */
    @Value("${ext.batchSearch.count:300}")
    private int extBatchSearchCount;

    /**
     * The default is at most 100 characters for a like-query value.
     */
    @Value("${like.query.max.length:100}")
    private int likeQueryMaxLength;


    /**
     * The bean injects itself so that internal calls pass through the Spring proxy.
     */
    @Autowired
    BillQueryService billQueryService;



    @Autowired
    private BaseElasticExtService baseElasticExtService;

    @Autowired
    private BatchSearchProperties batchSearchProperties;

    @Autowired
    QueryEngineService queryEngineService;

    @Autowired
    EngineConfig engineConfig;

    /**
     * 根据条件分页查询业务单明细信息列表
     * @param page 分页对象
     * @param mainId 主单ID
     * @param conditions 检索条件
     * @param sorts 排序字段
     * @param sellerGroupId: 分驱字段
     */
    @Override
    public ResPage<OrdSalesbillItemEntity> queryItemByPage(PageInfo page, Long mainId, List<ConditionQueryInfo> conditions, List<SortInfo> sorts,
                                                           Long sellerGroupId) {

        // 查询条件
        Consumer<OrdSalesbillItemExample.Criteria> criteriaCondition = criteria -> {
                if(!CollectionUtils.isEmpty(conditions)){
                    for(ConditionQueryInfo condition: conditions){
                        if("detailCategory".equals(condition.getField())){
                            if(OperatorV2.eq.name().equals(condition.getConditionOp())){
                                criteria.andSpecialItemTypeEqualTo(condition.getValue());
                            }
                            if(OperatorV2.in.name().equals(condition.getConditionOp())){
                                criteria.andSpecialItemTypeIn(condition.getValues());
                            }
                            if(OperatorV2.not_in.name().equals(condition.getConditionOp())){
                                criteria.andSpecialItemTypeNotIn(condition.getValues());
                            }
                            if(OperatorV2.ne.name().equals(condition.getConditionOp())){
                                criteria.andSpecialItemTypeNotEqualTo(condition.getValue());
                            }
                        }
                        if("bizOrderDetailNo".equals(condition.getField())){
                            if(OperatorV2.eq.name().equals(condition.getConditionOp())){
                                criteria.andSalesbillItemNoEqualTo(condition.getValue());
                            }
                            if(OperatorV2.in.name().equals(condition.getConditionOp())){
                                criteria.andSalesbillItemNoIn(condition.getValues());
                            }
                            if(OperatorV2.not_in.name().equals(condition.getConditionOp())){
                                criteria.andSalesbillItemNoNotIn(condition.getValues());
                            }
                            if(OperatorV2.ne.name().equals(condition.getConditionOp())){
                                criteria.andSalesbillItemNoNotEqualTo(condition.getValue());
                            }
                        }
                    }
                }
                // The parent id is always added, so rows are restricted to one bill even when
                // there are no conditions. Fields or operators not matched above are ignored.
                criteria.andSalesbillIdEqualTo(mainId);
        };

        // 总记录数
        long total = bizOrderItemDataService.countByCondition(criteriaCondition, sellerGroupId);

        // 排序字段
        String orderByClause = null;
        if(!CollectionUtils.isEmpty(sorts)){
            List<String> orderStrs = new ArrayList<>();
            for(SortInfo sortInfo: sorts){
                // Anything other than "desc" (case-insensitive, trimmed) sorts ascending. That
                // includes a null value, which becomes "null".
                String direction = "desc".equalsIgnoreCase(StringUtils.trim(String.valueOf(sortInfo.getValue()))) ? "desc" : "asc";
                orderStrs.add(BillQueryV2Service.SortFiled.getByFiled(sortInfo.getField()).getDbFiled() + " " + direction);
            }
            // Clauses keep the order of the sorts list, e.g. "col_a desc,col_b asc".
            orderByClause = StringUtils.join(orderStrs, ",");
        }

        // 一页记录
        List<OrdSalesbillItemEntity> list = bizOrderItemDataService.selectByConditionWithPageAndSort(criteriaCondition,
                sellerGroupId,
                Optional.ofNullable(page.getPageNo()).filter(r->r >= 1).orElse(1),
                Optional.ofNullable(page.getPageSize()).orElse(20),
                orderByClause);

        // 构造返回结果
        ResPage<OrdSalesbillItemEntity> resPageList = new ResPage<>();
        // The page number and size are echoed as the caller sent them, not as the defaulted values
        // used for the query.
        resPageList.setPageNo(page.getPageNo());
        resPageList.setPageSize(page.getPageSize());
        resPageList.setTotal(total);
        resPageList.setData(list);
        return resPageList;
    }

    /**
     * Up to 3 attempts in total on any Throwable, waiting 1000 ms and then 1500 ms. Validation
     * failures are returned rather than thrown, so they are not retried.
     */
    @Retryable(value = Throwable.class, maxAttempts = 3, backoff = @Backoff(delay = 1000L, multiplier = 1.5))
    @Override
    public BillResponse getBillList(BillSearchModel billSearchModel) {
        logger.info("查询业务单信息:{}",JsonUtils.writeObjectToJson(billSearchModel));
        if(Objects.isNull(billSearchModel)){
            return BillResponse.from(Response.Fail,"查询业务单参数不能为空.");
        }
        // The check rewrites filter values and operators in place, so it has to run before the
        // search model is built from them.
        BillResponse response = checkSalesbillNoBatchCount(billSearchModel);
        if(Response.Fail.equals(response.getCode())){
            return response;
        }

        //填充排序字段
        fillSort2BillSearchModel(billSearchModel);

        //创建查询条件
        SearchModel searchModel = buildHasSearchModel(billSearchModel,true);
        // The call goes through the injected bean instead of this, so annotations that Spring
        // applies through the proxy on that method take effect.
        return billQueryService.getBillListOptimize(billSearchModel,searchModel);
    }



    /**
     * 从ES查询业务单主信息列表
     */
    @Override
    public List<OrdSalesbillEntity> searchOrdSalesBill(BillSearchModel billSearchModel){
        logger.debug("查询业务单信息:{}",JsonUtils.writeObjectToJson(billSearchModel));
        if(Objects.isNull(billSearchModel)){
            // Unlike getBillList, invalid input throws instead of returning a failure response.
            throw new RuntimeException("查询业务单参数不能为空.");
        }
        BillResponse response = checkSalesbillNoBatchCount(billSearchModel);
        if(Response.Fail.equals(response.getCode())){
            throw new RuntimeException(response.getMessage());
        }

        //填充排序字段
        fillSort2BillSearchModel(billSearchModel);

        //创建查询条件
        SearchModel searchModel = buildHasSearchModelNew(billSearchModel,true,false,true);
        // The search still runs without a group id when there is no user context. The warning only
        // records that.
        Long groupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).orElse(null);
        if(Objects.isNull(userInfoHolder.get())){
            logger.warn("上下文异常，没有groupId");
        }
        // Every declared field name of the entity is passed as the field list for the query.
        List<String> fields = Arrays.stream(OrdSalesbillEntity.class.getDeclaredFields()).map(Field::getName).collect(Collectors.toList());

        // Inner hits are off unless requested.
        SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils.hasChildPageQueryEs7(searchModel,fields,Optional.ofNullable(billSearchModel.getInnerHitOpen()).orElse(false));

        StopWatch stopWatch = new StopWatch();
        stopWatch.start();
        List<String> indexList = baseElasticExtService.getBillIndexList(groupId,searchModel);
        SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(searchSourceBuilder,indexList);
        stopWatch.stop();
        logger.info("搜索业务单耗时{}ms",stopWatch.getLastTaskTimeMillis());

        SearchHit[] hits = searchResponse.getHits().getHits();
        List<OrdSalesbillEntity> res = new ArrayList<>(hits.length);
        for(SearchHit hit : hits){
            // Null hits are skipped, so the result can be shorter than the hit array.
            if(hit!=null){
                OrdSalesbillEntity billVO = JsonUtils.writeFastJsonToObject(hit.getSourceAsString(),OrdSalesbillEntity.class);
                res.add(billVO);
            }
        }
        return res;
    }

    @Override
    public BillResponse checkSalesbillNoBatchCount(BillSearchModel billSearchModel){
        UserInfo userInfo = userInfoHolder.get();
        // With no user context the group id is 0, and that value drives the engine choice and the
        // per-group limit lookup.
        long groupId = userInfo != null ? userInfo.getGroupId(): 0;
        // The code starts out unset and is only ever set to Fail, so callers treat anything other
        // than Fail as success. Checking continues after a failure, so the last failing filter's
        // message wins, and filters that passed are still rewritten in place.
        BillResponse response = new BillResponse();
        if(!CollectionUtils.isEmpty(billSearchModel.getGroups())){
            billSearchModel.getGroups().forEach(f->{
                //sellerBillNo批量查询次数
                if(!CollectionUtils.isEmpty(f)){
                    //批量查询业务单号
                    f.stream()
                            .filter(filter-> BillFieldName.salesbillNoBatch.value().equals(filter.getFieldName())).forEach(f2->{
                        if(!CollectionUtils.isEmpty(f2.getValue()) && !Objects.isNull(f2.getValue().get(0))){
                            List<String> salesbillNoList = Lists.newArrayList(f2.getValue().get(0).toString()
                                    .split("\\\\n| |\\\\t|\n|\t|,"));
                            if(salesbillNoList.size() > batchSearchCount){
                                response.setCode(Response.Fail);
                                response.setMessage("批量查询业务单号一次最大" + batchSearchCount + "个单号");
                            }else {
                                // 自定义引擎
                                if(engineConfig.isEngineModelA(groupId)) {
                                    // For engine-A groups, the split numbers are replaced by
                                    // whatever the query engine resolves them to.
                                    List<String> salesbillNos = queryEngineService.querySalesbillNos(salesbillNoList, groupId, billSearchModel.getCreateTime());
                                    f2.setValue(salesbillNos);
                                }else {
                                    f2.setValue(salesbillNoList);
                                }
                            }
                        }
                    });
                    // 业务单号查询
                    f.stream().filter(filter -> BillFieldName.salesbillNo.value().equals(filter.getFieldName()))
                            .forEach(f2 -> {
                                if(!CollectionUtils.isEmpty(f2.getValue()) && !Objects.isNull(f2.getValue().get(0))) {
                                    String inputNos = f2.getValue().get(0).toString();
                                    // 自定义引擎
                                    if(engineConfig.isEngineModelA(groupId)) {
                                        // A single number is rewritten only for engine-A groups,
                                        // and its operator becomes checkbox to match the list that
                                        // comes back. For other groups it stays as typed.
                                        List<String> salesbillNos = queryEngineService.querySalesbillNos(Lists.newArrayList(inputNos), groupId, billSearchModel.getCreateTime());
                                        f2.setValue(salesbillNos);
                                        f2.setFieldQueryType(Operator.checkbox);
                                    }
                                }
                            });

                    //批量查询ext字段
                    f.stream()
                            .filter(filter->filter.getFieldName().startsWith("ext")
                                    && filter.getFieldQueryType() != Operator.range
                                    && filter.getFieldQueryType() != Operator.like
                                    && filter.getFieldQueryType() != Operator.checkbox
                                    && filter.getFieldQueryType() != Operator.radio
                                    && filter.getFieldQueryType() != Operator.not_in
                            ).forEach(f2->{
                        if(!CollectionUtils.isEmpty(f2.getValue()) && !Objects.isNull(f2.getValue().get(0))){
                            List<String> listValue = Lists.newArrayList(f2.getValue().get(0).toString().split("\\\\n| |\\\\t|\n|\t|,"));
                            if(listValue.size() > extBatchSearchCount){
                                response.setCode(Response.Fail);
                                response.setMessage("批量查询一次最大" + extBatchSearchCount + "个");
                            }else {
                                    // Switching to checkbox also makes this filter fall outside
                                    // the operator exclusions above, so running the check again on
                                    // the same model never splits the value a second time.
                                    f2.setFieldQueryType(Operator.checkbox);
                                    listValue = listValue.stream().filter(StringUtils::isNotEmpty).collect(Collectors.toList());
                                    f2.setValue(listValue);
                            }
                        }
                    });

                    //模糊查询 最大可查询长度
                    f.stream()
                            .filter(filter->  filter.getFieldQueryType() == Operator.like).forEach(f2->{
                        if(!CollectionUtils.isEmpty(f2.getValue()) && !Objects.isNull(f2.getValue().get(0))){
                            String likeValue = f2.getValue().get(0).toString();
                            // Only the first value is measured against the length limit.
                            if(likeValue.length() > likeQueryMaxLength){
                                response.setCode(Response.Fail);
                                response.setMessage("模糊查询字段,最大查询长度" + likeQueryMaxLength);
                            }
                        }
                    });
                }
            });
        }
        if(CollectionUtils.isNotEmpty(billSearchModel.getChildGroups())){
            // Child groups get only the ext and configured-field limits; the salesbillNo and like
            // checks apply to main groups alone.
            billSearchModel.getChildGroups().stream().filter(CollectionUtils::isNotEmpty).forEach(f->{

                //批量查询ext字段
                f.stream()
                        .filter(filter->filter.getFieldName().startsWith("ext")
                                && filter.getFieldQueryType() != Operator.range
                                && filter.getFieldQueryType() != Operator.like
                                && filter.getFieldQueryType() != Operator.checkbox
                                && filter.getFieldQueryType() != Operator.radio
                                && filter.getFieldQueryType() != Operator.not_in
                        ).forEach(f2->{
                    if(!CollectionUtils.isEmpty(f2.getValue()) && !Objects.isNull(f2.getValue().get(0))){
                        List<String> listValue = Lists.newArrayList(f2.getValue().get(0).toString()
                                .split("\\\\n| |\\\\t|\n|\t|,"));
                        if(listValue.size() > extBatchSearchCount){
                            response.setCode(Response.Fail);
                            response.setMessage("批量查询一次最大" + extBatchSearchCount + "个");
                        }else {
                            f2.setFieldQueryType(Operator.checkbox);
                            listValue = listValue.stream().filter(StringUtils::isNotEmpty).collect(Collectors.toList());
                            f2.setValue(listValue);
                        }
                    }
                });

                // The map goes from field name to a map of group id (as a string) or "all" to the
                // maximum count. With no configuration, no field is limited here.
                Map<String, Map<String, Integer>> batchSearchItemCountMap = Optional.ofNullable(batchSearchProperties.getItemMap()).orElse(Maps.newHashMap());
                Set<String> batchSearchKeySet = batchSearchItemCountMap.keySet();

                f.stream()
                        .filter(filter ->
                                batchSearchKeySet.contains(filter.getFieldName())
                                        && filter.getFieldQueryType() != Operator.range
                                        && filter.getFieldQueryType() != Operator.like
                                        && filter.getFieldQueryType() != Operator.checkbox
                                        && filter.getFieldQueryType() != Operator.radio
                                        && filter.getFieldQueryType() != Operator.not_in
                                        && CollectionUtils.isNotEmpty(filter.getValue())
                                        && Objects.nonNull(filter.getValue().get(0)))
                        .forEach(f2 -> {

                            Map<String, Integer> tenantCountMap = batchSearchItemCountMap.get(f2.getFieldName());
                            // The override for the caller's group wins, and "all" is the fallback.
                            // With {"123": 50, "all": 200}, group 123 may send 50 values and every
                            // other group 200. If neither key is present, the filter is left
                            // unchanged.
                            Integer maxSize = tenantCountMap.getOrDefault(String.valueOf(groupId), tenantCountMap.get("all"));
                            if (maxSize == null) {
                                return;
                            }
                            List<String> listValue = Lists.newArrayList(f2.getValue().get(0).toString()
                                    .split("\\\\n| |\\\\t|\n|\t|,"));
                            if (listValue.size() > maxSize) {
                                response.setCode(Response.Fail);
                                response.setMessage("批量查询一次最大" + maxSize + "个");
                            } else {
                                f2.setFieldQueryType(Operator.checkbox);
                                // Empty strings are removed only after the size check, so they
                                // still count toward the maximum.
                                listValue = listValue.stream().filter(StringUtils::isNotEmpty).collect(Collectors.toList());
                                f2.setValue(listValue);
                            }
                        });
            });
        }
        return response;
    }

    @Override
    public Optional<String> checkSalesbillNoBatchSize(List<?> bizOrderNos) {
        // A null or empty list always passes.
        if(!CollectionUtils.isEmpty(bizOrderNos) && bizOrderNos.size() > batchSearchCount){
            return Optional.of("批量查询业务单号一次最大" + batchSearchCount + "个单号");
        }
        return Optional.empty();
    }


    @Override
    @ReceiptAdapter
    public BillPageCountResponse countBill(BillSearchModel billSearchModel){
        BillPageCountResult result = new BillPageCountResult();
        if(Objects.isNull(billSearchModel)){
            return BillPageCountResponse.from(Response.Fail,"查询业务单参数不能为空.");
        }
        // This runs for its in-place rewrites of the filters before the search model is built.
        billQueryService.checkSalesbillNoBatchCount(billSearchModel);

        SearchModel searchModel = buildHasSearchModelNew(billSearchModel, true, false, true);
        // Child groups that hold no conditions are collapsed to a single empty list.
        if(CollectionUtils.isEmpty(searchModel.getChildGroups()) || searchModel.getChildGroups().stream().allMatch(s->CollectionUtils.isEmpty(s))){
            searchModel.setChildGroups(Lists.newArrayList());
        }
        sumBill(result, searchModel);

        return BillPageCountResponse.from(Response.OK,"查询成功",result);
    }


    private void sumBill(BillPageCountResult result, SearchModel searchModel) {
        // 统计子表
        result.setTotalDetailsCount(getItemCount(searchModel));

        // 统计主表
        Map<String, String> paramMap = new HashMap<>();
        // Keys are result names and values are index field names. The two discount totals are
        // aggregated on fields with the same name as the key.
        paramMap.put("amountWithTaxTotal", BillFieldName.amountWithTax.value());
        paramMap.put("amountWithoutTaxTotal", BillFieldName.amountWithoutTax.value());
        paramMap.put("discountWithTaxTotal", "discountWithTaxTotal");
        paramMap.put("discountWithoutTaxTotal", "discountWithoutTaxTotal");
        paramMap.put("alreadyMakeAmountWithTaxTotal", "alreadyMakeAmountWithTax");
        paramMap.put("alreadyMakeAmountWithoutTaxTotal", "alreadyMakeAmountWithoutTax");
        paramMap.put("abandonFreezeAmountWithTaxTotal", "abandonFreezeAmountWithTax");
        paramMap.put("abandonFreezeAmountWithoutTaxTotal", "abandonFreezeAmountWithoutTax");




        Map<String, BigDecimal> totalMap = aggAmount(searchModel, paramMap);
        logger.info("聚合折扣不金额Map:{}", JsonUtils.writeObjectToJson(totalMap));

        result.setDiscountWithTaxTotal(totalMap.get("discountWithTaxTotal"));
        result.setDiscountWithoutTaxTotal(totalMap.get("discountWithoutTaxTotal"));

        result.setTotalAmountWithTax(totalMap.get("amountWithTaxTotal"));
        result.setTotalAmountWithoutTax(totalMap.get("amountWithoutTaxTotal"));

        // Unmade amount = total − (discount + already made + abandoned/frozen). For example, 1000
        // − (50 + 600 + 100) = 250.
        result.setUnMakeAmountWithTaxTotal(BillBigDecimalUtil.subtract(totalMap.get("amountWithTaxTotal")
                , BillBigDecimalUtil.add(totalMap.get("discountWithTaxTotal")
                        , totalMap.get("alreadyMakeAmountWithTaxTotal"),totalMap.get("abandonFreezeAmountWithTaxTotal"))));

        result.setUnMakeAmountWithoutTaxTotal(BillBigDecimalUtil.subtract(totalMap.get("amountWithoutTaxTotal")
                , BillBigDecimalUtil.add(totalMap.get("discountWithoutTaxTotal")
                        , totalMap.get("alreadyMakeAmountWithoutTaxTotal"),totalMap.get("abandonFreezeAmountWithoutTaxTotal"))));


    }

    @Override
    @ReceiptAdapter(adapterName = "countSelectedBill")
    public Response countSelectedAPBill(BillSearchModel billSearchModel, BillStatisticsRequest request){


        SearchModel searchModel = buildHasSearchModelNew(billSearchModel, true, false, true);
        if(CollectionUtils.isEmpty(searchModel.getChildGroups()) || searchModel.getChildGroups().stream().allMatch(s->CollectionUtils.isEmpty(s))){
            searchModel.setChildGroups(Lists.newArrayList());
        }
        billQueryService.checkSalesbillNoBatchCount(billSearchModel);

        // This model is built after the check, so it sees the rewritten filter values.
        SearchModel detailSearchModel = buildHasSearchModelNew(billSearchModel, true, true, true);
        return getSumResponse(request, searchModel, detailSearchModel);

    }



}
