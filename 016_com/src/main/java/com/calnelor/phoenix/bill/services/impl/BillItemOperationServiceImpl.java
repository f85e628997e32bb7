package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.BillEditItemInfoRequest;
import com.calnelor.phoenix.bill.client.model.BillEditItemInfoResponse;
import com.calnelor.phoenix.bill.client.model.SalesbillItemDetails;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.enums.ReceiptType;
import com.calnelor.phoenix.bill.core.enums.ValidateType;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.RestTemplateRetryHelper;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.repository.daoext.OrdItemSpecialBusinessInfoBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.AppUtilComponent;
import com.calnelor.phoenix.bill.services.BillItemOperationService;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.BillValidateService;
import com.calnelor.phoenix.bill.services.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.services.bizorder.BizorderQueryService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.engine.BizorderOperationService;
import com.calnelor.phoenix.bill.services.engine.common.EngineConfig;
import com.calnelor.phoenix.bill.services.engine.common.EngineService;
import com.calnelor.phoenix.bill.services.impl.update.UpdateGoodsInfoAfterBill;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.services.openv2.BillDetailQueryService;
import com.calnelor.phoenix.bill.services.validator.detail.AmtValidator;
import com.calnelor.phoenix.bill.services.validator.detail.TaxCodeValidator;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 业务单明细操作服务
 */
@Service
public class BillItemOperationServiceImpl implements BillItemOperationService {

    private static final Logger logger = LoggerFactory.getLogger(BillItemOperationServiceImpl.class);

    private TaxCodeValidator taxCodeValidator;

    private AmtValidator amtValidator;

    private AsyncService asyncService;

    private BillValidateService billValidateService;

    private BizOrderDataService bizOrderDataService;

    private UserInfoHolder<UserInfo> userInfoHolder;

    private IDGenerator idGenerator;

    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    private final RestTemplateRetryHelper restTemplateRetryHelper;

    private final BizOrderItemDataService bizOrderItemDataService;

    @Value("${goods.appId}")
    private String appId;

    @Value("${goods.typeCode}")
    private String typeCode;

    @Value("${goods.queryGoodsUrl}")
    private String queryGoodsUrl;

    @Value("${goods.queryGoodsByNoUrl}")
    private String queryGoodsByNoUrl;

    @Value("${goods.queryGoodsByConvertCodeUrl}")
    private String queryGoodsByConvertCodeUrl;

    @Value("${goods.saveGoodsUrl}")
    private String saveGoodsUrl;

    @Value("${bill.invoice.send.msg.to.contract.seller.group.id}")
    private String fiberGroupId;

    private BillMapper billMapper;

    private AppUtilComponent appUtilComponent;

    private BillQueryService billQueryService;

    private SalesBillItemMapping salesBillItemMapping;

    private SalesbillDbManager dbManager;

    private SplitMergeHistoryComponent splitMergeHistoryComponent;

    private final QueryBillSwitchProperties queryBillSwitchProperties;

    @Autowired
    private BillDetailQueryService billDetailQueryService;

    @Autowired
    private UpdateGoodsInfoAfterBill goodsUtil;

    @Autowired
    private BizorderQueryService bizorderQueryService;

    @Autowired
    EngineConfig engineConfig;

    @Autowired
    EngineService engineService;

    @Autowired
    BizorderOperationService bizorderOperationService;

    @Autowired
    OrdItemSpecialBusinessInfoBatchDao ordItemSpecialBusinessInfoBatchDao;

