package com.calnelor.phoenix.bill.facade.impl;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.BuyerVo;
import com.calnelor.phoenix.bill.client.model.OrderIssueRequest;
import com.calnelor.phoenix.bill.client.model.SellerVo;
import com.calnelor.phoenix.bill.converters.adapter.MsConfigRequestMapper;
import com.calnelor.phoenix.bill.core.enums.ApplyLinkStatusEnum;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.OrderApplyStatusEnum;
import com.calnelor.phoenix.bill.core.enums.OrgType;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.UploadTypeEnum;
import com.calnelor.phoenix.bill.core.helper.BizOrderCheckHelper;
import com.calnelor.phoenix.bill.facade.BizOrderFacade;
import com.calnelor.phoenix.bill.hepler.RedissonHelper;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalTerminalCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.splitconfig.ConfigApiClient;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.repository.model.OrdApplyLinkHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoEntity;
import com.calnelor.phoenix.bill.services.ApplyLinkService;
import com.calnelor.phoenix.bill.services.BizOrderService;
import com.calnelor.phoenix.bill.services.OrderApplyService;
import com.calnelor.phoenix.bill.services.adapter.ConfigAdapter;
import com.calnelor.phoenix.bill.services.adapter.UserCenterAdapter;
import com.calnelor.phoenix.bill.services.bizorder.BizorderQueryService;
import com.calnelor.phoenix.bill.services.impl.upload.tools.MakePreInvoiceTools;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.model.MsConfigAddRequestWithUserInfo;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.seller.config.client.model.MsTerminalQueryResponseInfo;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.geewit.web.utils.JsonUtils;
import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.Tuple3;
import io.vavr.Tuple4;
import io.vavr.control.Either;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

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

    private final IDGenerator idGenerator;
    private final BizOrderService bizOrderService;
    private final UserInfoHolder<UserInfo> userInfoHolder;
    private final RedissonHelper redissonHelper;
    private final BizOrderCheckHelper bizOrderCheckHelper;
    private final LocalConfigMetadataCacheManager metadataCacheManager;
    private final MakePreInvoiceTools makePreInvoiceTools;
    private final UserCenterService userCenterService;
    private final ApplyLinkService applyLinkService;
    private final OrderApplyService orderApplyService;
    private final LocalTerminalCacheManager localTerminalCacheManager;
    private final BizorderQueryService queryService;
    private final ConfigAdapter configAdapter;
    private final UserCenterAdapter userCenterAdapter;
    private final ConfigApiClient configApiClient;
    private final MsConfigRequestMapper msConfigRequestMapper;

    private void autoCreateSellerInvoiceConfig(SellerVo seller, String salesbillType, UserInfo userInfo) {
        // If all four header fields are blank there is nothing to store, so no rule is created. If
        // only some are blank, the blank values are still saved as items.
        if (StringUtils.isAllBlank(seller.getSellerAddress(), seller.getSellerTel(),
                seller.getSellerBankName(), seller.getSellerBankAccount())) {
            LogContext.setLogPoint("sellerInvoiceConfigAllBlank", true);
            return;
        }

        String orgName = seller.getSellerName();
        Integer orgType;
        // A null or non-positive sysOrgId skips the org lookup: the seller is treated as a Company
        // and keeps the seller name from the request.
        if (seller.getSysOrgId() != null && seller.getSysOrgId() > 0) {
            Either<String, OrgData> orgDataResult = userCenterAdapter.getOrgById(seller.getSellerGroupId(), seller.getSysOrgId());
            if (orgDataResult.isLeft()) {
                LogContext.setLogPoint("queryOrgError", orgDataResult.getLeft());
                return;
            }
            OrgData orgData = orgDataResult.get();
            if (orgData == null) {
                LogContext.setLogPoint("queryOrgError", "org data is null");
                return;
            }
            orgType = orgData.getOrgType();
            orgName = orgData.getOrgName();
        } else {
            orgType = OrgType.Company.value();
        }

        // Only Company and OtherOrg orgs get a rule. A null type is also rejected here, before the
        // intValue call below could unbox it.
        if (orgType == null || (!orgType.equals(OrgType.Company.value()) && !orgType.equals(OrgType.OtherOrg.value()))) {
            LogContext.setLogPoint("queryOrgError", String.format("orgType is a mistake! type = %d", orgType));
            return;
        }

        // When orgType is 2 the rule is looked up and saved against this seller's sysOrgId; for
        // every other accepted type it uses 0, so the existence check and the saved rule always
        // share the same key.
        Long actualSysOrgId = orgType.intValue() == 2 ? seller.getSysOrgId() : 0L;

        Either<String, Boolean> configExistsResult = configAdapter.isSellerInvoiceConfigExists(
                salesbillType,
                seller.getSellerGroupId(),
                seller.getSellerTaxNo(),
                actualSysOrgId
        );
        if (configExistsResult.isLeft()) {
            LogContext.setLogPoint("queryConfigError", configExistsResult.getLeft());
            return;
        }

        // An existing rule is never overwritten or duplicated. Every failure in this method is
        // only recorded in LogContext and returned from, never thrown.
        if (configExistsResult.get()) {
            return;
        }

        // For example, orgName "ABC" and salesbillType "T1" give "【ABC】T1抬头规则(自动创建)".
        String configName = String.format("【%s】%s抬头规则(自动创建)", orgName, salesbillType);

        List<MsConfigItemBean> items = Lists.newArrayList();
        items.add(new MsConfigItemBean("sellerAddress", Lists.newArrayList(seller.getSellerAddress())));
        items.add(new MsConfigItemBean("sellerTel", Lists.newArrayList(seller.getSellerTel())));
        items.add(new MsConfigItemBean("sellerBankName", Lists.newArrayList(seller.getSellerBankName())));
        items.add(new MsConfigItemBean("sellerBankAccount", Lists.newArrayList(seller.getSellerBankAccount())));

        MsConfigBean configBean = msConfigRequestMapper.toSellerInvoiceConfigBean(
                configName,
                salesbillType,
                seller,
                actualSysOrgId,
                items
        );

        MsConfigAddRequestWithUserInfo request = msConfigRequestMapper.toConfigAddRequest(
                userInfo,
                Lists.newArrayList(configBean)
        );

        MsResponse<?> msResponse = configApiClient.saveConfigRule(request);
        if (!Response.OK.equals(msResponse.getCode())) {
            LogContext.setLogPoint("saveConfigError", msResponse.getMessage());
            return;
        }

        LogContext.setLogPoint("saveConfigSuccessful", true);
    }

    @Override
    public Response makeout(OrderIssueRequest request) {
        UserInfo user = userInfoHolder.get();
        SellerVo seller = request.getSeller();
        BuyerVo buyer = request.getBuyer();

        log.info("bizorder issued user:{},seller:{},request:{}", JsonUtils.toJson(user), JsonUtils.toJson(seller), JsonUtils.toJson(request));

        // _1 is the default salesbillType and _2 the extended system config. _2 may be null, so
        // each use below checks it first.
        Tuple2<String, SysConfigExtBean> tuple = metadataCacheManager.
                getBaseSysRule(seller.getSellerGroupId(),
                        seller.getSysOrgId(),
                        seller.getSellerTaxNo(),
                        Lists.newArrayList(ConfigTypeEnum.ORDER_SEARCH_CONFIG_TYPE.getConfigType(),
                                ConfigTypeEnum.H5_SYS_CONFIG_TYPE.getConfigType(),
                                ConfigTypeEnum.SYS_CONFIG_TYPE.getConfigType()));
        // The defaults must be filled in before validateSellerAndBuyer, because it reads
        // salesbillType and taxInvoiceSource.
        if (StringUtils.isEmpty(request.getSalesbillType())) {
            request.setSalesbillType(tuple._1);
        }
        SysConfigExtBean configExtBean = tuple._2;
        if (configExtBean != null && StringUtils.isEmpty(request.getCustomerNo())) {
            request.setCustomerNo(configExtBean.getCustomerNo());
        }

        // 导入批次号
        if (StringUtils.isEmpty(request.getImportBatchNo())) {
            // One generated batch number is shared by every order in this request.
            request.setImportBatchNo(String.valueOf(idGenerator.nextId()));
        }
        // 设置开票来源
        if (StringUtils.isBlank(request.getTaxInvoiceSource()) && Objects.nonNull(configExtBean)) {
            request.setTaxInvoiceSource(configExtBean.getTaxInvoiceSource());
        }

        // 校验抬头信息正确性
        Response<CompanyData> response = bizOrderCheckHelper.validateSellerAndBuyer(seller, buyer, seller.getSellerGroupId(), request.getInvoiceType(), request.getTaxInvoiceSource(), request.getSalesbillType(), UploadTypeEnum.OPENAPI.getType());
        if (!Response.OK.equals(response.getCode())) {
            return response;
        }

        // 设置其他额外参数
        Map<String, Object> map = new HashMap<>();
        map.put("customerNo", request.getCustomerNo());
        map.put("importBatchNo", request.getImportBatchNo());
        map.put("invoiceType", request.getInvoiceType());
        map.put("openId", request.getOpenId());
        map.put("aliUserId", request.getAliUserId());
        map.put("projectCode", request.getProjectCode());
        map.put("serialNo", request.getSerialNo());
        map.put("uploadType", UploadTypeEnum.OPENAPI.getType());
        map.put("systemOrig", request.getSystemOrig());
        map.put("taxInvoiceSource", request.getTaxInvoiceSource());

        // 设置开票人默认信息
        if (StringUtils.isEmpty(request.getInvoicerName())) {
            // completePerson returns (checker, cashier, invoicer) in that order. The names are
            // only defaulted when the request has no invoicer.
            Tuple3<String, String, String> tuple3 = bizOrderCheckHelper.completePerson(seller.getSellerGroupId(), seller.getSellerTaxNo(), seller.getSysOrgId(), request.getSalesbillType());
            map.put("invoicerName", tuple3._3);
            map.put("cashierName", tuple3._2);
            map.put("checkerName", tuple3._1);
        }

        // 卖方H5传递是否固定商品
        boolean isH5FixGoods = Objects.nonNull(request.getIsH5FixGoods()) && request.getIsH5FixGoods();

        CompanyData companyData = response.getResult();
        // This stays null until tryMultiLock runs, so the early returns before locking skip the
        // unlock in finally. Once tryMultiLock has returned, finally calls unMultiLock even if the
        // lock was not acquired.
        Tuple2<RedissonMultiLock, Boolean> tuple2 = null;
        try {
            //申请编号不等于0的情况下 判断申请编号是否被使用过
            if (request.getSerialNo() != null && request.getSerialNo() != 0) {
                Response responseApply = applyLinkService.checkApply(request.getSerialNo());
                if (!Response.OK.equals(responseApply.getCode())) {
                    return responseApply;
                }
            }

            // 替换掉订单信息
            Response<Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>>> responseTuple = replaceOrder(request.getOrderList(), companyData, user, seller, buyer,
                    Tuple.of(request.getSalesbillType(), configExtBean), map, isH5FixGoods, null, false, request.getChannel());
            if (!Response.OK.equals(responseTuple.getCode())) {
                return responseTuple;
            }
            // 进行Redis锁定的单据ID
            List<RLock> lockList = new ArrayList<>();
            request.getOrderList().forEach(v -> {
                // The key is orderNo plus group id, e.g. "A100-7". Two requests touching the same
                // order in the same group contend, and either all keys are taken or the request
                // fails.
                String lockKey = v.getOrderNo() + "-" + seller.getSellerGroupId();
                lockList.add(redissonHelper.getLock(lockKey));
            });
            RLock[] rLocks = lockList.toArray(new RLock[lockList.size()]);
            tuple2 = redissonHelper.tryMultiLock(rLocks, 30);
            if (!tuple2._2) {
                return Response.failed("订单正在操作中，请稍后重试");
            }
            Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>> tuple4 = responseTuple.getResult();
            List<Long> salesbillIs = tuple4._1.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
            // Only NORMAL-status main records are loaded. They feed just the totalAmountWithTax
            // sum.
            List<OrdSalesbillEntity> salesbillEntityList = queryService.queryMainByIds(seller.getSellerGroupId(), salesbillIs, SalesBillStatus.NORMAL.value(), null);
            //排除作废、删除状态的单据明细
            List<OrdSalesbillItemEntity> itemEntities = queryService.queryItemsByMainIdsAndNotInStatus(salesbillIs, Arrays.asList(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value()));
            // PRE_INVOICED is checked before INVOICED. Any item in either state returns an ok
            // response with the ids and skips saving, so resubmitting an order in progress or
            // already issued is not an error.
            long count = itemEntities.stream().filter(v -> BillItemStatus.PRE_INVOICED.value().equals(v.getStatus())).count();
            if (count > 0) {
                return Response.ok("订单处于开具中，请稍后", salesbillIs);
            }
            count = itemEntities.stream().filter(v -> BillItemStatus.INVOICED.value().equals(v.getStatus())).count();
            if (count > 0) {
                return Response.ok("订单开具成功", salesbillIs);
            }
            //销方编码（需要组织管理）
            OrgData data = userCenterService.getOrgByOrgId(user.getGroupId(), seller.getSysOrgId());
            //client端上传sellerNo字段要去组织编码（不是统一社会信用代码）
            String orgCode = Optional.ofNullable(data).map(OrgData::getOrgCode).orElse("");
            // The org code replaces sellerNo only when it is non-blank and at most 30 characters;
            // otherwise sellerNo keeps the value from replaceOrder.
            if (StringUtils.isNotBlank(orgCode) && orgCode.length() <= 30) {
                tuple4._1.forEach(r -> r.setSellerNo(orgCode));
            }

            // 批量操作主明细
            Map<Long, OrdSalesbillItemEntity> itemMap = itemEntities.stream().collect(Collectors.toMap(OrdSalesbillItemEntity::getSalesbillItemId, r -> r, (a, b) -> a));

            // itemMap holds the existing items that are not abandoned or deleted.
            bizOrderService.batchOperation(tuple4._1, tuple4._2, tuple4._3, itemMap, null, tuple4._4());
            //未查到已有明细时使用新构建的明细
            if (CollectionUtils.isEmpty(itemEntities)) {
                // With no existing items, the newly built ones are used for the unknown-item check
                // and for issuing.
                itemEntities = tuple4._3();
            }
            // true means no item is named "未知商品". Any such item blocks automatic issuing, and the
            // apply status then stays STATUS_1.
            boolean unkonwItemName = true;
            //包含未知商品的明细不能自动开具
            if (itemEntities.stream().anyMatch(r -> StringUtils.equalsAny("未知商品", r.getItemName(), r.getItemShortName()))) {
                log.info("存在未知商品明细业务单Id {}  salesbillNos {}", JsonUtils.toJson(salesbillIs), JsonUtils.toJson(tuple4._1.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList())));
                unkonwItemName = false;
            }
            // The status becomes STATUS_2 only when the bills are handed to automatic issuing
            // below.
            int status = OrderApplyStatusEnum.STATUS_1.value();
            //配置了自动开具电票 马上进入到开具
            if (unkonwItemName && Objects.nonNull(configExtBean) && CollectionUtils.isNotEmpty(configExtBean.getUploadBillAutoMakeElectronic()) && configExtBean.getUploadBillAutoMakeElectronic().contains(request.getInvoiceType())) {
                //指定了自动开具终端时 只在该终端在线时自动开具
                String deviceUn = configExtBean.getAutoMakeTerminal();
                String terminalCode = null;
                List<Long> autoMakeSalesBillIds = Lists.newArrayList(salesbillIs);
                // With a terminal configured, bills are issued automatically only if that terminal
                // is in the online list. Otherwise an empty id list is passed, so the bills are
                // uploaded but none are auto-issued. With no terminal configured, terminalCode
                // stays null and every id is passed.
                if (StringUtils.isNotBlank(deviceUn)) {
                    List<MsTerminalQueryResponseInfo> onlineTerminalList = localTerminalCacheManager.getOnlineTerminalList(seller.getSellerGroupId(), seller.getSellerTaxNo(), request.getInvoiceType());
                    terminalCode = CollectionUtils.isEmpty(onlineTerminalList) ? null : onlineTerminalList.stream().filter(r -> StringUtils.equals(deviceUn, r.getDeviceUn())).findFirst().map(MsTerminalQueryResponseInfo::getTerminalNo).orElse(null);
                    autoMakeSalesBillIds = StringUtils.isBlank(terminalCode) ? Lists.newArrayList() : Lists.newArrayList(salesbillIs);
                }
                makePreInvoiceTools.uploadBillsAndIssueAutoCombileAndMerge(tuple4._1, itemEntities, salesbillIs, terminalCode, String.valueOf(seller.getSellerGroupId()), user, autoMakeSalesBillIds);
                status = OrderApplyStatusEnum.STATUS_2.value();
            }

            // 关联申请单 并修改申请记录
            if (request.getSerialNo() != null && request.getSerialNo() != 0) {
                // Ids and bill numbers are stored as comma-joined strings in the same order as
                // tuple4._1.
                String orderNos = tuple4._1.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.joining(","));
                OrdApplyLinkHistoryEntity historyEntity = new OrdApplyLinkHistoryEntity();
                historyEntity.setStatus(ApplyLinkStatusEnum.STATUS_2.value());
                historyEntity.setPurchaserName(buyer.getBuyerName());
                historyEntity.setPurchaserTaxNo(buyer.getBuyerTaxNo());
                historyEntity.setInvoiceType(request.getInvoiceType());
                historyEntity.setSalesbillId(Joiner.on(",").join(salesbillIs));
                historyEntity.setSalesbillNo(orderNos);
                applyLinkService.updateApply(historyEntity, Lists.newArrayList(request.getSerialNo()));
            }
            // 添加申请单
            BigDecimal totalAmountWithTax = salesbillEntityList.stream().map(OrdSalesbillEntity::getAmountWithTax).reduce(BigDecimal.ZERO, BigDecimal::add);
            orderApplyService.addApply(tuple4._1, user, status, data, totalAmountWithTax);
            return Response.ok("订单已提交开具请求", salesbillIs);
        } finally {
            if (tuple2 != null) {
                //释放业务锁
                redissonHelper.unMultiLock(tuple2._1);
            }
        }
    }
}
