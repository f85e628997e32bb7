package com.calnelor.phoenix.bill.facade.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.BuyerVo;
import com.calnelor.phoenix.bill.client.model.OrderIssueRequest;
import com.calnelor.phoenix.bill.client.model.OrderIssueVO;
import com.calnelor.phoenix.bill.client.model.SellerVo;
import com.calnelor.phoenix.bill.configuration.BizOrderProperties;
import com.calnelor.phoenix.bill.configuration.MobileOrderQueryConfig;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.OrderApplyStatusEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.UploadTypeEnum;
import com.calnelor.phoenix.bill.core.helper.BizOrderCheckHelper;
import com.calnelor.phoenix.bill.facade.BizOrderFacade;
import com.calnelor.phoenix.bill.hepler.RedissonHelper;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalTerminalCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.configmetadata.ConfigCompanyClient;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.repository.model.IsspOrderEntity;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoEntity;
import com.calnelor.phoenix.bill.services.BizOrderService;
import com.calnelor.phoenix.bill.services.OrderApplyService;
import com.calnelor.phoenix.bill.services.bizorder.BizorderQueryService;
import com.calnelor.phoenix.bill.services.impl.upload.tools.MakePreInvoiceTools;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.model.AddCompanyRequest;
import com.calnelor.seller.config.client.model.MsTerminalQueryResponseInfo;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xlog.core.utils.ExceptionUtil;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.geewit.web.utils.JsonUtils;
import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.Tuple3;
import io.vavr.Tuple4;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.redisson.RedissonMultiLock;
import org.redisson.api.RLock;
import org.springframework.stereotype.Service;

@Service
@Slf4j
@RequiredArgsConstructor
public class BizOrderFacadeImpl implements BizOrderFacade {

    private final BizOrderProperties bizOrderProperties;

    private final IDGenerator idGenerator;

    private final BizOrderService bizOrderService;

    private final UserInfoHolder<UserInfo> userInfoHolder;

    private final RedissonHelper redissonHelper;

    private final BizOrderCheckHelper bizOrderCheckHelper;

    private final LocalConfigMetadataCacheManager metadataCacheManager;

    private final MakePreInvoiceTools makePreInvoiceTools;

    private final UserCenterService userCenterService;

    private final OrderApplyService orderApplyService;

    private final LocalTerminalCacheManager localTerminalCacheManager;

    private final ConfigCompanyClient configCompanyClient;

    private final MobileOrderQueryConfig mobileOrderQueryConfig;

    private final BizorderQueryService queryService;