    @Autowired
    public BillItemOperationServiceImpl(BizOrderDataService bizOrderDataService,
                                        LocalConfigMetadataCacheManager localConfigMetadataCacheManager,
                                        UserInfoHolder<UserInfo> userInfoHolder,
                                        TaxCodeValidator taxCodeValidator,
                                        AmtValidator amtValidator,
                                        AsyncService asyncService,
                                        BillValidateService billValidateService,
                                        IDGenerator idGenerator,
                                        RestTemplateRetryHelper restTemplateRetryHelper,
                                        SalesbillDbManager dbManager,
                                        SplitMergeHistoryComponent splitMergeHistoryComponent,
                                        SalesBillItemMapping salesBillItemMapping,
                                        BillQueryService billQueryService,
                                        AppUtilComponent appUtilComponent,
                                        BillMapper billMapper,
                                        BizOrderItemDataService bizOrderItemDataService,
                                        QueryBillSwitchProperties queryBillSwitchProperties) {
        this.bizOrderDataService = bizOrderDataService;
        this.taxCodeValidator = taxCodeValidator;
        this.amtValidator = amtValidator;
        this.asyncService = asyncService;
        this.billValidateService = billValidateService;
        this.userInfoHolder = userInfoHolder;
        this.idGenerator = idGenerator;
        this.localConfigMetadataCacheManager = localConfigMetadataCacheManager;
        this.restTemplateRetryHelper = restTemplateRetryHelper;
        this.dbManager = dbManager;
        this.splitMergeHistoryComponent = splitMergeHistoryComponent;
        this.salesBillItemMapping = salesBillItemMapping;
        this.billQueryService = billQueryService;
        this.appUtilComponent = appUtilComponent;
        this.billMapper = billMapper;
        this.bizOrderItemDataService = bizOrderItemDataService;
        this.queryBillSwitchProperties = queryBillSwitchProperties;
    }

