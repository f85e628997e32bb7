package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.model.BillMainQueryCondition;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.RequestSource;
import com.calnelor.phoenix.bill.client.model.UserRole;
import com.calnelor.phoenix.bill.converters.BillQueryMapper;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.enums.BillInvoiceRelationStatus;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.ModifyMarkEnum;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.repository.dao.OrdNotusingBillAndInvoiceRelationsDao;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsEntity;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.ModifyMarkInfo;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMatchedInvoiceDataService;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.ResPageList;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.seller.config.client.constant.StatusEnum;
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
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.aggregations.AggregationBuilders;
import org.elasticsearch.search.aggregations.Aggregations;
import org.elasticsearch.search.aggregations.metrics.ParsedCardinality;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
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
     * When the property is unset, the value is the four-letter string "null", not a null
     * reference.
     */
    @Value("${bill.field.sort:null}")
    private String sortFields;

    @Value("${bill.allow.add.item:1203939049971830784@123}")
    private String allowAddSalesbillItem;

    @Autowired
    private BizOrderMatchedInvoiceDataService bizOrderMatchedInvoiceDataService;

    @Autowired
    private OrdNotusingBillAndInvoiceRelationsDao ordNotusingBillAndInvoiceRelationsDao;

    @Autowired
    private BillQueryMapper billQueryMapper;

    @Autowired
    private BaseElasticExtService baseElasticExtService;

    @Autowired
    private BizOrderDataService bizOrderDataService;

    /**
     * Searches bill headers in ES for the caller's group. APP and OPEN requests also get per-bill
     * unissued amounts, detail counts, modify marks and the allow-add-item flag.
     */
    @Override
    @ReceiptAdapter
    public BillResponse getBillListOptimize(BillSearchModel billSearchModel, SearchModel searchModel) {
        try {
            Long sellerGroupId = null;
            if (UserRole.SELLER.value().equals(billSearchModel.getUserRole())) {
                // Only the SELLER role narrows the item query by group, and a non-positive group
                // id counts as absent.
                sellerGroupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null);
            }

            if (Objects.isNull(userInfoHolder.get())) {
                logger.warn("上下文异常，没有groupId");
            }

            // Inner hits stay on unless the request turns them off explicitly.
            Boolean innerHitOpen = true;
            if (Objects.nonNull(billSearchModel.getInnerHitOpen())) {
                innerHitOpen = billSearchModel.getInnerHitOpen();
            }
            // The ES source fields are the entity's declared field names, so adding a field to
            // OrdSalesbillEntity widens what every hit returns.
            List<String> fields = Arrays.stream(OrdSalesbillEntity.class.getDeclaredFields()).map(Field::getName).collect(Collectors.toList());
            SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils.hasChildPageQueryEs7(searchModel, fields, innerHitOpen);
            StopWatch stopWatch = new StopWatch();
            stopWatch.start();
            List<String> indexList = baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()),searchModel);
            SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(searchSourceBuilder, indexList);
            stopWatch.stop();
            logger.info("搜索业务单耗时{}ms", stopWatch.getLastTaskTimeMillis());
            SearchHit[] hits = searchResponse.getHits().getHits();
            // totalHits is the count of all matches, not the page size.
            long totalHits = searchResponse.getHits().getTotalHits().value;
            List<OrdSalesbillVO> res = new ArrayList<>(hits.length);
            for (SearchHit hit : hits) {
                if (hit != null) {
                    OrdSalesbillVO billVO = JsonUtils.writeFastJsonToObject(hit.getSourceAsString(), OrdSalesbillVO.class);
                    res.add(billVO);
                }
            }
            ResPageList<OrdSalesbillVO> result = new ResPageList(totalHits, res);

            // With no hits, the APP/OPEN enrichment is skipped entirely and every total is zero.
            if (totalHits == 0) {
                result.setTotalDetailsCount(0L);
                result.setTotalAmountWithTax(BigDecimal.ZERO);
                result.setTotalAmountWithoutTax(BigDecimal.ZERO);
                return BillResponse.from(Response.OK, "查询成功", result);
            }

            BigDecimal totalUnMakeAmountWithTax = BigDecimal.ZERO;
            BigDecimal totalUnMakeAmountWithoutTax = BigDecimal.ZERO;
            if (Objects.equals(RequestSource.APP.value(), billSearchModel.getRequestSource())
                    || Objects.equals(RequestSource.OPEN.value(), billSearchModel.getRequestSource())) {
                Map<Long, Integer> salesbillId2ModifyMarkMap = Maps.newHashMap();
                // These ids come from the current page only, with duplicates removed.
                List<Long> salesbillIdList = result.getList().stream().map(item -> item.getSalesbillId()).distinct().collect(Collectors.toList());
                BillSearchModel billSearchModelTemp = billQueryMapper.toNewOne(billSearchModel);

                // The salesbillId filter limits the detail count to bills on the current page.
                // With no groups it becomes the only group, at index 0. Otherwise it is appended
                // to every group, so no group can match bills outside the page.
                if (CollectionUtils.isEmpty(billSearchModelTemp.getGroups())) {
                    billSearchModelTemp.getGroups().add(Lists.newArrayList(
                            billQueryMapper.toSearchFilter(0, BillFieldName.salesbillId.value(), Operator.checkbox, "n", salesbillIdList, "0")));
                } else {
                    for (int groupIndex = 0; groupIndex < billSearchModelTemp.getGroups().size(); groupIndex++) {
                        billSearchModelTemp.getGroups().get(groupIndex).add(billQueryMapper.toSearchFilter(groupIndex, BillFieldName.salesbillId.value(), Operator.checkbox, "n", salesbillIdList, "0"));
                    }
                }
                SearchModel searchModelTemp = buildHasSearchModel(billSearchModelTemp, true);
                // 查询明细数和修改标识
                Map<Long, Long> countMap = countBySalesbillId(searchModelTemp, indexList);
                stopWatch.start("start modify mark calc ..");
                // The page can have no hits even when totalHits is above zero, and then no
                // item-level marks are queried.
                if (!CollectionUtils.isEmpty(salesbillIdList)) {
                    List<ModifyMarkInfo> modifyMarkInfoList = bizOrderItemDataService.queryModifyMarckCountBySalesbillIdList(salesbillIdList, sellerGroupId);
                    // Collectors.toMap throws IllegalStateException if two entries share a
                    // salesbillId, and the generic catch below then fails the whole query.
                    salesbillId2ModifyMarkMap = modifyMarkInfoList.stream().collect(Collectors.toMap(ModifyMarkInfo::getSalesbillId, item -> item.getModifyMark()));
                }
                stopWatch.stop();
                // getTotalTimeMillis covers both stopwatch tasks, so this figure includes the ES
                // search timed above.
                logger.info("salesbillId2ModifyMarkMap {} 耗时{}ms", JsonUtils.writeObjectToFastJson(salesbillId2ModifyMarkMap), stopWatch.getTotalTimeMillis());
                for (OrdSalesbillVO bill : result.getList()) {
                    BigDecimal unMakeAmountWithTax = BillBigDecimalUtil.queryHeadAllowIssueAmount(bill, PriceMethodTypeEnum.WITH_PRICE);
                    bill.setUnMakeAmountWithTax(unMakeAmountWithTax);
                    totalUnMakeAmountWithTax = totalUnMakeAmountWithTax.add(unMakeAmountWithTax);

                    BigDecimal unMakeAmountWithoutTax = BillBigDecimalUtil.queryHeadAllowIssueAmount(bill, PriceMethodTypeEnum.WITHOUT_PRICE);
                    bill.setUnMakeAmountWithoutTax(unMakeAmountWithoutTax);
                    totalUnMakeAmountWithoutTax = totalUnMakeAmountWithoutTax.add(unMakeAmountWithoutTax);

                    // 兼容查modifyMark
                    bill.setDetailsCount(countMap.getOrDefault(bill.getSalesbillId(), 0L));
                    // A null mark is normalised to 0 before it is compared with INIT.
                    bill.setModifyMark(Objects.isNull(bill.getModifyMark()) ? 0 : bill.getModifyMark());
                    // Only bills still at the INIT mark take the mark aggregated from their items.
                    // Bills missing from that map get 0.
                    if (ModifyMarkEnum.INIT.value().equals(bill.getModifyMark())) {
                        bill.setModifyMark(salesbillId2ModifyMarkMap.getOrDefault(bill.getSalesbillId(), 0));
                    }

                    bill.setInvoiceKind(bill.getInvoiceType());
                    //设置可添加明细
                    bill.setAllowAddItem(false);
                    // AR bills are matched against the seller group and all other types against
                    // the purchaser group. A null group id compares as the text "null".
                    Long groupId = BusinessBillType.AR.getValue().equals(bill.getBusinessBillType()) ? bill.getSellerGroupId() : bill.getPurchaserGroupId();
                    // allowAddSalesbillItem is a list of entries separated by "%", each
                    // "groupId@type1,type2". For example, "10@1,2%20@3" lets group 10 add items to
                    // salesbillType "1" or "2", and group 20 to type "3". An entry without "@"
                    // makes split[1] throw, and the outer catch turns that into a Fail response.
                    String[] groups = allowAddSalesbillItem.split("%");

                    for (String group : groups) {
                        String[] split = group.split("@");
                        if (String.valueOf(groupId).equals(split[0])) {
                            String[] salesbillTypes = split[1].split(",");
                            if (Arrays.stream(salesbillTypes).anyMatch(it -> it.equals(bill.getSalesbillType()))) {
                                bill.setAllowAddItem(true);
                                break;
                            }
                        }
                    }
                }
                // For APP and OPEN the totals are reset to zero here, and only OPEN fills them in
                // again below.
                result.setTotalDetailsCount(0l);
                result.setTotalAmountWithTax(BigDecimal.ZERO);
                result.setTotalAmountWithoutTax(BigDecimal.ZERO);
            }
            // OPEN requests overwrite the zero totals set above. They use the caller's original
            // searchModel, not the copy restricted to the page's salesbillIds.
            if (Objects.equals(RequestSource.OPEN.value(), billSearchModel.getRequestSource())) {
                result.setTotalDetailsCount(getItemCount(searchModel));
                //求聚合
                Map<String, String> amountMap = new HashMap<>();
                amountMap.put("amountWithTaxTotal", BillFieldName.amountWithTax.value());
                amountMap.put("amountWithoutTaxTotal", BillFieldName.amountWithoutTax.value());
                Map<String, BigDecimal> amountResultMap = aggAmount(searchModel, amountMap);
                // A key missing from the aggregation result leaves the matching total null.
                result.setTotalAmountWithTax(amountResultMap.get("amountWithTaxTotal"));
                result.setTotalAmountWithoutTax(amountResultMap.get("amountWithoutTaxTotal"));
            }
            return BillResponse.from(Response.OK, "查询成功", result);

        } catch (NumberFormatException ne) {
            logger.error("单据查询失败number", ne);
            logger.warn("单据列表查询失败getBillList：{}", ne.getMessage());
            return BillResponse.from(Response.Fail, "查询条件有误，检查输入是否为数字类型");
        } catch (Exception e) {
            logger.error("单据查询失败", e);
            logger.warn("单据列表查询失败getBillList：{}", e.getMessage());
            return BillResponse.from(Response.Fail, e.getMessage());
        }
    }
    @Override
    public BillResponse getBillListByCondition(BillMainQueryCondition condition) {

        logger.info("根据条件查询业务单主信息:{}", JsonUtils.writeObjectToJson(condition));

        BillResponse response = new BillResponse();

        // A condition with every filter empty is rejected, so the database query always has at
        // least one restriction.
        if (CollectionUtils.isEmpty(condition.getSalesBillNos())
                && CollectionUtils.isEmpty(condition.getSellerGroupIds())
                && CollectionUtils.isEmpty(condition.getSellerTaxNos())
                && Objects.isNull(condition.getUsingStatus())) {
            response.setCode(Response.Fail);
            response.setMessage("查询失败，业务单查询条件为空");

            return response;
        }

        response.setCode(Response.OK);
        response.setMessage("查询成功");

        List<OrdSalesbillEntity> salesbillEntityList = bizOrderDataService.selectByCondition(criteria -> {
            if (CollectionUtils.isNotEmpty(condition.getSalesBillNos())) {
                criteria.andSalesbillNoIn(condition.getSalesBillNos());
            }
            if (CollectionUtils.isNotEmpty(condition.getSellerGroupIds())) {
                criteria.andSellerGroupIdIn(condition.getSellerGroupIds());
            }
            if (CollectionUtils.isNotEmpty(condition.getSellerTaxNos())) {
                criteria.andSellerTaxNoIn(condition.getSellerTaxNos());
            }
            if (Objects.nonNull(condition.getUsingStatus())) {
                criteria.andUsingStatusEqualTo(condition.getUsingStatus());
            }
        }, CollectionUtils.isEmpty(condition.getSellerGroupIds()) ? Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).orElse(null) : condition.getSellerGroupIds().size() > 1 ? null : condition.getSellerGroupIds().get(0));
        // An empty match still returns OK, but with a null result.
        if (!CollectionUtils.isEmpty(salesbillEntityList)) {
            ResPageList<OrdSalesbillVO> result = new ResPageList();
            response.setResult(result);
            List<OrdSalesbillVO> ordSalesbillVOS = new ArrayList<>();
            result.setList(ordSalesbillVOS);
            salesbillEntityList.stream().forEach(e -> {
                OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();
                com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(e, ordSalesbillVO);
                ordSalesbillVOS.add(ordSalesbillVO);
            });

        }

        return response;
    }

    private List<OrdSalesbillMatchedInvoiceEntity> selectByInvoiceCodeNo(String invoiceCode,String invoiceNo,Long sellerGroupId){
        List<OrdSalesbillMatchedInvoiceEntity> salesbillMatchedInvoiceEntityList = bizOrderMatchedInvoiceDataService.selectByCondition(
                criteria -> {
                    // Blank code or number is skipped, and the status filter always applies. When
                    // both are blank, every NORMAL match in the group is returned.
                    if(StringUtils.isNotBlank(invoiceCode)) criteria.andInvoiceCodeEqualTo(invoiceCode);
                    if(StringUtils.isNotBlank(invoiceNo)) criteria.andInvoiceNoEqualTo(invoiceNo);
                    criteria.andStatusEqualTo(StatusEnum.NORMAL.getStatus());
                }
                ,sellerGroupId
                );

        return salesbillMatchedInvoiceEntityList;
    }

    @Override
    @ReceiptAdapter
    public List<OrdNotusingBillAndInvoiceRelationsEntity> selectNotUsingRelationsByInvoiceCodeNo(String invoiceCode, String invoiceNo) {
        OrdNotusingBillAndInvoiceRelationsExample example = new OrdNotusingBillAndInvoiceRelationsExample();
        OrdNotusingBillAndInvoiceRelationsExample.Criteria criteria = example.createCriteria();

        // A blank code or number adds no filter. When both are blank, every NORMAL relation is
        // returned.
        if(StringUtils.isNotBlank(invoiceCode)) criteria.andInvoiceCodeEqualTo(invoiceCode);
        if(StringUtils.isNotBlank(invoiceNo)) criteria.andInvoiceNoEqualTo(invoiceNo);
        criteria.andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value());

        return ordNotusingBillAndInvoiceRelationsDao.selectByExample(example);
    }

    /**
     * 校验是否可以选择指定的商品，返回可选择的商品清单
     *
     * @param billSearch 查询条件
     */
    @Override
    @ReceiptAdapter
    public Response<Map> getRecommendedItemIds(SearchModel billSearch, int taxCodeRecommendedMaxSize) {

        // 查询ES
        SearchSourceBuilder sourceBuilder = EsPageQueryUtils.hasParentPageQueryEs7(billSearch, Lists.newArrayList(BillFieldName.salesbillItemId.value()), false);
        // size caps only the item ids returned. "total" below still reports the full hit count.
        sourceBuilder.size(taxCodeRecommendedMaxSize);
        // 设置去重统计
        sourceBuilder.aggregation(AggregationBuilders.cardinality(BillFieldName.itemName.name()).field(BillFieldName.itemName.name()));
        sourceBuilder.aggregation(AggregationBuilders.cardinality(BillFieldName.taxRate.name()).field(BillFieldName.taxRate.name()));
        logger.info("getBillListAR billSearchModel {}", JsonUtils.writeObjectToFastJson(sourceBuilder));
        List<String> indexList = baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()),billSearch);
        SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(sourceBuilder, indexList);
        Aggregations aggregations = searchResponse.getAggregations();
        if (null != aggregations) {
            // 判断商品名称是否一致
            if (null != aggregations.get(BillFieldName.itemName.name())) {
                ParsedCardinality aggregation = aggregations.get(BillFieldName.itemName.name());
                if (null != aggregation) {
                    long value = aggregation.getValue();
                    if (value > 1) {
                        return Response.from(Response.Fail, "仅可以针对相同商品的明细推荐税编");
                    }
                }
            }

            // 判断税率是否一致
            if (null != aggregations.get(BillFieldName.taxRate.name())) {
                ParsedCardinality aggregation = aggregations.get(BillFieldName.taxRate.name());
                if (null != aggregation) {
                    long value = aggregation.getValue();
                    if (value > 1) {
                        return Response.from(Response.Fail, "仅可以针对相同税率的明细推荐税编");
                    }
                }
            }
        }

        List<String> itemIds = Arrays.stream(searchResponse.getHits().getHits())
            .map(e -> String.valueOf(e.getSourceAsMap().get(BillFieldName.salesbillItemId.value())))
            .collect(Collectors.toList());
        Long value = searchResponse.getHits().getTotalHits().value;
        Map<String, Object> map = Maps.newHashMap();
        map.put("itemIds", itemIds);
        map.put( "total", value);
        return Response.ok("校验成功", map);
    }

    /**
     * 给查询条件填充排序
     */
    private void fillSort2BillSearchModel(BillSearchModel billSearchModel) {
        // With no usable sort, results sort by salesbillId "1". A user sort keeps salesbillId as a
        // second key to break ties.
        if (Objects.isNull(billSearchModel.getSort()) || Objects.isNull(billSearchModel.getSort().getFieldName())) {
            SearchSort sort = new SearchSort();
            sort.setFieldName(BillFieldName.salesbillId.name());
            sort.setSort("1");
            billSearchModel.setSort(sort);
        } else {
            List<SearchSort> sorts = Lists.newArrayList();
            SearchSort sort = billSearchModel.getSort();
            SearchSort defaultSort = new SearchSort();
            defaultSort.setFieldName(BillFieldName.salesbillId.name());
            defaultSort.setSort("1");
            sorts.add(sort);
            sorts.add(defaultSort);
            // contains is a substring test on the configured text. The rename reaches the copy
            // already added to sorts, because both refer to the same SearchSort object.
            if (!CommonTools.isEmpty(sortFields) && sortFields.contains(billSearchModel.getSort().getFieldName())) {
                billSearchModel.getSort().setFieldName(billSearchModel.getSort().getFieldName() + ".sort");
            }
            SearchSort finalSort = new SearchSort();
            finalSort.setSearchSort(sorts);
            billSearchModel.setSort(finalSort);
        }
        logger.debug("Add Default Sort Condition: " + JsonUtils.writeObjectToFastJson(billSearchModel));
    }


}
