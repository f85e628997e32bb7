package com.calnelor.phoenix.bill.facade.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.BillInvoiceStatus;
import com.calnelor.phoenix.bill.client.model.OrderDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderQueryRequest;
import com.calnelor.phoenix.bill.client.model.OrderVO;
import com.calnelor.phoenix.bill.client.model.SellerVo;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.MobileOrderQueryConfig;
import com.calnelor.phoenix.bill.core.enums.BillMakeOutStatus;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.core.enums.InvokeFrom;
import com.calnelor.phoenix.bill.core.enums.OrderApplyStatusEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.helper.BizOrderCheckHelper;
import com.calnelor.phoenix.bill.facade.BizOrderFacade;
import com.calnelor.phoenix.bill.hepler.RedissonHelper;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.repository.model.IsspOrderEntity;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdOrderMakeApplyEntity;
import com.calnelor.phoenix.bill.repository.model.OrdOrderMakeApplyRelationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoEntity;
import com.calnelor.phoenix.bill.services.BizOrderService;
import com.calnelor.phoenix.bill.services.OrderApplyRelationService;
import com.calnelor.phoenix.bill.services.OrderApplyService;
import com.calnelor.phoenix.bill.services.adapter.QueryAdapter;
import com.calnelor.phoenix.bill.services.adapter.converters.InvoiceConverter;
import com.calnelor.phoenix.bill.services.adapter.manual.QueryBizorderByManualAdapter;
import com.calnelor.phoenix.bill.services.adapter.model.BizorderDetailDTO;
import com.calnelor.phoenix.bill.services.adapter.model.BizorderHeaderDTO;
import com.calnelor.phoenix.bill.services.adapter.model.Reply;
import com.calnelor.phoenix.bill.services.bizorder.BizorderQueryService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMatchedInvoiceDataService;
import com.calnelor.phoenix.bill.utils.DingDingUtils;
import com.calnelor.phoenix.file.utils.DateUtils;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.xplatdata.base.BaseEntity;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.geewit.web.utils.JsonUtils;
import io.vavr.Tuple2;
import io.vavr.Tuple4;
import io.vavr.control.Either;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kotlin.Pair;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.redisson.RedissonMultiLock;
import org.redisson.api.RLock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class BizOrderFacadeImpl implements BizOrderFacade {

    private static final Logger log = LoggerFactory.getLogger(BizOrderFacadeImpl.class);

    private final BizOrderService bizOrderService;

    private final UserInfoHolder<UserInfo> userInfoHolder;

    private final RedissonHelper redissonHelper;

    private final BizOrderCheckHelper bizOrderCheckHelper;

    private final UserCenterService userCenterService;

    private final OrderApplyService orderApplyService;

    private final MobileOrderQueryConfig mobileOrderQueryConfig;

    private final OrderApplyRelationService orderApplyRelationService;

    private final BizOrderMatchedInvoiceDataService bizOrderMatchedInvoiceDataService;

    private final BizorderQueryService queryService;

    private final AdapterToBizorderProperties adapterToBizorderProperties;

    private final DingDingUtils dingDingUtils;

    private final QueryAdapter queryAdapter;

    @Override
    public Response bizOrderQuery(OrderQueryRequest request) {
        log.info("bizOrderQuery request {}", JsonUtils.toJson(request));
        UserInfo user = userInfoHolder.get();
        Long sellerGroupId;
        if (null != request.getSellerGroupId() && request.getSellerGroupId() > 0L) {
            sellerGroupId = request.getSellerGroupId();
        } else {
            sellerGroupId = user.getGroupId();
        }
        // ==========================================================================================================
        // 获取提交订单请求和对应的组装对象
        // ==========================================================================================================
        Either<String, Tuple4<OrderQueryRequest, SellerVo, Tuple2<String, SysConfigExtBean>, CompanyData>> eitherBuildResult =
                buildOrderQueryRequestAndSellerVo(request, sellerGroupId);
        if (eitherBuildResult.isLeft()) {
            return Response.failed(eitherBuildResult.getLeft());
        }
        request = eitherBuildResult.get()._1;
        SellerVo seller = eitherBuildResult.get()._2;
        Tuple2<String, SysConfigExtBean> tuple = eitherBuildResult.get()._3;
        CompanyData companyData = eitherBuildResult.get()._4;
        SysConfigExtBean configExtBean = tuple._2;

        Tuple2<RedissonMultiLock, Boolean> tuple2 = null;
        boolean isH5FixGoods = Objects.nonNull(request.getIsH5FixGoods())
                && request.getIsH5FixGoods();
        Map<String, Long> tenantCodeIdMap = mobileOrderQueryConfig.getTenantMap();
        boolean isBurgerKing = sellerGroupId.equals(tenantCodeIdMap.get("burgerking"));
        try {
            // 对查询订单号加分布式锁，防止并发查询之间出现问题
            List<RLock> lockList = new ArrayList<>();
            Long finalSellerGroupId = sellerGroupId;
            request.getOrderNos().forEach(v -> {
                String lockKey = v + "-" + finalSellerGroupId;
                lockList.add(redissonHelper.getLock(lockKey));
            });
            RLock[] rLocks = lockList.toArray(new RLock[lockList.size()]);
            tuple2 = redissonHelper.tryMultiLock(rLocks, 30);
            if (!tuple2._2) {
                return Response.failed("订单正在操作中，请稍后重试");
            }

            List<OrdSalesbillEntity> salesbillEntityList = Lists.newArrayList();
            if (request.getOrderNos().size() == 1 && isBurgerKing) {
                salesbillEntityList.addAll(queryService.queryOrderForBurgerKing(request.getOrderNos().get(0),
                        sellerGroupId,
                        request.getParams()));
            }
            else{
                List<OrdSalesbillEntity> mains = queryService.queryMainByNos(sellerGroupId, request.getOrderNos(),
                        Lists.newArrayList(SalesBillStatus.NORMAL.value()), null);
                salesbillEntityList.addAll(mains);
            }
            // ==========================================================================================================
            // 特殊租户-手工开票：直接返回本地订单
            // ==========================================================================================================
            if (isBurgerKing && InvokeFrom.FROM_MANUAL.getValue().equals(request.getInvokeFrom())) {
                List<OrderVO<OrderDetailVO>> list = Lists.newArrayList();
                if (CollectionUtils.isNotEmpty(salesbillEntityList)) {
                    list.addAll(buildOrders(salesbillEntityList, null, null));

                    OrderVO order = list.get(0);
                    boolean checkFlag = bizOrderCheckHelper.checkSameStore(order.getOrgCode(), seller.getSysOrgId(), seller.getSellerGroupId(), configExtBean);
                    if (!checkFlag) {
                        return Response.from(Response.Fail, "该订单所属门店【" + order.getOrgCode() + "】与当前选择门店不匹配，请切换正确门店重新查询", null);
                    }
                }

                return Response.ok("查询成功", list);
            }
            // ==========================================================================================================
            // 判断订单号是否已开票(特殊租户)
            // ==========================================================================================================
            if (isBurgerKing) {
                List<IsspOrderEntity> isspOrderList = queryHistoryOrder(request.getOrderNos().get(0), request.getParams());

                if (CollectionUtils.isNotEmpty(isspOrderList)) {
                    return Response.failed("订单已开具，请到开票记录中查看开票结果");
                }
            }
            // ==========================================================================================================
            // 特殊处理
            // ==========================================================================================================
            Map<String, Object> params = specialDealForOrderQuery(sellerGroupId, request.getOrderNos(), request.getParams());
            Map<String, Object> map = new HashMap<>();
            map.put("customerNo", request.getCustomerNo());
            map.put("storeCode", params.get("storeCode"));
            if (Objects.nonNull(configExtBean)) {
                map.put("taxInvoiceSource", configExtBean.getTaxInvoiceSource());
            }

            // ==========================================================================================================
            // 本地无订单且为H5固定商品时，构造订单
            // ==========================================================================================================
            if (CollectionUtils.isEmpty(salesbillEntityList) && isH5FixGoods) {
                Either<String, List<OrderVO<OrderDetailVO>>> eitherResult = buildFixH5GoodsOrder(request.getParams(), request.getOrderNos().get(0), companyData, seller, tuple, map, request.getInvokeFrom(), true);
                if (eitherResult.isLeft()) {
                    return Response.failed(eitherResult.getLeft());
                }

                return Response.ok("查询成功", eitherResult.get());
            }

            // ==========================================================================================================
            // 组装远程查询所需的请求头
            // ==========================================================================================================
            Map<String, String> header = new HashMap<>();
            // 添加组织信息
            if (!Objects.isNull(request.getSysOrgId())) {
                OrgData orgByOrgId = userCenterService.getOrgByOrgId(sellerGroupId, request.getSysOrgId());
                header.put("orgType", String.valueOf(orgByOrgId.getOrgType()));
                header.put("orgBizType", orgByOrgId.getOrgBizType());
                header.put("storeCode", orgByOrgId.getOrgCode());
            }
            // 透传品牌、客户端和订单类型
            if (request.getParams() != null) {
                header.put("brand", request.getParams().get("brand"));
                header.put("clientId", request.getParams().get("clientId"));
                header.put("orderType", request.getParams().get("orderType"));
            }

            // ==========================================================================================================
            // 本地无订单时，调用远程接口查询
            // ==========================================================================================================
            if (CollectionUtils.isEmpty(salesbillEntityList) && (!isBurgerKing || !InvokeFrom.FROM_MANUAL.getValue().equals(request.getInvokeFrom()))) {
                if (request.getRemote() != null && !request.getRemote()) {
                    return Response.failed("查询失败,本地订单不存在!");
                } else if (configExtBean != null && StringUtils.equals(configExtBean.getOrderSearchSource(), "1")){
                    // 如果配置只查本地库，则不会调用远程接口
                    return Response.failed("查询失败,本地订单不存在!");
                } else {
                    Response<List<OrderVO<OrderDetailVO>>> response = bizOrderService.fastQueryOrder(request.getOrderNos(), user.getGroupCode(), request.getCustomerNo(), params, header);
                    if (response.getCode().intValue() == Response.Fail.intValue()) {
                        String msg = bizOrderService.convertBizOrderQueryErrorMsg(ErrorCodeEnum.BIZORD3001.getValue(), response.getMessage(), finalSellerGroupId, "biz-order-query");
                        return Response.from(Response.Fail, msg, null);
                    }

                    // ==========================================================================================================
                    // 记录此结果到订单表中
                    // ==========================================================================================================
                    Response<Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>>> billResponse =
                            replaceOrder(response.getResult(), companyData, user, seller, null, tuple, map, isH5FixGoods, request.getInvokeFrom(), true, null);
                    if (!Objects.equals(billResponse.getCode(), Response.OK)){
                        return billResponse;
                    }
                    Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>> billTuple = billResponse.getResult();
                    // 非特殊租户，直接返回
                    if (!isBurgerKing) {
                        List<OrderVO<OrderDetailVO>> list = buildOrders(billTuple._1, billTuple._3, billTuple._2, billTuple._4());

                        OrderVO order = list.get(0);
                        boolean checkFlag = bizOrderCheckHelper.checkSameStore(order.getOrgCode(), seller.getSysOrgId(), seller.getSellerGroupId(), configExtBean);
                        if (!checkFlag) {
                            return Response.from(Response.Fail, "该订单所属门店【" + order.getOrgCode() + "】与当前选择门店不匹配，请切换正确门店重新查询", null);
                        }

                        return Response.ok("查询成功", list);
                    }
                    Either<List<OrdSalesbillEntity>, List<OrderVO<OrderDetailVO>>> eitherResult = burgerKingDealFastQueryOrder(request.getParams(),
                            billTuple, request.getOrderNos().get(0), sellerGroupId);
                    if (eitherResult.isRight()) {
                        return Response.ok("查询成功", eitherResult.get());
                    }
                    // 左值为需继续处理的订单
                    List<OrdSalesbillEntity> existBillList = eitherResult.getLeft();

                    // ==========================================================================================================
                    // 特殊租户-手工开票
                    // ==========================================================================================================
                    if (InvokeFrom.FROM_MANUAL.getValue().equals(request.getInvokeFrom())) {
                        List<OrderVO<OrderDetailVO>> list = buildOrders(existBillList, null, null);

                        OrderVO order = list.get(0);
                        boolean checkFlag = bizOrderCheckHelper.checkSameStore(order.getOrgCode(), seller.getSysOrgId(), seller.getSellerGroupId(), configExtBean);
                        if (!checkFlag) {
                            return Response.from(Response.Fail, "该订单所属门店【" + order.getOrgCode() + "】与当前选择门店不匹配，请切换正确门店重新查询", null);
                        }

                        return Response.ok("查询成功", list);
                    }
                    // ==========================================================================================================
                    // 特殊租户-自动开票
                    // ==========================================================================================================
                    salesbillEntityList.addAll(existBillList);
                }
            }
            // ==========================================================================================================
            // 判断订单是否允许开票
            // ==========================================================================================================
            long unMakeCount = salesbillEntityList.stream()
                    .filter(v -> !UsingStatus.USING.value().equals(v.getUsingStatus()))
                    .count();

            OrdSalesbillEntity entity = salesbillEntityList.get(0);
            if (unMakeCount > 0) {
                List<OrderVO<OrderDetailVO>> list = buildOrders(salesbillEntityList, null, null);

                List<OrdOrderMakeApplyEntity> applyList = orderApplyService.queryMakeApplyByBizOrderId(entity.getSalesbillId(), entity.getSellerGroupId(), OrderApplyStatusEnum.STATUS_5.value());
                if (CollectionUtils.isNotEmpty(applyList)) {
                    list.forEach(v -> v.setMakeOutStatus(String.valueOf(BillMakeOutStatus.MAKEOUTSTATUS_9.value())));
                    return Response.ok(applyList.get(0).getReason(), list);
                }
                return Response.failed("该订单不可开票，请联系门店处理");
            }

            // ==========================================================================================================
            // 判断订单是否存在开票申请流程，存在则一并返回申请关联的订单
            // ==========================================================================================================
            Set<String> salesbillNoSet = salesbillEntityList.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toSet());
            // 过滤出主订单id列表
            List<Long> bizOrderIdList = salesbillEntityList.stream().map(OrdSalesbillEntity::getSalesbillId).distinct().collect(Collectors.toList());
            List<OrdOrderMakeApplyRelationEntity> applyRelationList = orderApplyRelationService.queryMakeApplyRelationByBizOrderIds(bizOrderIdList);
            List<Long> applyIdList = null;
            if (CollectionUtils.isNotEmpty(applyRelationList)) {
                applyIdList = applyRelationList.stream().map(OrdOrderMakeApplyRelationEntity::getOrdOrderMakeApplyId).distinct().collect(Collectors.toList());
            }
            // 如果不为空，查询可用的申请流程
            if (CollectionUtils.isNotEmpty(applyIdList)) {
                List<OrdOrderMakeApplyEntity> availableApplyList = orderApplyService.queryMakeApplyByIds(applyIdList, sellerGroupId);
                Map<Long, OrdOrderMakeApplyEntity> applyMap = availableApplyList.stream().collect(Collectors.toMap(BaseEntity::getId, v -> v, (a, b) -> a));
                // 在关系表里取订单id做成map
                List<Long> availableApplyIdList = availableApplyList.stream().map(BaseEntity::getId).collect(Collectors.toList());
                List<OrdOrderMakeApplyRelationEntity> avaliableRelationList = orderApplyRelationService.queryMakeApplyRelationByApplyIds(availableApplyIdList);
                Map<Long, Long> applyRelationMap = avaliableRelationList.stream().collect(Collectors.toMap(OrdOrderMakeApplyRelationEntity::getSalesbillId, OrdOrderMakeApplyRelationEntity::getOrdOrderMakeApplyId));
                // 以订单id列表去订单表里查询主订单，主订单为存在开票申请流程的主订单
                List<Long> relationBizOrderIdList = avaliableRelationList.stream().map(OrdOrderMakeApplyRelationEntity::getSalesbillId).distinct().collect(Collectors.toList());
                List<OrdSalesbillEntity> relationSalesbillEntityList = queryService.queryMainByIds(sellerGroupId, relationBizOrderIdList, SalesBillStatus.NORMAL.value(),
                        null);
                List<OrdSalesbillEntity> applyBillList = relationSalesbillEntityList.stream().filter(r -> !salesbillNoSet.contains(r.getSalesbillNo())).collect(Collectors.toList());
                // 如果申请单订单不在售方订单里面，从申请单里面再查询出来
                if (CollectionUtils.isNotEmpty(applyBillList)) {
                    salesbillEntityList.addAll(applyBillList);
                }
                // 将订单列表在返回给前端时，需要将其创建时间修改为的申请单的创建时间
                List<OrderVO<OrderDetailVO>> list = buildOrders(salesbillEntityList, null, null);
                if (CollectionUtils.isNotEmpty(list)) {
                    list.forEach(r -> {
                        OrdOrderMakeApplyEntity apply = applyMap.getOrDefault(applyRelationMap.getOrDefault(r.getId(), 0L), null);
                        if (null != apply) {
                            r.setCreateTime(DateUtils.toDateTimeStr19(apply.getCreateTime()));
                        }
                    });
                }

                OrderVO order = list.get(0);
                boolean checkFlag = bizOrderCheckHelper.checkSameStore(order.getOrgCode(), seller.getSysOrgId(), seller.getSellerGroupId(), configExtBean);
                if (!checkFlag) {
                    return Response.from(Response.Fail, "该订单所属门店【" + order.getOrgCode() + "】与当前选择门店不匹配，请切换正确门店重新查询", null);
                }
                // 返回订单信息
                return Response.ok("查询成功", list);
            }

            // ==========================================================================================================
            // 配置只查本地或不查远程时，直接返回本地订单
            // ==========================================================================================================
            boolean isConfigLocal = configExtBean != null && StringUtils.equals(configExtBean.getOrderSearchSource(), "1");
            if (isConfigLocal || (request.getRemote() != null && !request.getRemote())) {
                ArrayList<OrdSalesbillItemEntity> salesbillItemEntityList = null;
                // 开启了共享单，转查共享单据
                if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
                    salesbillItemEntityList = Lists.newArrayList();
                    List<Long> salesbillIds = salesbillEntityList.stream().map(OrdSalesbillEntity::getSalesbillId)
                            .collect(Collectors.toList());

                    if (salesbillEntityList.size() > 1) {
                        dingDingUtils.sendMsgMarkDownWarn("", "",
                                "订单搜索，存在多个订单，订单id：" + com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(salesbillIds));
                    }

                    Reply<Pair<List<BizorderHeaderDTO>, List<BizorderHeaderDTO>>> settlementReply = queryAdapter.queryAllSettlementByBizorderIds(
                            salesbillIds, null);
                    List<BizorderHeaderDTO> bizorderHeaderDTOS = settlementReply.getResult().getSecond();
                    if (CollectionUtils.isNotEmpty(bizorderHeaderDTOS)) {
                        for (BizorderHeaderDTO bizorderHeaderDTO : bizorderHeaderDTOS) {
                            for (BizorderDetailDTO detail : bizorderHeaderDTO.getDetails()) {
                                detail.setHeader(bizorderHeaderDTO);
                                OrdSalesbillItemEntity ordSalesbillItemEntity = InvoiceConverter.convertToOrdSalesBillItemEntity(detail);
                                if (salesbillEntityList.size() > 1) {
                                    ordSalesbillItemEntity.setSalesbillId(Long.parseLong(bizorderHeaderDTO.getRootBizorderId()));
                                }
                                else {
                                    ordSalesbillItemEntity.setSalesbillId(salesbillIds.get(0));
                                }
                                QueryBizorderByManualAdapter.Companion.calUnitPriceWithTax(detail, ordSalesbillItemEntity);
                                salesbillItemEntityList.add(ordSalesbillItemEntity);
                            }
                        }
                    }
                }

                List<OrderVO<OrderDetailVO>> list = buildOrders(salesbillEntityList, salesbillItemEntityList, null);
                return Response.ok("查询成功", list);
            }

            // ==========================================================================================================
            // 区分已拆分、已生成蓝票和原始状态的订单
            // ==========================================================================================================

            List<OrdSalesbillEntity> splitedBizOrderList =
                    salesbillEntityList.stream()
                            .filter(r -> r.getStatus().intValue() == 1
                                    && r.getMakeoutStatus().intValue() != 0
                            ).collect(Collectors.toList());

            Set<Long> splitedBizOrderIdSet = splitedBizOrderList.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toSet());

            List<Long> pendingCheckIdList =
                    salesbillEntityList.stream()
                            .filter(r -> r.getStatus().intValue() == 1
                                    && r.getMakeoutStatus().intValue() == 0
                            ).map(OrdSalesbillEntity::getSalesbillId)
                            .collect(Collectors.toList());

            Set<Long> issuedBizOrderIdSet = Sets.newHashSet();

            if (CollectionUtils.isNotEmpty(pendingCheckIdList)) {
                Set<Long> resultSet = bizOrderMatchedInvoiceDataService.selectBySalesbillIdListAndStatus(pendingCheckIdList,
                        BillInvoiceStatus.MatchedBill.value(), sellerGroupId).stream()
                        .map(OrdSalesbillMatchedInvoiceEntity::getSalesbillId).collect(Collectors.toSet());
                if (CollectionUtils.isNotEmpty(resultSet)) {
                    issuedBizOrderIdSet.addAll(resultSet);
                }
            }

            List<OrdSalesbillEntity> unIssuedBizOrderList = salesbillEntityList.stream()
                    .filter(r -> !issuedBizOrderIdSet.contains(r.getSalesbillId())).collect(Collectors.toList());

            List<OrdSalesbillEntity> originalStateBizOrderList =
                    unIssuedBizOrderList.stream()
                            .filter(r -> !splitedBizOrderIdSet.contains(r.getSalesbillId()))
                            .collect(Collectors.toList());

            Set<String> originalStateBizOrderSet = originalStateBizOrderList.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toSet());

            List<String> searchBizNoList = request.getOrderNos().stream().filter(originalStateBizOrderSet::contains).collect(Collectors.toList());

            if (CollectionUtils.isNotEmpty(originalStateBizOrderSet) && isBurgerKing) {
                List<OrderVO<OrderDetailVO>> list = buildOrders(salesbillEntityList, null, null);
                return Response.ok("查询成功", list);
            }if (!CollectionUtils.isNotEmpty(searchBizNoList)) {
                // 去除上述三类订单之后，如果待查询的远程订单号不存在，则直接返回提示信息（已拆分，已生成蓝票，其它状态）
                if (CollectionUtils.isEmpty(request.getOrderNos())) {
                    return Response.failed("待查询的远程订单号不能为空!");
                }
                List<OrderVO<OrderDetailVO>> list = buildOrders(salesbillEntityList, null, null);
                OrderVO order = list.get(0);
                boolean checkFlag = bizOrderCheckHelper.checkSameStore(order.getOrgCode(), seller.getSysOrgId(), seller.getSellerGroupId(), configExtBean);
                if (!checkFlag) {
                    return Response.from(Response.Fail, "该订单所属门店【" + order.getOrgCode() + "】与当前选择门店不匹配，请切换正确门店重新查询", null);
                }

                return Response.ok("查询远程已开票订单成功!", list);
            }

            // ==========================================================================================================
            // 远程重新查询原始状态的订单，并记录到订单表中
            // ==========================================================================================================
            Response<List<OrderVO<OrderDetailVO>>> response =
                    bizOrderService.fastQueryOrder(searchBizNoList, user.getGroupCode(), request.getCustomerNo(), params, header);

            if (response.getCode().intValue() == Response.Fail.intValue()) {
                String msg = bizOrderService.convertBizOrderQueryErrorMsg(ErrorCodeEnum.BIZORD3001.getValue(), response.getMessage(), finalSellerGroupId, "biz-order-query");
                return Response.from(Response.Fail, msg, null);
            }

            // 先将原始状态的订单更新为逻辑删除状态
            if (CollectionUtils.isNotEmpty(originalStateBizOrderList)) {
                bizOrderService.batchUpdate(originalStateBizOrderList, SalesBillStatus.DELETED.value(), user.getUserId());
            }
            Response<Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>>> billResponse =
                    replaceOrder(response.getResult(), companyData, user, seller, null, tuple, map, isH5FixGoods, request.getInvokeFrom(), true, null);
            if (!Response.OK.equals(billResponse.getCode())){
                return billResponse;
            }
            Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>> billTuple = billResponse.getResult();
            List<OrderVO<OrderDetailVO>> list = Lists.newArrayList();
            // 特殊租户-自动开票
            if (isBurgerKing) {
                Either<List<OrdSalesbillEntity>, List<OrderVO<OrderDetailVO>>> eitherResult = burgerKingDealFastQueryOrder(request.getParams(),
                    billTuple, request.getOrderNos().get(0), sellerGroupId);
                if (eitherResult.isRight()) {
                    list.addAll(eitherResult.get());
                } else {
                    list.addAll(buildOrders(eitherResult.getLeft(), null, null));
                }
            } else {
                list.addAll(buildOrders((List<OrdSalesbillEntity>) billTuple._1, (List<OrdSalesbillItemEntity>) billTuple._3, (List<OrdSalesbillVehicleInfoEntity>) billTuple._2, (List<OrdItemSpecialBusinessInfoEntity>) billTuple._4()));
            }

            // ==========================================================================================================
            // 组装返回结果(已拆分）
            // ==========================================================================================================
            if (CollectionUtils.isNotEmpty(splitedBizOrderList)) {
                List<OrderVO<OrderDetailVO>> issuedVoList = buildOrders(splitedBizOrderList, null, null);
                list.addAll(issuedVoList);
            }

            // ==========================================================================================================
            // 组装返回结果(已生成蓝票）
            // ==========================================================================================================
            List<OrdSalesbillEntity> issuedBizOrderList = salesbillEntityList.stream()
                    .filter(r -> issuedBizOrderIdSet.contains(r.getSalesbillId())).collect(Collectors.toList());

            if (CollectionUtils.isNotEmpty(issuedBizOrderList)) {
                List<OrderVO<OrderDetailVO>> issuedVoList = buildOrders(issuedBizOrderList, null, null);
                list.addAll(issuedVoList);
            }
            return Response.ok("查询成功", list);

        } finally {
            // 释放分布式锁
            redissonHelper.unMultiLock(tuple2._1);
        }
    }
}
