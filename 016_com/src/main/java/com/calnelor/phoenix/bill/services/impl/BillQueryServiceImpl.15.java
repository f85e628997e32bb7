package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.RequestSource;
import com.calnelor.phoenix.bill.client.model.UserRole;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.converters.BillQueryMapper;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.enums.BizOrderMakeOutStatusEnum;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.ModifyMarkEnum;
import com.calnelor.phoenix.bill.core.tools.SqlCustomConditionUtil;
import com.calnelor.phoenix.bill.enums.SqlOperator;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.modelext.BizOrderIdCountData;
import com.calnelor.phoenix.bill.repository.model.modelext.ModifyMarkInfo;
import com.calnelor.phoenix.bill.repository.model.modelext.SqlSearchFilter;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.utils.QueryUtils;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.ResPageList;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;
import io.vavr.Tuple2;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.skywalking.apm.toolkit.trace.Trace;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.search.SearchHit;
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

    @Value("${bill.allow.add.item:1203939049971830784@123}")
    private String allowAddSalesbillItem;

    @Autowired
    private BillQueryMapper billQueryMapper;

    @Autowired
    private BaseElasticExtService baseElasticExtService;

    @Autowired
    private BillMapper billMapper;

    @Autowired
    private QueryBillSwitchProperties queryBillSwitchProperties;

    @ReceiptAdapter(adapterName = "getBillListOptimize")
    @Override
    public BillResponse getBillHeadListOptimize(BillSearchModel billSearchModel, SearchModel searchModel) {
        try {
            // Set only for the seller role with a positive groupId, otherwise null. The Optional
            // also tolerates a missing user context here.
            Long sellerGroupId = UserRole.SELLER.value().equals(billSearchModel.getUserRole()) ?
                Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null) : null;
            // This only logs; a missing context still fails later where getGroupId() is called
            // directly.
            if (Objects.isNull(userInfoHolder.get())) {
                logger.warn("上下文异常，没有groupId");
            }
            StopWatch stopWatch = new StopWatch();
            // 1. 判断是否走Mysql查询
            long totalHits;
            ResPageList<OrdSalesbillVO> result;
            // getGroups() must be non-null here since its size is read.
            if (checkQueryMysql(searchModel, billSearchModel.getGroups().size())) {
                Tuple2<Long, List<OrdSalesbillEntity>> tuple = queryMysqlWithSearchModel(searchModel, true);
                totalHits = tuple._1;
                result = new ResPageList<>(
                        totalHits,
                        tuple._2.stream().map(billMapper::convertBillEntity2BillVO).collect(Collectors.toList()));
            } else {
                // 单据头索引
                List<String> fields = Arrays.stream(OrdSalesbillEntity.class.getDeclaredFields()).map(Field::getName).collect(Collectors.toList());
                // 2. 根据分页参数等查询单据头
                SearchSourceBuilder searchSourceBuilder;
                // A list of only empty child groups counts as none and takes the plain page query.
                if (!CollectionUtils.isEmpty(searchModel.getChildGroups()) && !searchModel.getChildGroups().stream().allMatch(CollectionUtils::isEmpty)) {
                    searchSourceBuilder = EsPageQueryUtils.hasChildPageQueryEs7(searchModel, fields, false);
                } else {
                    searchSourceBuilder = EsPageQueryUtils.getPageQueryEs7(searchModel, fields);
                }
                stopWatch.start();
                // The index list depends on the user's groupId and the search model.
                List<String> indexList = baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()), searchModel);
                SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(searchSourceBuilder, indexList);

                stopWatch.stop();
                logger.info("搜索业务单耗时{}ms", stopWatch.getLastTaskTimeMillis());
                //4. 结果转换
                SearchHit[] hits = searchResponse.getHits().getHits();
                totalHits = searchResponse.getHits().getTotalHits().value;
                // Null hits are dropped before conversion.
                List<OrdSalesbillVO> res = Stream.of(hits).filter(Objects::nonNull)
                        .map(hit -> (OrdSalesbillVO) JsonUtils.writeFastJsonToObject(hit.getSourceAsString(), OrdSalesbillVO.class))
                        .collect(Collectors.toList());
                result = new ResPageList<>(totalHits, res);
            }

            // With no hits the totals are zeroed and the detail count, modify mark and amount
            // steps are skipped.
            if (totalHits == 0) {
                result.setTotalDetailsCount(0L);
                result.setTotalAmountWithTax(BigDecimal.ZERO);
                result.setTotalAmountWithoutTax(BigDecimal.ZERO);
                //集合为空直接返回
                return BillResponse.from(Response.OK, "查询成功", result);
            }
            //5.数量查询
            if (Objects.equals(RequestSource.APP.value(), billSearchModel.getRequestSource())
                    || Objects.equals(RequestSource.OPEN.value(), billSearchModel.getRequestSource())
                    || Objects.equals(RequestSource.ORIGINAL_VIEW.value(), billSearchModel.getRequestSource())) {
                //用订单id统计订单详情数量
                Map<Long, Integer> salesbillId2ModifyMarkMap = Maps.newHashMap();
                List<Long> salesbillIdList = result.getList().stream().map(OrdSalesbillVO::getSalesbillId).distinct().collect(Collectors.toList());

                // 查询明细数量时沿用原单据头查询条件
                BillSearchModel billSearchModelTemp = billQueryMapper.toNewOne(billSearchModel);
                // 基于订单头id的过滤，形成childGroups
                if (CollectionUtils.isEmpty(billSearchModelTemp.getChildGroups())) {
                    // CollectionUtils.isEmpty is also true for null, so getChildGroups() must
                    // return a non-null, mutable list for this add to work.
                    billSearchModelTemp.getChildGroups().add(Lists.newArrayList(billQueryMapper.toSearchFilter(
                            0, BillFieldName.salesbillId.value(), Operator.checkbox, "n", salesbillIdList, "2"
                    )));
                } else {
                    // Each child group gets the salesbillId restriction, so every alternative is
                    // limited to the bills on the current page.
                    for (int i = 0; i < billSearchModelTemp.getChildGroups().size(); i++) {
                        billSearchModelTemp.getChildGroups().get(i).add(
                                billQueryMapper.toSearchFilter(1, BillFieldName.salesbillId.value(), Operator.checkbox, "n", salesbillIdList, "2")
                        );
                    }
                }

                // 只保留明细查询条件，清空单据头条件
                SearchModel searchModelTemp = buildHasSearchModelNew(billSearchModelTemp, false, true, true);
                // Head conditions are dropped so the count uses only the item conditions plus the
                // salesbillId restriction.
                searchModelTemp.setGroups(Lists.newArrayList());

                Map<Long, Long> countMap = Maps.newHashMap();
                // Any child filter other than status or salesbillId sends the count to ES; with
                // only those two the count runs as a MySQL group-by over the item table.
                if (searchModelTemp.getChildGroups().stream().anyMatch(r -> r.stream().anyMatch(t -> !"status".equals(t.getFieldName()) && !"salesbillId".equals(t.getFieldName())))) {
                    //明细统计不带权限条件
                    searchModelTemp.setAuthorizationGroups(Lists.newArrayList());
                    countMap = countBySalesbillId(searchModelTemp, baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()), searchModel));
                } else {
                    SqlSearchFilter sellerTenantFilter;
                    if (Objects.nonNull(sellerGroupId)) {
                        sellerTenantFilter = new SqlSearchFilter();
                        sellerTenantFilter.setFieldName("sellerTenantId");
                        sellerTenantFilter.setOperator(SqlOperator.EQ);
                        sellerTenantFilter.setValue(sellerGroupId);
                    } else {
                        sellerTenantFilter = null;
                    }
                    List<List<SqlSearchFilter>> sqlSearchFilterGroup = convert(searchModelTemp.getChildGroups());
                    OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();
                    sqlSearchFilterGroup.forEach(r -> {
                        // The seller tenant condition is added only when the sharding switch is on
                        // and the user is a seller with a positive groupId. The same filter
                        // instance is shared by every group.
                        if (queryBillSwitchProperties.getBillShardingSwitch() && Objects.nonNull(sellerTenantFilter)) {
                            r.add(sellerTenantFilter);
                        }
                        // Each filter group becomes its own OR branch of the item criteria.
                        SqlCustomConditionUtil.setOrdSalesbillItemCriteriaValue(itemExample.or(), r);
                    });
                    // When the page has no ids the MySQL count is skipped and countMap stays
                    // empty.
                    if (!CollectionUtils.isEmpty(salesbillIdList)) {
                        // Collectors.toMap throws on a repeated salesbillId; the generic catch
                        // then turns it into a failed response.
                        countMap = bizOrderItemDataService.groupByIdCount(itemExample)
                                .stream().collect(Collectors.toMap(BizOrderIdCountData::getSalesbillId, BizOrderIdCountData::getCount));
                    }
                }
                stopWatch.start("start modify mark calc ..");
                if (!CollectionUtils.isEmpty(salesbillIdList)) {
                    List<ModifyMarkInfo> modifyMarkInfoList = bizOrderItemDataService.queryModifyMarckCountBySalesbillIdList(salesbillIdList, sellerGroupId);
                    salesbillId2ModifyMarkMap = modifyMarkInfoList.stream().collect(Collectors.toMap(ModifyMarkInfo::getSalesbillId, ModifyMarkInfo::getModifyMark));
                }
                stopWatch.stop();
                // getTotalTimeMillis also includes the earlier search task on the ES path, not
                // just the modify mark step.
                logger.info("salesbillId2ModifyMarkMap {} 耗时{}ms", JsonUtils.writeObjectToFastJson(salesbillId2ModifyMarkMap), stopWatch.getTotalTimeMillis());
                // Unbilled amount = amount − discount − already issued − abandoned/frozen, e.g.
                // 1000 − 50 − 300 − 100 = 550; any null component throws and the whole query
                // returns a failure.
                for (OrdSalesbillVO bill : result.getList()) {
                    // 增加计算未开票金额
                    BigDecimal unMakeAmountWithTax = bill.getAmountWithTax()
                            .subtract(bill.getDiscountWithTaxTotal())
                            .subtract(bill.getAlreadyMakeAmountWithTax())
                            .subtract(bill.getAbandonFreezeAmountWithTax());
                    bill.setUnMakeAmountWithTax(unMakeAmountWithTax);

                    BigDecimal unMakeAmountWithoutTax = bill.getAmountWithoutTax()
                            .subtract(bill.getDiscountWithoutTaxTotal())
                            .subtract(bill.getAlreadyMakeAmountWithoutTax())
                            .subtract(bill.getAbandonFreezeAmountWithoutTax());
                    bill.setUnMakeAmountWithoutTax(unMakeAmountWithoutTax);
                    // A null mark becomes 0 before the INIT check. Only INIT bills take the
                    // item-level mark, defaulting to 0 when the bill is absent from the map.
                    bill.setModifyMark(Objects.isNull(bill.getModifyMark())?0:bill.getModifyMark());
                    if(ModifyMarkEnum.INIT.value().equals(bill.getModifyMark())){
                        bill.setModifyMark(salesbillId2ModifyMarkMap.getOrDefault(bill.getSalesbillId(), 0));
                    }

                    // Stays null for a bill with no entry in countMap.
                    bill.setDetailsCount(countMap.get(bill.getSalesbillId()));
                    bill.setInvoiceKind(bill.getInvoiceType());
                    bill.setAllowAddItem(false);
                    //屏蔽单据编号的前缀
                    bill.setSalesbillNo(QueryUtils.replaceBillNo(bill.getSalesbillNo(), bill.getSystemOrigType()));
                    // AR bills match the config by seller group, all others by purchaser group.
                    Long groupId = BusinessBillType.AR.getValue().equals(bill.getBusinessBillType()) ?
                            bill.getSellerGroupId() : bill.getPurchaserGroupId();
                    // 配置格式: 集团id@单据类型,单据类型%集团id@...
                    String[] groups = allowAddSalesbillItem.split("%");
                    for (String group : groups) {
                        String[] split = group.split("@");
                        if (String.valueOf(groupId).equals(split[0])) {
                            String[] salesbillTypes = split[1].split(",");
                            if (Arrays.stream(salesbillTypes).anyMatch(it -> it.equals(bill.getSalesbillType()))) {
                                bill.setAllowAddItem(true);
                                // Only the inner type loop ends here; further config entries are
                                // still scanned, but the flag can only stay true.
                                break;
                            }
                        }
                    }
                }
                // 明细数量与金额汇总置零
                result.setTotalDetailsCount(0L);
                result.setTotalAmountWithTax(BigDecimal.ZERO);
                result.setTotalAmountWithoutTax(BigDecimal.ZERO);
            }
            //集成商
            if (Objects.equals(RequestSource.OPEN.value(), billSearchModel.getRequestSource())) {
                //增加明细统计
                result.setTotalDetailsCount(getItemCount(searchModel));

                //金额汇总设置
                Map<String, String> amountMap = new HashMap<>();
                amountMap.put("amountWithTaxTotal", BillFieldName.amountWithTax.value());
                amountMap.put("amountWithoutTaxTotal", BillFieldName.amountWithoutTax.value());
                Map<String, BigDecimal> amountResultMap = aggAmount(searchModel, amountMap);
                // A key missing from the aggregation result leaves the total null.
                result.setTotalAmountWithTax(amountResultMap.get("amountWithTaxTotal"));
                result.setTotalAmountWithoutTax(amountResultMap.get("amountWithoutTaxTotal"));
            }

            return BillResponse.from(Response.OK, "查询成功", result);
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
            logger.error("单据查询失败number", ne);
            logger.warn("单据列表查询失败getBillList：{}", ne.getMessage());
            return BillResponse.from(Response.Fail, "查询条件有误，检查输入是否为数字类型");
        } catch (Exception e) {
            logger.error("单据查询失败", e);
            e.printStackTrace();
            logger.warn("单据列表查询失败getBillList：{}", e.getMessage());
            return BillResponse.from(Response.Fail, e.getMessage());
        }
    }

    /**
     * Appends every segment except the first with no separator, e.g. ["E01","a","b"] gives "ab".
     * An array of length 0 or 1 appends nothing.
     */
    private static void removeErrorCode(StringBuilder sb, String[] split) {
        //跳过第一段，拼接其余部分
        for (int i = 0; i < split.length; i++) {
            if (i > 0) {
                sb.append(split[i]);
            }
        }
    }

    @Override
    @Trace
    public SearchModel buildHasSearchModelNew(BillSearchModel billSearchModel,
                                              boolean queryHeadMakeOutStatus, boolean queryItemStatus, boolean queryWithAuth) {
        logger.info("buildHasSearchModel userInfoDebug:" + userInfoHolder.get());
        if (null != userInfoHolder.get()) {
            logger.info("buildHasSearchModel userInfoDebug:" + JsonUtils.writeObjectToFastJson(userInfoHolder.get()));
        }
        // userInfoHolder.get() is dereferenced here; the null check above guards only the log
        // line.
        setGroupsFieldSource(billSearchModel.getGroups(), userInfoHolder.get().getGroupId(), billSearchModel.getBillType(), billSearchModel.getSalesbillId());

        prepareForChildGroups(billSearchModel.getChildGroups());

        SearchModel searchModel = new SearchModel();
        billSearchModel.setUserInfo(userInfoHolder.get());
        searchModel.setGroups(buildBillMainGroupsNew(billSearchModel, queryHeadMakeOutStatus));
        searchModel.setChildGroups(buildBillItemGroupsNew(billSearchModel, queryItemStatus, billSearchModel.getUserInfo()));
        // Authorization groups are set only when queryWithAuth is true.
        if (queryWithAuth) {
            searchModel.setAuthorizationGroups(getAuthorizationGroups(billSearchModel));
        }

        searchModel.setIndex("ord_sales_bill");
        searchModel.setType("ord_salesbill");
        searchModel.setChildType("ord_salesbill_item:salesbill_id");
        searchModel.setSort(billSearchModel.getSort());
        searchModel.setPageSize(billSearchModel.getPageSize());
        searchModel.setPageNo(billSearchModel.getPageNo());
        // Unlike the list query, the groupId is used without a positive check.
        Long sellerGroupId = UserRole.SELLER.value().equals(billSearchModel.getUserRole()) ?
                Long.valueOf(userInfoHolder.get().getGroupId()) : null;
        // Runs after the head groups are built, so it acts on the final group list.
        filterBillIdsByGroup(searchModel.getGroups(), billSearchModel.getBillForInvoice(), billSearchModel.getUserInfo(), sellerGroupId);
        logger.info("buildHasSearchModelStep billSearchModel:{}  searchModel:{}", JsonUtils.writeObjectToFastJson(billSearchModel), JsonUtils.writeObjectToFastJson(searchModel));
        return searchModel;
    }

    public List<List<SearchFilter>> buildBillMainGroupsNew(BillSearchModel billSearchModel,
                                                      boolean queryHeadMakeOutStatus) {
        List<List<SearchFilter>> newGroups = getCustomGroupsNew(billSearchModel, queryHeadMakeOutStatus);
        //搜索查询获取到
        List<List<SearchFilter>> groups = billSearchModel.getGroups();
        // OPEN and STANDARD_AP keep their makeout status values as sent; the mapping below changes
        // the caller's filters in place.
        if (!CollectionUtils.isEmpty(groups) && !StringUtils.equalsAny(billSearchModel.getRequestSource(), RequestSource.OPEN.value(), RequestSource.STANDARD_AP.value())) {
            groups.forEach(group -> group.stream().forEach(searchFilter -> {
                if (BillFieldName.billMakeoutStatus.value().equals(searchFilter.getFieldName())) {
                    List<Integer> status = Lists.newArrayList();
                    for (Object o : searchFilter.getValue()) {
                        Integer state = Integer.valueOf(String.valueOf(o));
                        // Code 0 maps to three statuses, 1 to four and 2 to one; unknown codes add
                        // nothing.
                        switch (state) {
                            case 0:
                                //未开票
                                status.add(BizOrderMakeOutStatusEnum.NORMAL.getValue_2());
                                status.add(BizOrderMakeOutStatusEnum.SPLIT.getValue_2());
                                status.add(BizOrderMakeOutStatusEnum.NORMAL_WITH_SPLIT.getValue_2());
                                break;
                            case 1:
                                //部分开票
                                status.add(BizOrderMakeOutStatusEnum.PARTIAL_ISSUE.getValue_2());
                                status.add(BizOrderMakeOutStatusEnum.NORMAL_WITH_ISSUE.getValue_2());
                                status.add(BizOrderMakeOutStatusEnum.SPLIT_WITH_ISSUE.getValue_2());
                                status.add(BizOrderMakeOutStatusEnum.ALL.getValue_2());
                                break;
                            case 2:
                                //已开票
                                status.add(BizOrderMakeOutStatusEnum.ISSUE.getValue_2());
                                break;
                            default:
                                break;
                        }
                    }
                    // Keeps the filter from ending up with an empty value list when no code was
                    // recognized.
                    if (CollectionUtils.isEmpty(status)) {
                        status.add(-1);
                    }
                    searchFilter.setValue(status);
                }

            }));
        }
        if (!CollectionUtils.isEmpty(groups)) {
            // getBillMainGroups runs after the status mapping, so it sees the mapped values.
            groups = getBillMainGroups(groups);
        }
        // Custom groups from getCustomGroupsNew are merged with the caller's groups.
        return EsPageQueryUtils.mergeGroups(newGroups, groups);
    }

}