    /**
     * Builds and logs the request before checking the tax number, so a blank tax number is still
     * logged but never sent. With no user in context the user id is 0.
     */
    private void asyncAddCommpany(String companyName, String companyTaxNo,String companyNo,Long sellerGroupId){

        log.info("asyncAddCommpany usercontext {}", JsonUtils.toJson(userInfoHolder.get()));
        AddCompanyRequest addCompanyRequest = new AddCompanyRequest();
        Long userId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getUserId).orElse(0L);
        addCompanyRequest.setUserId(userId);
        addCompanyRequest.setCompanyName(companyName);
        addCompanyRequest.setCompanyTaxNo(companyTaxNo);
        addCompanyRequest.setCompanyNo(companyNo);
        addCompanyRequest.setGroupId(sellerGroupId);
        log.info("订单上传保存客商公司信息：{}", JSONObject.toJSONString(addCompanyRequest));
        if(StringUtils.isBlank(companyTaxNo)){
            return ;
        }
        Runnable task = () -> {

            try {
                // Any failure of addCompany is logged and swallowed, so a failed company save
                // never aborts the upload.
                Response response = configCompanyClient.addCompany(addCompanyRequest);
                log.info("订单上传保存客商公司信息save resp：{}", JSONObject.toJSONString(response));
            } catch (Exception e) {
                log.error("新增非运营公司出现错误 ", e);
            }
        };
        // The task runs on the calling thread; the method returns only after addCompany has
        // finished or failed.
        task.run();
    }

    @Override
    public Response uploadAndIssue(final OrderIssueRequest request) {
        // uploadType表示上传入口,默认赋值为手工上传
        String uploadType = StringUtils.defaultIfBlank(request.getUploadType(), UploadTypeEnum.HANDMAKE.getType());

        UserInfo user = userInfoHolder.get();
        SellerVo seller = request.getSeller();
        BuyerVo buyer = request.getBuyer();
        // A missing or zero seller group id falls back to the current user's group. Every later
        // config lookup, lock key and query uses this value.
        if (seller.getSellerGroupId() == null || seller.getSellerGroupId() == 0) {
            Long sellerGroupId = user.getGroupId();
            seller.setSellerGroupId(sellerGroupId);
        }
        Tuple2<String, SysConfigExtBean> sysConfig = metadataCacheManager
                .getBaseSysRule(seller.getSellerGroupId(), seller.getSysOrgId(),
                        seller.getSellerTaxNo(),
                        Lists.newArrayList(ConfigTypeEnum.ORDER_SEARCH_CONFIG_TYPE.getConfigType(),  ConfigTypeEnum.H5_SYS_CONFIG_TYPE.getConfigType(),
                                ConfigTypeEnum.SYS_CONFIG_TYPE.getConfigType()));
        // A salesbill type given in the request wins over the configured one. If both are empty
        // the call fails before any bill is built or any lock is taken.
        if (StringUtils.isEmpty(request.getSalesbillType())) {
            request.setSalesbillType(sysConfig._1);
        }
        if (StringUtils.isEmpty(request.getSalesbillType())) {
            return Response.failed("业务单类型没有在平台上维护");
        }
        try {
            // Failures here are only recorded as a log point and never stop the upload.
            autoCreateSellerInvoiceConfig(seller, request.getSalesbillType(), user);
        } catch (Exception ex) {
            LogContext.setLogPoint("autoCreateSellerInvoiceConfigError", ExceptionUtil.toDesc(ex));
        }
        SysConfigExtBean configExtBean = sysConfig._2;
        if (configExtBean != null && StringUtils.isEmpty(request.getCustomerNo())) {
            request.setCustomerNo(configExtBean.getCustomerNo());

        }
        // One generated batch number is shared by every order in this request.
        if (StringUtils.isEmpty(request.getImportBatchNo())) {
            request.setImportBatchNo(String.valueOf(idGenerator.nextId()));
        }
        if (StringUtils.isBlank(request.getTaxInvoiceSource()) && Objects.nonNull(configExtBean)) {
            request.setTaxInvoiceSource(configExtBean.getTaxInvoiceSource());
        }
        // Seller and buyer are validated before any bill is built; a non-OK result is returned
        // unchanged.
        Response<CompanyData> response = bizOrderCheckHelper.validateSellerAndBuyer(seller,
                buyer, seller.getSellerGroupId(), request.getInvoiceType(), request.getTaxInvoiceSource(), request.getSalesbillType(), uploadType);
        if (!Response.OK.equals(response.getCode())) {
            return response;
        }
        boolean isH5FixGoods = Objects.nonNull(request.getIsH5FixGoods()) && request.getIsH5FixGoods();
        CompanyData companyData = response.getResult();
        // Stays null until the lock attempt, so returns before that point skip the unlock in
        // finally.
        Tuple2<RedissonMultiLock, Boolean> tuple2 = null;
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("customerNo", request.getCustomerNo());
            map.put("importBatchNo", request.getImportBatchNo());
            map.put("invoiceType", request.getInvoiceType());
            map.put("invoicerName", request.getInvoicerName());
            map.put("cashierName", request.getCashierName());
            map.put("checkerName", request.getCheckerName());
            map.put("taxInvoiceSource", request.getTaxInvoiceSource());
            // This is the raw request value, not the defaulted uploadType above.
            map.put("uploadType", request.getUploadType());
            map.put("ext1", request.getExt1());
            if (StringUtils.equals(uploadType, UploadTypeEnum.OPENAPI.getType()) && StringUtils.isEmpty(request.getInvoicerName())) {
                // The tuple order is checker, cashier, invoicer, which is why _3 is stored as
                // invoicerName and _1 as checkerName.
                Tuple3<String, String, String> tuple3 = bizOrderCheckHelper.completePerson(seller.getSellerGroupId(), seller.getSellerTaxNo(),
                        seller.getSysOrgId(), request.getSalesbillType());
                map.put("invoicerName", tuple3._3);
                map.put("cashierName", tuple3._2);
                map.put("checkerName", tuple3._1);
            }
            // Entities are built before locking. The tuple holds bills, vehicle info, items and
            // special business info, in that order.
            Response<Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>>> billResponse =
                    replaceOrder(request.getOrderList(), companyData, user, seller, buyer,
                            Tuple.of(request.getSalesbillType(), configExtBean), map, isH5FixGoods, null, false, request.getChannel());
            if (!Objects.equals(billResponse.getCode(), Response.OK)) {
                return billResponse;
            }
            // Takes one lock per order, keyed by order number and seller group, e.g. "A100-12".
            // Concurrent requests touching the same order in the same group cannot both proceed.
            List<RLock> lockList = new ArrayList<>();
            request.getOrderList().forEach(v -> {
                String lockKey = v.getOrderNo() + "-" + seller.getSellerGroupId();
                lockList.add(redissonHelper.getLock(lockKey));
            });
            RLock[] rLocks = lockList.toArray(new RLock[lockList.size()]);
            tuple2 = redissonHelper.tryMultiLock(rLocks, 30);
            if (!tuple2._2) {
                return Response.failed("订单正在操作中，请稍后重试");
            }
            Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>> billTuple =
                    billResponse.getResult();
            //校验上传OP渠道是否存在订单
            if (StringUtils.equals(uploadType, UploadTypeEnum.OPENAPI.getType())) {
                // For OPENAPI, the whole request is rejected if any of these bill numbers already
                // exists in NORMAL status for the seller group.
                List<String> orderNos = billTuple._1.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(orderNos)) {
                    List<OrdSalesbillEntity> salesbillEntityList = queryService.queryMainByNos(seller.getSellerGroupId(), orderNos, Lists.newArrayList(SalesBillStatus.NORMAL.value()), null);
                    if (CollectionUtils.isNotEmpty(salesbillEntityList)) {
                        return Response.failed("上传得单据已存在相同单据,请直接开具");
                    }
                }
            }
            // 校验订单是否有未补全商品
            if (billTuple._3.stream().anyMatch(r -> StringUtils.equals("未知商品", r.getItemName()))) {
                return Response.failed("商品未补全，请补全后开具！");
            }
            List<Long> salesbillIs = billTuple._1.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
            List<OrdSalesbillItemEntity> itemEntities = queryService.queryItemsByMainIdsAndNotInStatus(salesbillIs,
                    Arrays.asList(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value()));
            // Collectors.toMap throws IllegalStateException if two items share an id.
            Map<Long, OrdSalesbillItemEntity> itemMap = itemEntities.stream().collect(Collectors.toMap(OrdSalesbillItemEntity::getSalesbillItemId, v -> v));
            // 要开具的明细已在开具中或已开票时拦截
            if (request.getIssueList() != null) {
                long count = itemEntities.stream().filter(v -> request.getIssueList().contains(v.getSalesbillItemId())
                        && Arrays.asList(BillItemStatus.PRE_INVOICED.value(), BillItemStatus.INVOICED.value()).contains(v.getStatus())).count();
                if (count > 0) {
                    return Response.failed("要开具的订单明细已在开具中或已开票，请到开票记录中查看开票结果或者重试开票");
                }
            }
            Map<String, Long> tenantCodeIdMap = mobileOrderQueryConfig.getTenantMap();
            // If the tenant key is absent, get returns null and the check is off.
            boolean isBurgerKing = seller.getSellerGroupId().equals(tenantCodeIdMap.get("burgerking"));
            //如果是该租户，校验历史订单是否已开具
            if (isBurgerKing) {
                // Only the first bill is checked against history. The amount joins the query only
                // when it is non-null and non-zero.
                OrdSalesbillEntity billEntity = billTuple._1.get(0);
                Map<String, String> tempParamMap = Maps.newHashMap();
                if (Objects.nonNull(billEntity.getAmountWithTax()) && billEntity.getAmountWithTax().compareTo(BigDecimal.ZERO) != 0) {
                    tempParamMap.put("amountWithTax", billEntity.getAmountWithTax().toPlainString());
                }
                List<IsspOrderEntity> isspOrderList = queryHistoryOrder(billEntity.getSalesbillNo(), tempParamMap);
                if (CollectionUtils.isNotEmpty(isspOrderList)) {
                    return Response.failed("订单已开具，请到开票记录中查看开票结果");
                }
            }

            List<OrdSalesbillEntity> bills = billResponse.getResult()._1;
            if (CollectionUtils.isNotEmpty(bills)){
                // Runs per bill on a parallel stream; forEach returns only after every company
                // save has finished.
                bills.parallelStream().forEach(
                        b -> asyncAddCommpany(b.getPurchaserName(), b.getPurchaserTaxNo(), b.getPurchaserNo(), b.getSellerGroupId())
                );
            }


            OrgData data = userCenterService.getOrgByOrgId(user.getGroupId(), seller.getSysOrgId());
            String orgCode = Optional.ofNullable(data).map(OrgData::getOrgCode).orElse("");
            // The org code replaces the seller number only when it is non-blank and at most 30
            // characters; otherwise the bills keep their own.
            if (StringUtils.isNotBlank(orgCode) && orgCode.length() <= 30) {
                bills.forEach(r -> {
                    r.setSellerNo(orgCode);
                });
            }
            // 开票明细创建，不为openApi时直接返回
            try {
                // If saving throws, the caller gets a retry message and nothing below runs.
                List<OrderIssueVO> orderIssueVOList = bizOrderService.batchOperation(
                        billTuple._1, billTuple._2, billTuple._3, itemMap, request.getIssueList(), billTuple._4);
                // Only OPENAPI uploads go on to create an apply record and possibly auto-issue.
                // Other entries return right after saving.
                if (!StringUtils.equals(uploadType, UploadTypeEnum.OPENAPI.getType())) {
                    return Response.ok("订单保存成功", orderIssueVOList);
                }
            } catch (Exception e) {
                log.error("订单入库异常", e);
                return Response.failed("订单提交失败,请重新查询订单重试");
            }
            // The apply stays at STATUS_1 unless auto-issue is triggered below.
            int status = OrderApplyStatusEnum.STATUS_1.value();
            // 配置开关打开时，提交时自动发起开具
            if (Objects.nonNull(configExtBean) && CollectionUtils.isNotEmpty(configExtBean.getUploadBillAutoMakeElectronic())
                    && configExtBean.getUploadBillAutoMakeElectronic().contains(request.getInvoiceType())) {
                String deviceNo = request.getDeviceNo();
                // 获取商户的默认终端
                String deviceUn = configExtBean.getAutoMakeTerminal();
                String terminalCode = null;
                List<Long> autoMakeSalesBillIds = Lists.newArrayList(salesbillIs);
                // A device number in the request takes precedence over the configured default
                // terminal. If that device has no matching online terminal, no bills are
                // auto-issued. With neither set, the terminal stays null and all bills are passed
                // on.
                if (StringUtils.isNotBlank(deviceNo)) {
                    List<MsTerminalQueryResponseInfo> onlineTerminalList = localTerminalCacheManager.getOnlineTerminalList(seller.getSellerGroupId(), seller.getSellerTaxNo(), request.getInvoiceType());
                    terminalCode = CollectionUtils.isEmpty(onlineTerminalList) ? null :
                            onlineTerminalList.stream().filter(r -> StringUtils.equals(deviceNo, r.getDeviceNo())).findFirst().map(MsTerminalQueryResponseInfo::getTerminalNo).orElse(null);
                    autoMakeSalesBillIds = StringUtils.isBlank(terminalCode) ? Lists.newArrayList() : Lists.newArrayList(salesbillIs);
                } else if (StringUtils.isNotBlank(deviceUn)) {
                    List<MsTerminalQueryResponseInfo> onlineTerminalList = localTerminalCacheManager.getOnlineTerminalList(seller.getSellerGroupId(), seller.getSellerTaxNo(), request.getInvoiceType());
                    terminalCode = CollectionUtils.isEmpty(onlineTerminalList) ? null :
                            onlineTerminalList.stream().filter(r -> StringUtils.equals(deviceUn, r.getDeviceUn())).findFirst().map(MsTerminalQueryResponseInfo::getTerminalNo).orElse(null);
                    autoMakeSalesBillIds = StringUtils.isBlank(terminalCode) ? Lists.newArrayList() : Lists.newArrayList(salesbillIs);
                }
                List<OrdSalesbillItemEntity> successItems = queryService.queryItemsByMainIds(
                        salesbillIs, Lists.newArrayList(BillItemStatus.NORMAL.value()));
                billTuple._1.forEach(r -> {
                    // Remarks are cleared on the in-memory bills for configured tenants before
                    // issuing.
                    if (bizOrderProperties.getOrderQueryRemarkClearTenatIds().contains(r.getSellerGroupId())) {
                        r.setRemark(null);
                    }
                });
                makePreInvoiceTools.uploadBillsAndIssueAutoCombileAndMerge(billTuple._1, successItems, salesbillIs, terminalCode, seller.getSellerGroupId().toString(), user, autoMakeSalesBillIds);
                status = OrderApplyStatusEnum.STATUS_2.value();
            }
            // Records the apply with the status reached above, together with the org looked up
            // earlier.
            orderApplyService.addApply(billTuple._1, user, status, data, null);
            return Response.ok("订单发起开具成功");
        } finally {
            // Releases the order locks on every return and exception that follows the lock
            // attempt.
            if (tuple2 != null) {
                redissonHelper.unMultiLock(tuple2._1);
            }
        }
    }

}
