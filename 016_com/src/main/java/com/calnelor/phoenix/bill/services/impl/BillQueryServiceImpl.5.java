package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.BillDetailWithCombResponse;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillWithCombResponse;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailWithCombVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemIdVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillWithComConditionVO;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.converters.ReceiptBillMapping;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.tools.SqlCustomConditionUtil;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.enums.SqlOperator;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;
import com.calnelor.phoenix.bill.repository.model.modelext.SqlSearchFilter;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.utils.DateUtil;
import com.calnelor.phoenix.bill.utils.QueryUtils;
import com.calnelor.phoenix.esutils.bean.ResPageList;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;
import java.math.BigDecimal;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StopWatch;

@Service
public class BillQueryServiceImpl implements BillQueryService {

    private static final Logger logger = LoggerFactory.getLogger(BillQueryServiceImpl.class);

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    @Autowired
    private OrdSalesbillSourceRelDao ordSalesbillSourceRelDao;
    @Autowired
    private BillMapper billMapper;
    @Autowired
    private ReceiptBillMapping receiptBillMapping;
    @Autowired
    private BizOrderDataService bizOrderDataService;

    @Override
    public BillWithCombResponse getBillListWithCombCondition(BillSearchModel billSearchModel){
        BillResponse billResponse = getBillHeadList(billSearchModel);
        // A failed head query is passed on with its message, and no combine lookups are run.
        if (billResponse.getCode().equals(Response.Fail)){
            return BillWithCombResponse.from(Response.Fail, billResponse.getMessage());
        }
        ResPageList<OrdSalesbillVO> result = billResponse.getResult();
        ResPageList<OrdSalesbillWithComConditionVO> combResult = new ResPageList();
        // Paging fields are copied from the head result, then the list is replaced with the
        // combine-enriched rows.
        com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(result,combResult);
        List<OrdSalesbillWithComConditionVO> combList = Lists.newArrayList();
        // fillCombDetails runs up to two relation queries for every bill on the page.
        for (OrdSalesbillVO billVo : result.getList()) {
            combList.add(fillCombDetails(billVo));
        }
        combResult.setList(combList);
        return BillWithCombResponse.from(Response.OK, "查询成功",combResult);
    }
    @Override
    public BillDetailWithCombResponse getBillListByDetailWithCombCondition(BillSearchModel billSearchModel){
        // Marks this call as AP in the log context.
        LogContext.setLogPoint("businessBillType", "AP");

        BillDetailResponse billDetailResponse = null;

        StopWatch stopWatch = new StopWatch();

        logger.info("getBillListByDetail 入参 billSearchModel：{}", billSearchModel);

        if(Objects.nonNull(billSearchModel.getSalesbillId())){
            logger.info("协同新查询");
            final Long salesbillId = billSearchModel.getSalesbillId();
            OrdSalesbillItemExample itemExample = new OrdSalesbillItemExample();
            List<List<SqlSearchFilter>> sqlSearchFilters = Lists.newArrayList();
            SqlSearchFilter salesbillIdSearchFilter = new SqlSearchFilter();
            salesbillIdSearchFilter.setFieldName(BillFieldName.salesbillId.value());
            salesbillIdSearchFilter.setOperator(SqlOperator.EQ);
            salesbillIdSearchFilter.setValue(salesbillId);

            SqlSearchFilter statusSearchFilter = new SqlSearchFilter();
            statusSearchFilter.setFieldName(BillFieldName.bill_status.value());
            statusSearchFilter.setOperator(SqlOperator.IN);
            statusSearchFilter.setValueList(Lists.newArrayList(1, 9));

            List<List<SqlSearchFilter>> convert = convert(billSearchModel.getChildGroups());
            convert.forEach(c -> {
                // Each child group becomes one OR branch. Any salesbillId filter from the caller
                // is dropped, and the model's own salesbillId is put first with the status filter
                // last. A group that held only salesbillId filters adds no branch.
                List<SqlSearchFilter> collect = c.stream().filter(s -> !BillFieldName.salesbillId.value().equals(s.getFieldName())).collect(Collectors.toList());
                if(!CollectionUtils.isEmpty(collect)){
                    LinkedList<SqlSearchFilter> searchFilterLinkedList = new LinkedList<>(collect);
                    searchFilterLinkedList.addFirst(salesbillIdSearchFilter);
                    searchFilterLinkedList.add(statusSearchFilter);

                    sqlSearchFilters.add(searchFilterLinkedList);
                }
            });

            // If no child group is left, the query falls back to a single branch on salesbillId
            // plus status, so the search always stays within one bill.
            if(!CollectionUtils.isEmpty(sqlSearchFilters)){
                logger.info("存在明细条件");
                sqlSearchFilters.forEach(s -> SqlCustomConditionUtil.setOrdSalesbillItemCriteriaValue(itemExample.or(), s));
            }else {
                logger.info("不存在明细条件");
                SqlCustomConditionUtil.setOrdSalesbillItemCriteriaValue(itemExample.or(), Arrays.asList(salesbillIdSearchFilter, statusSearchFilter));
            }

            logger.info("getBillListByDetailWithCombCondition-example:{}", JsonUtils.writeObjectToJson(itemExample));
            if (Objects.nonNull(billSearchModel.getPageNo()) && Objects.nonNull(billSearchModel.getPageSize())) {
                // Paging applies only when both pageNo and pageSize are given, otherwise all
                // matching items are returned. For example, pageNo 3 with pageSize 20 gives offset
                // 40 and limit 20.
                itemExample.setOffset((billSearchModel.getPageNo() - 1) * billSearchModel.getPageSize());
                itemExample.setLimit(billSearchModel.getPageSize());
            }
            stopWatch.start("查询db用时");
            List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByExample(itemExample);
            stopWatch.stop();
            ResPageList<OrdSalesbillDetailVO> resPageList = new ResPageList<>();
            if(CollectionUtils.isEmpty(itemList)){
                resPageList.setTotalBillCount(0L);
                resPageList.setTotalDetailsCount(0L);
                resPageList.setTotalAmountWithTax(BigDecimal.ZERO);
                resPageList.setTotalAmountWithoutTax(BigDecimal.ZERO);
                // An empty item page is reported as Fail, so the caller below returns a Fail
                // response with this message instead of an empty list.
                billDetailResponse = BillDetailResponse.from(BillDetailResponse.Fail, "查询明细结果为空!", resPageList);
            }else {
                stopWatch.start("查询主信息用时");
                OrdSalesbillEntity entity = bizOrderDataService.selectBySalesbillId(salesbillId,
                        Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0L).orElse(null));
                stopWatch.stop();
                // Each item is converted with the head's bill number and price method, so the head
                // is read before the items are mapped.
                List<OrdSalesbillItemVO> itemVOS = itemList.stream().map(i -> billMapper.convert(i, entity.getSalesbillNo(), entity.getPriceMethod())).collect(Collectors.toList());
                OrdSalesbillVO bill = billMapper.convertBillEntity2BillVO(entity);
                //主数据
                bill.setUnMakeAmountWithTax(BillBigDecimalUtil.queryHeadAllowIssueAmount(bill, PriceMethodTypeEnum.WITH_PRICE));
                bill.setUnMakeAmountWithoutTax(BillBigDecimalUtil.queryHeadAllowIssueAmount(bill, PriceMethodTypeEnum.WITHOUT_PRICE));
                bill.setDetailsCount((long)itemVOS.size());
                bill.setInvoiceKind(bill.getInvoiceType());
                // The bill number shown is rewritten based on the system origin type.
                bill.setSalesbillNo(QueryUtils.replaceBillNo(bill.getSalesbillNo(), bill.getSystemOrigType()));
                List<OrdSalesbillDetailVO> detailVOS = itemVOS.stream().map(i -> {
                    OrdSalesbillDetailVO detailVO = new OrdSalesbillDetailVO();
                    // Every detail row shares the same head VO instance.
                    detailVO.setOrdSalesbillVO(bill);
                    i.setInvoiceKind(i.getInvoiceType());
                    detailVO.setOrdSalesbillItemVO(i);
                    return detailVO;
                }).collect(Collectors.toList());
                // This path always covers one bill, so total is 1 and the bill count and amount
                // totals are left at zero. Only the detail count reflects the page size.
                resPageList.setTotal(1L);
                resPageList.setTotalBillCount(0L);
                resPageList.setTotalAmountWithTax(BigDecimal.ZERO);
                resPageList.setTotalAmountWithoutTax(BigDecimal.ZERO);

                resPageList.setTotalDetailsCount((long)itemVOS.size());
                resPageList.setList(detailVOS);
                billDetailResponse = BillDetailResponse.from(BillDetailResponse.OK, "查询成功", resPageList);
            }
        }else {
            logger.info("协同老明细查询");
            // The createTime range is added only when there is exactly one group, it filters
            // salesbillId or salesbillNo with eq, in, radio or checkbox, and it has no createTime
            // filter yet. The added filter narrows the old detail query to the days those bills
            // were created.
            if(CollectionUtils.isNotEmpty(billSearchModel.getGroups()) && billSearchModel.getGroups().size() == 1 && billSearchModel.getGroups().get(0).stream().anyMatch(r -> StringUtils.equalsAny(r.getFieldName(), "salesbillId", "salesbillNo")
                    && Lists.newArrayList(Operator.eq, Operator.in, Operator.radio, Operator.checkbox).contains(r.getFieldQueryType()))
                    && billSearchModel.getGroups().get(0).stream().noneMatch(r -> "createTime".equals(r.getFieldName()))){
                getCreateTimeFilterByCondition(billSearchModel.getGroups().get(0),
                        BusinessBillType.AR.getValue().equals(billSearchModel.getUploadSide()) ? Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0L).orElse(null) : null)
                        .ifPresent(r -> billSearchModel.getGroups().get(0).add(r));
            }
            billDetailResponse = getBillListByDetail(billSearchModel);
        }
        if(billDetailResponse.getCode().equals(Response.Fail)){
            return BillDetailWithCombResponse.from(Response.Fail, billDetailResponse.getMessage());
        }
        ResPageList<OrdSalesbillDetailVO> result = billDetailResponse.getResult();
        ResPageList<OrdSalesbillDetailWithCombVO> combResult = new ResPageList<>();
        com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(result,combResult);
        logger.info("协同明细查询返回条数：{}", result.getList().size());
        stopWatch.start("关系查询用时");
        List<OrdSalesbillDetailVO> resultList = result.getList();

        fillItemCombDetails(resultList);
        stopWatch.stop();

        combResult.setList(fillItemCombDetails(resultList));
        logger.info("协同明细查询db查询用时:{}", stopWatch.prettyPrint());
        return BillDetailWithCombResponse.from(Response.OK, "查询成功", combResult);
    }

    private Optional<SearchFilter> getCreateTimeFilterByCondition(List<SearchFilter> filterList , Long sellerGroupId) {
        // Only the first salesbillId or salesbillNo filter with a matching operator is used to
        // find the bills.
        Optional<SearchFilter> filterOptional = filterList.stream().filter(r -> StringUtils.equalsAny(r.getFieldName(), "salesbillId", "salesbillNo")
                        && Lists.newArrayList(Operator.eq, Operator.in, Operator.radio, Operator.checkbox).contains(r.getFieldQueryType())).findFirst();
        if (filterOptional.isPresent()) {
            SearchFilter searchFilter = filterOptional.get();
            List<OrdSalesbillEntity> list;
            if ("salesbillId".equals(searchFilter.getFieldName())) {
                // Every value is turned into a string and parsed as a long, so a non-numeric value
                // throws NumberFormatException.
                List<Long> salesbillIdList = searchFilter.getValue().stream().map(r -> Long.parseLong(String.valueOf(r))).collect(Collectors.toList());
                list = bizOrderDataService.selectBySalesbillIdList(salesbillIdList, sellerGroupId);
            } else {
                List<String> salesbillNoList = searchFilter.getValue().stream().map(String::valueOf).collect(Collectors.toList());
                list = bizOrderDataService.selectByCondition(criteria -> criteria.andSalesbillNoIn(salesbillNoList), sellerGroupId);
            }
            // If no bill matches, no createTime filter is added and the group stays unchanged.
            if (CollectionUtils.isEmpty(list)) {
                return Optional.empty();
            }
            // The range runs from midnight of the first bill's creation day to midnight after the
            // last bill's creation day, in the system time zone. For example, a single bill
            // created at 15:30 gives a range covering that whole calendar day.
            List<Long> createTimeRange = Lists.newArrayList(DateUtil.dateToLocalDateTime(list.get(0).getCreateTime()).toLocalDate().atStartOfDay().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                    DateUtil.dateToLocalDateTime(list.get(list.size() - 1).getCreateTime()).toLocalDate().plusDays(1).atStartOfDay().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            SearchFilter createTimeFilter = new SearchFilter();
            createTimeFilter.setFieldName("createTime");
            createTimeFilter.setVirtual("0");
            createTimeFilter.setFieldQueryType(Operator.range);
            createTimeFilter.setValue(createTimeRange);
            return Optional.of(createTimeFilter);
        }
        return Optional.empty();
    }

    private List<OrdSalesbillDetailWithCombVO> fillItemCombDetails(List<OrdSalesbillDetailVO> resultList) {
        List<OrdSalesbillDetailWithCombVO> collect = resultList.stream().map(vo -> {
            return new OrdSalesbillDetailWithCombVO(
                    vo.getOrdSalesbillVO(),
                    receiptBillMapping.toItemWithCombVo(vo.getOrdSalesbillItemVO()));
        }).collect(Collectors.toList());
        List<OrdSalesbillDetailWithCombVO> detailVOS = collect.stream().filter(item -> {
            // Only deleted items are looked up for a combine target. The status is compared as a
            // string against the enum value.
            return (BillItemStatus.DELETED.value().toString()).equals(item.getOrdSalesbillItemWithCombVO().getStatus());
        }).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(detailVOS)) {
            List<Long> combItemIds = detailVOS.stream().map(detailVo -> detailVo.getOrdSalesbillItemWithCombVO().getSalesbillItemId()).collect(Collectors.toList());
            OrdSalesbillSourceRelExample sourceRelExample = new OrdSalesbillSourceRelExample();
            sourceRelExample.createCriteria().andSourceSalesbillItemIdIn(combItemIds).andRelStatusEqualTo(1).andRelTypeEqualTo(BillOperationType.COMB.value());
            List<OrdSalesbillSourceRelEntity> sourceRelEntities = ordSalesbillSourceRelDao.selectByExample(sourceRelExample);
            // Relations are grouped by source item, and only items with exactly one active combine
            // relation are kept. An item linked to two or more targets gets no entry here, so its
            // target bill number stays unset.
            Map<Long, Long> map = sourceRelEntities.stream().collect(Collectors.groupingBy(source -> source.getSourceSalesbillItemId())).entrySet().stream().filter(s -> s.getValue().size() == 1).collect(Collectors.toMap(k -> k.getKey(), v -> v.getValue().get(0).getTargetSalesbillId()));
            if (MapUtils.isNotEmpty(map)) {
                List<Long> targetBillIds = map.values().stream().distinct().collect(Collectors.toList());
                List<OrdSalesbillEntity> entities = bizOrderDataService.selectBySalesbillIdList(targetBillIds,
                        Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0L).orElse(null));
                // The bills are keyed by salesbillId, and toMap throws IllegalStateException if
                // the same id comes back twice.
                Map<Long, OrdSalesbillEntity> mainMap = entities.stream().collect(Collectors.toMap(k -> k.getSalesbillId(), v -> v));
                for (OrdSalesbillDetailWithCombVO detailVO : detailVOS) {
                    Long itemId = detailVO.getOrdSalesbillItemWithCombVO().getSalesbillItemId();
                    Long billId = map.get(itemId);
                    if (Objects.nonNull(billId)) {
                        detailVO.getOrdSalesbillItemWithCombVO().setToSalesbillNo(mainMap.get(billId).getSalesbillNo());
                    }
                }
            }
        }
        return collect;
    }

    private OrdSalesbillWithComConditionVO fillCombDetails(OrdSalesbillVO billVo){
        OrdSalesbillWithComConditionVO combVo = new OrdSalesbillWithComConditionVO();
        com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(billVo, combVo);
        //这里有两个事情要做，一个是确定相关性，另一个是带出相对应的combFlag及关联单据id

        OrdSalesbillSourceRelExample ordSalesbillSourceRelExample = new OrdSalesbillSourceRelExample();
        // A bill that is the target of an active combine relation with a nonzero source gets flag
        // "3" plus its source bill and item ids. This check runs first, so it wins over the source
        // check below.
        ordSalesbillSourceRelExample.createCriteria().andTargetSalesbillIdEqualTo(billVo.getSalesbillId()).andRelStatusEqualTo(1).andRelTypeEqualTo(BillOperationType.COMB.value())
                .andSourceSalesbillIdNotEqualTo(0L);
        List<OrdSalesbillSourceRelEntity> ordSalesbillSourceRelEntities = ordSalesbillSourceRelDao.selectByExample(ordSalesbillSourceRelExample);
        if(!CollectionUtils.isEmpty(ordSalesbillSourceRelEntities)){
            combVo.setCombFlag("3");
            List<OrdSalesbillItemIdVO> fromBillIds = Lists.newArrayList();
            ordSalesbillSourceRelEntities.forEach(entity -> fromBillIds.add(new OrdSalesbillItemIdVO(entity.getSourceSalesbillId(), entity.getSourceSalesbillItemId())));
            combVo.setFromBillIds(fromBillIds);
            return combVo;
        }


        OrdSalesbillSourceRelExample ordSalesbillSourceRelExample2 = new OrdSalesbillSourceRelExample();
        ordSalesbillSourceRelExample2.createCriteria().andSourceSalesbillIdEqualTo(billVo.getSalesbillId()).andRelStatusEqualTo(1).andRelTypeEqualTo(BillOperationType.COMB.value());
        List<OrdSalesbillSourceRelEntity> ordSalesbillSourceRelEntities2 = ordSalesbillSourceRelDao.selectByExample(ordSalesbillSourceRelExample2);
        // A bill that is the source of an active combine relation gets flag "1" when its status is
        // NORMAL and "2" otherwise, along with its target ids and its own source item ids.
        if(!CollectionUtils.isEmpty(ordSalesbillSourceRelEntities2)){
            if(billVo.getStatus().equals(String.valueOf(SalesBillStatus.NORMAL.value()))) {
                combVo.setCombFlag("1");
            }else {
                combVo.setCombFlag("2");
            }
            List<OrdSalesbillItemIdVO> toBillIds = Lists.newArrayList();
            List<Long> sourceItemIds = Lists.newArrayList();
            ordSalesbillSourceRelEntities2.forEach(entity -> {
                toBillIds.add(new OrdSalesbillItemIdVO(entity.getTargetSalesbillId(), entity.getTargetSalesbillItemId()));
                sourceItemIds.add(entity.getSourceSalesbillItemId());
            });
            combVo.setToBillIds(toBillIds);
            combVo.setSourceItemIds(sourceItemIds);
            return combVo;
        }
        // Flag "0" means the bill has no active combine relation in either direction.
        combVo.setCombFlag("0");
        return combVo;
    }

}
