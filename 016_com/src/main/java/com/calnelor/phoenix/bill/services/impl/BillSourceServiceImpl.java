/*
 * Answers queries about the source relationships between sales bills. It finds relation rows by
 * target or source bill ids, numbers or item ids, and resolves the target bills of given sources.
 * It also rebuilds the source business orders, with their details, behind a settlement bill
 * number. Each public method checks its request, reads rows through SalesbillDbManager or the data
 * services, then turns entities into response objects through the injected mapper beans.
 * querySourceDetail hands AR requests on engine model A to getOriginalBizorders, which reads
 * endpoint rows through BizorderProvider instead of relation rows. Input errors come back as
 * Response.failed or Either.left values rather than exceptions, and the class holds no state
 * beyond its injected collaborators.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.api.client.util.Lists;
import com.calnelor.phoenix.bill.client.api.adapter.model.BillRelationVo;
import com.calnelor.phoenix.bill.client.model.BillSourceRelationship;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.QueryBySourceInfoRequest;
import com.calnelor.phoenix.bill.client.model.QueryByTargetInfoRequest;
import com.calnelor.phoenix.bill.client.model.QueryTargetRequest;
import com.calnelor.phoenix.bill.client.model.openv2.Bizorder;
import com.calnelor.phoenix.bill.client.model.openv2.BizorderDetail;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.converters.BillSourceConverter;
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping;
import com.calnelor.phoenix.bill.converters.adapter.BillSourceRelAdapterMapper;
import com.calnelor.phoenix.bill.repository.model.BizorderEndpointEntity;
import com.calnelor.phoenix.bill.repository.model.BizorderEndpointExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.services.BillSourceService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderSourceRelDataService;
import com.calnelor.phoenix.bill.services.engine.common.BizorderProvider;
import com.calnelor.phoenix.bill.services.engine.common.UtilsKt;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.seller.enums.BusinessBillType;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.vavr.control.Either;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.reflections.ReflectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillSourceServiceImpl implements BillSourceService {
    private static final Logger log = LoggerFactory.getLogger(BillSourceServiceImpl.class);

    @Autowired
    private SalesbillDbManager dbManager;

    @Autowired
    private BillSourceConverter sourceConverter;

    @Autowired
    private BillMapper mapper;

    @Autowired
    private SalesBillItemMapping itemMapping;

    /**
     * Supplies the current request's user; querySourceDetail and getOriginalBizorders take the
     * group id used for tenant scoping from it.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private BizOrderSourceRelDataService bizOrderSourceRelDataService;

    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    /**
     * Used only by queryBillRelationByTargetItemIds to turn relation rows into BillRelationVo
     * objects.
     */
    @Autowired
    private BillSourceRelAdapterMapper billSourceRelAdapterMapper;

    @Override
    public Response<List<BillSourceRelationship>> querySourceRelByTargetInfo(QueryByTargetInfoRequest request) {
        List<Long> targetBillId = request.getTargetBillIds();
        List<String> targetBillNo = request.getTargetBillNos();
        List<Long> targetBillItemId = request.getTargetBillItemIds();

        // Fails only when all three lists are null or empty, so a request carrying just item ids
        // passes even with a null tenant id.
        if (CollectionUtils.isEmpty(targetBillId) &&
                CollectionUtils.isEmpty(targetBillNo) &&
                CollectionUtils.isEmpty(targetBillItemId)) {
            return Response.failed("请检查查询参数!");
        }

        // A tenant id is demanded only when bill numbers are given; lookups by id or item id pass
        // without it.
        if (!CollectionUtils.isEmpty(targetBillNo)) {
            if (Objects.isNull(request.getTenantId())) {
                return Response.failed("根据单号查询时,必须输入集团主键标识!");
            }
        }

        // Delegates to the public method so that field filtering is applied to this response too.
        List<BillSourceRelationship> convertersFilter = getBillSourceRelationships(request);
        return Response.ok("查询成功!", convertersFilter);
    }

    @Override
    public List<BillSourceRelationship> getBillSourceRelationships(QueryByTargetInfoRequest request) {
        // Starts as an empty set, so when no filter names are given an empty set reaches
        // convertersFilter.
        Set<Field> fields = new HashSet<>();
        if (!CollectionUtils.isEmpty(request.getFilterField())) {
            // Keeps only the BillSourceRelationship fields whose names appear in the filter list,
            // e.g. ["sourceBillNo","xyz"] yields just the field named sourceBillNo if the class
            // declares it, while "xyz" matches nothing and is dropped silently.
            fields = ReflectionUtils.getFields(BillSourceRelationship.class,
                    field -> request.getFilterField().contains(field.getName()));

        }

        // All five request values are passed through unchanged, and how the id, number and item-id
        // lists combine is decided by the manager query; this method does no input checks of its
        // own.
        List<OrdSalesbillSourceRelEntity> sourceEntities = dbManager.querySourceRelByTargetInfo(request.getTargetBillIds(),
                request.getTargetBillNos(),
                request.getTargetBillItemIds(),
                request.getTenantId(),
                request.getAccountRole());
        List<BillSourceRelationship> converters = sourceConverter.converters(sourceEntities);
        List<BillSourceRelationship> convertersFilter = sourceConverter.convertersFilter(converters, fields);
        return convertersFilter;
    }

    @Override
    public Response<List<BillSourceRelationship>> querySourceRelBySourceInfo(QueryBySourceInfoRequest request) {
        List<Long> sourceBillIds = request.getSourceBillIds();
        List<String> sourceBillNos = request.getSourceBillNos();
        List<Long> sourceBillItemIds = request.getSourceBillItemIds();
        // Uses the same checks as the target-side query but applies no field filtering, so every
        // converted relation is returned whole.
        if (CollectionUtils.isEmpty(sourceBillIds) &&
                CollectionUtils.isEmpty(sourceBillNos) &&
                CollectionUtils.isEmpty(sourceBillItemIds)) {
            return Response.failed("请检查查询参数!");
        }

        if (!CollectionUtils.isEmpty(sourceBillNos)) {
            if (Objects.isNull(request.getTenantId())) {
                return Response.failed("根据单号查询时,必须输入集团主键标识!");
            }
        }

        List<OrdSalesbillSourceRelEntity> sourceEntities = dbManager.querySourceRelBySourceInfo(request.getSourceBillIds(),
                request.getSourceBillNos(),
                request.getSourceBillItemIds(),
                request.getTenantId(),
                request.getAccountRole());
        List<BillSourceRelationship> converters = sourceConverter.converters(sourceEntities);
        return Response.ok("查询成功!", converters);
    }

    @Override
    public Response<List<OrdSalesbillVO>> queryTargetInfo(QueryTargetRequest request, Long sellerGroupId) {
        List<Long> sourceBillIds = request.getSourceBillIds();
        List<String> sourceBillNos = request.getSourceBillNos();
        // Item ids are not accepted here; only source bill ids or numbers can drive this lookup.
        if (CollectionUtils.isEmpty(sourceBillIds) &&
                CollectionUtils.isEmpty(sourceBillNos)) {
            return Response.failed("请检查查询参数!");
        }

        if (!CollectionUtils.isEmpty(sourceBillNos)) {
            if (Objects.isNull(request.getTenantId())) {
                return Response.failed("根据单号查询时,必须输入集团主键标识!");
            }
        }

        List<OrdSalesbillSourceRelEntity> sourceRelEntities = dbManager.queryTargetInfo(request.getSourceBillIds(),
                request.getSourceBillNos(),
                request.getTenantId(),
                request.getAccountRole());

        // Returning early with an empty list keeps getOrdSalesbill from being called with an empty
        // id list.
        if (CollectionUtils.isEmpty(sourceRelEntities)) {
            return Response.ok("查询成功!", Lists.newArrayList());
        }

        // Target ids are not deduplicated, so several relations pointing at one target bill repeat
        // its id in this list; sellerGroupId limits which bills come back.
        List<OrdSalesbillEntity> entities = dbManager.getOrdSalesbill(sourceRelEntities.stream()
                .map(OrdSalesbillSourceRelEntity::getTargetSalesbillId)
                .collect(Collectors.toList()), sellerGroupId);
        return Response.ok("查询成功!", mapper.convertBillEntity2BillVOs(entities));
    }

    /**
     * 根据结算单号查询源业务单主单及明细行
     */
    @Override
    public Response<List<Bizorder>> querySourceDetail(String accountType, String sellerTaxNo, String combineBizOrderNo, Integer size, Long bizorderId) {
        //校验用户上下文
        boolean validate = BusinessBillType.validate(accountType);
        // The user check runs before the account-type check, so a missing user context is reported
        // even when the account type is also invalid.
        UserInfo userInfo = userInfoHolder.get();
        if (Objects.isNull(userInfo)) {
            return Response.failed("未获取到用户上下文信息,请检查访问token!");
        }
        if (!validate) {
            return Response.failed("账户类型只能为AR或AP，请确认输入的条件!");
        }

        if (StringUtils.isEmpty(combineBizOrderNo)) {
            return Response.failed("结算单号不能为空，请确认输入的条件!");
        }

        //查询当前单据对象
        List<OrdSalesbillEntity> entities = dbManager.queryByBillNo(Arrays.asList(combineBizOrderNo), accountType, sellerTaxNo, Long.valueOf(userInfo.getGroupId()));
        if (CollectionUtils.isEmpty(entities)) {
            return Response.failed("未查询到业务单信息");
        }
        //AR账户且为A引擎时按原始业务单查询
        if (BusinessBillType.AR.value().equals(accountType) && UtilsKt.isEngineModelA(entities, userInfo.getGroupId())) {
            return getOriginalBizorders(entities, userInfo);
        }
        //查询源关系对象
        List<OrdSalesbillSourceRelEntity> sourceRelEntities = dbManager.querySource(entities.get(0).getSalesbillId(), size, bizorderId);
        if (CollectionUtils.isEmpty(sourceRelEntities)) {
            return Response.failed("查询源关系失败,请确认当前单号是否属于结果单号!");
        }

        //查询ar账户时按集团过滤
        Long sellerGroupId = BusinessBillType.AR.value().equals(accountType) ? Long.valueOf(userInfo.getGroupId()) : null;

        //转换源关系,抽取源主单id
        List<Long> billIds = sourceRelEntities.stream().map(OrdSalesbillSourceRelEntity::getSourceSalesbillId).distinct().collect(Collectors.toList());
        List<OrdSalesbillEntity> mains = dbManager.getOrdSalesbill(billIds, sellerGroupId);

        //封装主单
        //源明细行ID
        List<Long> sourceItemIds = sourceRelEntities.stream().map(OrdSalesbillSourceRelEntity::getSourceSalesbillItemId).distinct().collect(Collectors.toList());
        List<OrdSalesbillItemEntity> itemEntities = dbManager.queryItems(sourceItemIds, sellerGroupId);
        // Collectors.toMap throws IllegalStateException on a repeated key, so the item query must
        // return each item id at most once.
        Map<Long, OrdSalesbillItemEntity> sourceItemMap = itemEntities.stream().collect(Collectors.toMap(OrdSalesbillItemEntity::getSalesbillItemId, v -> v));
        //目标明细行ID
        List<Long> targetItemIds = sourceRelEntities.stream().map(OrdSalesbillSourceRelEntity::getTargetSalesbillItemId).distinct().collect(Collectors.toList());
        List<OrdSalesbillItemEntity> targetItems = dbManager.queryItems(targetItemIds, sellerGroupId);
        // Collectors.toMap also rejects null values, so every returned target item needs a
        // non-null item number or this line throws.
        Map<Long, String> targetItemNoMap = targetItems.stream().collect(Collectors.toMap(OrdSalesbillItemEntity::getSalesbillItemId, OrdSalesbillItemEntity::getSalesbillItemNo));
        // Groups the relations by source bill; every bill in mains is expected to have an entry,
        // because the lookup result is streamed without a null check.
        Map<Long, List<OrdSalesbillSourceRelEntity>> relMap = sourceRelEntities.stream().collect(Collectors.groupingBy(OrdSalesbillSourceRelEntity::getSourceSalesbillId));
        List<Bizorder> bizorders = mains.stream().map(main -> {
            Bizorder bizorder = mapper.converterToBizorder(main);
            bizorder.setBusinessAttrs(mapper.convertToBusinessAttrs(main));
            bizorder.setExtendedAttrs(mapper.convertToExtendedAttrs(main));
            List<OrdSalesbillSourceRelEntity> relEntities = relMap.get(main.getSalesbillId());
            // One detail is built per relation, not per source item. For example, relations
            // S1/I1→T1 and S1/I2→T2 give one Bizorder for S1 with two details, numbered with the
            // item numbers of T1 and T2.
            List<BizorderDetail> details = relEntities.stream().map(rel -> {
                OrdSalesbillItemEntity item = sourceItemMap.get(rel.getSourceSalesbillItemId());
                BizorderDetail bizorderDetail = itemMapping.converterToDetailDTO(item);
                bizorderDetail.setDetailBusinessAttrs(itemMapping.converterToBusinessAttrs(item));
                bizorderDetail.setDetailExtendedAttrs(itemMapping.converterToExtendedAttrs(item));
                //结算单的明细号
                bizorderDetail.setCombineBizOrderDetailNo(targetItemNoMap.get(rel.getTargetSalesbillItemId()));
                //根据源关系的金额修改属性
                bizorderDetail.setAmountWithoutTax(rel.getSourceAmountWithoutTax());
                bizorderDetail.setAmountWithTax(rel.getSourceAmountWithTax());
                bizorderDetail.setTaxAmount(rel.getSourceTaxAmount());
                //修改折扣属性
                bizorderDetail.setOuterDiscountTax(rel.getOutterDiscountTax());
                bizorderDetail.setOuterDiscountWithoutTax(rel.getOutterDiscountWithoutTax());
                bizorderDetail.setOuterDiscountWithTax(rel.getOutterDiscountWithTax());
                bizorderDetail.setInnerDiscountTax(rel.getInnerDiscountTax());
                bizorderDetail.setInnerDiscountWithTax(rel.getInnerDiscountWithTax());
                bizorderDetail.setInnerDiscountWithoutTax(rel.getInnerDiscountWithoutTax());
                return bizorderDetail;
            }).collect(Collectors.toList());
            bizorder.setDetails(details);
            return bizorder;
        }).collect(Collectors.toList());
        return Response.ok("查询成功!", bizorders);

    }

    /**
     * 这个会走到这的情况是,同时满足是ar账户,引擎为A引擎,且单据非空,因此需要按原始业务单进行查询
     */
    private Response getOriginalBizorders(List<OrdSalesbillEntity> entities, UserInfo userInfo) {
        // A null, zero or negative generation excludes a bill; if none remain, the same failure as
        // a missing relation is returned.
        List<OrdSalesbillEntity> activeEntites = entities.stream().filter(it -> it.getGeneration() != null && it.getGeneration() > 0).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(activeEntites)) {
            return Response.failed("查询源关系失败,请确认当前单号是否属于结果单号!");
        }
        BizorderEndpointExample bizorderEndpointExample = new BizorderEndpointExample();
        BizorderEndpointExample.Criteria criteria = bizorderEndpointExample.createCriteria();
        // Endpoint rows are matched by the user's group and by the ids of the remaining active
        // bills.
        criteria.andTenantIdEqualTo(userInfo.getGroupId()).andActiveBizorderIdIn(activeEntites.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList()));
        List<BizorderEndpointEntity> bizorderEndpointEntities = BizorderProvider.INSTANCE.getBizorderEndpointServiceBean().selectByExample(bizorderEndpointExample);
        if (CollectionUtils.isEmpty(bizorderEndpointEntities)) {
            return Response.failed("查询源关系失败,请确认当前单号是否属于结果单号!");
        }
        //按原确定性业务单分组
        Map<Long, List<BizorderEndpointEntity>> groupByRoot = bizorderEndpointEntities.stream().collect(Collectors.groupingBy(BizorderEndpointEntity::getRootBizorderId));
        List<Long> rootBizorderIds = bizorderEndpointEntities.stream().map(BizorderEndpointEntity::getRootBizorderId).distinct().collect(Collectors.toList());
        List<OrdSalesbillEntity> ordSalesbillEntities = BizorderProvider.INSTANCE.getBizOrderDataServiceBean().selectBySalesbillIdList(rootBizorderIds, userInfo.getGroupId());
        Map<Long, OrdSalesbillEntity> originBizorderMap = ordSalesbillEntities.stream().collect(Collectors.toMap(OrdSalesbillEntity::getSalesbillId, v -> v));
        //封装明细
        ArrayList<Long> detailIds = Lists.newArrayList();
        bizorderEndpointEntities.forEach(item -> {
            detailIds.add(item.getActiveBizorderDetailId());
            detailIds.add(item.getRootBizorderDetailId());
        });
        List<OrdSalesbillItemEntity> ordSalesbillItemEntities = BizorderProvider.INSTANCE.getBizOrderItemDataServiceBean().selectByItemIdList(detailIds.stream().distinct().collect(Collectors.toList()), userInfo.getGroupId());
        // toMap throws on a repeated key, so each item id must appear once in the query result.
        Map<Long, OrdSalesbillItemEntity> itemEntityMap = ordSalesbillItemEntities.stream().collect(Collectors.toMap(OrdSalesbillItemEntity::getSalesbillItemId, v -> v));
        List<Bizorder> bizorders = groupByRoot.entrySet().stream().map(entry -> {

            // The root bill comes from the map built above; a root id the bill query did not
            // return gives null here, which is passed on to the converters.
            OrdSalesbillEntity main = originBizorderMap.get(entry.getKey());
            Bizorder bizorder = mapper.converterToBizorder(main);
            bizorder.setBusinessAttrs(mapper.convertToBusinessAttrs(main));
            bizorder.setExtendedAttrs(mapper.convertToExtendedAttrs(main));
            List<BizorderDetail> details = entry.getValue().stream().map(it -> {
                // The detail content comes from the root item, while its number below comes from
                // the active item, which must have been returned or getSalesbillItemNo throws.
                OrdSalesbillItemEntity item = itemEntityMap.get(it.getRootBizorderDetailId());
                BizorderDetail bizorderDetail = itemMapping.converterToDetailDTO(item);
                bizorderDetail.setDetailBusinessAttrs(itemMapping.converterToBusinessAttrs(item));
                bizorderDetail.setDetailExtendedAttrs(itemMapping.converterToExtendedAttrs(item));
                //结算单的明细号
                bizorderDetail.setCombineBizOrderDetailNo(itemEntityMap.get(it.getActiveBizorderDetailId()).getSalesbillItemNo());
                //根据端点关系的金额修改属性
                bizorderDetail.setAmountWithoutTax(it.getNetAmount());
                bizorderDetail.setAmountWithTax(it.getGrossAmount());
                bizorderDetail.setTaxAmount(it.getTaxAmount());
                //修改折扣属性
                bizorderDetail.setOuterDiscountTax(it.getTaxExcludedDiscount());
                bizorderDetail.setOuterDiscountWithoutTax(it.getNetExcludedDiscount());
                bizorderDetail.setOuterDiscountWithTax(it.getGrossExcludedDiscount());
                bizorderDetail.setInnerDiscountTax(it.getTaxIncludedDiscount());
                bizorderDetail.setInnerDiscountWithTax(it.getGrossIncludedDiscount());
                bizorderDetail.setInnerDiscountWithoutTax(it.getNetIncludedDiscount());
                return bizorderDetail;
            }).collect(Collectors.toList());
            bizorder.setDetails(details);
            return bizorder;
        }).collect(Collectors.toList());

        return Response.ok("查询成功!", bizorders);
    }

    @Override
    public Either<String, List<BillRelationVo>> queryBillRelationByTargetItemIds(final List<Long> targetItemIdList) {
        // Null or empty input gives a Left message instead of an exception.
        if (CollectionUtils.isEmpty(targetItemIdList)) {
            return Either.left("未指定目标单据明细id，查询失败");
        }
        // Drops non-positive ids, e.g. [0, -1, 5] becomes [5], and a list with no positive id
        // fails with the same message; a null element would throw on unboxing.
        final List<Long> filteredItemIdList = targetItemIdList.stream().filter(itemId -> itemId > 0).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(filteredItemIdList)) {
            return Either.left("未指定目标单据明细id，查询失败");
        }
        // Reads only relations with status 1 for the given target items; the null second argument
        // and the null group passed to the item query below apply no group scoping.
        final List<OrdSalesbillSourceRelEntity> relEntityList =
                bizOrderSourceRelDataService
                        .selectByCondition(
                                it -> it.andTargetSalesbillItemIdIn(filteredItemIdList).andRelStatusEqualTo(1),
                                null
                        );
        // The positive filter runs after distinct, so relations with a non-positive source item id
        // still produce a VO, just without an item match.
        final List<Long> sourceItemIdList =
                relEntityList.stream().map(OrdSalesbillSourceRelEntity::getSourceSalesbillItemId).distinct().filter(r -> r > 0).collect(Collectors.toList());
        // With no matching relations this runs with an empty id list and the method returns Right
        // with an empty list.
        final List<OrdSalesbillItemEntity> itemEntities = bizOrderItemDataService.selectByItemIdList(sourceItemIdList, null);
        final Map<Long, OrdSalesbillItemEntity> itemMap = itemEntities.stream().collect(Collectors.toMap(OrdSalesbillItemEntity::getSalesbillItemId, item -> item));

        final List<BillRelationVo> relations = relEntityList.stream().map(source -> {
            final Long sourceItemId = source.getSourceSalesbillItemId();
            final OrdSalesbillItemEntity item = itemMap.get(sourceItemId);
            final BillRelationVo billRelationVo = billSourceRelAdapterMapper.sourceRelToRelationVo(source);
            // A relation whose source item was not found gets an empty bill number instead of
            // null.
            billRelationVo.setBillNo(Optional.ofNullable(item).map(OrdSalesbillItemEntity::getSalesbillNo).orElse(""));
            return billRelationVo;
        }).collect(Collectors.toList());
        return Either.right(relations);
    }

}