    /**
     * Any exception rolls back the abandon, update and insert steps together. Every early return
     * happens before the first write, so a rejected request changes nothing.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BillEditItemInfoResponse saveBillItemEditInfo(BillEditItemInfoRequest request) {
        BillEditItemInfoResponse response = new BillEditItemInfoResponse();
        UserInfo userInfo = userInfoHolder.get();
        Long ordSalesbillId = request.getOrdSalesbillId();
        List<SalesbillItemDetails> itemDetails = request.getSalesbillItemDetails();
        // A missing user or a group id of zero or less is passed as null instead of as a number.
        OrdSalesbillEntity ordSalesbillEntity = bizOrderDataService.selectBySalesbillId(ordSalesbillId, Optional.ofNullable(userInfo).map(UserInfo::getGroupId).filter(r -> r > 0L).orElse(null));
        // Only bills of the INV_RECEIPT receipt type may have their items edited; every other type
        // is rejected with code 0.
        if (!ReceiptType.INV_RECEIPT.value().equals(ordSalesbillEntity.getReceiptType())) {
            response.setCode(0);
            response.setMessage("收据类型不支持编辑明细!");
            return response;
        }
        // 获取当前登录集团的校验规则
        SysConfigExtBean groupConfig = getGroupConfig(userInfo.getGroupId(), ordSalesbillEntity);
        logger.info("校验规则:{}", JsonUtils.writeObjectToFastJson(groupConfig));
        // 税率是否一致  明细税额、金额是否同正同负
        response = checkItem(groupConfig, request);
        // Only code 0 means rejection. On success checkItem leaves the code unset, and the
        // response is replaced below.
        if (Integer.valueOf(0).equals(response.getCode())) {
            return response;
        }
        // 业务单转接口类型
        OrdSalesbillInterfaceEntity main = new OrdSalesbillInterfaceEntity();
        // The bill header is copied into the interface model because item validation runs on
        // interface entities, not on the stored bill.
        BeanUtils.copyProperties(ordSalesbillEntity, main);
        // 明细数据转化为接口明细
        List<OrdSalesbillInterfaceItemEntity> interfaceItemEntities = convertInterfaceItemEntity(
                main,
                itemDetails,
                userInfo.getUserId());
        HashMap<Object, Object> map = Maps.newHashMap();
        // The current user's group id is passed to the validators through this map.
        map.put("groupId", userInfoHolder.get().getGroupId());
        StringBuilder builder = new StringBuilder();
        // Items are checked with the IMPORT validation rules. The edit counts as valid only when
        // this returns true and builder stays empty.
        boolean boo = billValidateService.checkItems(main, interfaceItemEntities, builder, map, ValidateType.IMPORT.value());
        if (StringUtils.isBlank(builder.toString()) && boo) {
            logger.info("原业务单:{}", JsonUtils.writeObjectToFastJson(ordSalesbillEntity));
            BigDecimal amountWithTax = ordSalesbillEntity.getAmountWithTax();
            BigDecimal amountWithoutTax = ordSalesbillEntity.getAmountWithoutTax();
            // 修改后的日志
            logger.info("校验业务单:{}", JsonUtils.writeObjectToFastJson(main));
            // These totals are read from main only after checkItems has run, so this block must
            // stay after that call; the comparison catches a mismatch only if main's totals come
            // from the edited rows rather than from the copied bill header.
            BigDecimal mainAmountWithTax = main.getAmountWithTax();
            BigDecimal mainAmountWithoutTax = main.getAmountWithoutTax();
            // The price method decides which total must still match the bill: WITH_PRICE compares
            // the with-tax amount, any other value compares the without-tax amount.
            if (ordSalesbillEntity.getPriceMethod().equals(PriceMethodTypeEnum.WITH_PRICE.getValue())) {
                // Both sides are rounded to 2 places HALF_UP before comparing, so 100.004 and
                // 100.001 both become 100.00 and pass, while 100.005 becomes 100.01 and is
                // rejected against 100.00.
                if (mainAmountWithTax.setScale(2, RoundingMode.HALF_UP).compareTo(amountWithTax.setScale(2, RoundingMode.HALF_UP)) != 0) {
                    response.setCode(0);
                    response.setMessage("明细累计含税金额与业务单含金额不符,请进行修改!");
                    return response;
                }
            } else {
                if (mainAmountWithoutTax.setScale(2, RoundingMode.HALF_UP).compareTo(amountWithoutTax.setScale(2, RoundingMode.HALF_UP)) != 0) {
                    response.setCode(0);
                    response.setMessage("明细累计不含税金额与业务单不含税金额不符,请进行修改!");
                    return response;
                }
            }
            List<OrdSalesbillItemEntity> salesbillItemEntities = interfaceItemEntities.stream().map(interfaceItemEntity -> {
                OrdSalesbillItemEntity salesbillItemEntity = new OrdSalesbillItemEntity();
                BeanUtils.copyProperties(interfaceItemEntity, salesbillItemEntity);
                // Each stored item takes the bill's creation time, not the time of this edit.
                salesbillItemEntity.setBillCreateTime(ordSalesbillEntity.getCreateTime());
                return salesbillItemEntity;
            }).collect(Collectors.toList());
            // 更新或保存明细数据
            filterDataAndSave(salesbillItemEntities, ordSalesbillId);
            response.setCode(1);
            response.setMessage("操作成功");
            return response;
        } else {
            // Appends per-row remarks after whatever checkItems already wrote into builder. Rows
            // are numbered by their 1-based position in the request.
            for (int i = 0; i < interfaceItemEntities.size(); i++) {
                OrdSalesbillInterfaceItemEntity interfaceItemEntity = interfaceItemEntities.get(i);
                String processRemark = interfaceItemEntity.getProcessRemark();
                if (!StringUtils.isBlank(processRemark)) {
                    builder.append("第" + (i + 1) + "行:");
                    builder.append(interfaceItemEntity.getProcessRemark());
                    // After the first flagged row at index 10 or later (row 11 onward) is written,
                    // the loop stops, so later rows add no more text.
                    if (i >= 10) {
                        break;
                    }
                    builder.append(",");
                }
            }
            response.setCode(0);
            response.setMessage(builder.toString());
            return response;
        }
    }

    /**
     * 校验明细税率是否一致、税额与金额是否同正同负
     *
     * @param groupConfig
     * @param request
     */
    private BillEditItemInfoResponse checkItem(SysConfigExtBean groupConfig, BillEditItemInfoRequest request) {
        BillEditItemInfoResponse response = new BillEditItemInfoResponse();
        // 校验明细税率是否完全一致
        boolean checkBillItemTaxRateUnified = groupConfig.getCheckBillItemTaxRateUnified();
        if (checkBillItemTaxRateUnified) {
            // Rates are compared by their string form. An empty list gives an empty set and
            // passes.
            Set<String> taxRate = request.getSalesbillItemDetails().stream().map(item -> item.getTaxRate().toString()).collect(Collectors.toSet());
            if (taxRate.size() > 1) {
                response.setCode(0);
                response.setMessage("税率必须一致!");
                return response;
            }
        }
        // 上传集团是否允许混票
        Boolean uploadNagertiveMixBillFlag = groupConfig.getUploadNagertiveMixBillFlag();
        if (!uploadNagertiveMixBillFlag) {
            // 业务单明细税额、不含税金额、含税金额。应同为正或同为负
            Set<Integer> collect = request.getSalesbillItemDetails().stream().map(item -> {
                int check = 0;
                // 验证含税金额、不含税、税额要么都是正数要么都是负数
                BigDecimal amountWithTax = item.getAmountWithTax();
                BigDecimal amountWithoutTax = item.getAmountWithoutTax();
                BigDecimal taxAmount = item.getTaxAmount();
                BigDecimal zero = BigDecimal.ZERO;
                if (amountWithoutTax.compareTo(zero) >= 0 && amountWithTax.compareTo(zero) >= 0 && taxAmount.compareTo(zero) >= 0) {
                    check = 1;
                } else if (amountWithoutTax.compareTo(zero) < 0 && amountWithTax.compareTo(zero) < 0 && taxAmount.compareTo(zero) < 0) {
                    check = -1;
                }
                return check;
            }).collect(Collectors.toSet());
            // More than one distinct value is rejected, for example a positive row together with a
            // negative row. An empty item list yields an empty set and passes.
            if (collect.size() > 1) {
                response.setCode(0);
                response.setMessage("业务单明细税额、不含税金额、含税金额。应同为正或同为负!");
                return response;
            }
        }
        // When both checks pass, the code is left unset and callers treat that as success.
        return response;
    }

