package com.calnelor.phoenix.bill.facade.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.model.BuyerVo;
import com.calnelor.phoenix.bill.client.model.OrderDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderRequest;
import com.calnelor.phoenix.bill.client.model.OrderVO;
import com.calnelor.phoenix.bill.client.model.SellerVo;
import com.calnelor.phoenix.bill.client.model.VehicleVo;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadResult;
import com.calnelor.phoenix.bill.client.model.openv2.ErrorData;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.configuration.MobileOrderQueryConfig;
import com.calnelor.phoenix.bill.configuration.OrderUploadProperties;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillMakeOutStatus;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.CooperateFlag;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.tools.BillVisibleCharToos;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.facade.BizOrderFacade;
import com.calnelor.phoenix.bill.hepler.RedissonHelper;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoEntity;
import com.calnelor.phoenix.bill.services.BizOrderService;
import com.calnelor.phoenix.bill.services.bizorder.BizorderQueryService;
import com.calnelor.phoenix.file.utils.DateUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import io.vavr.Tuple2;
import io.vavr.Tuple4;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.redisson.RedissonMultiLock;
import org.redisson.api.RLock;
import org.springframework.stereotype.Service;

@Service
public class BizOrderFacadeImpl implements BizOrderFacade {
    private final IDGenerator idGenerator;
    private final BizOrderService bizOrderService;
    private final UserInfoHolder<UserInfo> userInfoHolder;
    private final RedissonHelper redissonHelper;
    private final OrderUploadProperties orderUploadProperties;
    private final MobileOrderQueryConfig mobileOrderQueryConfig;
    private final BizorderQueryService queryService;
    private final BillVisibleCharToos visibleCharToos;

