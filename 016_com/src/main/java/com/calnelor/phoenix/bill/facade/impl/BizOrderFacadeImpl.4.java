package com.calnelor.phoenix.bill.facade.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.OrderDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderQueryCustomRequest;
import com.calnelor.phoenix.bill.client.model.OrderVO;
import com.calnelor.phoenix.bill.configuration.BizOrderProperties;
import com.calnelor.phoenix.bill.converters.OrderMapper;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillMakeOutStatus;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.facade.BizOrderFacade;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoExample;
import com.calnelor.phoenix.bill.services.BizOrderService;
import com.calnelor.phoenix.bill.services.bizorder.BizorderQueryService;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgQueryParam;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.geewit.web.utils.JsonUtils;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class BizOrderFacadeImpl implements BizOrderFacade {

  private static final Logger log = LoggerFactory.getLogger(BizOrderFacadeImpl.class);

  private final BizOrderProperties bizOrderProperties;
  private final IDGenerator idGenerator;

  private final OrderMapper orderMapper;

  private final BizOrderService bizOrderService;
  private final UserInfoHolder<UserInfo> userInfoHolder;
  private final UserCenterService userCenterService;
  private final BizorderQueryService queryService;


  @Override
  public Response bizOrderCustomQuery(OrderQueryCustomRequest request){
    UserInfo user = userInfoHolder.get();
    Long sellerGroupId = user.getGroupId();
    if (request.getSellerGroupId() != null && !request.getSellerGroupId().equals(0L)) {
      sellerGroupId = request.getSellerGroupId();
    }
    String type = (String)request.getCustomParamMap().getOrDefault("type", "");
    log.info("type比较结果 {}", StringUtils.equals("guanghui", type));

    if (StringUtils.equals("guanghui", type)) {
      String storeNo = (String)request.getCustomParamMap().getOrDefault("storeNo", "");
      String orderNo = (String)request.getCustomParamMap().getOrDefault("orderNo", "");

      OrgQueryParam orgQueryParam = new OrgQueryParam();
      orgQueryParam.setOrgCode((String)request.getCustomParamMap().get("storeNo"));
      OrgData orgData = userCenterService.getOrgInfoByOrgCode(sellerGroupId, orgQueryParam);

      if (null == orgData) {
        return Response.failed("根据门店号[" + storeNo + "]未查到组织信息!");
      }

      OrgData companyData = userCenterService.getCompanyBySubOrgId(sellerGroupId, orgData.getOrgId());
      if (null == companyData) {
        return Response.failed("根据门店号[" + storeNo + "]未查到公司信息!");
      }

      request.setSellerTaxNo(companyData.getTaxNum());
      request.setSysOrgId(orgData.getOrgId());
      request.setOrderNo("");
      request.setOrderNos(Lists.newArrayList(orderNo));
      request.setParams(request.getCustomParamMap());

      return bizOrderQuery(request);
    }

    List<OrdSalesbillEntity> mains = queryService.queryMainByNos(sellerGroupId, Lists.newArrayList(request.getOrderNo()),
        Lists.newArrayList(SalesBillStatus.NORMAL.value()),
        null);

    if (CollectionUtils.isEmpty(mains)) {
      return Response.failed("根据规则组合的订单号【"+request.getOrderNo() +"】平台不存在，请上传后查询开具!");
    }

    OrdSalesbillEntity bill = mains.get(0);
    if (bill.getStatus() != SalesBillStatus.NORMAL.value()) {
      return Response.failed("" + request.getOrderNo() + "状态无效，请检查单据状态!");
    }

    if (bill.getMakeoutStatus() != BillMakeOutStatus.MAKEOUTSTATUS_0.value()) {
      return Response.failed("" + request.getOrderNo() + "不在待开具状态，无法开具!");
    }

    request.setSellerTaxNo(bill.getSellerTaxNo());
    request.setSysOrgId(bill.getSysOrgId());
    return bizOrderQuery(request);
  }


  private List<OrderVO<OrderDetailVO>> buildOrders(
      List<OrdSalesbillEntity> salesbillEntityList,
      List<OrdSalesbillItemEntity> itemEntityList,
      List<OrdSalesbillVehicleInfoEntity> vehicleInfoEntityList) {
    return buildOrders(salesbillEntityList, itemEntityList, vehicleInfoEntityList, null);
  }

  private List<OrderVO<OrderDetailVO>> buildOrders(
      List<OrdSalesbillEntity> salesbillEntityList,
      List<OrdSalesbillItemEntity> itemEntityList,
      List<OrdSalesbillVehicleInfoEntity> vehicleInfoEntityList,
      List<OrdItemSpecialBusinessInfoEntity> specialBusinessInfoEntityList) {

    List<Long> salesbillIds = salesbillEntityList.stream()
        .map(OrdSalesbillEntity::getSalesbillId)
        .collect(Collectors.toList());

    log.info("orderQueryRemarkClearTenatIds {} salesbillIds {}", JsonUtils.toJson(
        bizOrderProperties.getOrderQueryRemarkClearTenatIds()), JsonUtils.toJson(salesbillIds));


    if (CollectionUtils.isEmpty(itemEntityList)) {
      itemEntityList = queryService.queryItemsByMainIdsAndNotInStatus(salesbillIds,
          Lists.newArrayList(
              BillItemStatus.DELETED.value(),
              BillItemStatus.ABANDONED.value()
          ));
    }

    if (CollectionUtils.isEmpty(specialBusinessInfoEntityList) && CollectionUtils
        .isNotEmpty(itemEntityList)) {
      specialBusinessInfoEntityList = queryService.querySpecialInfoByItemIdList(
          itemEntityList.stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toList()));
    }

    // Bills that are not in normal status get fresh ids for themselves, their items and the items' special info
    for (OrdSalesbillEntity bill : salesbillEntityList) {
      if(bill.getStatus() == BillItemStatus.NORMAL.value()) {
        continue;
      }
      Long oldBillId = bill.getSalesbillId();
      bill.setSalesbillId(idGenerator.nextId());
      for (OrdSalesbillItemEntity item : itemEntityList) {
        if (StringUtils.equals(String.valueOf(item.getSalesbillId()), String.valueOf(oldBillId))) {
          Long newItemId = idGenerator.nextId();
          if (CollectionUtils.isNotEmpty(specialBusinessInfoEntityList)) {

            for (OrdItemSpecialBusinessInfoEntity businessInfoEntity : specialBusinessInfoEntityList) {
              if (StringUtils
                  .equals(String.valueOf(businessInfoEntity.getItemId()),
                      String.valueOf(item.getSalesbillItemId()))) {
                businessInfoEntity.setItemId(newItemId);
              }
            }

          }
          item.setSalesbillItemId(newItemId);
          item.setSalesbillId(bill.getSalesbillId());
        }
      }
    }
    List<OrderVO<OrderDetailVO>> list = orderMapper.convertBill(salesbillEntityList);

    Map<Long, List<Map<String, String>>> specialContentGroupByItemId = Optional.ofNullable(specialBusinessInfoEntityList)
        .orElse(Lists.newArrayList())
        .stream()
        .collect(Collectors
            .toMap(OrdItemSpecialBusinessInfoEntity::getItemId, r -> JsonUtils.fromJson(r
                    .getBusinessContent(),
                new TypeReference<List<Map<String, String>>>() {
                }), (a, b) -> a));

    // 填充明细
    if (CollectionUtils.isNotEmpty(itemEntityList)) {
      itemEntityList.forEach(v -> {
        if (v.getQuantity().compareTo(BigDecimal.ZERO) == 0) {
          v.setQuantity(null);
        }
        if (v.getUnitPriceWithTax().compareTo(BigDecimal.ZERO) == 0) {
          v.setUnitPriceWithTax(null);
        }
      });
      Map<Long, List<OrdSalesbillItemEntity>> itemMap = itemEntityList.stream()
          .collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));

      list.forEach(v -> {
        Optional.ofNullable(itemMap.get(v.getId())).ifPresent(itemList -> {
          List<OrderDetailVO> detailVoList = itemList.stream().map(r -> orderMapper.convert(r,specialContentGroupByItemId.get(r.getSalesbillItemId()),v.getPriceMethod()))
              .collect(Collectors.toList());
          v.setItemList(detailVoList);
        });
      });
    }

    if (CollectionUtils.isEmpty(vehicleInfoEntityList)) {
      OrdSalesbillVehicleInfoExample vehicleInfoExample = new OrdSalesbillVehicleInfoExample();
      OrdSalesbillVehicleInfoExample.Criteria vehicleInfoCriteria = vehicleInfoExample
          .createCriteria();
      vehicleInfoCriteria.andSalesbillIdIn(salesbillIds);

      vehicleInfoEntityList = bizOrderService.queryVehicleInfo(vehicleInfoExample);
    }

    if (CollectionUtils.isNotEmpty(vehicleInfoEntityList)) {
      Map<Long, OrdSalesbillVehicleInfoEntity> vehicleMap = vehicleInfoEntityList.stream()
          .collect(Collectors
              .toMap(OrdSalesbillVehicleInfoEntity::getSalesbillId, v -> v));
      list.forEach(v -> {
        v.setVehicleVo(orderMapper.convert(vehicleMap.get(v.getId())));
      });
    }

    return list;
  }

}