    /**
     * 过滤数据并保存数据
     *
     * @param salesbillItemEntities
     * @param ordSalesbillId
     */
    private void filterDataAndSave(List<OrdSalesbillItemEntity> salesbillItemEntities, Long ordSalesbillId) {
        // Rows that carry an item id are updates and rows without one are inserts.
        List<OrdSalesbillItemEntity> editSalesbillItem = salesbillItemEntities.stream().filter(item -> item.getSalesbillItemId() != null).collect(Collectors.toList());
        List<OrdSalesbillItemEntity> saveSalesbillItem = salesbillItemEntities.stream().filter(item -> item.getSalesbillItemId() == null).collect(Collectors.toList());
        //需要把页面剔除掉的明细数据弃用
        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0L).orElse(null);
        // Only the id column of the bill's NORMAL items is read. Items in any other status are
        // never updated or abandoned here.
        List<Long> salesbillItemId = bizOrderItemDataService.selectFieldsByCondition(criteria -> criteria.andSalesbillIdEqualTo(ordSalesbillId).andStatusEqualTo(BillItemStatus.NORMAL.value()), Lists.newArrayList("salesbill_item_id"), sellerGroupId).stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toList());
        Set<Long> existingItemIds = salesbillItemId.stream().collect(Collectors.toSet());
        // An id that is not among this bill's NORMAL items is dropped here, so such a row is
        // neither updated nor inserted.
        editSalesbillItem = editSalesbillItem.stream().filter(item -> existingItemIds.contains(item.getSalesbillItemId())).collect(Collectors.toList());
        List<Long> collect = editSalesbillItem.stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toList());
        // After this removal the list holds only the bill's NORMAL items that the request left
        // out; these are the rows to abandon.
        salesbillItemId.removeAll(collect);
        // Removed rows are marked ABANDONED rather than deleted. If the request keeps every
        // existing row, no status update runs.
        if (!CollectionUtils.isEmpty(salesbillItemId)) {
            OrdSalesbillItemEntity updateItemEntity = new OrdSalesbillItemEntity();
            updateItemEntity.setStatus(BillItemStatus.ABANDONED.value());
            updateItemEntity.setUpdateTime(new Date());
            bizOrderItemDataService.updateByConditionSelective(updateItemEntity, criteria -> criteria.andSalesbillItemIdIn(salesbillItemId), sellerGroupId);
        }
        logger.info("修改的明细数据：{}", JsonUtils.writeObjectToFastJson(editSalesbillItem));
        if (!CollectionUtils.isEmpty(editSalesbillItem)) {
            bizOrderItemDataService.updateByBatch(editSalesbillItem);
        }
        logger.info("保存的明细数据：{}", JsonUtils.writeObjectToFastJson(saveSalesbillItem));
        if (!CollectionUtils.isEmpty(saveSalesbillItem)) {
            saveSalesbillItem.forEach(save -> {
                // New ids are assigned only here, just before the insert, so insert rows carry no
                // id while the split above is done.
                save.setSalesbillItemId(idGenerator.nextId());
            });
            bizOrderItemDataService.batchInsert(saveSalesbillItem);
        }
    }

    /**
     * 接口类型明细数据
     *
     * @param main
     * @param itemDetails
     * @param userId
     * @return
     */
    private List<OrdSalesbillInterfaceItemEntity> convertInterfaceItemEntity(OrdSalesbillInterfaceEntity main,
                                                                             List<SalesbillItemDetails> itemDetails,
                                                                             Long userId) {
        List<OrdSalesbillInterfaceItemEntity> interfaceItemEntities = itemDetails.stream()
                .map(itemDetail -> {
                    OrdSalesbillInterfaceItemEntity interfaceItemEntity = new OrdSalesbillInterfaceItemEntity();
                    BeanUtils.copyProperties(itemDetail, interfaceItemEntity);
                    // When taxPre is "0", taxPreCon and zeroTax are cleared so that copied values
                    // are not validated or saved alongside it.
                    if ("0".equals(interfaceItemEntity.getTaxPre())) {
                        interfaceItemEntity.setTaxPreCon("");
                        interfaceItemEntity.setZeroTax("");
                    }
                    interfaceItemEntity.setSalesbillIntefaceId(main.getSalesbillIntefaceId());
                    interfaceItemEntity.setSalesbillId(main.getSalesbillId());
                    // Every row gets a new interface item id. The stored item id copied from the
                    // request is left as it is.
                    interfaceItemEntity.setSalesbillIntefaceItemId(idGenerator.nextId());
                    interfaceItemEntity.setCustomerNo(main.getCustomerNo());
                    interfaceItemEntity.setStatus(BillItemStatus.NORMAL.value());
                    interfaceItemEntity.setCreateUser(userId);
                    interfaceItemEntity.setSalesbillNo(main.getSalesbillNo());
                    interfaceItemEntity.setBusinessBillType(main.getBusinessBillType());
                    // A row without its own invoice type takes the bill's invoice type.
                    if (StringUtils.isBlank(interfaceItemEntity.getInvoiceType())) {
                        interfaceItemEntity.setInvoiceType(main.getInvoiceType());
                    }
                    // The seller tenant is taken from the bill's seller group, not from the
                    // logged-in user.
                    interfaceItemEntity.setSellerTenantId(main.getSellerGroupId());
                    return interfaceItemEntity;
                }).collect(Collectors.toList());
        return interfaceItemEntities;
    }

}