    @Override
    public OpenV2Response<BizOrderUploadResult> orderUpload(OrderRequest request) {
        UserInfo user = userInfoHolder.get();
        if (request == null || CollectionUtils.isEmpty(request.getOrderList())) {
            return OpenV2Response.buildResponse(Response.Fail, "参数不能为空", null, null);
        }
        if(request.getOrderList().size() > orderUploadProperties.getOrderUploadMainLimits()){
            String errorMessage = String.format("一次上传订单数量上限%d条! 当前订单%d条!", orderUploadProperties.getOrderUploadMainLimits(),  request.getOrderList().size());
            return OpenV2Response.buildResponse(Response.Fail, errorMessage, null, null);
        }
        int mainAndDetailTotalLimit = orderUploadProperties.getOrderUploadMainWithDetailsLimits();
        int detailTotal = request.getOrderList().stream().map(r->{
            return CollectionUtils.isNotEmpty(r.getItemList()) ? r.getItemList().size() : 0;
        }).reduce(0, Integer::sum);
        int mainAndDetailTotal = request.getOrderList().size() + detailTotal;
        if(mainAndDetailTotal > mainAndDetailTotalLimit) {
            String errorMessage = String.format("一次上传的所有订单及其明细数量的合计上限为%d条! 当前合计数为%d条！", mainAndDetailTotalLimit, mainAndDetailTotal);
            return OpenV2Response.buildResponse(Response.Fail, errorMessage, null, null);
        }
        if (request.getGroupId() == null) {
            request.setGroupId(user.getGroupId());
        }
        Tuple2<RedissonMultiLock, Boolean> ordersLockResult = null;
        try {
            BizOrderUploadResult uploadResult = new BizOrderUploadResult();
            Tuple2<String, String> configTuple = new Tuple2<>(request.getImportBatchNo(), request.getCusotmerNo());
            List<ErrorData> errorDataList = new ArrayList<>();
            Map<String, List<String>> failResult = new HashMap<>();
            Response<Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>>>
            billResponse = replaceOrderUpload(request.getOrderList(), user, configTuple,
                    request.getSource(), request.getGroupId(), errorDataList, failResult);
            if (!Response.OK.equals(billResponse.getCode())) {
                return OpenV2Response.buildResponse(billResponse.getCode(), "校验失败", uploadResult, errorDataList);
            }
            Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>> billTuple = billResponse.getResult();
            List<String> orderNos = billTuple._1.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());
            //成功可执行数量为0，返回失败
            if (CollectionUtils.isEmpty(billTuple._1)) {
                uploadResult.setFailResult(failResult);
                uploadResult.setSuccessResult(orderNos);
                return OpenV2Response.buildResponse(Response.Fail, "上传单据全部失败", uploadResult, errorDataList);
            }

            //并发控制
            List<RLock> lockList =  new ArrayList<>();
            orderNos.forEach(v->{
                String lockKey = v + "-" +request.getGroupId();
                lockList.add(redissonHelper.getLock(lockKey));
            });

            RLock[] rLocks = lockList.toArray(new RLock[lockList.size()]);
            ordersLockResult = redissonHelper.tryMultiLock(rLocks,30);
            if (!ordersLockResult._2()) {
                return OpenV2Response.buildResponse(Response.Fail, "订单正在操作中，请稍后重试", uploadResult, errorDataList);
            }

            Set<String> existBillNoSet = Sets.newHashSet();
            if(CollectionUtils.isNotEmpty(orderNos)) {
                List<OrdSalesbillEntity> salesbillEntityList = queryService.queryMainByNos(request.getGroupId(), orderNos
                        , Lists.newArrayList(SalesBillStatus.NORMAL.value()), null);
                if(CollectionUtils.isNotEmpty(salesbillEntityList)){
                    List<String> salesbillNos = salesbillEntityList.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());
                    existBillNoSet.addAll(salesbillNos);
                    salesbillNos.forEach(v->{
                        failResult.put(v, Lists.newArrayList(ErrorCodeEnum.SBO6185.getValue()));
                        errorDataList.add(new ErrorData(v, "上传得单据已存在相同单据"));
                    });
                    uploadResult.setFailResult(failResult);
                }
            }
            Set<Long> exitsBillIdSet = billTuple._1.stream().filter(r->existBillNoSet.contains(r.getSalesbillNo()))
                    .map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toSet());

            List<OrdSalesbillEntity> insertBillList = billTuple._1.stream().filter(r->!existBillNoSet.contains(r.getSalesbillNo())).collect(Collectors.toList());
            List<OrdSalesbillVehicleInfoEntity> insertVehicleInfoList = billTuple._2.stream().filter(r->!exitsBillIdSet.contains(r.getSalesbillId())).collect(Collectors.toList());
            List<OrdSalesbillItemEntity> insertBillItemList = billTuple._3.stream().filter(r->!exitsBillIdSet.contains(r.getSalesbillId())).collect(Collectors.toList());
            Set<Long> itemIdSet = insertBillItemList.stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toSet());
            List<OrdItemSpecialBusinessInfoEntity> insertSpecialContentList = billTuple._4.stream().filter(r->itemIdSet.contains(r.getItemId())).collect(Collectors.toList());
            bizOrderService.batchOperation(insertBillList, insertVehicleInfoList, insertBillItemList, new HashMap<>(), null, insertSpecialContentList);

            if(CollectionUtils.isNotEmpty(insertBillList)){
                uploadResult.setSuccessResult(insertBillList.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList()));
            }
            if (CollectionUtils.isNotEmpty(insertBillList) && billTuple._1.size() == insertBillList.size() && CollectionUtils.isEmpty(errorDataList)) {
                return OpenV2Response.buildResponse(Response.OK, "上传单据成功", uploadResult, errorDataList);
            } else if (CollectionUtils.isNotEmpty(insertBillList) && CollectionUtils.isNotEmpty(errorDataList)) {
                return OpenV2Response.buildResponse(Response.OK, "上传单据部分成功部分失败", uploadResult, errorDataList);
            } else {
                return OpenV2Response.buildResponse(Response.Fail, "上传单据全部失败", uploadResult, errorDataList);
            }
        } finally {
            if (ordersLockResult != null) {
                redissonHelper.unMultiLock(ordersLockResult._1());
            }
        }
    }

    /**
     * 构建订单信息
     * @param order 订单信息(表头)
     * @param invoiceType 发票类型
     * @param userInfo 登录用户信息
     * @param salesbillType 单据类型
     * @return 订单实体
     */
    private OrdSalesbillEntity buildOrdSalesbill(OrderVO order, SellerVo sellerVo, BuyerVo buyerVo, String invoiceType, UserInfo userInfo, CompanyData sellerCompany, String salesbillType, String lastPrefixSeller) {

        OrdSalesbillEntity entity = new OrdSalesbillEntity();
        org.springframework.beans.BeanUtils.copyProperties(order, entity);
        if (StringUtils.isEmpty(order.getOrderNo())) {
            order.setOrderNo("PYT" + DateUtils.curDateMselStr17());
            if (StringUtils.isEmpty(entity.getSystemOrig())) {
                entity.setSystemOrig("5");
            }
        } else {
            if (sellerVo.getSellerGroupId().equals(mobileOrderQueryConfig.getTenantMap().get("burgerking"))) {
                BigDecimal amountWithTax = Objects.nonNull(order.getAmountWithTax()) ? order.getAmountWithTax().setScale(2, RoundingMode.HALF_UP) : null;
                if (order.getOrderNo().split("\\" + "^").length == 1) {
                    order.setOrderNo(
                        String.format("%s^%s^%s^%s", StringUtils.isBlank(order.getOrgCode()) ? lastPrefixSeller : order.getOrgCode(), order.getOrderNo(), order.getPosDate(), amountWithTax));
                } else if (order.getOrderNo().split("\\" + "^").length == 2) {
                    order.setOrderNo(String.format("%s^%s^%s", order.getOrderNo(), order.getPosDate(), amountWithTax));
                }
            }
        }
        if(order.getId() != null && order.getId().longValue() != 0){
            entity.setSalesbillId(order.getId());
        }else{
            entity.setSalesbillId(idGenerator.nextId());
        }
        if(StringUtils.isEmpty(order.getPriceMethod())){
            entity.setPriceMethod(PriceMethodTypeEnum.WITH_PRICE.getValue());
        }else{
            entity.setPriceMethod(Integer.parseInt(order.getPriceMethod()));
        }
        entity.setSalesbillNo(order.getOrderNo());
        entity.setSalesbillType(salesbillType);
        entity.setSellerId(sellerCompany.getCompanyId());
        entity.setSellerGroupId(sellerVo.getSellerGroupId());
        entity.setSellerTenantId(sellerVo.getSellerGroupId());

        if(null != order.getOrgCode() && order.getOrgCode().length()<=30){
            entity.setSellerNo(order.getOrgCode());
        }
        if (sellerVo != null) {
            entity.setSellerAddress(visibleCharToos.trimUnVisibleMoreTerms(sellerVo.getSellerAddress()));
            entity.setSellerTaxNo(visibleCharToos.trimUnVisibleMoreTerms(sellerVo.getSellerTaxNo()));
            entity.setSellerName(visibleCharToos.trimUnVisibleMoreTerms(sellerVo.getSellerName()));
            entity.setSellerTel(visibleCharToos.trimUnVisibleMoreTerms(sellerVo.getSellerTel()));
            entity.setSellerBankAccount(visibleCharToos.trimUnVisibleMoreTerms(sellerVo.getSellerBankAccount()));
            entity.setSellerBankName(visibleCharToos.trimUnVisibleMoreTerms(sellerVo.getSellerBankName()));
            entity.setSysOrgId(sellerVo.getSysOrgId());
        }
        if (buyerVo != null) {
            entity.setPurchaserName(visibleCharToos.trimUnVisibleMoreTerms(buyerVo.getBuyerName()));
            entity.setPurchaserTaxNo(visibleCharToos.trimUnVisibleMoreTerms(buyerVo.getBuyerTaxNo()));
            if(InvoiceType.VEHICLE.value().equals(invoiceType)){
                entity.setPurchaserAddress("");
                entity.setPurchaserBankAccount("");
                entity.setPurchaserBankName("");
                entity.setPurchaserTel("");
                entity.setReceiveUserTel("");
                entity.setReceiveUserEmail("");
            }else{
                entity.setPurchaserAddress(visibleCharToos.trimUnVisibleMoreTerms(buyerVo.getBuyerAddress()));
                entity.setPurchaserBankAccount(visibleCharToos.trimUnVisibleMoreTerms(buyerVo.getBuyerBankAccount()));
                entity.setPurchaserBankName(visibleCharToos.trimUnVisibleMoreTerms(buyerVo.getBuyerBankName()));
                entity.setPurchaserTel(visibleCharToos.trimUnVisibleMoreTerms(buyerVo.getBuyerTel()));
                entity.setReceiveUserTel(buyerVo.getReceiveUserTel());
                entity.setReceiveUserEmail(buyerVo.getReceiveUserEmail());
            }
            entity.setPurchaserType(buyerVo.getPurchaserType());
        }
        entity.setInvoiceType(invoiceType);
        entity.setReceiveConfirmFlag(4);
        entity.setUploadConfirmFlag(4);
        entity.setUsingStatus(UsingStatus.USING.value()); //启用状态默认：启用
        entity.setCooperateFlag(CooperateFlag.COOPERATE.value());
        entity.setStatus(SalesBillStatus.NORMAL.value());
        entity.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_0.value());
        entity.setBusinessBillType(BusinessBillType.AR.getValue()); //默认：AR应收
        if (userInfo != null) {
            entity.setCreateUser(userInfo.getUserId());
            entity.setUpdateUser(userInfo.getUserId());
        }
        entity.setAmountWithoutTax(entity.getAmountWithoutTax()== null ? BigDecimal.ZERO: entity.getAmountWithoutTax().setScale(2, RoundingMode.HALF_UP));
        entity.setAmountWithTax(entity.getAmountWithTax()== null ? BigDecimal.ZERO : entity.getAmountWithTax().setScale(2, RoundingMode.HALF_UP));
        entity.setTaxAmount(entity.getTaxAmount()== null ? BigDecimal.ZERO : entity.getTaxAmount().setScale(2, RoundingMode.HALF_UP));
        entity.setOutterDiscountWithoutTax(entity.getOutterDiscountWithoutTax() == null ? BigDecimal.ZERO :entity.getOutterDiscountWithoutTax().setScale(2, RoundingMode.HALF_UP));
        entity.setOutterDiscountWithTax(entity.getOutterDiscountWithTax() == null ? BigDecimal.ZERO : entity.getOutterDiscountWithTax().setScale(2, RoundingMode.HALF_UP));
        entity.setOutterPrepayAmountWithoutTax(BigDecimal.ZERO);
        entity.setOutterPrepayAmountWithTax(BigDecimal.ZERO);
        entity.setInnerDiscountWithoutTax(entity.getInnerDiscountWithoutTax() == null ? BigDecimal.ZERO :entity.getInnerDiscountWithoutTax().setScale(2, RoundingMode.HALF_UP));
        entity.setInnerDiscountWithTax(entity.getInnerDiscountWithTax() == null ? BigDecimal.ZERO :entity.getInnerDiscountWithTax().setScale(2, RoundingMode.HALF_UP));
        entity.setInnerPrepayAmountWithoutTax(BigDecimal.ZERO);
        entity.setInnerPrepayAmountWithTax(BigDecimal.ZERO);

        entity.setCreateTime(new Date());
        entity.setUpdateTime(new Date());
        return entity;
    }

    /**
     * 构建车辆信息
     */
    private OrdSalesbillVehicleInfoEntity buildVehicleInfo(VehicleVo vehicleVo, Long salesbillId, Long sellerGroupId,Long salesbillItemId) {
        OrdSalesbillVehicleInfoEntity vehicleInfoEntity = new OrdSalesbillVehicleInfoEntity();
        org.springframework.beans.BeanUtils.copyProperties(vehicleVo, vehicleInfoEntity);
        vehicleInfoEntity.setSalesbillId(salesbillId);
        vehicleInfoEntity.setSellerGroupId(sellerGroupId);
        vehicleInfoEntity.setMaxCapacity(CommonTools.nullToString(String.valueOf(vehicleVo.getMaxCapacity())));
        vehicleInfoEntity.setIdentificationId(CommonTools.nullToString(vehicleInfoEntity.getIdentificationId()));
        vehicleInfoEntity.setTaxPaidProof(CommonTools.nullToString(vehicleInfoEntity.getTaxPaidProof()));
        vehicleInfoEntity.setIdentificationId(CommonTools.nullToString(vehicleInfoEntity.getIdentificationId()));
        vehicleInfoEntity.setSalesbillItemId(salesbillItemId);
        return vehicleInfoEntity;
    }

    /**
     * 构建订单明细信息
     */
    OrdSalesbillItemEntity buildSalesbillItem(OrderDetailVO detail, OrdSalesbillEntity entity) {
        OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
        org.springframework.beans.BeanUtils.copyProperties(detail, itemEntity);
        itemEntity.setSalesbillItemId(detail.getItemId());
        if(itemEntity.getSalesbillItemId() == null || itemEntity.getSalesbillItemId().longValue() == 0){
            itemEntity.setSalesbillItemId(idGenerator.nextId());
        }
        if(entity.getPriceMethod().intValue() == PriceMethodTypeEnum.WITH_PRICE.getValue() &&  itemEntity.getUnitPrice() != null){
            itemEntity.setUnitPriceWithTax(itemEntity.getUnitPrice());
            itemEntity.setUnitPrice(BigDecimal.ZERO);
        }
        itemEntity.setSellerTenantId(entity.getSellerGroupId());
        itemEntity.setSysOrgId(entity.getSysOrgId());
        itemEntity.setCustomerNo(entity.getCustomerNo());
        itemEntity.setPurchaserTenantId(entity.getPurchaserTenantId());
        itemEntity.setItemShortName(detail.getShortName());
        itemEntity.setInvoiceType(entity.getInvoiceType());
        itemEntity.setStatus(BillItemStatus.NORMAL.value());
        itemEntity.setSalesbillItemNo(detail.getItemNo());
        itemEntity.setSalesbillNo(entity.getSalesbillNo());
        itemEntity.setSalesbillId(entity.getSalesbillId());
        itemEntity.setBusinessBillType(BusinessBillType.AR.getValue());
        itemEntity.setCreateTime(new Date());
        itemEntity.setUpdateTime(new Date());
        itemEntity.setItemSpec(visibleCharToos.trimUnVisibleMoreTerms(detail.getSpecifications()));
        itemEntity.setQuantityUnit(visibleCharToos.trimUnVisibleMoreTerms(detail.getUnit()));
        itemEntity.setItemName(visibleCharToos.trimUnVisibleMoreTerms(detail.getItemName()));
        itemEntity.setBillCreateTime(entity.getCreateTime());
        return itemEntity;
    }

}
