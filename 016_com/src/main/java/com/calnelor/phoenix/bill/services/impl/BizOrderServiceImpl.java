/*
 * Stores batches of sales bills with their vehicle info, item lines and item special-business
 * info, and answers a few related queries. batchOperation decides for each incoming record whether
 * to insert it or update it by loading the existing rows. It then writes through the manual
 * bizorder adapter or through the data services and batch DAOs.
 * adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get()) picks that path, both for writes
 * and for the bill lookup in getSalesbillEntities. fastQueryOrder pulls order data from the remote
 * order system one number at a time. convertBizOrderQueryErrorMsg maps an error code to a
 * tenant-specific message through a remote entity query and keeps successful results in a local
 * cache.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.model.OrderDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderIssueVO;
import com.calnelor.phoenix.bill.client.model.OrderVO;
import com.calnelor.phoenix.bill.client.model.VehicleVo;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.ApplyProperties;
import com.calnelor.phoenix.bill.configuration.RemoteOrderProperties;
import com.calnelor.phoenix.bill.converters.OrderMapper;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.SystemOrigTypeEnum;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.core.utils.RestTemplateRetryHelper;
import com.calnelor.phoenix.bill.core.utils.RestTemplateTools;
import com.calnelor.phoenix.bill.models.ConvertErrorCodeRequest;
import com.calnelor.phoenix.bill.models.ConvertErrorCodeResponse;
import com.calnelor.phoenix.bill.models.IntegrationData.IntegrationData;
import com.calnelor.phoenix.bill.models.IntegrationData.IntegrationResult;
import com.calnelor.phoenix.bill.models.IntegrationData.OrderDetailsDto;
import com.calnelor.phoenix.bill.models.IntegrationData.OrderMainDto;
import com.calnelor.phoenix.bill.repository.dao.OrdItemSpecialBusinessInfoDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillVehicleInfoDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdItemSpecialBusinessInfoBatchDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoExample;
import com.calnelor.phoenix.bill.services.BizOrderService;
import com.calnelor.phoenix.bill.services.adapter.manual.QueryBizorderByManualAdapter;
import com.calnelor.phoenix.bill.services.adapter.manual.UpdateBizorderByManualAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.utils.UniqueKeyUtils;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.json.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BizOrderServiceImpl implements BizOrderService {
    private static final Logger log = LoggerFactory.getLogger(BizOrderServiceImpl.class);

    @Autowired
    private BizOrderDataService bizOrderDataService;

    @Autowired
    private OrdSalesbillVehicleInfoDao salesbillVehicleInfoDao;

    @Autowired
    private SalesBillBatchDao salesBillBatchDao;

    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    @Autowired
    private RemoteOrderProperties remoteOrderProperties;

    @Autowired
    private RestTemplateRetryHelper restTemplateRetryHelper;

    @Autowired
    private OrderMapper orderMapper;

    @Autowired
    private ApplyProperties applyProperties;

    @Autowired
    private OrdItemSpecialBusinessInfoBatchDao ordItemSpecialBusinessInfoBatchDao;

    @Autowired
    private OrdItemSpecialBusinessInfoDao ordItemSpecialBusinessInfoDao;
    /**
     * Per-user switch that decides whether bills are read and written through the manual adapters
     * or through the data services and batch DAOs.
     */
    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;
    /**
     * Holds the current user; it is passed to the adapter switch and supplies the group id used
     * when soft-deleting leftover items.
     */
    @Autowired
    UserInfoHolder<UserInfo> userInfoHolder;
    @Autowired
    UpdateBizorderByManualAdapter updateBizorderByManualAdapter;
    @Autowired
    private QueryBizorderByManualAdapter queryBizorderByManualAdapter;
    @Autowired
    private RestTemplateTools restTemplateTools;

    /**
     * Returns one OrderIssueVO per bill that has items in issuItemIds. It also returns one with an
     * empty item list for each newly inserted order-make bill, so a bill can appear twice. itemMap
     * must hold the existing items keyed by item id, and it is changed in place. Keys of incoming
     * items are removed, and whatever is left is soft-deleted on the data-service path. Because
     * the method is transactional, an exception from any batch write rolls back the earlier writes
     * of the same call.
     */
    @Override
    @ReceiptAdapter
    @Transactional
    public List<OrderIssueVO> batchOperation(List<OrdSalesbillEntity> salesbillList,
                                             List<OrdSalesbillVehicleInfoEntity> vehicleInfoEntities,
                                             List<OrdSalesbillItemEntity> salesbillItemList,
                                             Map<Long, OrdSalesbillItemEntity> itemMap,
                                             List<Long> issuItemIds,
                                             List<OrdItemSpecialBusinessInfoEntity> specialInfoList) {
        // An empty or null batch returns before any lookup, so the first-bill access below always
        // has an element.
        if (CollectionUtils.isEmpty(salesbillList)) {
            return Collections.emptyList();
        }
        List<OrderIssueVO> orderIssueVOList = new ArrayList<>();
        // A null issuItemIds becomes an empty list, so the contains check when grouping issue
        // items cannot throw.
        issuItemIds = CollectionUtils.isEmpty(issuItemIds) ? new ArrayList<>() : issuItemIds;
        // The first bill supplies the seller group id and seller tax no for both lookups, so the
        // batch is expected to share one seller group.
        OrdSalesbillEntity salesbillEntity = salesbillList.get(0);
        // A null origin type counts as 0, so only bills with type exactly 2 take the lookup that
        // also filters on the first bill's seller tax no.
        List<OrdSalesbillEntity> manualSalesbills = salesbillList.stream().filter(salesbill ->
                Optional.ofNullable(salesbill.getSystemOrigType()).orElse(0) == 2).collect(Collectors.toList());
        List<OrdSalesbillEntity> manualsalesbillEntities = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(manualSalesbills)) {
            List<String> manualSalesbillNos = manualSalesbills.stream().map(OrdSalesbillEntity::getSalesbillNo)
                    .collect(Collectors.toList());
            // 手动新增单据
            manualsalesbillEntities = getSalesbillEntities(salesbillEntity.getSellerGroupId(), salesbillEntity.getSellerTaxNo(), manualSalesbillNos);
        }

        List<OrdSalesbillEntity> notManualSalesbills = salesbillList.stream()
                .filter(salesbill -> Optional.ofNullable(salesbill.getSystemOrigType()).orElse(0) != 2)
                .collect(Collectors.toList());
        List<OrdSalesbillEntity> notManualsalesbillEntities = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(notManualSalesbills)) {
            List<String> notManualSalesbillNos = notManualSalesbills.stream().map(OrdSalesbillEntity::getSalesbillNo)
                    .collect(Collectors.toList());
            // 非手动新增单据 -- 不需要校验销方税号
            notManualsalesbillEntities = getSalesbillEntities(salesbillEntity.getSellerGroupId(), null, notManualSalesbillNos);
        }
        // Existing bills are matched to incoming ones by salesbillId, although they were fetched
        // by salesbillNo. An incoming bill with a known number but a different id goes to the
        // insert list.
        List<OrdSalesbillEntity> salesbillEntities = new ArrayList<>();
        salesbillEntities.addAll(manualsalesbillEntities);
        salesbillEntities.addAll(notManualsalesbillEntities);
        // toMap throws IllegalStateException if the two lookups return the same salesbillId twice.
        Map<Long, OrdSalesbillEntity> billMap = salesbillEntities.stream()
                .collect(Collectors.toMap(OrdSalesbillEntity::getSalesbillId, v -> v));
        List<OrdSalesbillEntity> insertBillList = new ArrayList<>();
        List<OrdSalesbillEntity> updateBillList = new ArrayList<>();
        List<OrdSalesbillVehicleInfoEntity> insertVehicleBillList = new ArrayList<>();
        List<OrdSalesbillVehicleInfoEntity> updateVehicleBillList = new ArrayList<>();
        // An update reuses the loaded entity, so fields not copied here keep their stored values.
        // The copied fields overwrite unconditionally, nulls included, unless guarded below.
        salesbillList.forEach(v -> {
            OrdSalesbillEntity billEntity = billMap.get(v.getSalesbillId());
            if (billEntity != null) {
                billEntity.setImportBatchNo(v.getImportBatchNo());
                billEntity.setInvoiceType(v.getInvoiceType());
                billEntity.setPurchaserTaxNo(v.getPurchaserTaxNo());
                billEntity.setPurchaserBankName(v.getPurchaserBankName());
                billEntity.setPurchaserName(v.getPurchaserName());
                billEntity.setPurchaserTel(v.getPurchaserTel());
                billEntity.setPurchaserBankAccount(v.getPurchaserBankAccount());
                billEntity.setPurchaserAddress(v.getPurchaserAddress());
                billEntity.setReceiveUserTel(v.getReceiveUserTel());
                billEntity.setReceiveUserEmail(v.getReceiveUserEmail());
                billEntity.setCheckerName(v.getCheckerName());
                billEntity.setInvoicerName(v.getInvoicerName());
                billEntity.setCashierName(v.getCashierName());
                // taxInvoiceSource and systemOrig only replace stored values when non-blank.
                // remark only needs to be non-null, so an empty remark does clear the stored one.
                if (StringUtils.isNotBlank(v.getTaxInvoiceSource())) {
                    billEntity.setTaxInvoiceSource(v.getTaxInvoiceSource());
                }
                if (null != v.getRemark()) {
                    billEntity.setRemark(v.getRemark());
                }
                if (StringUtils.isNotBlank(v.getSystemOrig())) {
                    billEntity.setSystemOrig(v.getSystemOrig());
                }
                billEntity.setSellerBankName(v.getSellerBankName());
                billEntity.setSellerTel(v.getSellerTel());
                billEntity.setSellerBankAccount(v.getSellerBankAccount());
                billEntity.setSellerAddress(v.getSellerAddress());
                billEntity.setExt25(v.getExt25());
                billEntity.setExt24(v.getExt24());
                billEntity.setExt1(v.getExt1());

                //仅配置的租户且含税金额不为0时更新金额
                if (StringUtils.isNotEmpty(applyProperties.getOrderUpdateAmountTenants())
                        && Lists.newArrayList(applyProperties.getOrderUpdateAmountTenants().split(","))
                        .contains(String.valueOf(v.getSellerGroupId()))) {
                    // A null or zero amount with tax leaves all six amount and discount fields at
                    // their stored values, even for a listed tenant.
                    if (BillBigDecimalUtil.nullToZero(v.getAmountWithTax()).compareTo(BigDecimal.ZERO) != 0) {
                        billEntity.setAmountWithTax(v.getAmountWithTax());
                        billEntity.setAmountWithoutTax(v.getAmountWithoutTax());
                        billEntity.setTaxAmount(v.getTaxAmount());
                        billEntity.setDiscountWithTaxTotal(v.getDiscountWithTaxTotal());
                        billEntity.setDiscountWithoutTaxTotal(v.getDiscountWithoutTaxTotal());
                        billEntity.setDiscountTaxAmountTotal(v.getDiscountTaxAmountTotal());
                    }
                }

                // Origin type, purchaser type and channel are overwritten after the amount block,
                // again without a null check.
                billEntity.setSystemOrigType(v.getSystemOrigType());
                billEntity.setPurchaserType(v.getPurchaserType());
                billEntity.setChannel(v.getChannel());
                updateBillList.add(billEntity);
            } else {
                insertBillList.add(v);
            }
        });
        // Vehicle rows are keyed by salesbillId. The incoming entity, not the stored one, goes to
        // the update list, so the selective batch update writes only its non-null fields.
        // Duplicate stored rows for one salesbillId make toMap throw.
        if (CollectionUtils.isNotEmpty(vehicleInfoEntities)) {
            List<Long> salesbillIds = vehicleInfoEntities.stream().map(OrdSalesbillVehicleInfoEntity::getSalesbillId)
                    .collect(Collectors.toList());
            OrdSalesbillVehicleInfoExample vehicleInfoExample = new OrdSalesbillVehicleInfoExample();
            vehicleInfoExample.createCriteria().andSalesbillIdIn(salesbillIds);
            List<OrdSalesbillVehicleInfoEntity> vehicleList = salesbillVehicleInfoDao.selectByExample(vehicleInfoExample);
            Map<Long, OrdSalesbillVehicleInfoEntity> vehicleInfoEntityMap = vehicleList.stream()
                    .collect(Collectors.toMap(OrdSalesbillVehicleInfoEntity::getSalesbillId, v -> v));
            vehicleInfoEntities.forEach(v -> {
                OrdSalesbillVehicleInfoEntity entity = vehicleInfoEntityMap.get(v.getSalesbillId());
                if (entity != null) {
                    updateVehicleBillList.add(v);
                } else {
                    insertVehicleBillList.add(v);
                }
            });
        }

        // specialInfoList must not be null because it is streamed directly. Records whose item id
        // already has a stored row are updated, and the rest are inserted.
        Set<Long> specialInfoSet = Sets.newHashSet();
        List<Long> specialInfoIdList = specialInfoList.stream().map(OrdItemSpecialBusinessInfoEntity::getItemId)
                .distinct().collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(specialInfoIdList)) {
            OrdItemSpecialBusinessInfoExample infoExample = new OrdItemSpecialBusinessInfoExample();
            infoExample.createCriteria().andItemIdIn(specialInfoIdList);
            specialInfoSet = ordItemSpecialBusinessInfoDao.selectByExample(infoExample)
                    .stream().map(OrdItemSpecialBusinessInfoEntity::getItemId).collect(Collectors.toSet());
        }
        List<OrdItemSpecialBusinessInfoEntity> insertSpecialInfoList = new ArrayList<>();
        List<OrdItemSpecialBusinessInfoEntity> updateSpecialInfoList = new ArrayList<>();
        for (OrdItemSpecialBusinessInfoEntity specialInfo : specialInfoList) {
            if (specialInfoSet.contains(specialInfo.getItemId())) {
                updateSpecialInfoList.add(specialInfo);
            } else {
                insertSpecialInfoList.add(specialInfo);
            }
        }
        // Only newly inserted bills are indexed here, so makeIds can only collect bills created in
        // this call. A duplicate salesbillId among the inserts makes toMap throw.
        Map<Long, OrdSalesbillEntity> insertBillMap = insertBillList.stream()
                .collect(Collectors.toMap(OrdSalesbillEntity::getSalesbillId, v -> v));
        List<OrdSalesbillItemEntity> insertItemsList = new ArrayList<>();
        List<OrdSalesbillItemEntity> updateItemsList = new ArrayList<>();
        Set<Long> makeIds = new HashSet<>();
        // Items found in itemMap are updated only if their stored status is NORMAL. Either way
        // their key is removed, so found items are never soft-deleted below. New items start with
        // zero already-invoiced amounts.
        for (OrdSalesbillItemEntity itemEntity : salesbillItemList) {
            OrdSalesbillItemEntity oldItemEntity = itemMap.get(itemEntity.getSalesbillItemId());
            if (oldItemEntity != null) {
                if (BillItemStatus.NORMAL.value().equals(oldItemEntity.getStatus())) {
                    updateItemsList.add(itemEntity);
                }
                itemMap.remove(itemEntity.getSalesbillItemId());
            } else {
                itemEntity.setAlreadyAmountWithoutTax(BigDecimal.ZERO);
                itemEntity.setAlreadyAmountWithTax(BigDecimal.ZERO);
                itemEntity.setAlreadyTaxAmount(BigDecimal.ZERO);
                // 明细单号最多保留50位
                itemEntity.setSalesbillItemNo(StringUtils.substring(itemEntity.getSalesbillItemNo(), 0, 50));
                insertItemsList.add(itemEntity);
                OrdSalesbillEntity billEntity = insertBillMap.get(itemEntity.getSalesbillId());
                // A new item marks its bill only when that bill is also new in this batch and its
                // origin type counts as order-make.
                if (Objects.nonNull(billEntity) && SystemOrigTypeEnum.isOrderMake(billEntity.getSystemOrigType())) {
                    makeIds.add(billEntity.getSalesbillId());
                }
            }
        }
        // The adapter receives the full specialInfoList rather than the insert/update split.
        // Vehicle rows are still written through the batch DAO. Leftover itemMap entries are
        // soft-deleted only in the other branch.
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            updateBizorderByManualAdapter.batchInsertOrUpdateBizorder(insertBillList, updateBillList, insertItemsList, updateItemsList, specialInfoList);
            if (CollectionUtils.isNotEmpty(insertVehicleBillList)) {
                salesBillBatchDao.vehicleBatchInsert(BatchParameter.wrap(insertVehicleBillList));
            }
            if (CollectionUtils.isNotEmpty(updateVehicleBillList)) {
                salesBillBatchDao.updateVehicleBatchSelective(updateVehicleBillList);
            }
        } else {
            if (CollectionUtils.isNotEmpty(insertBillList)) {
                // New bills get their unique keys and engine fields filled in before the batch
                // insert.
                UniqueKeyUtils.fillUniqueKeyAndInitEngineFields(insertBillList);
                bizOrderDataService.batchInsert(insertBillList);
            }
            if (CollectionUtils.isNotEmpty(insertSpecialInfoList)) {
                ordItemSpecialBusinessInfoBatchDao.batchInsertWithDefaultValue(BatchParameter.wrap(insertSpecialInfoList));
            }
            if (CollectionUtils.isNotEmpty(updateSpecialInfoList)) {
                ordItemSpecialBusinessInfoBatchDao.updateByBatch(updateSpecialInfoList);
            }

            if (CollectionUtils.isNotEmpty(insertItemsList)) {
                bizOrderItemDataService.batchInsert(insertItemsList);
            }
            if (CollectionUtils.isNotEmpty(updateBillList)) {
                bizOrderDataService.batchUpdateByIdSelectiveVerTwo(updateBillList);
            }

            if (CollectionUtils.isNotEmpty(insertVehicleBillList)) {
                salesBillBatchDao.vehicleBatchInsert(BatchParameter.wrap(insertVehicleBillList));
            }
            if (CollectionUtils.isNotEmpty(updateVehicleBillList)) {
                salesBillBatchDao.updateVehicleBatchSelective(updateVehicleBillList);
            }


            if (CollectionUtils.isNotEmpty(updateItemsList)) {
                bizOrderItemDataService.updateByBatch(updateItemsList);
            }

            // Keys still in itemMap belong to stored items that were absent from the incoming
            // list. They are marked DELETED rather than removed. The current user's group id is
            // passed only when it is positive, otherwise null.
            if (!itemMap.isEmpty()) {
                OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
                itemEntity.setStatus(BillItemStatus.DELETED.value());
                bizOrderItemDataService.updateByConditionSelective(itemEntity,
                        criteria1 -> criteria1.andSalesbillItemIdIn(new ArrayList<>(itemMap.keySet())),
                        Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null));
            }
        }
        // The copy is needed because issuItemIds was reassigned, and a lambda may only capture
        // effectively final variables.
        List<Long> finalIssuItemIds = issuItemIds;
        // Groups the issued item ids by bill. Say items 11 and 12 belong to bill 1 and item 21 to
        // bill 2, and issuItemIds is [12, 21]; the result is {1: [12], 2: [21]}. Issued ids that
        // are not in salesbillItemList are ignored.
        Map<Long, List<Long>> issueMap = salesbillItemList.stream()
                .filter(v -> finalIssuItemIds.contains(v.getSalesbillItemId()))
                .collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId,
                        Collectors.mapping(OrdSalesbillItemEntity::getSalesbillItemId, Collectors.toList())));
        for (Map.Entry<Long, List<Long>> entry : issueMap.entrySet()) {
            OrderIssueVO issueVO = new OrderIssueVO();
            issueVO.setId(entry.getKey());
            issueVO.setItemIds(entry.getValue());
            orderIssueVOList.add(issueVO);
        }
        // Each new order-make bill is reported with no item ids, in addition to any entry it
        // already has from issueMap.
        for (Long salesbillId : makeIds) {
            OrderIssueVO issueVO = new OrderIssueVO();
            issueVO.setId(salesbillId);
            issueVO.setItemIds(Lists.newArrayList());
            orderIssueVOList.add(issueVO);
        }
        return orderIssueVOList;
    }

    /**
     * 按单号查询正常状态的单据，销方税号为空时不按税号过滤
     * @param sellerGroupId
     * @param sellerTaxNo
     * @param manualSalesbillNos
     * @return
     */
    private List<OrdSalesbillEntity> getSalesbillEntities(Long sellerGroupId, String sellerTaxNo,
                                                          List<String> manualSalesbillNos) {
        // Only NORMAL bills are returned. A null or empty sellerTaxNo drops the tax-number filter
        // on both paths. On the data-service path this happens because of the isNotEmpty check,
        // and on the adapter path because the value is passed through as is.
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            return queryBizorderByManualAdapter.queryMainByNos(sellerGroupId, manualSalesbillNos, Lists.newArrayList(SalesBillStatus.NORMAL.value()), null, sellerTaxNo);
        } else {
            List<OrdSalesbillEntity> manualsalesbillEntities = bizOrderDataService.selectByCondition((criteria) -> {
                criteria.andSalesbillNoIn(manualSalesbillNos).andSellerGroupIdEqualTo(sellerGroupId)
                        .andStatusEqualTo(SalesBillStatus.NORMAL.value());
                if (StringUtils.isNotEmpty(sellerTaxNo)) {
                    criteria.andSellerTaxNoEqualTo(sellerTaxNo);
                }
            }, sellerGroupId);
            return manualsalesbillEntities;
        }
    }

    /**
     * Plain pass-through to the item data service; the example decides filtering and ordering.
     */
    @Override
    public List<OrdSalesbillItemEntity> queryItems(OrdSalesbillItemExample example) {
        return bizOrderItemDataService.selectByExample(example);
    }

    /**
     * Orders are queried one remote GET at a time, in list order. The first failure, empty result
     * or exception returns Fail at once, and the orders already converted are discarded. header
     * must not be null; its non-blank entries are appended as query parameters, not sent as HTTP
     * headers.
     */
    @Override
    public Response<List<OrderVO<OrderDetailVO>>> fastQueryOrder(List<String> orderNos, String groupCode,
                                                                 String customerNo, Map<String, Object> extInfo,
                                                                 Map<String, String> header) {
        if (CollectionUtils.isEmpty(orderNos)) {
            return Response.from(Response.Fail, "订单号不能为空", null);
        }
        List<OrderVO<OrderDetailVO>> orderVOList = new ArrayList<>();
        for (String orderNo : orderNos) {
            //拼接请求订单信息参数
            StringBuilder builder = new StringBuilder();
            // The fixed platform number, user name and phone from configuration are added to every
            // request next to the order number.
            builder.append(remoteOrderProperties.getQueryOrderUrl()).append("/api/issp/fastQueryOrders?");
            builder.append("uniCode=").append(orderNo).append("&platformNo=").append(remoteOrderProperties.getPlatformNo())
                    .append("&userName=").append(remoteOrderProperties.getUserName()).append("&tel=").append(remoteOrderProperties.getTel());
            if (StringUtils.isNotEmpty(customerNo)) {
                builder.append("&customerNo=").append(customerNo);
            }
            header.entrySet().forEach(v -> {
                if (StringUtils.isNotBlank(v.getValue())) {
                    builder.append("&").append(v.getKey()).append("=").append(v.getValue());
                }
            });
            // Each ext entry is appended through its string form, so a null value is sent as the
            // text null.
            if (MapUtils.isNotEmpty(extInfo)) {
                for (Map.Entry<String, Object> entry : extInfo.entrySet()) {
                    builder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
                }
            }
            try {
                HttpHeaders httpHeaders = new HttpHeaders();
                httpHeaders.add("action", remoteOrderProperties.getAction());
                httpHeaders.add("Authentication", remoteOrderProperties.getAuthentication());
                // serialNo carries the order number, so each request is tagged with the order it
                // asks for.
                httpHeaders.add("serialNo", orderNo);
                IntegrationResult result = restTemplateRetryHelper.get(builder.toString(), new HashMap<>(), httpHeaders, IntegrationResult.class, "fastQueryOrder");
                // A missing result or header is reported as no local order found, not as a
                // transport error.
                if (result == null || result.getHeader() == null) {
                    return Response.from(Response.Fail, "订单查询失败,未查询到属地订单", null);
                }
                // Only header code "0" counts as success; any other code returns the body's string
                // form as the failure message.
                if (!StringUtils.equals(result.getHeader().getCode(), "0")) {
                    return Response.from(Response.Fail, String.valueOf(result.getBody()), null);
                }
                // The body arrives as a generic object, so it is written to JSON and read back to
                // map it onto IntegrationData.
                IntegrationData integrationData = JsonUtils.writeJsonToObject(JsonUtils.writeObjectToJson(result.getBody()), IntegrationData.class);
                if (integrationData == null || CollectionUtils.isEmpty(integrationData.getData())) {
                    return Response.from(Response.Fail, "根据输入的订单号无法搜索到订单", null);
                }
                //解析订单信息
                OrderMainDto dto = integrationData.getData().get(0);
                OrderVO<OrderDetailVO> orderVO = orderMapper.convert(dto);
                // Every converted order is tagged as coming from an order query, whatever the
                // remote data says.
                orderVO.setSystemOrigType(SystemOrigTypeEnum.ORDER_QUERY.value());
                //解析车辆信息
                OrderDetailsDto detailsDto = dto.getDetails().get(0);
                // Vehicle info is attached only when the first detail line has a vehicle number.
                if (StringUtils.isNotEmpty(detailsDto.getVehicleNo())) {
                    VehicleVo vehicleVo = orderMapper.convertVehicle(detailsDto);
                    orderVO.setVehicleVo(vehicleVo);
                }
                orderVOList.add(orderVO);
            } catch (Exception e) {
                log.error("订单查询异常", e);
                return Response.from(Response.Fail, "订单查询失败:" + e.getMessage(), null);
            }
        }
        return Response.from(Response.OK, "查询订单成功", orderVOList);
    }

    /**
     * The first bill supplies the expected current status, business bill type and seller group for
     * every row. An empty list throws IndexOutOfBoundsException. A row is updated only if it still
     * has that status and type, its upload confirm flag is one of the four listed states, and
     * nothing has been invoiced yet, that is already-made amount without tax equal to zero.
     * Returns the number of rows changed, which can be fewer than the list size.
     */
    @Override
    @ReceiptAdapter
    public int batchUpdate(List<OrdSalesbillEntity> salesbillEntityList, Integer status, Long userId) {
        OrdSalesbillEntity entity = salesbillEntityList.get(0);
        List<Long> salesbillIds = salesbillEntityList.stream().map(OrdSalesbillEntity::getSalesbillId)
                .collect(Collectors.toList());

        OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
        updateEntity.setStatus(status);
        // The delete token is set to the current epoch milliseconds on each call, so rows changed
        // by different calls get different tokens.
        updateEntity.setDeleteToken(System.currentTimeMillis());
        updateEntity.setUpdateUser(userId);
        updateEntity.setUpdateTime(new Date());

        return bizOrderDataService.updateByConditionSelective(updateEntity, (criteria) -> {
            criteria.andSalesbillIdIn(salesbillIds).andStatusEqualTo(entity.getStatus()).andBusinessBillTypeEqualTo(entity.getBusinessBillType())
                    .andUploadConfirmFlagIn(Lists.newArrayList(SalesBillCatalog.CONFIRMING.value(), SalesBillCatalog.CHANGING.value(),
                            SalesBillCatalog.OPPOSITE_CONFIRMING.value(), SalesBillCatalog.WAITING_MAKE_INVOICE.value()))
                    .andAlreadyMakeAmountWithoutTaxEqualTo(BigDecimal.ZERO);
        }, entity.getSellerGroupId());
    }

    /**
     * Plain pass-through to the vehicle-info DAO.
     */
    @Override
    public List<OrdSalesbillVehicleInfoEntity> queryVehicleInfo(OrdSalesbillVehicleInfoExample example) {
        return salesbillVehicleInfoDao.selectByExample(example);
    }

    /**
     * The cache key joins the method name and all four arguments. Results equal to errorMessage
     * are not cached, so a fallback caused by a failed call or a missing row is looked up again
     * next time. Only a translated message stays in the cache.
     */
    @Override
    @Cacheable(cacheNames = "LOCAL_CACHE", key = "#root.methodName + ':' + #root.args[0] + ':' + #root.args[1] + ':' + #root.args[2] + ':' + #root.args[3]", unless = "#result == #root.args[1]")
    public String convertBizOrderQueryErrorMsg(String errorCode, String errorMessage, Long tenantId, String functionKey) {
        // The tenantId and boId placeholders are filled from uriVariables when the request is
        // sent.
        String subUrl = "{tenantId}/image-saas/bos/{boId}/entities/query";

        ConvertErrorCodeRequest request = new ConvertErrorCodeRequest();
        // Only the first 10 rows matching the code and tenant are fetched, so a matching function
        // key beyond them is not found.
        request.setPageNo(1);
        request.setPageSize(10);
        request.setConditions(new ConvertErrorCodeRequest.Conditions(
                Lists.newArrayList(
                        new ConvertErrorCodeRequest.Conditions.Field("code", "eq", Lists.newArrayList(errorCode)),
                        new ConvertErrorCodeRequest.Conditions.Field("for_tenant_id", "eq", Lists.newArrayList(String.valueOf(tenantId)))))
        );
        HashMap<String, Object> uriVariables = Maps.newHashMap();
        uriVariables.put("tenantId", String.valueOf(tenantId));
        uriVariables.put("boId", applyProperties.getQueryBizOrderErrorCodeBoId());
        try {
            HttpHeaders httpHeaders = restTemplateTools.getHeader();
            // restTemplateTools builds both the headers and the full URL from the relative path.
            ConvertErrorCodeResponse response = restTemplateRetryHelper.post(restTemplateTools.getRequestUrl(subUrl), request,
                    httpHeaders, ConvertErrorCodeResponse.class, "convertBizOrderQueryErrorMsg", uriVariables);
            // Picks the first row whose function_key equals functionKey and returns its
            // code_message. If there is no response, no rows or no match, errorMessage is
            // returned. A null functionKey throws inside the filter when rows exist, and the catch
            // then returns errorMessage.
            return Optional.ofNullable(response).map(ConvertErrorCodeResponse::getResult)
                    .filter(r -> CollectionUtils.isNotEmpty(r.getRows()))
                    .flatMap(r -> r.getRows().stream().filter(t -> functionKey.equals(t.getFunction_key())).findFirst()
                            .map(ConvertErrorCodeResponse.Result.Row::getCode_message))
                    .orElse(errorMessage);
        } catch (Exception e) {
            // Any failure falls back to the caller's message, which the unless rule keeps out of
            // the cache.
            log.error("convertBizOrderQueryErrorMsg error", e);
            return errorMessage;
        }


    }
}
