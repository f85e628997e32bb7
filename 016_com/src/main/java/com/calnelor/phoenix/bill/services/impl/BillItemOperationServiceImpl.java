/*
 * Handles the detail lines of a bill: it saves lines edited on a page, parses an uploaded
 * spreadsheet of goods lines, looks up and synchronizes goods with a remote goods service over
 * HTTP, finds and recalculates changeable lines, and applies batch line changes. The current user
 * comes from userInfoHolder and decides group scoping, while group rules come from the local
 * config metadata cache, keyed by properties copied from a bill. changeItem is the central write
 * path: qianniuItemChange, modifyItemGoods and splitQuantityAndIssue prepare a request and call
 * it. changeItem hands bills for which UtilsKt.isEngineModelA holds to updateWithModelA, which
 * splits lines through splitIssueNumber. Writes go through the data services and record history
 * through splitMergeHistoryComponent, with special-addition records kept in step per line.
 */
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
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;
import cn.hutool.poi.excel.ExcelReader;
import cn.hutool.poi.excel.ExcelUtil;
import cn.hutool.poi.excel.ExcelWriter;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.google.common.collect.Sets;
import com.galsarex.goods.constant.ConditionOption;
import com.calnelor.phoenix.bill.models.goods.Goods;
import com.calnelor.phoenix.bill.models.goods.GoodsDetail;
import com.calnelor.phoenix.bill.models.goods.TaxNumber;
import com.calnelor.phoenix.bill.models.goods.TaxNumberRecord;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.model.ItemListVo;
import com.calnelor.phoenix.bill.client.model.ParseBillGoodsItemResponse;
import com.calnelor.phoenix.bill.client.model.SalesbillItemListVo;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.file.utils.DateUtils;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import io.swagger.annotations.ApiModelProperty;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import org.springframework.http.HttpHeaders;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.util.UriComponentsBuilder;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.CenterGoods;
import com.calnelor.phoenix.bill.client.model.CenterGoodsSynchroRequest;
import com.calnelor.phoenix.bill.client.model.ChangeableItem;
import com.calnelor.phoenix.bill.client.model.ChangeableItemResult;
import com.calnelor.phoenix.bill.client.model.Exclude;
import com.calnelor.phoenix.bill.client.model.Include;
import com.calnelor.phoenix.bill.client.model.ItemRecalculateRequest;
import com.calnelor.phoenix.bill.client.model.QueryChangeableItemRequest;
import com.calnelor.phoenix.bill.client.model.QueryGoodsRequest;
import com.calnelor.phoenix.bill.client.model.QueryGoodsResponse;
import com.calnelor.phoenix.bill.client.model.RecalculateItem;
import com.calnelor.phoenix.bill.core.enums.BizOrderMakeOutStatusEnum;
import com.calnelor.phoenix.bill.core.tools.BillSearchTools;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.phoenix.esutils.enums.FieldSource;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.receipt.enums.BillItemStatusEnum;
import com.calnelor.xplatframework.model.Response;
import org.springframework.http.MediaType;
import com.calnelor.phoenix.bill.client.model.ItemChangedRequest;
import com.calnelor.phoenix.bill.component.disruptor.OperationType;
import com.calnelor.phoenix.bill.core.enums.BillHistoryActionType;
import com.calnelor.phoenix.bill.core.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.core.enums.FieldGroupIndex;
import com.calnelor.phoenix.bill.core.enums.ItemTypeCode;
import com.calnelor.phoenix.bill.models.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.services.engine.common.UtilsKt;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import io.vavr.control.Either;
import java.util.ArrayList;
import kotlin.Triple;
import org.apache.commons.lang3.math.NumberUtils;
import com.calnelor.phoenix.bill.core.constants.BillConstants;
import net.drarano.mybatis.batch.BatchParameter;
import com.calnelor.phoenix.bill.services.engine.model.BizorderHeader;
import com.calnelor.phoenix.bill.client.model.AntQueryChangeableItemRequest;
import com.calnelor.phoenix.bill.client.model.ChangeableGoodsItem;
import com.calnelor.phoenix.bill.client.model.GetBillDetailInfoRequest;
import com.calnelor.phoenix.bill.client.model.ModifyItemGoodsRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.models.PageData;
import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;
import com.calnelor.xlog.core.model.LogContext;
import java.util.Collection;
import java.util.Collections;
import javax.validation.constraints.NotNull;
import com.calnelor.phoenix.bill.utils.FunctionUtil;
import com.calnelor.phoenix.bill.core.enums.BackcalculationEnum;
import com.galsarex.goods.model.GoodsPage;
import com.calnelor.phoenix.bill.client.model.CenterTaxNumbers;
import com.calnelor.phoenix.bill.core.enums.ConvertTaxRateEnum;
import com.calnelor.phoenix.bill.core.enums.ZeroTaxEnum;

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

    /**
     * Issues every goods-service GET and POST in this class. Each caller catches a
     * RestClientException from it and turns it into a null result or a failed response.
     */
    private final RestTemplateRetryHelper restTemplateRetryHelper;

    private final BizOrderItemDataService bizOrderItemDataService;

    /**
     * Sent as the appId query parameter on every goods-service request built here: single lookups,
     * the goods listing and synchronization.
     */
    @Value("${goods.appId}")
    private String appId;

    /**
     * Goods type code. It is sent as goodsTypeCode on single-goods lookups and as typeCode on the
     * goods listing. It also replaces the request's own type code before synchronization.
     */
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

    /**
     * Comma-separated group ids. When the current group's id, as a string, exactly matches an
     * entry, parseGoodsFile completes rows from the goods service instead of running the tax-code
     * validator. Only for those groups does queryGoods return any goods.
     */
    @Value("${bill.invoice.send.msg.to.contract.seller.group.id}")
    private String fiberGroupId;

    private BillMapper billMapper;

    private AppUtilComponent appUtilComponent;

    private BillQueryService billQueryService;

    private SalesBillItemMapping salesBillItemMapping;

    private SalesbillDbManager dbManager;

    private SplitMergeHistoryComponent splitMergeHistoryComponent;

    /**
     * Its billShardingSwitch decides whether changeItem clears sellerTenantId on the entities it
     * builds before the batch line update.
     */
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

    /**
     * Writes the per-line special business records that changeItem and updateWithModelA insert or
     * update after an item type code changes.
     */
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
     * Replaces a bill's lines with the edited set from the page. The bill must be an
     * invoice-receipt bill, and the lines must pass the group's tax-rate and sign rules
     * (checkItem) and the shared line validator. The validated total in the bill's pricing basis
     * must also still equal the stored total at two decimals. Only then does filterDataAndSave
     * update, insert and abandon lines. Failures come back as code 0 with a message. Because
     * rollbackFor covers every Exception, an exception thrown while saving undoes the abandon,
     * update and insert together.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BillEditItemInfoResponse saveBillItemEditInfo(BillEditItemInfoRequest request) {
        BillEditItemInfoResponse response = new BillEditItemInfoResponse();
        UserInfo userInfo = userInfoHolder.get();
        Long ordSalesbillId = request.getOrdSalesbillId();
        List<SalesbillItemDetails> itemDetails = request.getSalesbillItemDetails();
        // The lookup is scoped to the caller's group only when a user is present and the group id
        // is positive. Otherwise null is passed as the group id.
        OrdSalesbillEntity ordSalesbillEntity = bizOrderDataService.selectBySalesbillId(ordSalesbillId, Optional.ofNullable(userInfo).map(UserInfo::getGroupId).filter(r -> r > 0L).orElse(null));
        // Only bills whose receiptType equals the invoice-receipt value may have their lines
        // edited here. Every other type is answered with code 0.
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
        // checkItem leaves the code unset when its checks pass, so only an explicit 0 stops here.
        // A passing response is later replaced by the code-1 success reply.
        if (Integer.valueOf(0).equals(response.getCode())) {
            return response;
        }
        // 业务单转接口类型
        OrdSalesbillInterfaceEntity main = new OrdSalesbillInterfaceEntity();
        // Copying the bill into the interface entity type lets the validator run in IMPORT mode on
        // the edited lines, which are converted to interface lines just below.
        BeanUtils.copyProperties(ordSalesbillEntity, main);
        // 明细数据转化为接口明细
        List<OrdSalesbillInterfaceItemEntity> interfaceItemEntities = convertInterfaceItemEntity(
                main,
                itemDetails,
                userInfo.getUserId());
        // The validator's extra context carries only the caller's group id, under the key groupId.
        HashMap<Object, Object> map = Maps.newHashMap();
        map.put("groupId", userInfoHolder.get().getGroupId());
        StringBuilder builder = new StringBuilder();
        // Validation succeeds only when checkItems returns true and appends nothing to builder. In
        // the failure branch each line's processRemark is read back to build the message.
        boolean boo = billValidateService.checkItems(main, interfaceItemEntities, builder, map, ValidateType.IMPORT.value());
        if (StringUtils.isBlank(builder.toString()) && boo) {
            logger.info("原业务单:{}", JsonUtils.writeObjectToFastJson(ordSalesbillEntity));
            BigDecimal amountWithTax = ordSalesbillEntity.getAmountWithTax();
            BigDecimal amountWithoutTax = ordSalesbillEntity.getAmountWithoutTax();
            // 修改后的日志
            logger.info("校验业务单:{}", JsonUtils.writeObjectToFastJson(main));
            BigDecimal mainAmountWithTax = main.getAmountWithTax();
            BigDecimal mainAmountWithoutTax = main.getAmountWithoutTax();
            // The pricing method decides which total must be unchanged. Bills priced with tax
            // compare amountWithTax, all others amountWithoutTax, each rounded HALF_UP to two
            // places. For example, 100.004 and 100.00 both become 100.00 and pass, while 100.005
            // becomes 100.01 and fails against 100.00. The values on main are read after
            // checkItems has run.
            if (ordSalesbillEntity.getPriceMethod().equals(PriceMethodTypeEnum.WITH_PRICE.getValue())) {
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
            // Validated interface lines are turned back into bill line entities, each carrying the
            // bill's create time as billCreateTime. Lines without a salesbillItemId become inserts
            // in filterDataAndSave.
            List<OrdSalesbillItemEntity> salesbillItemEntities = interfaceItemEntities.stream().map(interfaceItemEntity -> {
                OrdSalesbillItemEntity salesbillItemEntity = new OrdSalesbillItemEntity();
                BeanUtils.copyProperties(interfaceItemEntity, salesbillItemEntity);
                salesbillItemEntity.setBillCreateTime(ordSalesbillEntity.getCreateTime());
                return salesbillItemEntity;
            }).collect(Collectors.toList());
            // 更新或保存明细数据
            filterDataAndSave(salesbillItemEntities, ordSalesbillId);
            // Code 1 marks success. It is set only after filterDataAndSave has returned without
            // throwing.
            response.setCode(1);
            response.setMessage("操作成功");
            return response;
        } else {
            // Appends "第N行:remark" for each line that has a remark, with N the 1-based position in
            // the request, so lines without remarks leave gaps in the numbering. A comma follows
            // each remark until one at index 10 or later is appended; the loop then stops with no
            // trailing comma. If the loop ends on its own, a trailing comma remains. Anything
            // checkItems already put in builder stays in front.
            for (int i = 0; i < interfaceItemEntities.size(); i++) {
                OrdSalesbillInterfaceItemEntity interfaceItemEntity = interfaceItemEntities.get(i);
                String processRemark = interfaceItemEntity.getProcessRemark();
                if (!StringUtils.isBlank(processRemark)) {
                    builder.append("第" + (i + 1) + "行:");
                    builder.append(interfaceItemEntity.getProcessRemark());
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
        // Applies two group-configured rules to the edited lines before any conversion. When both
        // rules pass, a fresh response is returned with its code left unset. Otherwise code 0 and
        // a message are set and returned at the first failing rule.
        BillEditItemInfoResponse response = new BillEditItemInfoResponse();
        // 校验明细税率是否完全一致
        boolean checkBillItemTaxRateUnified = groupConfig.getCheckBillItemTaxRateUnified();
        if (checkBillItemTaxRateUnified) {
            // Rates are compared by their toString form, so scale counts. 0.13 and 0.130 form two
            // entries and fail the check, just as 0.13 and 0.09 do.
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
            if (collect.size() > 1) {
                response.setCode(0);
                response.setMessage("业务单明细税额、不含税金额、含税金额。应同为正或同为负!");
                return response;
            }
        }
        return response;
    }

    /**
     * 过滤数据并保存数据
     *
     * @param salesbillItemEntities
     * @param ordSalesbillId
     */
    private void filterDataAndSave(List<OrdSalesbillItemEntity> salesbillItemEntities, Long ordSalesbillId) {
        List<OrdSalesbillItemEntity> editSalesbillItem = salesbillItemEntities.stream().filter(item -> item.getSalesbillItemId() != null).collect(Collectors.toList());
        List<OrdSalesbillItemEntity> saveSalesbillItem = salesbillItemEntities.stream().filter(item -> item.getSalesbillItemId() == null).collect(Collectors.toList());
        //需要把页面剔除掉的明细数据弃用
        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0L).orElse(null);
        // Reads only the salesbill_item_id column of the bill's NORMAL lines. The read is scoped
        // to the group when the caller has a positive group id.
        List<Long> salesbillItemId = bizOrderItemDataService.selectFieldsByCondition(criteria -> criteria.andSalesbillIdEqualTo(ordSalesbillId).andStatusEqualTo(BillItemStatus.NORMAL.value()), Lists.newArrayList("salesbill_item_id"), sellerGroupId).stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toList());
        Set<Long> existingItemIds = salesbillItemId.stream().collect(Collectors.toSet());
        editSalesbillItem = editSalesbillItem.stream().filter(item -> existingItemIds.contains(item.getSalesbillItemId())).collect(Collectors.toList());
        List<Long> collect = editSalesbillItem.stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toList());
        // What remains after removing the kept ids is the set of stored lines the page dropped.
        salesbillItemId.removeAll(collect);
        if (!CollectionUtils.isEmpty(salesbillItemId)) {
            OrdSalesbillItemEntity updateItemEntity = new OrdSalesbillItemEntity();
            updateItemEntity.setStatus(BillItemStatus.ABANDONED.value());
            updateItemEntity.setUpdateTime(new Date());
            // The abandon update sets only status and updateTime, matched by line id.
            bizOrderItemDataService.updateByConditionSelective(updateItemEntity, criteria -> criteria.andSalesbillItemIdIn(salesbillItemId), sellerGroupId);
        }
        logger.info("修改的明细数据：{}", JsonUtils.writeObjectToFastJson(editSalesbillItem));
        // Updates run after the abandon step and before inserts, all inside the caller's
        // transaction.
        if (!CollectionUtils.isEmpty(editSalesbillItem)) {
            bizOrderItemDataService.updateByBatch(editSalesbillItem);
        }
        logger.info("保存的明细数据：{}", JsonUtils.writeObjectToFastJson(saveSalesbillItem));
        if (!CollectionUtils.isEmpty(saveSalesbillItem)) {
            saveSalesbillItem.forEach(save -> {
                // New line ids are drawn from the id generator just before the insert, so the
                // request never supplies ids for new lines.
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
        // Builds one interface line per detail by copying its properties. It then stamps the
        // bill-level keys (interface id, bill id, bill number, customer number, business bill
        // type, seller tenant), the creator, NORMAL status and a fresh interface line id.
        List<OrdSalesbillInterfaceItemEntity> interfaceItemEntities = itemDetails.stream()
                .map(itemDetail -> {
                    OrdSalesbillInterfaceItemEntity interfaceItemEntity = new OrdSalesbillInterfaceItemEntity();
                    BeanUtils.copyProperties(itemDetail, interfaceItemEntity);
                    // A taxPre of "0" clears taxPreCon and zeroTax to empty strings, so values
                    // sent with that flag do not travel with the line.
                    if ("0".equals(interfaceItemEntity.getTaxPre())) {
                        interfaceItemEntity.setTaxPreCon("");
                        interfaceItemEntity.setZeroTax("");
                    }
                    // Both ids come from main, which was copied from the stored bill, so every
                    // converted line points at the bill being edited.
                    interfaceItemEntity.setSalesbillIntefaceId(main.getSalesbillIntefaceId());
                    interfaceItemEntity.setSalesbillId(main.getSalesbillId());
                    interfaceItemEntity.setSalesbillIntefaceItemId(idGenerator.nextId());
                    interfaceItemEntity.setCustomerNo(main.getCustomerNo());
                    interfaceItemEntity.setStatus(BillItemStatus.NORMAL.value());
                    interfaceItemEntity.setCreateUser(userId);
                    interfaceItemEntity.setSalesbillNo(main.getSalesbillNo());
                    interfaceItemEntity.setBusinessBillType(main.getBusinessBillType());
                    // A line's own invoice type wins. The bill's is used only when the line's is
                    // blank.
                    if (StringUtils.isBlank(interfaceItemEntity.getInvoiceType())) {
                        interfaceItemEntity.setInvoiceType(main.getInvoiceType());
                    }
                    interfaceItemEntity.setSellerTenantId(main.getSellerGroupId());
                    return interfaceItemEntity;
                }).collect(Collectors.toList());
        return interfaceItemEntities;
    }

  /**
   * Reads an uploaded spreadsheet of goods lines for a bill awaiting confirmation and returns them
   * as interface lines without saving them. Headers are matched to SalesbillItemListVo fields
   * through their ApiModelProperty values. Each row is checked for amounts and then either
   * completed from the goods service (listed groups) or run through the tax-code validator. Rows
   * with errors are written to a failure spreadsheet asynchronously. When any row fails, or the
   * group's tax-rate or sign rule fails, code 0 is returned and no lines are set as data.
   */
  @Override
  public ParseBillGoodsItemResponse parseGoodsFile(Long salesbillId, MultipartFile file) {
    ParseBillGoodsItemResponse response = new ParseBillGoodsItemResponse();
    UserInfo userInfo = userInfoHolder.get();
    OrdSalesbillEntity salesbillEntity = bizOrderDataService.selectBySalesbillId(salesbillId,
        Optional.ofNullable(userInfo).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null));
    // 1.判空
    if (Objects.isNull(salesbillEntity)) {
      response.setCode(0);
      response.setMessage("\u672a\u67e5\u8be2\u5230\u5bf9\u5e94\u7684\u4e1a\u52a1\u5355\u4fe1\u606f!");
      return response;
    }
    // 2. 判断业务单状态
    if (!salesbillEntity.getUploadConfirmFlag().equals(SalesBillCatalog.CONFIRMING.value())) {
      response.setCode(0);
      response.setMessage("\u5f53\u4e1a\u52a1\u5355\u72b6\u6001\u4e5f\u5f85\u786e\u8ba4\u65f6\uff0c\u624d\u53ef\u4ee5\u8fdb\u884c\u4fee\u6539!");
      return response;
    }
    //3.文件格式判断
    String originalFilename = file.getOriginalFilename();
    // The extension check is case-sensitive, so only names ending in lower-case .xls or .xlsx are
    // accepted.
    if (!originalFilename.endsWith(".xls") && !originalFilename.endsWith(".xlsx")) {
      response.setCode(0);
      response.setMessage("\u6587\u4ef6\u4e0d\u7b26\u5408\u5bfc\u5165\u8981\u6c42\u683c\u5f0f");
      return response;
    }
    InputStream inputStream = null;
    ExcelReader reader = null;
    List<SalesbillItemListVo> read = null;
    List<OrdSalesbillInterfaceItemEntity> list = Lists.newArrayList();
    try {
      inputStream = file.getInputStream();
      // 4.读取excel
      reader = ExcelUtil.getReader(inputStream);
      // Every declared field of SalesbillItemListVo that has an ApiModelProperty annotation
      // registers the annotation's value as a header alias for the field name. A column whose
      // header equals that value then fills that field.
      Field[] declaredFields = SalesbillItemListVo.class.getDeclaredFields();
      for (Field declaredField : declaredFields) {
        ApiModelProperty annotation = declaredField.getAnnotation(ApiModelProperty.class);
        if (annotation != null) {
          reader.addHeaderAlias(annotation.value(), declaredField.getName());
        }
      }
      // Hutool's read(0, 1, type) takes row 0 as the header row and maps rows from 1 onward into
      // SalesbillItemListVo beans.
      read = reader.read(0, 1, SalesbillItemListVo.class);
      SysConfigExtBean groupConfig = getGroupConfig(userInfo.getGroupId(), salesbillEntity);
      logger.info("\u6821\u9a8c\u89c4\u5219:{}", JsonUtils.writeObjectToFastJson(groupConfig));
      // 判断是否必须统一
      boolean checkBillItemTaxRateUnified = groupConfig.getCheckBillItemTaxRateUnified();
      // The tax-rate rule runs on the raw rows before any row is validated, with rates compared by
      // their toString form as in checkItem.
      if (checkBillItemTaxRateUnified) {
        Set<String> taxRate = read.stream().map(item -> item.getTaxRate().toString()).collect(Collectors.toSet());
        if (taxRate.size() > 1) {
          response.setCode(0);
          response.setMessage("\u7a0e\u7387\u5fc5\u987b\u4e00\u81f4!");
          return response;
        }
      }
      logger.info("\u4e1a\u52a1\u5355:{},\u89e3\u6790\u660e\u7ec6:{}", salesbillId, JsonUtils.writeObjectToFastJson(read));
      //5.遍历拷贝
      OrdSalesbillInterfaceEntity main = new OrdSalesbillInterfaceEntity();
      BeanUtils.copyProperties(salesbillEntity, main);
      logger.info("\u62f7\u8d1d\u7684\u4e3b\u6570\u636e:{}", JsonUtils.writeObjectToFastJson(main));
      // The validator context carries the group config under the SYS_CONFIG_TYPE object code and
      // the validation type IMPORT. amtValidator and taxCodeValidator receive this context for
      // every row.
      ValidatorContext context = new ValidatorContext();
      //1.校验配置信息
      context.setAttribute(ConfigTypeEnum.SYS_CONFIG_TYPE.getObjCode(), groupConfig);
      //2.校验类型
      context.setAttribute("validType", ValidateType.IMPORT.value());
      StringBuilder builder = new StringBuilder();
      List<Object> failList = Lists.newArrayList();
      // Only the whole string is trimmed before splitting on commas. Membership below is an exact
      // string match against String.valueOf of the group id.
      String[] split = fiberGroupId.trim().split(",");
      List<String> fiberGroupIdList = Arrays.asList(split);
      int check = 0;
      // Collects each row's sign class, so that positive and negative rows can be rejected
      // together after the loop when the group disallows mixing.
      Set<Integer> set = Sets.newHashSet();
      for (int i = 0; i < read.size(); i++) {
        SalesbillItemListVo itemListVo = read.get(i);
        // 6.遍历查询并且校验数据
        OrdSalesbillInterfaceItemEntity item = new OrdSalesbillInterfaceItemEntity();
        // Each row is copied into a new interface line, which the validators and checkCenGoods
        // work on. The original row object is kept only for the failure file.
        BeanUtils.copyProperties(itemListVo, item);
        logger.info("\u62f7\u8d1d\u7684\u660e\u7ec6\u6570\u636e:{}", JsonUtils.writeObjectToFastJson(item));
        // 金额
        amtValidator.check(context, item, main, false, builder, i);
        // 6.1 如果是光纤集团，则查询商品补全信息; 普通集团,则校验税编
        if (fiberGroupIdList.contains(String.valueOf(userInfo.getGroupId()))) {
          // Listed groups look the goods up by tax convert code first and by item code second.
          // checkCenGoods then fills the row's blank fields from the result, or records an error
          // when nothing was found. Both steps write into the same row builder as the amount
          // validator.
          ItemListVo itemVo = queryGoodsByNoOrConvertCode(item.getItemCode(), item.getTaxConvertCode(),
              userInfo.getGroupId(), builder);
          checkCenGoods(itemVo, builder, item);
        } else {
          //税编
          taxCodeValidator.check(context, item, main, false, builder, i);
        }
        //含税金额，不含税金额，税额，统一为负数，或者统一为正数或者零
        BigDecimal amountWithTax = item.getAmountWithTax();
        BigDecimal amountWithoutTax = item.getAmountWithoutTax();
        BigDecimal taxAmount = item.getTaxAmount();
        BigDecimal zero = BigDecimal.ZERO;
        // The sign class is recomputed only when all three amounts are present.
        if (amountWithoutTax != null && amountWithTax != null && taxAmount != null) {
          check = 0;
          if (amountWithoutTax.compareTo(zero) >= 0 && amountWithTax.compareTo(zero) >= 0
              && taxAmount.compareTo(zero) >= 0) {
            check = 1;
          } else if (amountWithoutTax.compareTo(zero) < 0 && amountWithTax.compareTo(zero) < 0
              && taxAmount.compareTo(zero) < 0) {
            check = -1;
          }
        }
        // Each row adds its sign class to the set: 1 when all three amounts are zero or positive,
        // -1 when all are negative and 0 when their signs are mixed. A row with a null amount adds
        // the previous row's class, or 0 if no row has been classified yet.
        set.add(check);
        //6.判断
        if (builder.length() > 0) {
          // Any message in builder marks the row as failed. The messages become its errorReason,
          // prefixed with the 1-based row number; the builder is emptied for the next row, and the
          // row goes to the failure list instead of the result list.
          itemListVo.setErrorReason("\u7b2c" + (i + 1) + "\u6761:" + builder.toString());
          builder.delete(0, builder.length());
          failList.add(itemListVo);
        } else {
          list.add(item);
        }
      }
      Boolean uploadNagertiveMixBillFlag = groupConfig.getUploadNagertiveMixBillFlag();
      // Applied after all rows are read, including rows that failed validation, and before the
      // failure file is written. A sign mix alone therefore returns code 0 without producing a
      // failure file.
      if (!uploadNagertiveMixBillFlag && set.size() > 1) {
        response.setCode(0);
        response.setMessage("\u4e1a\u52a1\u5355\u660e\u7ec6\u7a0e\u989d\u3001\u4e0d\u542b\u7a0e\u91d1\u989d\u3001\u542b\u7a0e\u91d1\u989d\u3002\u5e94\u540c\u4e3a\u6b63\u6216\u540c\u4e3a\u8d1f!");
        return response;
      }
      logger.info("\u4e1a\u52a1\u5355:{},\u9519\u8bef\u660e\u7ec6:{}", salesbillId, JsonUtils.writeObjectToFastJson(failList));
      if (!CollectionUtils.isEmpty(failList)) {
        // A fresh ExcelWriter, the failed rows, the target path, the current user and a blank
        // SalesbillItemListVo are handed to asyncService for the export.
        ExcelWriter excelWriter = new ExcelWriter();
        // The folder tag and the file name each come from a separate call to the timestamp helper,
        // so they can differ if the clock moves between the two calls.
        String fileName = DateUtils.curDateMselStr17();
        String salesBillObtainTag = DateUtils.curDateMselStr17();
        String filePath = new StringBuilder().append("file/importGoodDetails/").append(salesBillObtainTag).append("/")
            .append("\u5546\u54c1\u660e\u7ec6\u5931\u8d25\u6587\u4ef6").append("-").append(fileName).append(".xls").toString();
        // The export runs through asyncService while the method returns code 0 at once. Accepted
        // rows are not returned when any row failed.
        asyncService
            .asyncExportFile(failList, excelWriter, filePath, fileName, userInfoHolder.get(), new SalesbillItemListVo());
        response.setCode(0);
        response.setMessage("\u90e8\u5206\u6570\u636e\u6821\u9a8c\u5931\u8d25\uff0c\u8bf7\u70b9\u51fb\u53f3\u4e0a\u89d2\u4e0b\u8f7d\u539f\u56e0\u5931\u8d25\u6587\u4ef6\uff01");
        return response;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Reached when no row failed: the accepted interface lines become the response data.
    response.setData(list);
    return response;
  }


  /**
   * 根据item编码或者convertCode查询.
   *
   * @param itemCode 商品编码
   * @param taxConvertCode 税编
   * @param groupId 集团id
   * @param builder 错误信息
   * @return 商品信息, 未查询到时为null
   */
  private ItemListVo queryGoodsByNoOrConvertCode(String itemCode, String taxConvertCode, Long groupId,
      StringBuilder builder) {
    // Lookups ask for page 1 with up to 10 records. A non-blank tax convert code takes precedence
    // and also adds providerTenantId; otherwise a non-blank item code is used. With both codes
    // blank, no request is made, an error goes into builder and null is returned. The builder is
    // touched only in that last case.
    MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
    params.add("appId", appId);
    params.add("goodsTypeCode", typeCode);
    params.add("pageNo", "1");
    params.add("pageSize", "10");
    HashMap<String, Object> paramMap = new HashMap<>();
    paramMap.put("tenantId", groupId);
    ItemListVo itemVo = null;
    if (!StringUtils.isBlank(taxConvertCode)) {
      params.add("providerTenantId", String.valueOf(groupId));
      paramMap.put("conversionCode", taxConvertCode);
      itemVo = queryGoodsByTaxConvertCode(paramMap, params);
    } else if (!StringUtils.isBlank(itemCode)) {
      paramMap.put("goodsNo", itemCode);
      itemVo = queryGoodsByNo(paramMap, params);
    } else {
      builder.append("  " + "\u7a0e\u7f16\u8f6c\u6362\u4ee3\u7801\u548c\u8d27\u7269\u53ca\u670d\u52a1\u4ee3\u7801\u5747\u4e3a\u7a7a,\u65e0\u6cd5\u6dfb\u52a0\u6b64\u660e\u7ec6\uff01 ");
    }
    return itemVo;
  }

  /**
   * 根据convertCode查询.
   *
   * @param paramMap 参数
   * @param params 参数
   * @return 商品信息, 未查询到时为null
   */
  private ItemListVo queryGoodsByTaxConvertCode(HashMap<String, Object> paramMap, MultiValueMap<String, String> params) {
    // Builds the query string from params, appends it to the configured URL, and passes paramMap
    // with tenantId and the convert code to the retry helper.
    UriComponentsBuilder builder = UriComponentsBuilder.newInstance();
    String uri = builder.queryParams(params).build().encode().toString();
    logger.info("\u8bf7\u6c42\u8def\u5f84:{}", queryGoodsByConvertCodeUrl + uri);
    Map body = null;
    try {
      body = restTemplateRetryHelper.get(queryGoodsByConvertCodeUrl + uri, paramMap, new HttpHeaders(),
          Map.class, "queryGoodsByTaxConvertCode");
      logger.info("convertCode\u67e5\u8be2\u7ed3\u679c:{}", JsonUtils.writeObjectToFastJson(body));
      // The body's result object is written back to JSON and parsed into GoodsDetail. A missing
      // result, or a result without goods, falls through to null.
      if (Objects.nonNull(body.get("result"))) {
        String result = JsonUtils.writeObjectToFastJson(body.get("result"));
        GoodsDetail goodsDetail = JsonUtils.writeFastJsonToObject(result, GoodsDetail.class);
        if (Objects.nonNull(goodsDetail.getGoods())) {
          Goods goods = goodsDetail.getGoods();
          ItemListVo itemListVo = new ItemListVo();
          itemListVo.setItemCode(goods.getGoodsNo());
          itemListVo.setItemName(goods.getGoodsName());
          itemListVo.setQuantityUnit(goods.getQuantityUnit());
          itemListVo.setItemSpec(goods.getSpecification());
          itemListVo.setUnitPrice(goods.getUnitPrice());
          List<TaxNumberRecord> taxNumbers = goodsDetail.getTaxNumbers();
          // Tax fields are filled only from a tax number whose defaultTaxCode compares equal to
          // ConditionOption.TRUE, taking the first such entry.
          if (!CollectionUtils.isEmpty(taxNumbers)) {
            //找到默认税编
            List<TaxNumber> collect = taxNumbers.stream()
                .filter(tax -> ConditionOption.TRUE.compareTo(tax.getDefaultTaxCode()) == 0)
                .collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(collect)) {
              TaxNumber taxNumber = collect.get(0);
              itemListVo.setTaxConvertCode(taxNumber.getConversionCode());
              itemListVo.setTaxPre(taxNumber.getTaxPre().toString());
              itemListVo.setTaxPreCon(taxNumber.getTaxPreCon());
              // zeroTax is copied only when the default tax number has one.
              if (Objects.nonNull(taxNumber.getZeroTax())) {
                itemListVo.setZeroTax(taxNumber.getZeroTax().toString());
              }
              itemListVo.setTaxRate(taxNumber.getTaxRate());
              itemListVo.setGoodsTaxNo(taxNumber.getTaxCode());
            }
          }
          // Goods fields are returned even when no default tax number was found; the tax fields
          // then stay empty.
          return itemListVo;
        }
      }
    } catch (RestClientException e) {
      e.printStackTrace();
    }
    // Null means nothing was found or the call failed. checkCenGoods turns null into a row error.
    return null;
  }

  /**
   * 根据ItemCode查询.
   *
   * @param paramMap 参数
   * @param params 参数
   * @return 商品信息, 未查询到时为null
   */
  private ItemListVo queryGoodsByNo(HashMap<String, Object> paramMap, MultiValueMap<String, String> params) {
    // Same request shape and result mapping as the convert-code lookup. It is sent to the
    // goods-number URL with goodsNo in paramMap and without providerTenantId.
    UriComponentsBuilder builder = UriComponentsBuilder.newInstance();
    String uri = builder.queryParams(params).build().encode().toString();
    logger.info("\u8bf7\u6c42\u8def\u5f84:{}", queryGoodsByNoUrl + uri);
    Map body = null;
    try {
      body = restTemplateRetryHelper
          .get(queryGoodsByNoUrl + uri, paramMap, new HttpHeaders(), Map.class, "queryGoodsByNo");
      logger.info("goodsNo\u67e5\u8be2\u7ed3\u679c:{}", JsonUtils.writeObjectToFastJson(body));
      if (Objects.nonNull(body.get("result"))) {
        String result = JsonUtils.writeObjectToFastJson(body.get("result"));
        GoodsDetail goodsDetail = JsonUtils.writeFastJsonToObject(result, GoodsDetail.class);
        if (Objects.nonNull(goodsDetail.getGoods())) {
          Goods goods = goodsDetail.getGoods();
          ItemListVo itemListVo = new ItemListVo();
          itemListVo.setItemCode(goods.getGoodsNo());
          itemListVo.setItemName(goods.getGoodsName());
          itemListVo.setQuantityUnit(goods.getQuantityUnit());
          itemListVo.setItemSpec(goods.getSpecification());
          itemListVo.setUnitPrice(goods.getUnitPrice());
          List<TaxNumberRecord> taxNumbers = goodsDetail.getTaxNumbers();
          //找到默认税编
          if (!CollectionUtils.isEmpty(taxNumbers)) {
            List<TaxNumber> collect = taxNumbers.stream()
                .filter(tax -> ConditionOption.TRUE.compareTo(tax.getDefaultTaxCode()) == 0)
                .collect(Collectors.toList());
            //防止返回空值
            if (!CollectionUtils.isEmpty(collect)) {
              TaxNumber taxNumber = collect.get(0);
              itemListVo.setTaxConvertCode(taxNumber.getConversionCode());
              itemListVo.setTaxPre(taxNumber.getTaxPre().toString());
              itemListVo.setTaxPreCon(taxNumber.getTaxPreCon());
              if (Objects.nonNull(taxNumber.getZeroTax())) {
                itemListVo.setZeroTax(taxNumber.getZeroTax().toString());
              }
              itemListVo.setTaxRate(taxNumber.getTaxRate());
              itemListVo.setGoodsTaxNo(taxNumber.getTaxCode());
            }
          }
          return itemListVo;
        }
      }
    } catch (RestClientException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 查询集团配置信息.
   * @param groupId 集团id
   * @param salesbillEntity 业务单
   * @return 系统配置
   */
  private SysConfigExtBean getGroupConfig(Long groupId, OrdSalesbillEntity salesbillEntity) {
    // Copies the bill's properties into a ConfigRequestModel and asks the local config cache for
    // the SYS_CONFIG_TYPE configuration that matches it.
    ConfigRequestModel crm = new ConfigRequestModel();
    BeanUtils.copyProperties(salesbillEntity, crm);
    // 查询配置
    SysConfigExtBean sysInfoConfig = localConfigMetadataCacheManager
        .querySysInfoConfig(crm, ConfigTypeEnum.SYS_CONFIG_TYPE);
    return sysInfoConfig;
  }

  /**
   * 以查询到的商品信息补全明细中为空的字段, 未查询到商品时记录错误信息.
   *
   * @param itemVo itemVo
   * @param builder builder
   * @param item item
   */
  private void checkCenGoods(ItemListVo itemVo, StringBuilder builder, OrdSalesbillInterfaceItemEntity item) {
    // A null lookup result only records an error. Otherwise each blank field of the row is filled
    // from the goods record, and fields the row already has are kept.
    if (itemVo == null) {
      builder.append("  " + "\u672a\u67e5\u8be2\u5230\u8be5\u5546\u54c1\u540d\u79f0\u5173\u8054\u7684\u7a0e\u7f16\u4fe1\u606f,\u8bf7\u540c\u6b65\u8be5\u5546\u54c1\u7a0e\u7f16\u4fe1\u606f! ");
    } else {
      if (StringUtils.isBlank(item.getItemCode())) {
        item.setItemCode(itemVo.getItemCode());
      }
      if (StringUtils.isBlank(item.getItemName())) {
        item.setItemName(itemVo.getItemName());
      }
      if (StringUtils.isBlank(item.getQuantityUnit())) {
        item.setQuantityUnit(itemVo.getQuantityUnit());
      }
      if (StringUtils.isBlank(item.getItemSpec())) {
        item.setItemSpec(itemVo.getItemSpec());
      }
      if (item.getUnitPrice() == null) {
        item.setUnitPrice(itemVo.getUnitPrice());
      }
      if (StringUtils.isBlank(item.getTaxConvertCode())) {
        item.setTaxConvertCode(itemVo.getTaxConvertCode());
      }
      if (item.getTaxRate() == null) {
        item.setTaxRate(itemVo.getTaxRate());
      }
      if (StringUtils.isBlank(item.getGoodsTaxNo())) {
        item.setGoodsTaxNo(itemVo.getGoodsTaxNo());
      }
      // 是否享受优惠政策
      if (StringUtils.isBlank(item.getTaxPre())) {
        // taxPre is filled first, so a value of "1" taken from the goods record also pulls in
        // taxPreCon and zeroTax when the row leaves them blank. With any other taxPre those two
        // are left as they are.
        item.setTaxPre(itemVo.getTaxPre());
      }
      // 享受优惠政策的话
      if (!StringUtils.isBlank(item.getTaxPre()) && "1".equals(item.getTaxPre())) {
        if (StringUtils.isBlank(item.getTaxPreCon())) {
          item.setTaxPreCon(itemVo.getTaxPreCon());
        }
        if (StringUtils.isBlank(item.getZeroTax())) {
          item.setZeroTax(itemVo.getZeroTax());
        }
      }
    }
  }

    /**
     * Pushes one goods record with its tax numbers to the goods service. The request is checked
     * first. Then the goods type code is replaced by the configured one, and the provider tenant
     * id and company name are taken from the current user. Success is reported only when the
     * service answers with code GDCTZZ0001; any other code, or a RestClientException, gives a
     * failed response.
     */
    @Override
    public Response synchroGood(CenterGoodsSynchroRequest request) {
        UserInfo userInfo = userInfoHolder.get();
        Long groupId = userInfo.getGroupId();
        Response response = checkSynchroGoods(request);
        // A code of 0 from checkSynchroGoods stops the sync with its message. The check requires
        // goodsTypeCode to be non-blank before it is replaced below, so callers must still send
        // one.
        if (response.getCode().intValue() == 0) {
            return response;
        }
        CenterGoods centerGoods = request.getGoods();
        centerGoods.setGoodsTypeCode(typeCode);
        centerGoods.setProviderTenantId(String.valueOf(groupId));
        centerGoods.setProviderCompanyName(userInfo.getGroupName());
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setContentType(MediaType.APPLICATION_JSON);
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("tenantId", groupId);
        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        params.add("appId", appId);
        UriComponentsBuilder builder = UriComponentsBuilder.newInstance();
        String uri = builder.queryParams(params).build().encode().toString();
        try {
            // The whole request, tax numbers included, is posted as JSON to saveGoodsUrl with
            // appId in the query string and tenantId in the parameter map.
            String body = restTemplateRetryHelper.post(saveGoodsUrl + uri, request, httpHeaders, String.class, "synchroGood", paramMap);
            // The code is compared through String.valueOf, so a numeric or a textual code in the
            // JSON matches the same way.
            Map map = JsonUtils.writeFastJsonToMap(body);
            if ("GDCTZZ0001".equals(String.valueOf(map.get("code")))) {
                return Response.ok("同步商品数据成功!");
            }
            return Response.failed("同步商品数据失败!");
        } catch (RestClientException e) {
            e.printStackTrace();
            return Response.failed("请求状态异常!");
        }
    }

    /**
     * Returns goods matching the keyword only for groups listed in fiberGroupId. Every other group
     * receives code 1 with an empty list.
     */
    @Override
    public QueryGoodsResponse queryGoods(QueryGoodsRequest request) {
        QueryGoodsResponse response = new QueryGoodsResponse();
        List<ItemListVo> list = Lists.newArrayList();
        UserInfo userInfo = userInfoHolder.get();
        Long groupId = userInfo.getGroupId();
        String keyWord = request.getKeyWord();
        String[] split = fiberGroupId.trim().split(",");
        List<String> fiberGroupIdList = Arrays.asList(split);
        logger.info("split:{}", JsonUtils.writeObjectToFastJson(fiberGroupIdList));
        if (fiberGroupIdList.contains(String.valueOf(userInfo.getGroupId()))) {
            list = queryCenGoods(groupId, keyWord);
        }
        response.setCode(1);
        response.setMessage("查询成功!");
        response.setData(list);
        return response;
    }

    /**
     * Lists the lines a user selected for batch change, together with the bill-level rules the
     * change screen needs. The selection is turned into search filters and at most 10000 lines are
     * fetched. The request fails when no lines are found, when the bills differ in
     * seller/purchaser tax number pair or in pricing method, when the config is missing, or when
     * the bills hold more NORMAL lines than were selected. Each returned line carries its bill's
     * pricing method, whether that method may change, and any special additions.
     */
    @Override
    public Response<ChangeableItemResult> queryChangeableItems(QueryChangeableItemRequest request) {
        BillSearchModel billSearchModel = billMapper.convertBillSearchModel(request);
        //前置条件：选中发票条数判断，调优索引
        BillResponse response = billQueryService.checkSalesbillNoBatchCount(billSearchModel);
        // The batch-count check runs before any filter building, so an oversized selection fails
        // without a search.
        if (Response.Fail.equals(response.getCode())) {
            return Response.failed(response.getMessage());
        }
        appUtilComponent.buildModel(billSearchModel);
        // Filters from the base model and the selection are merged through
        // EsPageQueryUtils.mergeGroups. A null base list is replaced with an empty one first.
        List<List<SearchFilter>> childGroups = billSearchModel.getChildGroups();
        //勾选明细条件
        List<List<SearchFilter>> filterGroups = buildSelectedGroup(request);
        if (Objects.isNull(childGroups)) {
            childGroups = Lists.newArrayList();
        }
        childGroups = EsPageQueryUtils.mergeGroups(childGroups, filterGroups);
        // Caps the fetch at 10000 lines, sorted by salesbillNo with sort value "0".
        billSearchModel.setPageSize(10000);
        billSearchModel.setChildGroups(childGroups);
        SearchSort sort = new SearchSort();
        sort.setFieldName("salesbillNo");
        sort.setSort("0");
        billSearchModel.setSort(sort);
        //查询明细
        List<OrdSalesbillItemEntity> itemEntities = billQueryService.queryItems(billSearchModel);
        // An empty result means the selected lines no longer match, for example because another
        // operation changed them.
        if (CollectionUtils.isEmpty(itemEntities)) {
            return Response.failed("未获取到可变更单据明细，请确认数据是否已被操作!");
        }

        //查询所属主单据信息 获取单据的计价方式
        List<Long> billIds = itemEntities.stream().map(OrdSalesbillItemEntity::getSalesbillId).collect(Collectors.toList());
        // The bill ids are taken once per line, so they repeat. The same list feeds both the bill
        // lookup and the NORMAL-line count.
        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null);
        List<OrdSalesbillEntity> mains = dbManager.getOrdSalesbill(billIds, sellerGroupId);
        if (CollectionUtils.isEmpty(mains)) {
            return Response.failed("查询主信息失败，请联系相关运维人员进行检查!");
        }
        //判断买卖方是否一致
        Map<String, List<OrdSalesbillEntity>> map = mains.stream().collect(Collectors.groupingBy(k -> k.getSellerTaxNo() + k.getPurchaserTaxNo()));
        // The grouping key concatenates seller and purchaser tax numbers. More than one distinct
        // key means the bills do not share one buyer-seller pair.
        if (map.size() > 1) {
            return Response.failed("单据购销对不一致，无法执行批量修改!");
        }
        //判断计价方式是否一致
        Map<Integer, List<OrdSalesbillEntity>> priceMethodMap = mains.stream().collect(Collectors.groupingBy(k -> k.getPriceMethod()));
        // All bills must share one pricing method, which is why the result's pricing method can be
        // read from the first bill.
        if (priceMethodMap.size() > 1) {
            return Response.failed("单据计价方式不一致，无法执行批量修改!");
        }
        //查询系统配置
        OrdSalesbillEntity ordSalesbill = mains.get(0);
        // Config is looked up from the first bill only. Its backcalculation setting is returned
        // with the result for the client.
        ConfigRequestModel configRequestModel = billMapper.toConfigRequestModel(ordSalesbill);
        SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
        if(Objects.isNull(sysConfigExtBean)){
            return Response.failed("获取系统配置项失败!");
        }
        //反算配置 获取商户 反算配置
        String updateBillAmountBackCalculation = sysConfigExtBean.getUpdateBillAmountBackCalculation();
        //判断单据下待提交明细是否全部选中
        Long count = dbManager.countItemByBillIdsAndStatus(billIds, Arrays.asList(new Integer[]{BillItemStatusEnum.NORMAL.value()}), sellerGroupId);
        // Compares the count of NORMAL lines in the touched bills with the number of fetched
        // lines. For example, bills holding 5 NORMAL lines with 4 selected fail, while 5 of 5
        // pass.
        if (count > itemEntities.size()) {
            return Response.failed("单据下待提交明细未全部选中，无法进行批量修改!");
        }
        //组装返回集合
        Map<Long, OrdSalesbillEntity> collect = mains.stream().collect(Collectors.toMap(k -> k.getSalesbillId(), v -> v));
        // Each line's bill is found through the map keyed by salesbillId; duplicate bills from the
        // lookup would make toMap throw.
        List<ChangeableItem> changeableItemList = itemEntities.stream().map(item -> {
            ChangeableItem changeableItem = salesBillItemMapping.toChangeableItem(item);
            OrdSalesbillEntity main = collect.get(item.getSalesbillId());
            changeableItem.setPriceMethod(main.getPriceMethod());
            //开票状态为正常时允许变更计价方式
            if (BizOrderMakeOutStatusEnum.NORMAL.getValue_2() == main.getMakeoutStatus().intValue()) {
                // A line's pricing method may change only when its bill's makeoutStatus equals the
                // NORMAL make-out value (getValue_2). Otherwise the flag is false.
                changeableItem.setIsChangeablePriceMethod(Boolean.TRUE);
            } else {
                changeableItem.setIsChangeablePriceMethod(Boolean.FALSE);
            }
            return changeableItem;
        }).collect(Collectors.toList());
        fillSpecialAdditions(changeableItemList);
        ChangeableItemResult itemResult = new ChangeableItemResult();
        itemResult.setItemList(changeableItemList);
        itemResult.setPriceMethod(mains.get(0).getPriceMethod());
        itemResult.setBackCalculation(updateBillAmountBackCalculation);
        return Response.ok("查询成功!", itemResult);
    }

    /**
     * For each line, takes the first special business record stored for its id and parses its
     * businessContent into the list of addition maps shown to the client. Lines without a record
     * keep whatever specialAdditions they already had.
     */
    private void fillSpecialAdditions(List<ChangeableItem> changeableItemList) {
        //查询特殊业务
        List<Long> salsebillItemIdList = changeableItemList.stream().map(ChangeableItem::getSalesbillItemId).collect(Collectors.toList());
        List<OrdItemSpecialBusinessInfoEntity> ordItemSpecialBusinessInfoEntities = bizorderQueryService.querySpecialInfoByItemIdList(salsebillItemIdList);
        Map<Long,List<OrdItemSpecialBusinessInfoEntity>> specialMap = ordItemSpecialBusinessInfoEntities.stream().collect(Collectors.groupingBy(OrdItemSpecialBusinessInfoEntity::getItemId));
        //组装特殊业务
        for (ChangeableItem changeableItem : changeableItemList) {
            List<OrdItemSpecialBusinessInfoEntity> tmp = specialMap.get(changeableItem.getSalesbillItemId());
            if (tmp == null || tmp.size() <= 0) {
                continue;
            }
            OrdItemSpecialBusinessInfoEntity businessInfoEntity = tmp.get(0);
            List<Map<String, String>> specialAdditions = billDetailQueryService.getSpecialAdditions(businessInfoEntity.getBusinessContent());
            changeableItem.setSpecialAdditions(specialAdditions);
        }
    }

    /**
     * Turns the selection model into search filter groups. With everything selected, a bill
     * exclusion that names lines becomes its own group via BillSearchTools.fillItemGroup, and
     * bills excluded outright are gathered into one salesbillId not_in filter. With a partial
     * selection, bills chosen line by line, or chosen whole but with lines excluded, go through
     * setIncluceFilterGroups. Bills chosen whole with no exclusions go into one checkbox filter on
     * salesbillId marked as an item-level field.
     */
    private List<List<SearchFilter>> buildSelectedGroup(QueryChangeableItemRequest request) {
        //根据请求条件构建过滤条件
        List<List<SearchFilter>> groups = Lists.newArrayList();
        //全选
        boolean isAllSelected = request.getIsAllSelected();
        if (isAllSelected) {
            // Excludes must be non-null when everything is selected, since both filters below
            // stream over it.
            List<Exclude> excludes = request.getExcludes();
            //排除明细
            List<Exclude> hasSalesbillItem = excludes.stream().filter(exclude -> !CommonTools.isEmpty(exclude.getExcludes())
                    || !CommonTools.isEmpty(exclude.getIncludes())).collect(Collectors.toList());
            logger.info("isAll,true_excludeSalesbillItem:{}", JsonUtils.writeObjectToFastJson(hasSalesbillItem));
            if (!CommonTools.isEmpty(hasSalesbillItem)) {
                for (Exclude exclude : hasSalesbillItem) {
                    List<SearchFilter> group =  Lists.newArrayList();
                    BillSearchTools.fillItemGroup(true, group, exclude.getIsAllSelected(), exclude.getSalesbillId(), exclude.getIncludes(), exclude.getExcludes());
                    if (!CollectionUtils.isEmpty(group)) {
                        groups.add(group);
                    }
                }
            }
            //排除主单据
            List<Exclude> salesbill = excludes.stream().filter(exclude -> CommonTools.isEmpty(exclude.getExcludes())
                    && CommonTools.isEmpty(exclude.getIncludes())).collect(Collectors.toList());
            logger.info("isAll,true_excludeSalesbill:{},size:{}", JsonUtils.writeObjectToFastJson(salesbill), salesbill.size());
            if (!CommonTools.isEmpty(salesbill)) {
                // Example: excluding bills 7 and 9 outright, with no line lists, gives one group
                // holding salesbillId not_in [7, 9].
                SearchFilter searchFilter = new SearchFilter("salesbillId", salesbill.stream().map(Exclude::getSalesbillId).collect(Collectors.toList()), Operator.not_in);
                groups.add(Lists.newArrayList(searchFilter));
            }
        } else {
            //部分选，勾选排除明细
            List<Include> includes = request.getIncludes();
            if (!CommonTools.isEmpty(includes)) {
                List<SearchFilter> list = Lists.newArrayList();
                //勾选明细
                List<Include> hasSalesbillItem = includes.stream().filter(include -> !include.getIsAllSelected() || include.getIsAllSelected() && !CommonTools.isEmpty(include.getExcludes())).collect(Collectors.toList());
                logger.info("isAll_false-includeSalesbillItem:{}", JsonUtils.writeObjectToFastJson(hasSalesbillItem));
                if (!CommonTools.isEmpty(hasSalesbillItem)) {
                    BillSearchTools.setIncluceFilterGroups(hasSalesbillItem, groups);
                }
                //勾选主单据
                List<Include> salesbillMaster = includes.stream().filter(include -> include.getIsAllSelected() && CommonTools.isEmpty(include.getExcludes())).collect(Collectors.toList());
                logger.info("isAll,true_includeSalesbill:{}，size:{}", JsonUtils.writeObjectToFastJson(salesbillMaster), salesbillMaster.size());
                if (!CommonTools.isEmpty(salesbillMaster)) {
                    List<String> collect = salesbillMaster.stream().map(Include::getSalesbillId).collect(Collectors.toList());
                    SearchFilter searchFilter = new SearchFilter();
                    searchFilter.setFieldName("salesbillId");
                    // The checkbox filter goes into the list created above. That list is added as
                    // a group only when at least one whole-bill include exists.
                    searchFilter.setFieldQueryType(Operator.checkbox);
                    searchFilter.setVirtual(FieldSource.item.value());
                    searchFilter.setValue(collect);
                    list.add(searchFilter);
                    groups.add(list);
                }
            }
        }
        return groups;
    }

    /**
     * Recomputes amounts for edited lines without saving anything. The lines must still exist as
     * NORMAL lines, and the config of the first found line's bill supplies the tolerance and
     * backcalculation setting for all of them. Each line is recalculated in a fixed order: amount,
     * then inner discount, then outer discount, then quantity and unit prices. The last step reads
     * the amounts the first step produced. The first line that ends with a negative unit price
     * fails the whole request; otherwise copies of the recalculated lines are returned.
     */
    @Override
    public Response itemRecalculate(ItemRecalculateRequest request) {
        Integer priceMethod = request.getPriceMethod();
        List<RecalculateItem> recalculateItems = request.getRecalculateItems();

        if (CollectionUtils.isEmpty(recalculateItems)) {
            return Response.failed("重算明细集合为空!");
        }

        if (Objects.isNull(priceMethod)) {
            return Response.failed("金额重算，计价方式不能为空!");
        }

        List<Long> itemIds = recalculateItems.stream().map(RecalculateItem::getItemId).collect(Collectors.toList());
        // The existence check is not scoped to a group (null). It passes when any of the ids is
        // still a NORMAL line.
        List<OrdSalesbillItemEntity> itemEntities = dbManager.getNormalItemsBy(itemIds,null);
        if (CollectionUtils.isEmpty(itemEntities)) {
            return Response.failed("明细数据状态已变更，该数据无法被修改!");
        }

        Long salesbillId = itemEntities.get(0).getSalesbillId();
        OrdSalesbillEntity ordSalesbill = dbManager.getOrdSalesbill(salesbillId.longValue(),itemEntities.get(0).getSellerTenantId());
        ConfigRequestModel configRequestModel = billMapper.toConfigRequestModel(ordSalesbill);
        SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
        if(Objects.isNull(sysConfigExtBean)){
            return Response.failed("获取系统配置项失败!");
        }

        List<RecalculateItem> recalculateItemList = Lists.newArrayList();

        for (RecalculateItem recalculateItem : recalculateItems) {
            BigDecimal taxRate = recalculateItem.getTaxRate();
            //重算金额
            recalculateAmount(taxRate, recalculateItem, priceMethod, sysConfigExtBean.getBillTolerance());
            //重算内折
            recalculateInnerDiscountAmount(taxRate, recalculateItem, priceMethod);
            //重算外折
            recalculateOuterDiscountAmount(taxRate, recalculateItem, priceMethod);
            // Runs last so that quantity and unit prices are derived from the amounts just
            // recalculated.
            recalculateQuantityAndPrice(recalculateItem, priceMethod, sysConfigExtBean.getUpdateBillAmountBackCalculation());
            if ((Objects.nonNull(recalculateItem.getUnitPrice()) && recalculateItem.getUnitPrice().compareTo(BigDecimal.ZERO) < 0)
                    || (Objects.nonNull(recalculateItem.getUnitPriceWithTax()) && recalculateItem.getUnitPriceWithTax().compareTo(BigDecimal.ZERO) < 0)) {
                return Response.failed("单价不允许为负数!");
            }
            // Each line is copied through salesBillItemMapping.copy after its recalculation.
            recalculateItemList.add(salesBillItemMapping.copy(recalculateItem));
        }
        return Response.ok("查询成功!", recalculateItemList);
    }

    /**
     * Applies a batch of line changes. It loads the lines still NORMAL in the caller's group,
     * builds field metadata and the special-addition plan, and checks line and bill tolerances. It
     * then either hands off to updateWithModelA or works bill by bill: it sums amount deltas,
     * records field history, bumps modifyMark where marked fields changed, and splits lines whose
     * issuing number differs from their quantity. History is written before updates; split lines
     * are inserted after them, and special additions last. The response lists, per bill, line ids
     * to issue whole.
     */
    @Override
    @Transactional
    public Response changeItem(ItemChangedRequest request) {
        logger.info("changeItem.request:{}", JsonUtils.writeObjectToFastJson(request));

        final UserInfo userInfo = userInfoHolder.get();
        List<ChangeableItem> changeableItemList = request.getChangeableItemList();
        if (CollectionUtils.isEmpty(changeableItemList)) {
            return Response.failed("变更明细集合为空,请确认变更数据!");
        }
        List<Long> itemIds = changeableItemList.stream().map(ChangeableItem::getSalesbillItemId).collect(Collectors.toList());
        // Request lines that are no longer NORMAL, or that lie outside the caller's group, are
        // left out of itemEntities and are not updated.
        List<OrdSalesbillItemEntity> itemEntities = dbManager.getNormalItemsBy(itemIds, userInfo.getGroupId());
        if (CollectionUtils.isEmpty(itemEntities)) {
            return Response.failed("查询原数据失败,请确认原数据状态是否已被其他操作变更!");
        }
        boolean validatePriceMethod = request.isValidatePriceMethod();

        // Collectors.toMap rejects duplicate keys with IllegalStateException, so each
        // salesbillItemId may appear only once in the request.
        Map<Long, ChangeableItem> changeableItemMap = changeableItemList.stream().collect(Collectors.toMap(ChangeableItem::getSalesbillItemId, v -> v));
        Map<Long, List<OrdSalesbillItemEntity>> collect = itemEntities.stream().collect(
                Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));

        // Loads, in the caller's group, the bills that own the found lines. Deltas are added to
        // these stored totals.
        List<OrdSalesbillEntity> mains = dbManager.getOrdSalesbill(new ArrayList<>(collect.keySet()), Long.valueOf(userInfo.getGroupId()));
        Map<Long, OrdSalesbillEntity> mainMap = mains.stream()
                .collect(Collectors.toMap(OrdSalesbillEntity::getSalesbillId, v -> v));


        //meta bean
        Map<String, MsBusinessObjMetadataBean> metaDataMap = Maps.newHashMap();
        // Metadata is loaded for the first bill's salesbillType and used for every bill in the
        // batch.
        List<MsBusinessObjMetadataBean> tmpList =  localConfigMetadataCacheManager.queryMsMetadataItemList(userInfo.getGroupId(), mains.get(0).getSalesbillType());

        Set<String> markedMainFieldSet = Sets.newHashSet();
        Set<String> markedDetailFieldSet = Sets.newHashSet();
        if (!CommonTools.isEmpty(tmpList)) {

            // Keys join the field name and its group index with "#". The bill-level diff looks up
            // "name#0" and the line-level diff "name#1", as in "amountWithTax#0".
            tmpList.forEach(m -> metaDataMap.put(m.getFieldName() + "#" + m.getFieldGroupIndex(), m));
            // Fields whose fieldReadonly is 2 are collected per level. A change to any of them
            // increments modifyMark on the bill or on the line.
            markedMainFieldSet = tmpList.stream().filter(item -> (item.getFieldReadonly().intValue() == 2 && item.getFieldGroupIndex().intValue() == FieldGroupIndex.BILL.value().intValue()))
                    .map(item -> item.getFieldName()).collect(Collectors.toSet());
            markedDetailFieldSet = tmpList.stream().filter(item -> (item.getFieldReadonly().intValue() == 2 && item.getFieldGroupIndex().intValue() == FieldGroupIndex.BILL_ITEM.value().intValue()))
                    .map(item -> item.getFieldName()).collect(Collectors.toSet());
        }

        // The pricing method of the first changeable line is applied to every bill in the batch
        // when totals are rebuilt.
        ChangeableItem item = changeableItemList.get(0);
        Integer priceMethod = item.getPriceMethod();

        // Update history beans are written before the row writes, while split history beans are
        // written after the split lines are inserted.
        List<SplitAndMergeHistoryOperationBean> beans = Lists.newArrayList();
        List<SplitAndMergeHistoryOperationBean> splitBeans = Lists.newArrayList();

        List<OrdSalesbillEntity> changedMains = Lists.newArrayList();
        List<OrdSalesbillItemEntity> changedItems = Lists.newArrayList();
        List<OrdSalesbillItemEntity> splitItemList = Lists.newArrayList();
        // Type-code checks run only when at least one line carries special additions. Every line
        // is then checked, and the first failure message is returned.
        List<Long> ids = request.getChangeableItemList().stream().filter(it -> !CollectionUtils.isEmpty(it.getSpecialAdditions())).map(ChangeableItem::getSalesbillItemId).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(ids)){
            for (ChangeableItem changeableItem : request.getChangeableItemList()) {
                Either<String, Boolean> either = ItemTypeCode.checkItemTypeCode(changeableItem.getItemTypeCode(), changeableItem.getSpecialAdditions(), true, BillSystemOrigin.IMPORT.value());
                if (either.isLeft()) {
                    return Response.failed(either.getLeft());
                }
            }
        }

        List<OrdItemSpecialBusinessInfoEntity> specialBusinessInfoEntities = bizorderQueryService.querySpecialInfoByItemIdList(itemIds);

        Map<Long, List<OrdItemSpecialBusinessInfoEntity>> specialMapInDb = specialBusinessInfoEntities.stream().collect(Collectors.groupingBy(OrdItemSpecialBusinessInfoEntity::getItemId));

        // The plan compares stored lines and records with the request before anything is written.
        // It is applied at the end by handleSpecialAdditionsToDb.
        Map<Long, Triple<OperationType, String, String>> changeSpecialAdditionMap = getChangeSpecialAdditions(itemEntities, changeableItemMap, specialMapInDb);

        ConfigRequestModel systemModel = getSystemModel(mains);
        SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager.querySysInfoConfig(systemModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
        List<Long> salesbillIdList = mains.stream().map(it -> it.getSalesbillId()).collect(Collectors.toList());
        // All lines with status 1 in the touched bills are loaded, so the bill-level tolerance
        // check can count unchanged lines at their stored amounts.
        List<OrdSalesbillItemEntity> ordSalesbillItemEntities = bizOrderItemDataService.selectByCondition(ex -> ex.andSalesbillIdIn(salesbillIdList).andStatusEqualTo(1), userInfo.getGroupId());
        String errorMsg = checkTolerance(sysConfigExtBean, ordSalesbillItemEntities, changeableItemList, mainMap);
        if (StringUtils.isNotEmpty(errorMsg)) {
            return Response.failed(errorMsg);
        }
        // Bills for which UtilsKt.isEngineModelA holds are handled entirely by updateWithModelA,
        // whose response answers the whole request.
        if (UtilsKt.isEngineModelA(userInfo.getGroupId(), salesbillIdList)) return updateWithModelA(changeableItemMap, collect, mainMap, priceMethod, metaDataMap, validatePriceMethod, userInfo, changeSpecialAdditionMap);

        ArrayList<Include> issueItemIds = Lists.newArrayList();

        // Processes one bill at a time, so deltas, history lists and the issue list are kept per
        // bill.
        for (Map.Entry<Long, List<OrdSalesbillItemEntity>> entry : collect.entrySet()) {
            Long key = entry.getKey();
            OrdSalesbillEntity main = mainMap.get(key);
            List<OrdSalesbillItemEntity> value = entry.getValue();
            // Six deltas are summed per bill, each as changed minus stored for every changed line.
            // They are added to the bill's stored totals below.
            BigDecimal amount = BigDecimal.ZERO;
            BigDecimal amountOut = BigDecimal.ZERO;
            BigDecimal taxAmount = BigDecimal.ZERO;
            BigDecimal discountAmount = BigDecimal.ZERO;
            BigDecimal discountAmountOut = BigDecimal.ZERO;
            BigDecimal discountTaxAmount = BigDecimal.ZERO;

            Set<String> mainFieldSet = Sets.newHashSet();
            List<BillUpdateOperationBean> billItemUpdateList = Lists.newArrayList();
            List<BillUpdateOperationBean> billUpdateList = Lists.newArrayList();
            // Collects this bill's line ids to issue whole. It is returned only when at least one
            // id was added.
            Include include = new Include();
            include.setSalesbillId(String.valueOf(key));
            include.setIsAllSelected(false);
            List<String> includes = new ArrayList<>();

            for (OrdSalesbillItemEntity itemEntity : value) {
                ChangeableItem changeableItem = changeableItemMap.get(itemEntity.getSalesbillItemId());
                OrdSalesbillItemEntity changedItem = salesBillItemMapping.toItemEntity(changeableItem);
                // With the sharding switch on, sellerTenantId is cleared on the changed entity
                // before it goes to the batch update.
                if(queryBillSwitchProperties.getBillShardingSwitch()){
                    changedItem.setSellerTenantId(null);
                }
                // validatePriceMethod is false for requests built by buildItemChangedRequest, so
                // goods-only edits skip the tax-rate requirement and checkFormal.
                if(validatePriceMethod) {
                    if(changeableItem.getTaxRate() == null) {
                        return Response.failed("税率必填项");
                    }
                    String checkFormal = checkFormal(changedItem, changeableItem.getPriceMethod());
                    if(StringUtils.isNotEmpty(checkFormal)) {
                        return Response.failed(checkFormal);
                    }
                }


                // The line history compares every non-null field of the changed entity with the
                // stored line. The special-addition change, if any, is appended to the same list
                // before it joins the bill's history.
                List<BillUpdateOperationBean>  updateBeans = filterChangedContent(changedItem, itemEntity, metaDataMap);
                addSpecialAdditionsChangeLog(itemEntity, changeSpecialAdditionMap, updateBeans);
                billItemUpdateList.addAll(updateBeans);

                Set<String> detailFieldSet = updateBeans.stream().map(u -> u.getFieldName()).collect(Collectors.toSet());
                // Example: a marked field changed on a line whose stored modifyMark is 2 gives 3.
                // A null stored mark gives 1.
                boolean itemNeedRollbackMark =  Sets.intersection(markedDetailFieldSet, detailFieldSet).size() > 0;
                if (itemNeedRollbackMark) {
                    Integer modifyMark = itemEntity.getModifyMark();
                    changedItem.setModifyMark(Objects.nonNull(modifyMark) ? modifyMark +1 : 1) ;
                }

                // Example: a line whose amountWithTax goes from 113.00 to 226.00 adds 113.00 to
                // the bill delta. An unchanged line adds zero.
                amount = amount.add(changedItem.getAmountWithTax().subtract(itemEntity.getAmountWithTax()));
                amountOut = amountOut.add(changedItem.getAmountWithoutTax().subtract(itemEntity.getAmountWithoutTax()));
                taxAmount = taxAmount.add(changedItem.getTaxAmount().subtract(itemEntity.getTaxAmount()));

                // The discount deltas combine the outer and inner parts: (new outer + new inner) −
                // stored outer − stored inner. The with-tax, without-tax and tax amounts are each
                // handled this way.
                discountAmount = discountAmount.add(changedItem.getOutterDiscountWithTax().add(changedItem.getInnerDiscountWithTax()).subtract(itemEntity.getOutterDiscountWithTax()))
                        .subtract(itemEntity.getInnerDiscountWithTax());

                discountAmountOut = discountAmountOut
                        .add(changedItem.getOutterDiscountWithoutTax().add(changedItem.getInnerDiscountWithoutTax()).subtract(itemEntity.getOutterDiscountWithoutTax())).subtract(itemEntity.getInnerDiscountWithoutTax());
                discountTaxAmount = discountTaxAmount
                        .add(changedItem.getOutterDiscountTax().add(changedItem.getInnerDiscountTax()).subtract(itemEntity.getOutterDiscountTax()).subtract(itemEntity.getInnerDiscountTax()));


                // issuingNumber is text. It takes part only when it is non-empty, parseable by
                // NumberUtils.isCreatable, and non-zero.
                String issuingNumber = changeableItem.getIssuingNumber();
                //整单开票
                if (StringUtils.isNotEmpty(issuingNumber) && NumberUtils.isCreatable(issuingNumber) && new BigDecimal(issuingNumber).compareTo(BigDecimal.ZERO) != 0 && changedItem.getQuantity().abs().compareTo(new BigDecimal(issuingNumber).abs()) == 0) {
                    // A line whose changed quantity equals the issuing number in absolute value is
                    // issued whole, without a split. For example, quantity -5 with issuing number
                    // 5 is included.
                    includes.add(String.valueOf(changedItem.getSalesbillItemId()));
                }
                //拆分数量
                if (StringUtils.isNotEmpty(issuingNumber) && NumberUtils.isCreatable(issuingNumber) && new BigDecimal(issuingNumber).compareTo(BigDecimal.ZERO) != 0 && changeableItem.getQuantity().abs().compareTo(new BigDecimal(issuingNumber).abs()) != 0) {
                    // A split needs matching signs and an issuing number no larger in absolute
                    // value than the quantity. For example, quantity 10 with issuing 3 splits into
                    // 3 and 7, issuing -3 fails on sign, and issuing 12 fails on size.
                    BigDecimal quantity = changeableItem.getQuantity();
                    BigDecimal decimal = new BigDecimal(issuingNumber);
                    if ((decimal.compareTo(BigDecimal.ZERO) > 0 && quantity.compareTo(BigDecimal.ZERO) < 0) || (decimal.compareTo(BigDecimal.ZERO) < 0 && quantity.compareTo(BigDecimal.ZERO) > 0)) {
                        return Response.failed("开票数量符号相反!");
                    }
                    if (decimal.abs().compareTo(quantity.abs()) > 0) {
                        return Response.failed("开票数量不能大于原数据数量值!");
                    }
                    List<OrdSalesbillItemEntity> splitItems = splitByIssuingNumber(changedItem, new BigDecimal(issuingNumber), priceMethod);
                    if (!CollectionUtils.isEmpty(splitItems)) {
                        // salesBillItemMapping.update is called on the stored entity before
                        // initItemData copies it. Whatever it writes there is carried into both
                        // new lines, which take only amounts, discounts, quantity and prices from
                        // the split results.
                        salesBillItemMapping.update(changeableItem, itemEntity);
                        splitItems = splitItems.stream().map(s -> initItemData(itemEntity, s)).collect(Collectors.toList());
                        // The original line gets status 9, and the two parts become NORMAL lines
                        // with fresh ids and SPLIT origin. The original therefore stays in the
                        // table next to its replacements.
                        changedItem.setStatus(9);
                        splitItems.forEach(i -> i.setStatus(BillItemStatus.NORMAL.value()));
                        splitItems.forEach(s -> {
                            s.setSalesbillItemId(idGenerator.nextId());
                            s.setOrigin(BillOperationType.SPLIT.value());
                            //拆分数量&整单开票
                            if (request.isSplitQuantityAndIssue() && s.getQuantity().abs().compareTo(new BigDecimal(issuingNumber).abs()) == 0) {
                                // In split-and-issue mode, any part whose quantity matches the
                                // issuing number in absolute value is queued for issue. With
                                // quantity 10 and issuing 5, both parts hold 5 and both are
                                // queued.
                                includes.add(String.valueOf(s.getSalesbillItemId()));
                            }
                        });

                        Map<Long, List<Long>> map = Maps.newHashMap();
                        map.put(changedItem.getSalesbillItemId(), splitItems.stream().map(i -> i.getSalesbillItemId()).collect(Collectors.toList()));
                        // Special addition records of the original line are carried to the new
                        // line ids via splitSpecialAdditions, keyed by the original id.
                        billDetailQueryService.splitSpecialAdditions(map);

                        // Split history records the stored line as source and the two new lines as
                        // targets.
                        SplitAndMergeHistoryOperationBean splitAndMergeHistoryOperationBean = new SplitAndMergeHistoryOperationBean();
                        splitAndMergeHistoryOperationBean.setSalesBillId(main.getSalesbillId());
                        splitAndMergeHistoryOperationBean.setBillItemOperation(BillOperationType.SPLIT);
                        splitAndMergeHistoryOperationBean.setTargetList(splitItems);
                        splitAndMergeHistoryOperationBean.setSourceList(Arrays.asList(itemEntity));
                        splitAndMergeHistoryOperationBean.setUserId(userInfo.getUserId());
                        splitBeans.add(splitAndMergeHistoryOperationBean);
                        splitItemList.addAll(splitItems);
                    }
                }
                // Every processed line joins changedItems, including split originals with their
                // new status.
                changedItems.add(changedItem);
            }
            BigDecimal zero = BigDecimal.ZERO;
            // A bill is rewritten when any delta is non-zero, or when a non-null pricing method
            // differs from the bill's.
            if (amount.compareTo(zero) != 0 || amountOut.compareTo(zero) != 0 ||
                    taxAmount.compareTo(zero) != 0 ||
                    discountAmountOut.compareTo(zero) != 0 ||
                    discountAmount.compareTo(zero) != 0 ||
                    discountTaxAmount.compareTo(zero) != 0 || (priceMethod != null && !priceMethod.equals(main.getPriceMethod()))) {
                OrdSalesbillEntity entity = new OrdSalesbillEntity();
                // New totals are the stored totals plus the deltas. For example, a stored 1000.00
                // with a delta of 113.00 becomes 1113.00.
                entity.setAmountWithTax(main.getAmountWithTax().add(amount));
                entity.setAmountWithoutTax(main.getAmountWithoutTax().add(amountOut));
                entity.setTaxAmount(main.getTaxAmount().add(taxAmount));
                entity.setDiscountTaxAmountTotal(main.getDiscountTaxAmountTotal().add(discountTaxAmount));
                entity.setDiscountWithoutTaxTotal(main.getDiscountWithoutTaxTotal().add(discountAmountOut));
                entity.setDiscountWithTaxTotal(main.getDiscountWithTaxTotal().add(discountAmount));
                entity.setPriceMethod(priceMethod );
                // When the pricing method changes, originAmount takes the bill's previous total in
                // the new basis. Switching to 0 stores the old amountWithoutTax; any other value
                // stores the old amountWithTax. For example, a bill at 1000.00 without tax and
                // 1130.00 with tax, switched to 0, stores 1000.00.
                if (priceMethod!= null && !priceMethod.equals(main.getPriceMethod())) {
                    if (priceMethod == 0) {
                        entity.setOriginAmount(main.getAmountWithoutTax());
                    } else {
                        entity.setOriginAmount(main.getAmountWithTax());
                    }

                }

                // Every non-null field of the partial bill entity is compared with the stored bill
                // by reflection to write bill-level history. Fields left null produce no entry.
                Field[] fields = entity.getClass().getDeclaredFields();
                for(Field field : fields) {
                    field.setAccessible(true);
                    try {
                        Object newValue = field.get(entity);
                        if(Objects.isNull(newValue)) {
                            continue;
                        }

                        Object oldValue = field.get(main);
                        String fieldName = field.getName();
                        String dispayName = "未知字段";
                        // Display names come from the "#0" metadata entry first, then from a fixed
                        // set for the discount totals, pricing method and origin amount. Any other
                        // field is shown as 未知字段.
                        MsBusinessObjMetadataBean metadataBean = metaDataMap.get(field.getName() + "#0" );
                        if (Objects.isNull(metadataBean)) {
                            if ("discountTaxAmountTotal".equals(fieldName)) {
                                dispayName = "总折扣税额";
                            } else if ("discountWithoutTaxTotal".equals(fieldName)) {
                                dispayName = "总折扣不含税金额";
                            } else if ("discountWithTaxTotal".equals(fieldName)) {
                                dispayName = "总折扣含税金额";
                            } else if ("priceMethod".equals(fieldName)) {
                                dispayName = "计价方式";
                            }else if ("originAmount".equals(fieldName)) {
                                dispayName = "原始金额";
                            }
                        } else {
                            dispayName = metadataBean.getFieldDisplayName();
                        }

                        // Decimals are compared by value, so 1.10 and 1.1 produce no history
                        // entry. Other types are compared by their String.valueOf text.
                        if(newValue instanceof BigDecimal) {
                            BigDecimal newDecimal = new BigDecimal(String.valueOf(newValue));
                            BigDecimal oldDecimal = new BigDecimal(String.valueOf(oldValue));
                            //相等不记录
                            if (newDecimal.compareTo(oldDecimal) != 0) {
                                mainFieldSet.add(fieldName);
                                BillUpdateOperationBean billUpdateOperationBean = buildOperationBean(newValue, oldValue, BillHistoryTargetType.BILL, BillHistoryActionType.UPDATE
                                        , fieldName,dispayName, main.getSalesbillId());
                                billUpdateList.add(billUpdateOperationBean);
                            }
                        } else {
                            if (!String.valueOf(newValue).equals(String.valueOf(oldValue))) {
                                mainFieldSet.add(fieldName);
                                BillUpdateOperationBean billUpdateOperationBean = buildOperationBean(newValue, oldValue, BillHistoryTargetType.BILL, BillHistoryActionType.UPDATE
                                        , fieldName, dispayName,main.getSalesbillId());
                                billUpdateList.add(billUpdateOperationBean);
                            }
                        }

                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }

                // A bill's modifyMark is increased only when one of the marked bill-level fields
                // is among the fields that changed.
                boolean mainNeedRollbackMark =  Sets.intersection(markedMainFieldSet, mainFieldSet).size() > 0;
                if (mainNeedRollbackMark) {
                    Integer modifyMark = main.getModifyMark();
                    entity.setModifyMark(Objects.nonNull(modifyMark) ? modifyMark +1 : 1) ;
                }
                entity.setSalesbillId(main.getSalesbillId());
                entity.setUpdateTime(new Date());
                // The bill id and seller group id go into the batch update together with the
                // changed totals.
                entity.setSellerGroupId(main.getSellerGroupId());
                changedMains.add(entity);
            }

            // One UPDATE history bean is added per bill, even when neither history list was
            // filled.
            SplitAndMergeHistoryOperationBean historyBean = new SplitAndMergeHistoryOperationBean();
            historyBean.setUserId(userInfo.getUserId());
            historyBean.setBillItemOperation(BillOperationType.UPDATE);
            historyBean.setBillTarge(main);

            if (!CollectionUtils.isEmpty(billUpdateList)) {
                historyBean.setBillUpdateList(billUpdateList);
            }

            if (!CollectionUtils.isEmpty(billItemUpdateList)) {
                historyBean.setBillItemUpdateList(billItemUpdateList);
            }
            beans.add(historyBean);

            if (!CollectionUtils.isEmpty(includes)) {
                include.setIncludes(includes);
                issueItemIds.add(include);
            }
        }

        // History for the updates is written before any row changes, all inside this method's
        // transaction.
        for(SplitAndMergeHistoryOperationBean bean : beans) {
            splitMergeHistoryComponent.billHitoryOper(bean, userInfo);
        }

        if (!CollectionUtils.isEmpty(changedMains)) {
            // Writes run in this order: bill totals, changed lines, inserted split parts, split
            // history, then special additions.
            bizOrderDataService.batchUpdateByIdSelectiveVerTwo(changedMains);
        }

        if (!CollectionUtils.isEmpty(changedItems)) {
            bizOrderItemDataService.updateBatchSelective(changedItems);

        }

        if (!CollectionUtils.isEmpty(splitItemList)) {
            bizOrderItemDataService.batchInsert(splitItemList);
        }

        for(SplitAndMergeHistoryOperationBean bean : splitBeans) {
            splitMergeHistoryComponent.billHitoryOper(bean, userInfo);
        }
        handleSpecialAdditionsToDb(changeSpecialAdditionMap, changeableItemMap);
        // The data holds one Include per bill, with the line ids to issue whole and isAllSelected
        // false. Bills without such lines are omitted.
        return Response.ok("业务单批量修改成功!", issueItemIds);
    }

/**
 * When the plan holds an entry for the line, adds one line-level history bean for the
 * special-addition field. Its old text is the plan's second value, its new text the third value,
 * and its goods name the line's item name.
 */
private void addSpecialAdditionsChangeLog(OrdSalesbillItemEntity itemEntity,
                                          Map<Long, Triple<OperationType, String, String>> changeSpecialAdditionMap,
                                          List<BillUpdateOperationBean> updateBeans) {
    Triple<OperationType, String, String> triple = changeSpecialAdditionMap.get(itemEntity.getSalesbillItemId());
        if (triple != null) {
        BillUpdateOperationBean billUpdateOperationBean =
                buildOperationBean(triple.getThird(), triple.getSecond(), BillHistoryTargetType.BILL_ITEM, BillHistoryActionType.UPDATE, BillConstants.specialAdditions, "特殊业务信息", itemEntity.getSalesbillItemId());
        billUpdateOperationBean.setGoodsName(itemEntity.getItemName());
        updateBeans.add(billUpdateOperationBean);
    }
}

/**
 * Turns the plan into record writes keyed by line id. UPDATE and DELETE entries write the plan's
 * third value with an update time; for DELETE that value is the JSON of the request's additions,
 * an empty list when the request sent none. INSERT entries create a record with a create time.
 * Updates run before inserts, each as one batch.
 */
private void handleSpecialAdditionsToDb(
        Map<Long, Triple<OperationType, String, String>> changeSpecialAdditionMap,
        Map<Long, ChangeableItem> collect) {
    ArrayList<OrdItemSpecialBusinessInfoEntity> updateRecords = Lists.newArrayList();
    ArrayList<OrdItemSpecialBusinessInfoEntity> insertRecords = Lists.newArrayList();
    // DELETE is written as an update of the existing record
    for (Map.Entry<Long, Triple<OperationType, String, String>> entry : changeSpecialAdditionMap.entrySet()) {
        OperationType first = entry.getValue().getFirst();
        if (OperationType.UPDATE.equals(first) || OperationType.DELETE.equals(first)) {
            OrdItemSpecialBusinessInfoEntity entity = new OrdItemSpecialBusinessInfoEntity();
            entity.setItemId(entry.getKey());
            entity.setBusinessContent(entry.getValue().getThird());
            entity.setUpdateAt(new Date());
            updateRecords.add(entity);
        } else if (OperationType.INSERT.equals(first)) {
            OrdItemSpecialBusinessInfoEntity entity = new OrdItemSpecialBusinessInfoEntity();
            entity.setItemId(entry.getKey());
            // The bill id comes from the request's changeable line with the same line id.
            entity.setSalesbillId(collect.get(entry.getKey()).getSalesbillId());
            entity.setBusinessContent(entry.getValue().getThird());
            entity.setCreateAt(new Date());
            insertRecords.add(entity);
        }
    }
    if (!CollectionUtils.isEmpty(updateRecords)) {
        ordItemSpecialBusinessInfoBatchDao.updateByBatch(updateRecords);
    }
    if (!CollectionUtils.isEmpty(insertRecords)) {
        ordItemSpecialBusinessInfoBatchDao.batchInsertWithDefaultValue(BatchParameter.wrap(insertRecords));
    }
}

// key item value Triple<INSERT/DELETE/UPDATE , 非差额伦次转差额的情况

private Map<Long, Triple<OperationType, String, String>> getChangeSpecialAdditions(List<OrdSalesbillItemEntity> itemEntities,
                                                                                   Map<Long, ChangeableItem> changeableItemMap,
                                                                                   Map<Long, List<OrdItemSpecialBusinessInfoEntity>> specialMapInDb) {
    // Builds a plan entry per stored line, only when its item type code changes. A code counts as
    // special when it is a key of ItemTypeCode.itemTypeCodeFiledMapping. Each entry holds the
    // operation, the old additions as JSON and the new additions as JSON. The new list falls back
    // to an empty list; the old list comes from the first stored record's parsed content, or is
    // empty.
    Map<Long, Triple<OperationType, String, String>> map = Maps.newHashMap();
    for (OrdSalesbillItemEntity itemEntity : itemEntities) {
        ChangeableItem changeableItem = changeableItemMap.get(itemEntity.getSalesbillItemId());
        String oldItemCode = itemEntity.getItemTypeCode();
        String newItemCode = changeableItem.getItemTypeCode();
        List<Map<String, String>> newSpecialAdditions = changeableItem.getSpecialAdditions() == null ? Lists.newArrayList() : changeableItem.getSpecialAdditions();
        // old special additions from the db record
        List<Map<String, String>> oldSpecialAdditions = Lists.newArrayList();
        List<OrdItemSpecialBusinessInfoEntity> ordItemSpecialBusinessInfoEntities = specialMapInDb.get(itemEntity.getSalesbillItemId());
        if (!CollectionUtils.isEmpty(ordItemSpecialBusinessInfoEntities)) {
            OrdItemSpecialBusinessInfoEntity ordItemSpecialBusinessInfoEntity = ordItemSpecialBusinessInfoEntities.get(0);
            List<Map<String, String>> specialAdditions = billDetailQueryService.getSpecialAdditions(ordItemSpecialBusinessInfoEntity.getBusinessContent());
            if (!CollectionUtils.isEmpty(specialAdditions)) {
                oldSpecialAdditions = specialAdditions;
            }
        }

        // A line that keeps its type code gets no entry, even when its additions differ.
        if (oldItemCode.equals(newItemCode)) {
            continue;
        }


        String oldValue = JsonUtils.writeObjectToFastJson(oldSpecialAdditions);
        String newValue = JsonUtils.writeObjectToFastJson(newSpecialAdditions);

        // Special to special gives UPDATE when both old and new additions are non-empty, else
        // INSERT with the new JSON as both values. Special to plain gives DELETE. Plain to special
        // gives UPDATE when both are non-empty, else INSERT with the old and new JSON. Plain to
        // plain gives nothing. For example, a plain line with no stored record changed to a
        // special code gives INSERT with an empty-list old value.
        if (ItemTypeCode.itemTypeCodeFiledMapping.keySet().contains(oldItemCode)) {
            if (ItemTypeCode.itemTypeCodeFiledMapping.keySet().contains(newItemCode)) {
                // 差额不同类型：新旧特殊业务信息都有值时更新，否则新增
                if(!CollectionUtils.isEmpty(newSpecialAdditions) && !CollectionUtils.isEmpty(oldSpecialAdditions)){
                    map.put(itemEntity.getSalesbillItemId(), new Triple<OperationType, String, String>(OperationType.UPDATE, oldValue, newValue));
                } else {
                    map.put(itemEntity.getSalesbillItemId(), new Triple<OperationType, String, String>(OperationType.INSERT, newValue, newValue));
                }
            } else {
                map.put(itemEntity.getSalesbillItemId(), new Triple<OperationType, String, String>(OperationType.DELETE, oldValue, newValue));
            }
        } else {
            if (ItemTypeCode.itemTypeCodeFiledMapping.keySet().contains(newItemCode)) {
                // 非差额记录增加的情况（修改成差额了）
                if(!CollectionUtils.isEmpty(newSpecialAdditions) && !CollectionUtils.isEmpty(oldSpecialAdditions)){
                    map.put(itemEntity.getSalesbillItemId(), new Triple<OperationType, String, String>(OperationType.UPDATE, oldValue, newValue));
                } else{
                    map.put(itemEntity.getSalesbillItemId(), new Triple<OperationType, String, String>(OperationType.INSERT, oldValue, newValue));
                }
            }
        }
    }
    return map;
}
/**
 * Checks the request against the bill tolerance in two passes; a null tolerance means zero. First,
 * for each changed line, the amount, inner discount and outer discount in the line's pricing basis
 * must keep their sign and stay within tolerance of the stored values. Then, per bill, the stored
 * originAmount is compared with the sum of all status-1 lines, taking new values for changed lines
 * and stored values otherwise. The first failure message is returned; null means everything
 * passed.
 */
private String checkTolerance(SysConfigExtBean sysConfigExtBean, List<OrdSalesbillItemEntity> ordSalesbillItemEntities, List<ChangeableItem> changeableItemList, Map<Long, OrdSalesbillEntity> mainMap) {
    // 容差检查
    BigDecimal tolerance = sysConfigExtBean.getBillTolerance() == null ? BigDecimal.ZERO : sysConfigExtBean.getBillTolerance();
    Map<Long, List<OrdSalesbillItemEntity>> map = ordSalesbillItemEntities.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillItemId));
    for (ChangeableItem changeableItem : changeableItemList) {
        List<OrdSalesbillItemEntity> entities = map.get(changeableItem.getSalesbillItemId());
        // Each request line must be among the loaded status-1 lines, since the first entry of its
        // group is read.
        OrdSalesbillItemEntity ordSalesbillItemEntity = entities.get(0);
        // 单行明显容差校验
        boolean priceWithoutTax;
        // The line's own pricing method wins. When it is absent, the bill's stored method decides
        // the basis, with 0 meaning without tax.
        if (changeableItem.getPriceMethod() != null) {
            priceWithoutTax = changeableItem.getPriceMethod() == 0;
        } else {
            priceWithoutTax = mainMap.get(ordSalesbillItemEntity.getSalesbillId()).getPriceMethod() == 0;
        }
        if (priceWithoutTax) {
            BigDecimal amountWithoutTax = ordSalesbillItemEntity.getAmountWithoutTax();
            BigDecimal changeAmountWithoutTax = changeableItem.getAmountWithoutTax();
            String checkWithoutTaxResult = checkDiffAmount(amountWithoutTax, changeAmountWithoutTax, tolerance, "不含税金额");
            if (StringUtils.isNotEmpty(checkWithoutTaxResult)) {
                return checkWithoutTaxResult;
            }
            BigDecimal innerDiscountWithoutTax = ordSalesbillItemEntity.getInnerDiscountWithoutTax();
            BigDecimal changeInnerDiscountWithoutTax = changeableItem.getInnerDiscountWithoutTax();
            String checkInnerDiscountWithoutTaxResult = checkDiffAmount(innerDiscountWithoutTax, changeInnerDiscountWithoutTax, tolerance, "价内折扣不含税金额");
            if (StringUtils.isNotEmpty(checkInnerDiscountWithoutTaxResult)) {
                return checkInnerDiscountWithoutTaxResult;
            }
            BigDecimal outerDiscountWithoutTax = ordSalesbillItemEntity.getOutterDiscountWithoutTax();
            BigDecimal changeOuterDiscountWithoutTax = changeableItem.getOutterDiscountWithoutTax();
            String checkOuterDiscountWithoutTaxResult = checkDiffAmount(outerDiscountWithoutTax, changeOuterDiscountWithoutTax, tolerance, "价外折扣不含税金额");
            if (StringUtils.isNotEmpty(checkOuterDiscountWithoutTaxResult)) {
                return checkOuterDiscountWithoutTaxResult;
            }
        } else {
            BigDecimal amountWithTax = ordSalesbillItemEntity.getAmountWithTax();
            BigDecimal changeAmountWithTax = changeableItem.getAmountWithTax();
            String checkWithTaxResult = checkDiffAmount(amountWithTax, changeAmountWithTax, tolerance, "含税金额");
            if (StringUtils.isNotEmpty(checkWithTaxResult)) {
                return checkWithTaxResult;
            }
            BigDecimal innerDiscountWithTax = ordSalesbillItemEntity.getInnerDiscountWithTax();
            BigDecimal changeInnerDiscountWithTax = changeableItem.getInnerDiscountWithTax();
            String checkInnerDiscountWithTaxResult = checkDiffAmount(innerDiscountWithTax, changeInnerDiscountWithTax, tolerance, "价内折扣含税金额");
            if (StringUtils.isNotEmpty(checkInnerDiscountWithTaxResult)) {
                return checkInnerDiscountWithTaxResult;
            }
            BigDecimal outerDiscountWithTax = ordSalesbillItemEntity.getOutterDiscountWithTax();
            BigDecimal changeOuterDiscountWithTax = changeableItem.getOutterDiscountWithTax();
            String checkOuterDiscountWithTaxResult = checkDiffAmount(outerDiscountWithTax, changeOuterDiscountWithTax, tolerance, "价外折扣含税金额");
            if (StringUtils.isNotEmpty(checkOuterDiscountWithTaxResult)) {
                return checkOuterDiscountWithTaxResult;
            }
        }
    }
    // 整单容差校验：未修改的明细按原金额计入
    Map<Long, List<OrdSalesbillItemEntity>> group = ordSalesbillItemEntities.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));
    Map<Long, List<ChangeableItem>> changeMap = changeableItemList.stream().collect(Collectors.groupingBy(ChangeableItem::getSalesbillItemId));
    BigDecimal sumAfterChange;
    for (Map.Entry<Long, List<OrdSalesbillItemEntity>> entry : group.entrySet()) {
        OrdSalesbillEntity ordSalesbillEntity = mainMap.get(entry.getKey());
        BigDecimal originAmount = ordSalesbillEntity.getOriginAmount();
        sumAfterChange = BigDecimal.ZERO;
        for (OrdSalesbillItemEntity ordSalesbillItemEntity : entry.getValue()) {
            List<ChangeableItem> changeableItems = changeMap.get(ordSalesbillItemEntity.getSalesbillItemId());
            if (CollectionUtils.isEmpty(changeableItems)) {
                // The bill-level sum uses the bill's stored pricing method, even when the request
                // changes it.
                if (ordSalesbillEntity.getPriceMethod() == 0) {
                    sumAfterChange = sumAfterChange.add(ordSalesbillItemEntity.getAmountWithoutTax());
                } else {
                    sumAfterChange = sumAfterChange.add(ordSalesbillItemEntity.getAmountWithTax());
                }
            } else {
                ChangeableItem changeableItem = changeableItems.get(0);
                if (ordSalesbillEntity.getPriceMethod() == 0) {
                    sumAfterChange = sumAfterChange.add(changeableItem.getAmountWithoutTax());
                } else {
                    sumAfterChange = sumAfterChange.add(changeableItem.getAmountWithTax());
                }
            }
        }
        if (originAmount.subtract(sumAfterChange).abs().compareTo(tolerance) > 0) {
            return "整单修改金额超过容差:" + tolerance + ",修改前：" + originAmount + "，修改后：" + sumAfterChange;
        }
    }
    return null;
}



/**
 * Compares one stored amount with its requested value. A different signum fails before the
 * tolerance is checked, so 0.00 to 0.01 is rejected as a sign change. Otherwise the absolute
 * difference must not exceed the tolerance: 100.00 to 100.03 fails with tolerance 0.02. Every
 * amount and discount type goes through here.
 */
private static String checkDiffAmount(BigDecimal amountWithoutTax, BigDecimal changeAmountWithoutTax, BigDecimal tolerance, String fieldName) {
    if (amountWithoutTax.signum() != changeAmountWithoutTax.signum()) {
        return "明细修改、不允许修改" + fieldName + "符号，修改前：" + amountWithoutTax + "，修改后：" + changeAmountWithoutTax;
    }
    if (amountWithoutTax.subtract(changeAmountWithoutTax).abs().compareTo(tolerance) > 0) {
        return "明细修改" + fieldName + "超过容差:" + tolerance + ",修改前：" + amountWithoutTax + "，修改后：" + changeAmountWithoutTax;
    }
    return null;
}


    /**
     * Applies the batch for engine model A bills. Every stored line must have a matching request
     * line, or the method fails at that line. Deltas, bill totals, originAmount and reflected bill
     * history are handled as in changeItem, without modifyMark handling or inline splitting. After
     * the bill, line and special-addition writes, splitIssueNumber splits lines through the
     * engine, and its Include list becomes the response data.
     */
    private Response updateWithModelA(Map<Long, ChangeableItem> changeableItemMap,
            Map<Long, List<OrdSalesbillItemEntity>> entityMap, Map<Long, OrdSalesbillEntity> mainMap,
            Integer priceMethod, Map<String, MsBusinessObjMetadataBean> metaDataMap, boolean validatePriceMethod,
            UserInfo userInfo, Map<Long, Triple<OperationType, String, String>> changeSpecialAdditionMap) {
        List<SplitAndMergeHistoryOperationBean> beans = Lists.newArrayList();
        List<BillUpdateOperationBean> billItemUpdateList = Lists.newArrayList();
        List<BillUpdateOperationBean> billUpdateList = Lists.newArrayList();
        List<OrdSalesbillEntity> changedMains = Lists.newArrayList();
        List<OrdSalesbillItemEntity> changedItems = Lists.newArrayList();

        for (Map.Entry<Long, List<OrdSalesbillItemEntity>> entry : entityMap.entrySet()) {
            // Both history lists are renewed per bill, so each bill's history bean holds only its
            // own entries. beans, changedMains and changedItems accumulate across bills.
            billItemUpdateList = Lists.newArrayList();
            billUpdateList = Lists.newArrayList();
            // 批量修改明细
            BigDecimal amount = BigDecimal.ZERO;
            BigDecimal amountOut = BigDecimal.ZERO;
            BigDecimal taxAmount = BigDecimal.ZERO;

            BigDecimal discountAmount = BigDecimal.ZERO;
            BigDecimal discountAmountOut = BigDecimal.ZERO;
            BigDecimal discountTaxAmount = BigDecimal.ZERO;

            Long key = entry.getKey();
            List<OrdSalesbillItemEntity> items = entry.getValue();
            for (OrdSalesbillItemEntity itemEntity : items) {
                ChangeableItem changeableItem = changeableItemMap.get(itemEntity.getSalesbillItemId());
                if (changeableItem != null) {
                    OrdSalesbillItemEntity changedItem = salesBillItemMapping.toItemEntity(changeableItem);
                    //验证明细数据
                    if (validatePriceMethod) {
                        if (changeableItem.getTaxRate() == null) {
                            return Response.failed("税率必填项");
                        }
                        String checkFormal = checkFormal(changedItem, changeableItem.getPriceMethod());
                        if (StringUtils.isNotEmpty(checkFormal)) {
                            return Response.failed(checkFormal);
                        }
                    }
                    amount = amount.add(changedItem.getAmountWithTax().subtract(itemEntity.getAmountWithTax()));
                    amountOut = amountOut.add(changedItem.getAmountWithoutTax().subtract(itemEntity.getAmountWithoutTax()));
                    taxAmount = taxAmount.add(changedItem.getTaxAmount().subtract(itemEntity.getTaxAmount()));
                    discountAmount = discountAmount.add(changedItem.getOutterDiscountWithTax().add(changedItem.getInnerDiscountWithTax())
                            .subtract(itemEntity.getOutterDiscountWithTax()).subtract(itemEntity.getInnerDiscountWithTax()));
                    discountAmountOut = discountAmountOut.add(changedItem.getOutterDiscountWithoutTax().add(changedItem.getInnerDiscountWithoutTax())
                            .subtract(itemEntity.getOutterDiscountWithoutTax()).subtract(itemEntity.getInnerDiscountWithoutTax()));
                    discountTaxAmount = discountTaxAmount.add(changedItem.getOutterDiscountTax().add(changedItem.getInnerDiscountTax())
                            .subtract(itemEntity.getOutterDiscountTax()).subtract(itemEntity.getInnerDiscountTax()));

                    //根据字段自定义标签判断差异化
                    List<BillUpdateOperationBean> updateBeans = this.filterChangedContent(changedItem, itemEntity, metaDataMap);
                    billItemUpdateList.addAll(updateBeans);

                    // 特殊发票内容变化日志
                    addSpecialAdditionsChangeLog(itemEntity, changeSpecialAdditionMap, updateBeans);

                    // Changed lines are collected here and written in one batch after all bills
                    // are processed.
                    changedItems.add(changedItem);
                } else {
                    return Response.failed("未找到对应的变更明细:" + itemEntity.getSalesbillItemId());
                }
            }
            //处理批量修改主单数据
            OrdSalesbillEntity main = mainMap.get(key);
            BigDecimal zero = BigDecimal.ZERO;
            // Same trigger as in changeItem: any non-zero delta, or a non-null pricing method that
            // differs from the bill's.
            if ((amount.compareTo(zero)) != 0
                    || (amountOut.compareTo(zero)) != 0
                    || (taxAmount.compareTo(zero)) != 0
                    || (discountAmountOut.compareTo(zero)) != 0
                    || (discountAmount.compareTo(zero)) != 0
                    || (discountTaxAmount.compareTo(zero)) != 0
                    || (priceMethod != null && !priceMethod.equals(main.getPriceMethod()))
            ) {
                OrdSalesbillEntity entity = new OrdSalesbillEntity();
                entity.setAmountWithTax(main.getAmountWithTax().add(amount));
                entity.setAmountWithoutTax(main.getAmountWithoutTax().add(amountOut));
                entity.setTaxAmount(main.getTaxAmount().add(taxAmount));

                entity.setDiscountTaxAmountTotal(main.getDiscountTaxAmountTotal().add(discountTaxAmount));
                entity.setDiscountWithoutTaxTotal(main.getDiscountWithoutTaxTotal().add(discountAmountOut));
                entity.setDiscountWithTaxTotal(main.getDiscountWithTaxTotal().add(discountAmount));

                entity.setPriceMethod(priceMethod);

                // 计价方式变化时记录原始金额
                if (priceMethod != null && !priceMethod.equals(main.getPriceMethod())) {
                    if (priceMethod.intValue() == 0) {
                        entity.setOriginAmount(main.getAmountWithoutTax());
                    } else {
                        entity.setOriginAmount(main.getAmountWithTax());
                    }
                }

                // 比较主单变化字段，生成修改历史
                Field[] fields = entity.getClass().getDeclaredFields();
                for (Field field : fields) {
                    field.setAccessible(true);
                    try {
                        Object newValue = field.get(entity);
                        if (!Objects.isNull(newValue)) {
                            Object oldValue = field.get(main);
                            String fieldName = field.getName();

                            String dispayName = "未知字段";
                            MsBusinessObjMetadataBean metadataBean = metaDataMap.get(field.getName() + "#0");
                            if (Objects.isNull(metadataBean)) {
                                if ("discountTaxAmountTotal".equals(fieldName)) {
                                    dispayName = "总折扣税额";
                                } else if ("discountWithoutTaxTotal".equals(fieldName)) {
                                    dispayName = "总折扣不含税金额";
                                } else if ("discountWithTaxTotal".equals(fieldName)) {
                                    dispayName = "总折扣含税金额";
                                } else if ("priceMethod".equals(fieldName)) {
                                    dispayName = "计价方式";
                                } else if ("originAmount".equals(fieldName)) {
                                    dispayName = "原始金额";
                                }
                            } else {
                                dispayName = metadataBean.getFieldDisplayName();
                            }

                            if (newValue instanceof BigDecimal) {
                                BigDecimal newDecimal = new BigDecimal(String.valueOf(newValue));
                                // A null stored value counts as changed, so a newly filled decimal
                                // always yields a history entry.
                                if (oldValue == null || newDecimal.compareTo(new BigDecimal(String.valueOf(oldValue))) != 0) {
                                    BillUpdateOperationBean billUpdateOperationBean = buildOperationBean(newValue, oldValue, BillHistoryTargetType.BILL, BillHistoryActionType.UPDATE, fieldName, dispayName, main.getSalesbillId());
                                    billUpdateList.add(billUpdateOperationBean);
                                }
                            } else {
                                if (!String.valueOf(newValue).equals(String.valueOf(oldValue))) {
                                    BillUpdateOperationBean billUpdateOperationBean = buildOperationBean(newValue, oldValue, BillHistoryTargetType.BILL, BillHistoryActionType.UPDATE, fieldName, dispayName, main.getSalesbillId());
                                    billUpdateList.add(billUpdateOperationBean);
                                }
                            }
                        }
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }

                entity.setSalesbillId(main.getSalesbillId());
                entity.setUpdateTime(new Date());
                changedMains.add(entity);
            }

            SplitAndMergeHistoryOperationBean historyBean = new SplitAndMergeHistoryOperationBean();

            historyBean.setUserId(userInfo.getUserId());
            historyBean.setBillItemOperation(BillOperationType.UPDATE);
            historyBean.setBillTarge(main);
            if (!CollectionUtils.isEmpty(billUpdateList)) {
                historyBean.setBillUpdateList(billUpdateList);
            }
            // 设置明细修改历史
            if (!CollectionUtils.isEmpty(billItemUpdateList)) {
                historyBean.setBillItemUpdateList(billItemUpdateList);
            }
            beans.add(historyBean);
        }

        // Bill history is recorded before the bill and line writes below.
        for (SplitAndMergeHistoryOperationBean bean : beans) {
            splitMergeHistoryComponent.billHitoryOper(bean, userInfo);
        }

        // 实际保存
        if (!CollectionUtils.isEmpty(changedMains)) {
            bizOrderDataService.batchUpdateByIdSelectiveVerTwo(changedMains);
        }
        if (!CollectionUtils.isEmpty(changedItems)) {
            bizOrderItemDataService.updateBatchSelective(changedItems);
        }

        handleSpecialAdditionsToDb(changeSpecialAdditionMap, changeableItemMap);

        // Splitting runs only after the bill, line and special-addition writes. A failed split
        // response is returned as it stands.
        Response spiltResult = splitIssueNumber(changeableItemMap, userInfo);
        if (spiltResult.getCode() != Response.OK) {
            return spiltResult;
        }

        return Response.ok("业务单批量修改成功!", spiltResult.getResult());
    }

    /**
     * Plans and runs quantity splits for model A bills, grouping request lines by their
     * salesbillId. For each line, a blank issuing number is skipped, and one equal to the quantity
     * queues the whole line for issue. Zero is skipped; otherwise the sign must match and the
     * magnitude must be no larger before the line joins the bill's split map. Bills with split
     * maps are reloaded, turned into engine headers and split by bizorderOperationService. Its
     * Include results follow the whole-line ones.
     */
    private Response splitIssueNumber(Map<Long, ChangeableItem> collect, UserInfo userInfo) {
        Map<Long, List<ChangeableItem>> billIdToUpdateItems = collect.values().stream().collect(Collectors.groupingBy(ChangeableItem::getSalesbillId));

        // 每个主单一个map，明细id为key，值为开票数量
        List<Map<Long, BigDecimal>> headerToDetailIssueNumber = Lists.newArrayList();
        ArrayList<Long> mainIdList = Lists.newArrayList();
        ArrayList<Include> issueItemIds = Lists.newArrayList();
        for (Map.Entry<Long, List<ChangeableItem>> entry : billIdToUpdateItems.entrySet()) {
            Map<Long, BigDecimal> decimalMap = Maps.newHashMap();
            Include include = new Include();
            include.setSalesbillId(String.valueOf(entry.getKey()));
            include.setIsAllSelected(false);
            ArrayList<String> issueNumberList = Lists.newArrayList();
            for (ChangeableItem changeableItem : entry.getValue()) {
                // 开票数量为空或与数量相等时无需拆分
                if (CommonTools.isEmpty(changeableItem.getIssuingNumber()) || new BigDecimal(changeableItem.getIssuingNumber()).compareTo(changeableItem.getQuantity()) == 0) {
                    // Equality here is checked on the signed values. With quantity 10, issuing
                    // "10" is queued whole, "0" is skipped, "4" is split, "-4" fails on sign and
                    // "12" fails on size.
                    if (CommonTools.isEmpty(changeableItem.getIssuingNumber())) {
                        continue;
                    }
                    issueNumberList.add(String.valueOf(changeableItem.getSalesbillItemId()));
                    continue;
                }
                BigDecimal issueNumber = new BigDecimal(changeableItem.getIssuingNumber());
                // 开票数量0单独处理
                if (issueNumber.compareTo(BigDecimal.ZERO) == 0 || issueNumber.compareTo(changeableItem.getQuantity()) == 0) {
                    logger.info("开票数量未修改，不需要拆分明细:{},{},{}", changeableItem.getSalesbillItemId(), changeableItem.getIssuingNumber(), changeableItem.getQuantity());
                    continue;
                }
                // 求绝对值进行比较大小
                BigDecimal quantity = changeableItem.getQuantity();
                if ((issueNumber.compareTo(BigDecimal.ZERO) > 0 && quantity.compareTo(BigDecimal.ZERO) < 0) || (issueNumber.compareTo(BigDecimal.ZERO) < 0 && quantity.compareTo(BigDecimal.ZERO) > 0)) {
                    return Response.failed("开票数量符号相反!");
                }
                if (issueNumber.abs().compareTo(quantity.abs()) > 0) {
                    return Response.failed("开票数量不能大于原数据数量值!");
                }
                decimalMap.put(changeableItem.getSalesbillItemId(), issueNumber);
            }
            // A bill joins the split lists only when at least one of its lines needs splitting,
            // which keeps the two lists aligned.
            if (!decimalMap.isEmpty()) {
                mainIdList.add(entry.getKey());
                headerToDetailIssueNumber.add(decimalMap);
            }
            if (!issueNumberList.isEmpty()) {
                include.setIncludes(issueNumberList);
                issueItemIds.add(include);
            }
        }

        if (!headerToDetailIssueNumber.isEmpty()) {
            // 获取主单
            List<OrdSalesbillEntity> ordSalesbillEntities = bizOrderDataService.selectBySalesbillIdList(mainIdList, userInfo.getGroupId());
            // 转换为bizorder header
            List<BizorderHeader> bizorderHeaders = ordSalesbillEntities.stream().map(it -> UtilsKt.toBizorderHeader(it)).collect(Collectors.toList());
            UtilsKt.loadDetails(bizorderHeaders, null);
            for (BizorderHeader bizorderHeader : bizorderHeaders) {
                // mainIdList and headerToDetailIssueNumber are filled in step, so the position of
                // a header's id in the first list finds its split map in the second.
                Map<Long, BigDecimal> decimalMap = headerToDetailIssueNumber.get(mainIdList.indexOf(bizorderHeader.getId()));
                if (decimalMap.isEmpty()) {
                    continue;
                }
                // The engine returns one Include per split bill, which is appended after the
                // whole-line Includes.
                Include include = bizorderOperationService.batchSplitByQuantity(userInfo, bizorderHeader, decimalMap);
                issueItemIds.add(include);
            }
        }

        return Response.ok("拆分成功", issueItemIds);
    }

    /**
     * Config for a whole batch is looked up with properties copied from the first bill only.
     */
    private static ConfigRequestModel getSystemModel(List<OrdSalesbillEntity> mains) {
        ConfigRequestModel configRequestModel = new ConfigRequestModel();
        BeanUtils.copyProperties(mains.get(0), configRequestModel);
        return configRequestModel;
    }

    /**
     * 获取特殊内容修改记录
     */
    private List<BillUpdateOperationBean> getBillSpecialAdditions(List<Map<String, String>> original, ChangeableItem changeableItem) {
        // Builds history beans for special additions. Each key in each addition map gets one bean
        // with an empty old value and a display name from the type's field info; the first info
        // wins when two share a field name. A final bean holds the old and new additions as JSON.
        // A blank or unknown type code logs a warning and returns an empty list.
        ArrayList<BillUpdateOperationBean> list = Lists.newArrayList();
        List<Map<String, String>> specialAdditions = changeableItem.getSpecialAdditions();
        String itemTypeCode = changeableItem.getItemTypeCode();
        if (StringUtils.isEmpty(itemTypeCode)) {
            logger.warn("特殊内容修改ItemTypeCode为空,{}", changeableItem.getSalesbillItemId());
            return list;
        }
        List<ItemTypeCode.FieldInfo> fieldInfos = ItemTypeCode.itemTypeCodeFiledMapping.get(itemTypeCode);
        if (fieldInfos == null) {
            logger.warn("特殊内容修改ItemTypeCode非法{}", changeableItem.getSalesbillItemId());
            return list;
        }
        Map<String, String> map = fieldInfos.stream().collect(Collectors.
                toMap(ItemTypeCode.FieldInfo::getFieldName, ItemTypeCode.FieldInfo::getFieldDisplayName, (v1, v2) -> v1));

        for (Map<String, String> specialAddition : specialAdditions) {
            for (Map.Entry<String, String> entry : specialAddition.entrySet()) {
                BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
                billUpdateOperationBean.setOldValue("");
                billUpdateOperationBean.setNewValue(entry.getValue());
                billUpdateOperationBean.setFieldName(entry.getKey());
                billUpdateOperationBean.setFieldCname(map.get(entry.getKey()));
                billUpdateOperationBean.setGoodsName(changeableItem.getItemName());
                billUpdateOperationBean.setId(changeableItem.getSalesbillItemId());
                billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL_ITEM);
                billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
                list.add(billUpdateOperationBean);
            }
        }
        BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
        billUpdateOperationBean.setOldValue(JsonUtils.writeObjectToFastJson(original));
        billUpdateOperationBean.setNewValue(JsonUtils.writeObjectToFastJson(changeableItem.getSpecialAdditions()));
        billUpdateOperationBean.setFieldName(BillConstants.specialAdditions);
        billUpdateOperationBean.setFieldCname("特殊内容");
        billUpdateOperationBean.setGoodsName(changeableItem.getItemName());
        billUpdateOperationBean.setId(changeableItem.getSalesbillItemId());
        billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL_ITEM);
        billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
        list.add(billUpdateOperationBean);

        return list;
    }

    /**
     * Starts from a copy of the stored line and takes only the amounts, inner and outer discounts,
     * quantity and both unit prices from the split part. Ids and descriptive fields come from the
     * stored line; the caller assigns a fresh id afterwards.
     */
    private OrdSalesbillItemEntity initItemData(OrdSalesbillItemEntity item, OrdSalesbillItemEntity changedItem) {
        OrdSalesbillItemEntity itemEntity = salesBillItemMapping.copy(item);
        itemEntity.setAmountWithTax(changedItem.getAmountWithTax());
        itemEntity.setAmountWithoutTax(changedItem.getAmountWithoutTax());
        itemEntity.setTaxAmount(changedItem.getTaxAmount());

        itemEntity.setInnerDiscountWithTax(changedItem.getInnerDiscountWithTax());
        itemEntity.setInnerDiscountWithoutTax(changedItem.getInnerDiscountWithoutTax());
        itemEntity.setInnerDiscountTax(changedItem.getInnerDiscountTax());

        itemEntity.setOutterDiscountWithTax(changedItem.getOutterDiscountWithTax());
        itemEntity.setOutterDiscountWithoutTax(changedItem.getOutterDiscountWithoutTax());
        itemEntity.setOutterDiscountTax(changedItem.getOutterDiscountTax());

        itemEntity.setQuantity(changedItem.getQuantity());
        itemEntity.setUnitPriceWithTax(changedItem.getUnitPriceWithTax());
        itemEntity.setUnitPrice(changedItem.getUnitPrice());
        return itemEntity;
    }

    /**
     * Updates the bill of the first request line: the using status, plus the tax invoice source
     * and invoice type when given. A given invoice type is also pushed onto every request line,
     * and then changeItem runs. A failed change marks the transaction rollback-only, so the bill
     * update is undone while the failure is still returned normally. After a success the bill is
     * reloaded; if its config has updateARBillAndGoods set to "true", a goods-save message is sent
     * for the changed line ids.
     */
    @Override
    @Transactional
    public Response qianniuItemChange(ItemChangedRequest request) {
        logger.info("qianniuItemChange:{}", JsonUtils.writeObjectToFastJson(request));
        List<ChangeableItem> changeableItemList = request.getChangeableItemList();
        if (CollectionUtils.isEmpty(changeableItemList)) {
            return Response.failed("变更明细集合为空,请确认变更数据!");
        }

        // 首先修改发票来源
        Long salesbillId = request.getChangeableItemList().get(0).getSalesbillId();
        OrdSalesbillEntity record = new OrdSalesbillEntity();
        record.setSalesbillId(salesbillId);
        record.setUsingStatus(UsingStatus.USING.value());

        if (!CommonTools.isEmpty(request.getTaxInvoiceSource())) {
            record.setTaxInvoiceSource(request.getTaxInvoiceSource());
        }

        if (!CommonTools.isEmpty(request.getInvoiceType())) {
            record.setInvoiceType(request.getInvoiceType());
            // The invoice type is set on the request lines, so changeItem carries it into the line
            // updates and history.
            changeableItemList.stream().forEach(it -> it.setInvoiceType(request.getInvoiceType()));
        }
        Long groupId = userInfoHolder.get().getGroupId();
        // The bill update happens before the line changes. It relies on the rollback-only mark
        // below if those fail.
        bizOrderDataService.updateByIdSelective(record, salesbillId, groupId);

        // 修改明细
        Response response = changeItem(request);
        if (!Response.OK.equals(response.getCode())) {
            // changeItem reports failure through its response instead of throwing, so the
            // transaction is marked rollback-only here to undo the bill update above.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }

        if (Response.OK.equals(response.getCode())) {
            // The bill is read again after the change, so the config lookup and the pricing method
            // key use its updated values.
            OrdSalesbillEntity ordSalesbillEntity = bizOrderDataService.selectBySalesbillId(salesbillId, groupId);
            if (Objects.isNull(ordSalesbillEntity)) {
                return response;
            }

            OrdSalesbillVO ordSalesbillVO = billMapper.convertBillEntity2BillVO(ordSalesbillEntity);

            // 获取sys_info
            ConfigRequestModel configRequestModel = new ConfigRequestModel();
            BeanUtils.copyProperties(ordSalesbillVO, configRequestModel);
            // apiVersion is set to 3 on the config request built from the reloaded bill, before
            // the lookup.
            configRequestModel.setApiVersion(3);
            SysInfoRuleDTO sysInfoRuleDTO = localConfigMetadataCacheManager
                    .querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);

            // 根据配置决定是否更新商品
            if (sysInfoRuleDTO != null && "true".equals(sysInfoRuleDTO.getUpdateARBillAndGoods())) {
                // Line ids are de-duplicated and limited to positive non-null values. They are
                // sent under the bill's pricing method as a string key, with the caller's group id
                // as text (empty when there is no user).
                List<Long> itemIdList = changeableItemList.stream()
                        .map(ChangeableItem::getSalesbillItemId)
                        .filter(r -> Objects.nonNull(r) && r > 0L)
                        .distinct().collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(itemIdList)) {
                    Map<String, List<Long>> priceMethodItemIdMap = Maps.newHashMap();
                    priceMethodItemIdMap.put(String.valueOf(ordSalesbillEntity.getPriceMethod()), itemIdList);
                    goodsUtil.sendSaveGoodsMessage(priceMethodItemIdMap, Optional.ofNullable(userInfoHolder.get())
                            .map(UserInfo::getGroupId)
                            .map(String::valueOf)
                            .orElse(StringUtils.EMPTY));
                }
            }
        }
        return response;
    }

    /**
     * Groups the selected lines for goods editing. The selection filters are appended to the base
     * filters, and at most 10000 lines are fetched. Lines are grouped by taxConvertCode followed
     * by taxRate as text. Each group becomes one ChangeableItem built from its first line,
     * carrying the ids of all its lines. For example, lines (A, 0.13), (A, 0.13) and (B, 0.06)
     * give two entries, the first with two ids.
     */
    @Override
    public Response queryItemGoods(QueryChangeableItemRequest request) {
        // 构建查询条件
        BillSearchModel billSearchModel = billMapper.convertBillSearchModel(request);
        appUtilComponent.buildModel(billSearchModel);

        List<List<SearchFilter>> childGroups = billSearchModel.getChildGroups();
        // Unlike queryChangeableItems, the selection groups are appended with addAll instead of
        // being merged through EsPageQueryUtils.
        List<List<SearchFilter>> filterGroups = buildSelectedGroup(request);
        if (Objects.isNull(childGroups)) {
            childGroups = Lists.newArrayList();
        }
        //已经选择的过滤条件加入
        childGroups.addAll(filterGroups);
        billSearchModel.setPageSize(10000);
        billSearchModel.setChildGroups(childGroups);
        List<OrdSalesbillItemEntity> itemEntities = billQueryService.queryItems(billSearchModel);

        // 按照税收分类编码和税率进行分组
        Map<String, List<OrdSalesbillItemEntity>> collect = itemEntities.stream()
                .collect(Collectors.groupingBy(k -> k.getTaxConvertCode() + k.getTaxRate()));

        List<ChangeableItem> changeableItems = collect.entrySet().stream()
                .map(m -> {
                    ChangeableItem changeableItem = salesBillItemMapping.toChangeableItem(m.getValue().get(0));
                    List<Long> itemIds = m.getValue().stream()
                            .map(i -> i.getSalesbillItemId())
                            .collect(Collectors.toList());
                    changeableItem.setItemIds(itemIds);
                    return changeableItem;
                }).collect(Collectors.toList());

        return Response.ok("查询操作成功!", changeableItems);
    }

    /**
     * Edits goods data for groups of lines. The requested tax codes are validated first. Every
     * entry with at least one modified field then has its modified values merged in and is saved
     * to the goods table through goodsUtil. Finally the lines behind each entry are rewritten
     * through changeItem with the same goods values.
     */
    @Override
    public Response modifyItemGoods(ModifyItemGoodsRequest request) {
        logger.info("modifyItemGoods.request:{}", request);
        UserInfo userInfo = userInfoHolder.get();
        // groupId is read once on the calling thread and passed into the parallel saves below.
        Long groupId =  userInfo.getGroupId();
        // 商品信息
        List<ChangeableGoodsItem> modifiedItems = request.getChangeableItemList();
        if (CollectionUtils.isEmpty(modifiedItems)) {
            return Response.failed("消息体不存在");
        }

        // 校验税编
        String errorMessage = taxCodeValidator.checkChangeableItemList(modifiedItems);
        if (StringUtils.isNotBlank(errorMessage)) {
            return Response.failed(errorMessage);
        }

        // 更新商品表
        modifiedItems.parallelStream()
                .filter(this::hasModifiedGoodsInfo)
                .forEach(changeableGoodsItem -> {
                            // A non-blank modified value replaces the current one; otherwise the
                            // current value stays. The entry is changed in place, so
                            // buildItemChangedRequest later sees the merged value whichever field
                            // it reads. Saves run on a parallel stream, so their order across
                            // entries is not fixed.
                            changeableGoodsItem.setTaxConvertCode(StringUtils.isNotBlank(changeableGoodsItem.getModifiedTaxConvertCode())
                                    ? changeableGoodsItem.getModifiedTaxConvertCode() : changeableGoodsItem.getTaxConvertCode());

                            changeableGoodsItem.setItemCode(StringUtils.isNotBlank(changeableGoodsItem.getModifiedItemCode())
                                    ? changeableGoodsItem.getModifiedItemCode() : changeableGoodsItem.getItemCode());

                            changeableGoodsItem.setItemName(StringUtils.isNotBlank(changeableGoodsItem.getModifiedItemName())
                                    ? changeableGoodsItem.getModifiedItemName() : changeableGoodsItem.getItemName());

                            changeableGoodsItem.setItemSpec(StringUtils.isNotBlank(changeableGoodsItem.getModifiedItemSpec())
                                    ? changeableGoodsItem.getModifiedItemSpec() : changeableGoodsItem.getItemSpec());

                            changeableGoodsItem.setQuantityUnit(StringUtils.isNotBlank(changeableGoodsItem.getModifiedQuantityUnit())
                                    ? changeableGoodsItem.getModifiedQuantityUnit() : changeableGoodsItem.getQuantityUnit());

                            changeableGoodsItem.setGoodsTaxNo(StringUtils.isNotBlank(changeableGoodsItem.getModifiedGoodsTaxNo())
                                    ? changeableGoodsItem.getModifiedGoodsTaxNo() : changeableGoodsItem.getGoodsTaxNo());

                            changeableGoodsItem.setItemShortName(StringUtils.isNotBlank(changeableGoodsItem.getModifiedItemShortName())
                                    ? changeableGoodsItem.getModifiedItemShortName() : changeableGoodsItem.getItemShortName());

                            // 更新商品表
                            goodsUtil.saveGoods(changeableGoodsItem, groupId, changeableGoodsItem.getSalesbillItemNo());
                        }
                );

        // 已保存商品, 更新明细
        ItemChangedRequest changeRequest = buildItemChangedRequest(modifiedItems);
        // A failed changeItem response is returned to the caller. Otherwise this method answers
        // "操作成功".
        Response changeResponse = changeItem(changeRequest);
        if (!Response.OK.equals(changeResponse.getCode())) {
            return changeResponse;
        }
        return Response.ok("操作成功");
    }

    /**
     * 查询Ant可变更明细列表
     *
     */
    @Override
    public Response<ChangeableItemResult> queryAntChangeableItems(AntQueryChangeableItemRequest request) {
        // Lists one page of a single bill's lines for change, tagging the log context with
        // businessBillType AP. Neither the page query nor the bill lookup is scoped by group. A
        // pricing-method change is not offered for any line here, and the page query's total count
        // is returned for paging.
        LogContext.setLogPoint("businessBillType", "AP");
        Long salesbillId = request.getSalesbillId();
        if (Objects.isNull(salesbillId)) {
            return Response.failed("主键标识为空，请检查输入的查询条件!");
        }

        GetBillDetailInfoRequest getBillDetailInfoRequest = new GetBillDetailInfoRequest();
        getBillDetailInfoRequest.setPageSize(request.getPageSize());
        getBillDetailInfoRequest.setPageNo(request.getPageNo());

        PageData<List<OrdSalesbillItemEntity>> listPageData = dbManager.querySalesBillItemPage(request.getSalesbillId(), getBillDetailInfoRequest, 1, null);
        List<OrdSalesbillItemEntity> itemEntities = listPageData.getData();
        if (CollectionUtils.isEmpty(itemEntities)) {
            return Response.failed("业务单无可修改数据，请检查并修改业务单明细信息后重试!");
        }
        List<OrdSalesbillEntity> mains = dbManager.getOrdSalesbill(Collections.singletonList(salesbillId), null);
        OrdSalesbillEntity main = mains.get(0);

        // 获取系统配置参数
        ConfigRequestModel configRequestModel = billMapper.toConfigRequestModel(main);
        // A missing config fails the request, as in queryChangeableItems.
        SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
        if (Objects.isNull(sysConfigExtBean)) {
            return Response.failed("获取系统配置项失败!");
        }

        // 系统配置的计算规则
        String updateBillAmountBackCalculation = sysConfigExtBean.getUpdateBillAmountBackCalculation();

        // Every line takes the bill's pricing method, since a single bill is listed.
        List<ChangeableItem> changeableItemList = itemEntities.stream().map(item -> {
            ChangeableItem changeableItem = salesBillItemMapping.toChangeableItem(item);
            changeableItem.setPriceMethod(main.getPriceMethod());
            changeableItem.setIsChangeablePriceMethod(Boolean.FALSE);
            return changeableItem;
        }).collect(Collectors.toList());
        ChangeableItemResult itemResult = new ChangeableItemResult();
        itemResult.setItemList(changeableItemList);
        itemResult.setPriceMethod(mains.get(0).getPriceMethod());
        itemResult.setBackCalculation(updateBillAmountBackCalculation);
        itemResult.setCount(listPageData.getCount());
        return Response.ok("查询成功!", itemResult);
    }

    /**
     * Runs changeItem in split-and-issue mode, in which split parts whose quantity matches the
     * issuing number are also queued for issue. At least one request line must carry an issuing
     * number.
     */
    @Override
    public Response<List<Include>> splitQuantityAndIssue(ItemChangedRequest request) {
        request.setSplitQuantityAndIssue(true);
        boolean b = request.getChangeableItemList().stream()
                .anyMatch(it -> StringUtils.isNotEmpty(it.getIssuingNumber()));
        if (!b) return Response.failed("至少修改一行本次开票数量");
        return changeItem(request);
    }

    /**
     * Returns true when any of the seven modified goods fields is non-blank; each !isNotBlank is
     * simply isBlank.
     */
    public boolean hasModifiedGoodsInfo(ChangeableGoodsItem goodsItem) {
        String modifiedItemCode = goodsItem.getModifiedItemCode();
        String modifiedItemName = goodsItem.getModifiedItemName();
        String modifiedItemSpec = goodsItem.getModifiedItemSpec();
        String modifiedQuantityUnit = goodsItem.getModifiedQuantityUnit();
        String modifiedGoodsTaxNo = goodsItem.getModifiedGoodsTaxNo();
        String modifiedTaxConvertCode = goodsItem.getModifiedTaxConvertCode();
        String modifiedItemShortName = goodsItem.getModifiedItemShortName();

        if (!StringUtils.isNotBlank(modifiedItemCode) && !StringUtils.isNotBlank(modifiedItemName)
                && !StringUtils.isNotBlank(modifiedItemSpec) && !StringUtils.isNotBlank(modifiedQuantityUnit)
                && !StringUtils.isNotBlank(modifiedGoodsTaxNo) && !StringUtils.isNotBlank(modifiedTaxConvertCode)
                && !StringUtils.isNotBlank(modifiedItemShortName)) {
            return false;
        }
        return true;
    }

    /**
     * Expands goods entries into line changes. All line ids named by the entries are loaded in one
     * query, scoped to the caller's group when its id is positive. Each id found becomes a
     * ChangeableItem built from the stored line, with its goods fields replaced by the entry's
     * modified or current values; ids not found are skipped. The request turns price-method
     * validation off, so changeItem does not apply checkFormal to these lines.
     */
    public ItemChangedRequest buildItemChangedRequest(List<ChangeableGoodsItem> modifiedItems) {
        // 确定相关影响明细
        List<Long> collect = modifiedItems.stream()
                .filter(f -> !CollectionUtils.isEmpty(f.getItemIds()))
                .flatMap(e -> e.getItemIds().stream())
                .collect(Collectors.toList());


        List<OrdSalesbillItemEntity> itemEntities = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(collect)) {
            itemEntities = dbManager.queryItems(collect, Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId)
                    .filter(r -> r > 0L).orElse(null));
        }
        // toMap throws IllegalStateException if the query returns the same line id twice.
        Map<Long, OrdSalesbillItemEntity> map = itemEntities.stream()
                .collect(Collectors.toMap(i -> i.getSalesbillItemId(), v -> v));

        List<ChangeableItem> formatChangedList = modifiedItems.stream().map(e -> {
            @NotNull List<Long> itemIds = e.getItemIds();
            if (CollectionUtils.isEmpty(itemIds)) {
                return new ArrayList<ChangeableItem>();
            }
            List<ChangeableItem> results = new ArrayList<>();
            // A line id listed under two entries produces two changeable items, which changeItem's
            // toMap then rejects.
            for (Long eachItemId : itemIds) {
                OrdSalesbillItemEntity itemEntity = map.get(eachItemId);
                if (Objects.isNull(itemEntity)) {
                    // 查询不到的明细跳过
                    continue;
                }
                // 更新当前明细
                ChangeableItem changeableItem = salesBillItemMapping.toChangeableItem(itemEntity);
                changeableItem.setItemCode(StringUtils.isNotBlank(e.getModifiedItemCode())
                        ? e.getModifiedItemCode() : e.getItemCode());
                changeableItem.setItemName(StringUtils.isNotBlank(e.getModifiedItemName())
                        ? e.getModifiedItemName() : e.getItemName());
                changeableItem.setItemSpec(StringUtils.isNotBlank(e.getModifiedItemSpec())
                        ? e.getModifiedItemSpec() : e.getItemSpec());
                changeableItem.setQuantityUnit(StringUtils.isNotBlank(e.getModifiedQuantityUnit())
                        ? e.getModifiedQuantityUnit() : e.getQuantityUnit());
                changeableItem.setGoodsTaxNo(StringUtils.isNotBlank(e.getModifiedGoodsTaxNo())
                        ? e.getModifiedGoodsTaxNo() : e.getGoodsTaxNo());
                changeableItem.setTaxConvertCode(StringUtils.isNotBlank(e.getModifiedTaxConvertCode())
                        ? e.getModifiedTaxConvertCode() : e.getTaxConvertCode());
                changeableItem.setItemShortName(StringUtils.isNotBlank(e.getModifiedItemShortName())
                        ? e.getModifiedItemShortName() : e.getItemShortName());

                results.add(changeableItem);
            }
            return results;
        }).flatMap(Collection::stream).filter(Objects::nonNull).collect(Collectors.toList());

        ItemChangedRequest changeRequest = new ItemChangedRequest();
        changeRequest.setValidatePriceMethod(false);
        changeRequest.setChangeableItemList(formatChangedList);
        return changeRequest;
    }


    /**
     * Splits one line into an issued part and a remainder. The issued part's amount in the pricing
     * basis is issuingNumber × unit price, rounded HALF_UP to cents, and the remainder takes the
     * rest. Each discount is shared by the same ratio (15 digits, rounded down), with the
     * remainder again taking what is left. Both parts are then recalculated by FunctionUtil, the
     * net tax difference is handed to adjustTaxDifference, and unit prices are derived again from
     * the final amounts. The first element is the issued part.
     */
    private List<OrdSalesbillItemEntity> splitByIssuingNumber(
            OrdSalesbillItemEntity item, BigDecimal issuingNumber, Integer priceMethod) {

        BigDecimal quantity = item.getQuantity();
        // 拆分行之前税额
        BigDecimal originTaxAmount = item.getTaxAmount()
                .subtract(item.getOutterDiscountTax())
                .subtract(item.getInnerDiscountTax());

        OrdSalesbillItemEntity first = salesBillItemMapping.copy(item);

        OrdSalesbillItemEntity second = salesBillItemMapping.copy(item);

        // Example without tax: quantity 10, unitPrice 12.50, amountWithoutTax 125.00 and issuing 3
        // give 37.50 and 87.50. The ratio 37.50 / 125.00 = 0.3 then splits an outer discount of
        // 10.00 into 3.00 and 7.00.
        if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
            BigDecimal netAmount =
                    issuingNumber.multiply(item.getUnitPrice()).setScale(2, RoundingMode.HALF_UP);

            BigDecimal amountWithoutTax = item.getAmountWithoutTax();
            first.setAmountWithoutTax(netAmount);
            second.setAmountWithoutTax(
                    item.getAmountWithoutTax().subtract(first.getAmountWithoutTax()));

            // The ratio comes from the rounded issued amount, not from 3 / 10, so the rounding of
            // the amount flows into the discount shares.
            BigDecimal rate = netAmount.divide(amountWithoutTax, 15, RoundingMode.DOWN);

            // A zero discount is left as copied, so both parts keep zero.
            if (item.getOutterDiscountWithoutTax().compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal excludedNetAmount =
                        item.getOutterDiscountWithoutTax()
                                .multiply(rate)
                                .setScale(2, RoundingMode.HALF_UP);
                first.setOutterDiscountWithoutTax(excludedNetAmount);
                second.setOutterDiscountWithoutTax(
                        item.getOutterDiscountWithoutTax()
                                .subtract(first.getOutterDiscountWithoutTax()));
            }

            if (item.getInnerDiscountWithoutTax().compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal includedNetAmount =
                        item.getInnerDiscountWithoutTax()
                                .multiply(rate)
                                .setScale(2, RoundingMode.HALF_UP);
                first.setInnerDiscountWithoutTax(includedNetAmount);
                second.setInnerDiscountWithoutTax(
                        item.getInnerDiscountWithoutTax()
                                .subtract(first.getInnerDiscountWithoutTax()));
            }

        } else {
            // The with-tax basis mirrors the branch above, using unitPriceWithTax, amountWithTax
            // and the with-tax discounts.
            BigDecimal grossAmount =
                    issuingNumber.multiply(item.getUnitPriceWithTax()).setScale(2, RoundingMode.HALF_UP);
            BigDecimal amountWithTax = item.getAmountWithTax();
            first.setAmountWithTax(grossAmount);
            second.setAmountWithTax(item.getAmountWithTax().subtract(first.getAmountWithTax()));

            BigDecimal rate = grossAmount.divide(amountWithTax, 15, RoundingMode.DOWN);

            if (item.getOutterDiscountWithTax().compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal excludedGrossAmount =
                        item.getOutterDiscountWithTax()
                                .multiply(rate)
                                .setScale(2, RoundingMode.HALF_UP);

                first.setOutterDiscountWithTax(excludedGrossAmount);
                second.setOutterDiscountWithTax(
                        item.getOutterDiscountWithTax()
                                .subtract(first.getOutterDiscountWithTax()));
            }

            if (item.getInnerDiscountWithTax().compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal includedGrossAmount =
                        item.getInnerDiscountWithTax()
                                .multiply(rate)
                                .setScale(2, RoundingMode.HALF_UP);
                first.setInnerDiscountWithTax(includedGrossAmount);
                second.setInnerDiscountWithTax(
                        item.getInnerDiscountWithTax().subtract(first.getInnerDiscountWithTax()));
            }
        }

        first.setQuantity(issuingNumber);
        // Example: quantity -10 with issuing -3 gives -3 and -7. The signs match because the
        // caller rejects opposite signs.
        second.setQuantity(quantity.subtract(issuingNumber));

        // Recalculation runs amount, inner and outer for the issued part, then for the remainder.
        // Any exception from those functions is rethrown wrapped in a RuntimeException, which
        // rolls back the transactional caller.
        try {
            FunctionUtil.recalculateItemAmount().accept(first, priceMethod);
            FunctionUtil.recalculateItemInnerAmount().accept(first, priceMethod);
            FunctionUtil.recalculateItemOuterAmount().accept(first, priceMethod);

            FunctionUtil.recalculateItemAmount().accept(second, priceMethod);
            FunctionUtil.recalculateItemInnerAmount().accept(second, priceMethod);
            FunctionUtil.recalculateItemOuterAmount().accept(second, priceMethod);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        List<OrdSalesbillItemEntity> itemEntities = Arrays.asList(first, second);

        // 拆分后税额合计与原税额的差额分摊回拆分行
        BigDecimal resultTaxAmount =
                itemEntities.stream()
                        .map(
                                i ->
                                        i.getTaxAmount()
                                                .subtract(i.getOutterDiscountTax())
                                                .subtract(i.getInnerDiscountTax()))
                        .reduce(BigDecimal.ZERO, BigDecimal::add);
        // Example: an original net tax of 16.25 against parts summing to 16.26 passes -0.01 to
        // adjustTaxDifference.
        FunctionUtil.adjustTaxDifference().accept(itemEntities, priceMethod, originTaxAmount.subtract(resultTaxAmount));

        // Unit prices are derived again only after amounts and tax are final.
        recalculateByQuantity(first);

        recalculateByQuantity(second);

        return itemEntities;
    }

    /**
     * Derives both unit prices as amount ÷ quantity, to 15 digits rounded down; 37.50 over 3 gives
     * 12.5. Split parts never reach it with a zero quantity: the issuing number is non-zero and
     * smaller in magnitude with the same sign, so the remainder is non-zero too.
     */
    private void recalculateByQuantity(OrdSalesbillItemEntity item) {

        BigDecimal quantity = item.getQuantity();

        BigDecimal unitPrice = item.getAmountWithoutTax().divide(quantity, 15, RoundingMode.DOWN);

        BigDecimal unitPriceWithTax = item.getAmountWithTax().divide(quantity, 15, RoundingMode.DOWN);

        item.setUnitPrice(unitPrice);
        item.setUnitPriceWithTax(unitPriceWithTax);
    }

    /**
     * Builds line-level history by reflection. Each non-null field of the changed entity is
     * compared with the stored line: decimals by value, with a null stored decimal counting as a
     * change, and other types by their String.valueOf text. Display names come from the "#1"
     * metadata entry, else from convertToDisplayName. Fields the changed entity leaves null
     * produce no entry, so clearing a field is not recorded here.
     */
    private List<BillUpdateOperationBean> filterChangedContent(OrdSalesbillItemEntity changedItem, OrdSalesbillItemEntity itemEntity, Map<String, MsBusinessObjMetadataBean> metaDataMap) {
        List<BillUpdateOperationBean> billItemUpdateList = Lists.newArrayList();
        Field[] fields = changedItem.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            try {
                Object newValue = field.get(changedItem);
                if (Objects.isNull(newValue)) {
                    continue;
                }
                String fieldName = field.getName();
                String dispayName = "未知字段";
                MsBusinessObjMetadataBean metadataBean = metaDataMap.get(field.getName() + "#1");
                if (Objects.nonNull(metadataBean)) {
                    dispayName = metadataBean.getFieldDisplayName();
                } else {
                    dispayName = convertToDisplayName(fieldName);
                }
                Object oldValue = field.get(itemEntity);
                if (newValue instanceof BigDecimal) {
                    BigDecimal newDecimal = new BigDecimal(String.valueOf(newValue));
                    BigDecimal oldDecimal = Objects.isNull(oldValue) ? null : new BigDecimal(String.valueOf(oldValue));
                    if (Objects.isNull(oldDecimal) || newDecimal.compareTo(oldDecimal) != 0) {
                        BillUpdateOperationBean billUpdateOperationBean = buildOperationBean(newValue, oldValue, BillHistoryTargetType.BILL_ITEM, BillHistoryActionType.UPDATE, fieldName, dispayName, itemEntity.getSalesbillItemId());
                        billUpdateOperationBean.setGoodsName(itemEntity.getItemName());
                        billItemUpdateList.add(billUpdateOperationBean);
                    }
                } else {
                    if (!String.valueOf(newValue).equals(String.valueOf(oldValue))) {
                        BillUpdateOperationBean billUpdateOperationBean = buildOperationBean(newValue, oldValue, BillHistoryTargetType.BILL_ITEM, BillHistoryActionType.UPDATE, field.getName(), dispayName, itemEntity.getSalesbillItemId());
                        billUpdateOperationBean.setGoodsName(itemEntity.getItemName());
                        billItemUpdateList.add(billUpdateOperationBean);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return billItemUpdateList;
    }

    /**
     * Maps line field names that have no metadata to fixed display names. A name matching none of
     * them but starting with "e" is shown as itself; any other name gets an empty display name.
     */
    private String convertToDisplayName(String fieldName) {
        String dispayName = "";
        if ("unitPriceWithTax".equals(fieldName)) {
            dispayName = "含税单价";
        } else if ("quantity".equals(fieldName)) {
            dispayName = "数量";
        } else if ("unitPrice".equals(fieldName)) {
            dispayName = "不含税单价";
        } else if ("itemTypeCode".equals(fieldName)) {
            dispayName = "分类编码";
        } else if ("itemShortName".equals(fieldName)) {
            dispayName = "商品简称";
        } else if ("itemSpec".equals(fieldName)) {
            dispayName = "型号规格";
        } else if ("outterDiscountWithTax".equals(fieldName)) {
            dispayName = "价外含税折扣";
        } else if ("outterDiscountWithoutTax".equals(fieldName)) {
            dispayName = "价外不含税折扣";
        } else if ("outterDiscountTax".equals(fieldName)) {
            dispayName = "价外折扣税额";
        } else if ("innerDiscountWithTax".equals(fieldName)) {
            dispayName = "价内含税折扣";
        } else if ("innerDiscountWithoutTax".equals(fieldName)) {
            dispayName = "价内不含税折扣";
        } else if ("innerDiscountTax".equals(fieldName)) {
            dispayName = "价内折扣税额";
        } else if ("quantityUnit".equals(fieldName)) {
            dispayName = "数量单位";
        } else if ("taxPre".equals(fieldName)) {
            dispayName = "是否享受税收优惠政策";
        } else if ("taxPreCon".equals(fieldName)) {
            dispayName = "享受税收优惠政策内容";
        } else if ("zeroTax".equals(fieldName)) {
            dispayName = "零税率标识";
        } else if ("deductions".equals(fieldName)) {
            dispayName = "扣除额";
        } else if ("goodsTaxNo".equals(fieldName)) {
            dispayName = "税收分类编码";
        } else if ("taxConvertCode".equals(fieldName)) {
            dispayName = "税编转换代码";
        } else if ("goodsNoVer".equals(fieldName)) {
            dispayName = "编码版本号";
        }else if("largeCategoryName".equals(fieldName)){
            dispayName ="大类名称";
        }else if("medianCategoryName".equals(fieldName)){
            dispayName ="中类名称";
        }else if("smallCategoryName".equals(fieldName)){
            dispayName ="小类名称";
        } else if (fieldName.startsWith("e")) {
            dispayName = fieldName;
        }
        return dispayName;
    }


    /**
     * Both values go through String.valueOf, so a null old value is stored as the text "null".
     */
    private BillUpdateOperationBean buildOperationBean(Object newValue, Object oldValue, BillHistoryTargetType billItem, BillHistoryActionType actionType, String name, String fieldDisplayName, Long id) {
        BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
        billUpdateOperationBean.setOldValue(String.valueOf(oldValue));
        billUpdateOperationBean.setNewValue(String.valueOf(newValue));
        billUpdateOperationBean.setFieldName(name);
        billUpdateOperationBean.setFieldCname(fieldDisplayName);
        billUpdateOperationBean.setId(id);
        billUpdateOperationBean.setBillHistoryTargetType(billItem);
        billUpdateOperationBean.setBillHistoryOperation(actionType);
        return billUpdateOperationBean;
    }

    /**
     * 检查单据明细数据
     *
     * @param itemEntity 单据明细数据
     * @param priceMethod 计价方式
     * @return 错误信息，校验通过时返回null
     */
    private String checkFormal(OrdSalesbillItemEntity itemEntity, Integer priceMethod) {
        // Checks that a line's amounts agree with its tax rate and that its discounts are
        // consistent. It returns the first failing message, or null. The tolerance is one cent
        // throughout, and a null deduction counts as zero.
        BigDecimal amountWithTax = itemEntity.getAmountWithTax();
        BigDecimal amountWithoutTax = itemEntity.getAmountWithoutTax();
        BigDecimal taxRate = itemEntity.getTaxRate();
        BigDecimal deductions = Objects.nonNull(itemEntity.getDeductions()) ? itemEntity.getDeductions() : BigDecimal.ZERO;
        BigDecimal innerDiscountWithoutTax = itemEntity.getInnerDiscountWithoutTax();
        BigDecimal innerDiscountWithTax = itemEntity.getInnerDiscountWithTax();
        BigDecimal outerDiscountWithTax = itemEntity.getOutterDiscountWithTax();
        BigDecimal outerDiscountWithoutTax = itemEntity.getOutterDiscountWithoutTax();

        // 校验单据金额
        if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod) {
            // 不含税金额 =（含税金额 + 抵扣金额*税率）/(1+税率)，四舍五入；与输入的不含税金额相差不能超过0.01
            BigDecimal withoutTaxAmount = amountWithTax.add(deductions.multiply(taxRate)).divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP);
            // Example with tax: amountWithTax 113.00, no deduction and rate 0.13 give (113.00 + 0)
            // ÷ 1.13 = 100.00. An input of 100.01 passes and 100.02 fails.
            if (withoutTaxAmount.subtract(amountWithoutTax).abs().compareTo(new BigDecimal("0.01")) > 0) {
                return "含税计价方式，含税公式计算出的不含税金额与输入金额不等!";
            }
            // 价内、价外含税折扣金额与抵扣金额累加的绝对值不能超过含税金额的绝对值
            BigDecimal totalAmount = BigDecimal.ZERO;
            if (Objects.nonNull(innerDiscountWithTax)) {
                totalAmount = totalAmount.add(innerDiscountWithTax);
            }
            if (Objects.nonNull(outerDiscountWithTax)) {
                totalAmount = totalAmount.add(outerDiscountWithTax);
            }
            if (Objects.nonNull(deductions)) {
                totalAmount = totalAmount.add(deductions);
            }
            // Discounts and the deduction are summed with their signs before the absolute value is
            // taken, so an inner discount of -5 and an outer one of 5 cancel out.
            if (totalAmount.abs().compareTo(amountWithTax.abs()) > 0) {
                return "价内价外含税金额、折扣额累加，不能超过含税金额!";
            }
        } else {
            // 含税金额（含增值税）=不含税金额（不含增值税）*（1 + 单据税率）- 抵扣金额*税率；|含税金额 - 不含税总金额*（1+税率）+抵扣金额*税率| ≤ 0.01
            BigDecimal withTaxAmount = amountWithoutTax.multiply(BigDecimal.ONE.add(taxRate)).subtract(deductions.multiply(taxRate)).setScale(2, RoundingMode.HALF_UP);
            // Example without tax: amountWithoutTax 100.00, deduction 10.00 and rate 0.13 give
            // 113.00 − 1.30 = 111.70. amountWithTax must match this within 0.01.
            if (withTaxAmount.subtract(amountWithTax).abs().compareTo(new BigDecimal("0.01")) > 0) {
                return "不含税计价方式，不含税公式计算出的含税金额与输入金额不等!";
            }
            // 价内、价外不含税折扣金额与抵扣金额累加的绝对值不能超过不含税金额的绝对值
            BigDecimal totalAmount = BigDecimal.ZERO;
            if (Objects.nonNull(innerDiscountWithoutTax)) {
                totalAmount = totalAmount.add(innerDiscountWithoutTax);
            }
            if (Objects.nonNull(outerDiscountWithoutTax)) {
                totalAmount = totalAmount.add(outerDiscountWithoutTax);
            }
            if (Objects.nonNull(deductions)) {
                totalAmount = totalAmount.add(deductions);
            }
            if (totalAmount.abs().compareTo(amountWithoutTax.abs()) > 0) {
                return "价内价外不含税金额、折扣额累加，不能超过不含税金额!";
            }
        }
        // 校验正负金额
        if (Objects.nonNull(outerDiscountWithoutTax) && Objects.nonNull(outerDiscountWithTax)) {
            // Outer discount checks run only when both outer amounts are non-null and non-zero.
            // The sign is checked against amountWithTax in both bases, and in the without-tax
            // basis also against amountWithoutTax.
            if (outerDiscountWithoutTax.compareTo(BigDecimal.ZERO) != 0 && outerDiscountWithTax.compareTo(BigDecimal.ZERO) != 0) {
                if (amountWithTax.compareTo(BigDecimal.ZERO) > 0 && outerDiscountWithTax.compareTo(BigDecimal.ZERO) < 0) {
                    return "明细金额必须同正同负,单据含税金额为正数,价外含税金额不允许为负";
                }
                if (amountWithTax.compareTo(BigDecimal.ZERO) < 0 && outerDiscountWithTax.compareTo(BigDecimal.ZERO) > 0) {
                    return "明细金额必须同正同负,单据含税金额为负数,价外含税金额不允许为正";
                }
                // 校验价外准确性
                if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod) {
                    // 含税价外金额除以（1+税率）得到不含税价外金额，四舍五入，不含税价外金额 - 不含税价外输入金额≤0.01
                    BigDecimal withoutTaxAmount = outerDiscountWithTax.divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP);
                    if (withoutTaxAmount.subtract(outerDiscountWithoutTax).abs().compareTo(new BigDecimal("0.01")) > 0) {
                        return "含税计价方式，含税公式计算出的不含税价外金额与输入金额不等!";
                    }
                } else {
                    if (amountWithoutTax.compareTo(BigDecimal.ZERO) > 0 && outerDiscountWithoutTax.compareTo(BigDecimal.ZERO) < 0) {
                        return "明细金额必须同正同负,单据不含税金额为正数,价外不含税金额不允许为负";
                    }
                    if (amountWithoutTax.compareTo(BigDecimal.ZERO) < 0 && outerDiscountWithoutTax.compareTo(BigDecimal.ZERO) > 0) {
                        return "明细金额必须同正同负,单据不含税金额为负数,价外不含税金额不允许为正";
                    }
                    // 不含税价外金额乘以（1+税率）得到含税价外金额，四舍五入，含税价外金额-含税价外输入金额≤0.01
                    BigDecimal taxWithoutAmount = outerDiscountWithoutTax.multiply(BigDecimal.ONE.add(taxRate)).setScale(2, RoundingMode.HALF_UP);
                    if (taxWithoutAmount.subtract(outerDiscountWithTax).abs().compareTo(new BigDecimal("0.01")) > 0) {
                        return "不含税计价方式，不含税公式计算出的含税价外金额与输入金额不等!";
                    }
                }
            }
        }
        if (Objects.nonNull(innerDiscountWithoutTax) && Objects.nonNull(innerDiscountWithTax)) {
            // Inner discount checks mirror the outer ones. Here the sign is checked against
            // amountWithTax only in the with-tax basis, and against amountWithoutTax only
            // otherwise.
            if (innerDiscountWithoutTax.compareTo(BigDecimal.ZERO) != 0 && innerDiscountWithTax.compareTo(BigDecimal.ZERO) != 0) {
                // 含税价内金额除以（1+税率）得到不含税价内金额，四舍五入，不含税价内金额 -不含税价内输入金额≤0.01
                if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod) {
                    if (amountWithTax.compareTo(BigDecimal.ZERO) > 0 && innerDiscountWithTax.compareTo(BigDecimal.ZERO) < 0) {
                        return "明细金额必须同正同负,单据不含税金额为正数,价内不含税金额不允许为负";
                    }
                    if (amountWithTax.compareTo(BigDecimal.ZERO) < 0 && innerDiscountWithTax.compareTo(BigDecimal.ZERO) > 0) {
                        return "明细金额必须同正同负,单据不含税金额为负数,价内不含税金额不允许为正";
                    }
                    BigDecimal taxWithoutAmount = innerDiscountWithTax.divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP);
                    if (taxWithoutAmount.subtract(innerDiscountWithoutTax).abs().compareTo(new BigDecimal("0.01")) > 0) {
                        return "含税计价方式，含税公式计算出的不含税价内金额与输入金额不等!";
                    }
                } else {
                    if (amountWithoutTax.compareTo(BigDecimal.ZERO) > 0 && innerDiscountWithoutTax.compareTo(BigDecimal.ZERO) < 0) {
                        return "明细金额必须同正同负,单据不含税金额为正数,价内不含税金额不允许为负";
                    }
                    if (amountWithoutTax.compareTo(BigDecimal.ZERO) < 0 && innerDiscountWithoutTax.compareTo(BigDecimal.ZERO) > 0) {
                        return "明细金额必须同正同负,单据不含税金额为负数,价内不含税金额不允许为正";
                    }
                    // 不含税价内金额乘以（1+税率）得到含税价内金额，四舍五入，含税价内金额-含税价内输入金额≤0.01
                    BigDecimal taxWithoutAmount = innerDiscountWithoutTax.multiply(BigDecimal.ONE.add(taxRate)).setScale(2, RoundingMode.HALF_UP);
                    if (taxWithoutAmount.subtract(innerDiscountWithTax).abs().compareTo(new BigDecimal("0.01")) > 0) {
                        return "不含税计价方式，不含税公式计算出的含税价内金额与输入金额不等!";
                    }
                }

            }
        }
        return null;
    }

    /**
     * 重算-数量单价
     *
     * @param recalculateItem           明细数据
     * @param priceMethod               计价方式
     * @param updateBillAmountBackCalculation 重算方式
     */
    private void recalculateQuantityAndPrice(RecalculateItem recalculateItem, Integer priceMethod, String updateBillAmountBackCalculation) {
        // Derives quantity or unit prices again after the amounts changed. Nothing happens when
        // quantity × unit price, rounded to cents, still equals both amounts. Otherwise, in the
        // pricing basis: the BackQuantity setting with a non-zero unit price recomputes quantity
        // (6 digits) and the other unit price (15 digits); else a non-zero quantity recomputes
        // both unit prices; else quantity and both prices become zero.
        BigDecimal quantity = recalculateItem.getQuantity();
        BigDecimal unitPrice = recalculateItem.getUnitPrice();
        BigDecimal unitPriceWithTax = recalculateItem.getUnitPriceWithTax();
        BigDecimal amountWithoutTax = recalculateItem.getAmountWithoutTax();
        BigDecimal amountWithTax = recalculateItem.getAmountWithTax();

        if (Objects.nonNull(quantity) && Objects.nonNull(unitPrice) && Objects.nonNull(unitPriceWithTax)) {
            if (quantity.multiply(unitPrice).setScale(2, RoundingMode.HALF_UP).compareTo(amountWithoutTax) == 0
                    && quantity.multiply(unitPriceWithTax).setScale(2, RoundingMode.HALF_UP).compareTo(amountWithTax) == 0) {
                return;
            }
        }

        if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod) {
            // 含税计价方式，根据重算方式重算数量或单价
            if (Objects.nonNull(unitPriceWithTax)
                    && unitPriceWithTax.compareTo(BigDecimal.ZERO) != 0
                    && updateBillAmountBackCalculation.equals(BackcalculationEnum.BackQuantity.getCode())) {
                // 数量 = 含税金额 / 含税单价 ，不含税单价=不含税金额/数量
                quantity = amountWithTax.divide(unitPriceWithTax, 6, RoundingMode.HALF_UP);
                // Example with tax and BackQuantity: amountWithTax 113.00 over unitPriceWithTax
                // 11.30 gives quantity 10.000000. amountWithoutTax 100.00 over that quantity gives
                // unitPrice 10.
                unitPrice = amountWithoutTax.divide(quantity, 15, RoundingMode.HALF_UP);
            } else if (Objects.nonNull(quantity) && quantity.compareTo(BigDecimal.ZERO) != 0) {
                // Without BackQuantity the quantity is kept. For example, amounts 113.00 and
                // 100.00 over quantity 4 give prices 28.25 and 25.
                unitPriceWithTax = amountWithTax.divide(quantity, 15, RoundingMode.HALF_UP);
                unitPrice = amountWithoutTax.divide(quantity, 15, RoundingMode.HALF_UP);
            } else {
                quantity = BigDecimal.ZERO;
                unitPrice = BigDecimal.ZERO;
                unitPriceWithTax = BigDecimal.ZERO;
            }
        } else {
            // 不含税计价方式，根据重算方式重算数量或单价
            if (Objects.nonNull(unitPrice) && unitPrice.compareTo(BigDecimal.ZERO) != 0
                    && updateBillAmountBackCalculation.equals(BackcalculationEnum.BackQuantity.getCode())) {
                // 数量 = 不含税金额/不含税单价，含税单价=含税金额/数量
                quantity = amountWithoutTax.divide(unitPrice, 6, RoundingMode.HALF_UP);
                unitPriceWithTax = amountWithTax.divide(quantity, 15, RoundingMode.HALF_UP);
            } else if (Objects.nonNull(quantity) && quantity.compareTo(BigDecimal.ZERO) != 0) {
                // 不含税单价 = 不含税金额 / 数量，含税单价 = 含税金额 / 数量
                unitPrice = amountWithoutTax.divide(quantity, 15, RoundingMode.HALF_UP);
                unitPriceWithTax = amountWithTax.divide(quantity, 15, RoundingMode.HALF_UP);
            } else {
                quantity = BigDecimal.ZERO;
                unitPrice = BigDecimal.ZERO;
                unitPriceWithTax = BigDecimal.ZERO;
            }
        }
        // All three values are written back, including those left unchanged by the chosen branch.
        recalculateItem.setUnitPrice(unitPrice);
        recalculateItem.setUnitPriceWithTax(unitPriceWithTax);
        recalculateItem.setQuantity(quantity);
    }

    /**
     * 重算-价外折扣
     *
     * @param taxRate             标准税率
     * @param recalculateItem     明细数据
     * @param priceMethod         计价方式
     */
    private void recalculateOuterDiscountAmount(BigDecimal taxRate, RecalculateItem recalculateItem, Integer priceMethod) {
        // Recomputes the outer discount pair from the basis side. Nothing changes when both values
        // are null or both are zero. In the with-tax basis, a zero with-tax discount zeroes the
        // without-tax one; otherwise the with-tax amount is rounded to cents and divided by 1 +
        // rate. The without-tax basis multiplies instead. The tax is with-tax minus without-tax:
        // 11.30 at 0.13 gives 10.00 and 1.30.
        BigDecimal outerDiscountTax = recalculateItem.getOutterDiscountTax();
        BigDecimal outerDiscountWithTax = recalculateItem.getOutterDiscountWithTax();
        BigDecimal outerDiscountWithoutTax = recalculateItem.getOutterDiscountWithoutTax();

        if (Objects.isNull(outerDiscountWithoutTax) && Objects.isNull(outerDiscountWithTax)) {
            return;
        }
        if (outerDiscountWithoutTax.compareTo(BigDecimal.ZERO) == 0 && outerDiscountWithTax.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }

        if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod) {
            if (outerDiscountWithTax.compareTo(BigDecimal.ZERO) == 0) {
                outerDiscountWithoutTax = BigDecimal.ZERO;
            } else {
                outerDiscountWithTax = outerDiscountWithTax.setScale(2, RoundingMode.HALF_UP);
                // 含税价外金额除以（1+税率）得到不含税价外金额，四舍五入，不含税价外金额 - 不含税价外输入金额≤0.01
                outerDiscountWithoutTax = outerDiscountWithTax.divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP);
            }
        } else {
            if (outerDiscountWithoutTax.compareTo(BigDecimal.ZERO) == 0) {
                outerDiscountWithTax = BigDecimal.ZERO;
            } else {
                outerDiscountWithoutTax = outerDiscountWithoutTax.setScale(2, RoundingMode.HALF_UP);
                // 不含税价外金额乘以（1+税率）得到含税价外金额，四舍五入，含税价外金额-含税价外输入金额≤0.01
                outerDiscountWithTax = outerDiscountWithoutTax.multiply(BigDecimal.ONE.add(taxRate)).setScale(2, RoundingMode.HALF_UP);
            }
        }
        // 税额 = 含税金额 - 不含税金额
        outerDiscountTax = outerDiscountWithTax.subtract(outerDiscountWithoutTax);
        recalculateItem.setOutterDiscountTax(outerDiscountTax);
        recalculateItem.setOutterDiscountWithTax(outerDiscountWithTax);
        recalculateItem.setOutterDiscountWithoutTax(outerDiscountWithoutTax);
    }

    /**
     * 重算-价内折扣
     *
     * @param taxRate                 标准税率
     * @param recalculateItem         单据明细
     * @param priceMethod             计价方式
     */
    private void recalculateInnerDiscountAmount(BigDecimal taxRate, RecalculateItem recalculateItem, Integer priceMethod) {
        // Same rules as the outer discount, except there is no early return when both values are
        // zero, so two zero values are written back with a zero tax.
        BigDecimal innerDiscountTax = recalculateItem.getInnerDiscountTax();
        BigDecimal innerDiscountWithTax = recalculateItem.getInnerDiscountWithTax();
        BigDecimal innerDiscountWithoutTax = recalculateItem.getInnerDiscountWithoutTax();

        if (Objects.isNull(innerDiscountWithoutTax) && Objects.isNull(innerDiscountWithTax)) {
            return;
        }

        if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod) {
            // 含税计价方式，由含税价内金额按税率重算不含税价内金额，四舍五入到0.01
            if (innerDiscountWithTax.compareTo(BigDecimal.ZERO) == 0) {
                innerDiscountWithoutTax = BigDecimal.ZERO; //不含税为0
            } else {
                innerDiscountWithTax = innerDiscountWithTax.setScale(2, RoundingMode.HALF_UP);
                innerDiscountWithoutTax = innerDiscountWithTax.divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP);
            }
        } else {
            if (innerDiscountWithoutTax.compareTo(BigDecimal.ZERO) == 0) {
                innerDiscountWithTax = BigDecimal.ZERO;
            } else {
                innerDiscountWithoutTax = innerDiscountWithoutTax.setScale(2, RoundingMode.HALF_UP);
                // 不含税价内金额乘以（1+税率）得到含税价内金额，四舍五入，含税价内金额-含税价内输入金额≤0.01
                innerDiscountWithTax = innerDiscountWithoutTax.multiply(BigDecimal.ONE.add(taxRate)).setScale(2, RoundingMode.HALF_UP);
            }
        }

        innerDiscountTax = innerDiscountWithTax.subtract(innerDiscountWithoutTax);
        recalculateItem.setInnerDiscountTax(innerDiscountTax);
        recalculateItem.setInnerDiscountWithTax(innerDiscountWithTax);
        recalculateItem.setInnerDiscountWithoutTax(innerDiscountWithoutTax);
    }

  /**
   * 重算金额
   * @param taxRate 税率
   * @param priceMethod 价格方式
   */
  private void recalculateAmount(BigDecimal taxRate, RecalculateItem recalculateItem, Integer priceMethod, BigDecimal billTolerance) {
    // Recomputes a line's amounts from the basis side, using the deduction. With tax, the amount
    // is rounded to cents and amountWithoutTax = (amountWithTax + deduction × rate) ÷ (1 + rate).
    // Without tax, amountWithTax = amountWithoutTax × (1 + rate) − deduction × rate. The tax is
    // the difference. For example, 100.00 without tax, a deduction of 10.00 and rate 0.13 give
    // 111.70 and a tax of 11.70.
    BigDecimal amountWithTax = recalculateItem.getAmountWithTax();
    BigDecimal amountWithoutTax = recalculateItem.getAmountWithoutTax();
    BigDecimal taxAmount = recalculateItem.getTaxAmount();
    BigDecimal deductions = recalculateItem.getDeductions();

    if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod.intValue()) {
      amountWithTax = amountWithTax.setScale(2, RoundingMode.HALF_UP);
      amountWithoutTax = amountWithTax.add(deductions.multiply(taxRate))
          .divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP);
    } else {
      amountWithoutTax = amountWithoutTax.setScale(2, RoundingMode.HALF_UP);
      amountWithTax = amountWithoutTax.multiply(BigDecimal.ONE.add(taxRate))
          .subtract(deductions.multiply(taxRate)).setScale(2, RoundingMode.HALF_UP);
    }
    // Tax is taken as the difference of the two rounded amounts, so with-tax always equals
    // without-tax plus tax exactly.
    taxAmount = amountWithTax.subtract(amountWithoutTax);
    recalculateItem.setAmountWithoutTax(amountWithoutTax);
    recalculateItem.setAmountWithTax(amountWithTax);
    recalculateItem.setTaxAmount(taxAmount);
  }

  /**
   * 查询商品列表
   */
  private List<ItemListVo> queryCenGoods(Long groupId, String keyWord) {
    // Lists up to 10 goods of the configured type, filtered by name when a keyword is given. Each
    // record is then looked up again by its goods number, so every result carries its default tax
    // number. A failed listing call leaves the list empty.
    List<ItemListVo> list = Lists.newArrayList();
    MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
    params.add("appId", appId);
    params.add("typeCode", typeCode);
    params.add("pageNo", "1");
    params.add("pageSize", "10");
    HashMap<String, Object> paramMap = new HashMap<>();
    paramMap.put("tenantId",groupId);
    String uri = UriComponentsBuilder.newInstance().queryParams(params).build().encode().toString();
    if (!StringUtils.isBlank(keyWord)) {
      uri += "&goodsName=" + keyWord;
    }
    logger.info("请求路径:{}", queryGoodsUrl + uri);

    try {
      Map body = restTemplateRetryHelper.get(queryGoodsUrl + uri, paramMap, new HttpHeaders(), Map.class, "queryCenGoods" );
      if (Objects.nonNull(body.get("result"))) {
        logger.info("查询商品结果:{}", JsonUtils.writeObjectToFastJson(body));
        String result = JsonUtils.writeObjectToFastJson(body.get("result"));
        GoodsPage goodsRecords = JsonUtils.writeFastJsonToObject(result, GoodsPage.class);

        List<ItemListVo> itemListVos = (List) goodsRecords.getGoodsRecords().stream().map(goods -> {
          // Passing null as the convert code makes this a lookup by goods number. The builder is
          // null, and it is written only when both codes are blank.
          ItemListVo itemListVo = queryGoodsByNoOrConvertCode(goods.getGoodsNo(), null, groupId, null);
          return itemListVo;
        }).collect(Collectors.toList());
        list.addAll(itemListVos);
      }
    } catch (RestClientException e) {
      e.printStackTrace();
    }
    return list;
  }


  /**
   * 结果校验 校验数据
   */
  private Response checkSynchroGoods(CenterGoodsSynchroRequest request ) {
    // Checks a sync request. Goods and at least one tax number must be present, and goods name,
    // number and type code must be non-blank. Each tax number needs a convert code, tax code,
    // name, rate and short name, a zeroTax accepted by ZeroTaxEnum.contains, and a rate that
    // ConvertTaxRateEnum.getRate recognises from its String.valueOf text. The first failure is
    // returned; otherwise an ok response.
    CenterGoods centerGoods = request.getGoods();
    List<CenterTaxNumbers> taxNumbers = request.getTaxNumbers();

    if (Objects.isNull(centerGoods) || CollectionUtils.isEmpty(taxNumbers)) {
      return Response.failed("商品信息和商品税编信息不能为空!");
    }

    String goodsName = centerGoods.getGoodsName();
    String goodsNo = centerGoods.getGoodsNo();
    String goodsTypeCode = centerGoods.getGoodsTypeCode();

    if (StringUtils.isBlank(goodsName) || StringUtils.isBlank(goodsNo) || StringUtils.isBlank(goodsTypeCode)) {
      return Response.failed("商品名称、商品编码、商品类型为必填项！");
    }

    for (CenterTaxNumbers taxNumber : taxNumbers) {
      String conversionCode = taxNumber.getConversionCode();
      String taxCode = taxNumber.getTaxCode();
      String taxName = taxNumber.getTaxName();
      BigDecimal taxRate = taxNumber.getTaxRate();
      String taxShorName = taxNumber.getTaxShorName();
      String zeroTax = taxNumber.getZeroTax();

      if (StringUtils.isBlank(conversionCode) || StringUtils.isBlank(taxCode) || StringUtils.isBlank(taxName) || Objects.isNull(taxRate)
          || StringUtils.isBlank(taxShorName)) {
        return Response.failed("税编转换代码、税收分类编码、税编名称、税率、税编简称为必填项！");
      }

      if (StringUtils.isBlank(zeroTax) || !ZeroTaxEnum.contains(zeroTax)) {
        return Response.failed("零税率标识必须为RETREAT、FREE、NO_TAX、COMMON的其中一个！");
      }

      // The rate is looked up by its text form, so its scale is part of what getRate receives.
      String rate = ConvertTaxRateEnum.getRate(String.valueOf(taxRate));
      if (StringUtils.isBlank(rate)) {
        return Response.failed("税率必须为0.03，0.05,0.06,0.09,0.11,0.16,0.17其中的某一个税率！");
      }
    }

    return Response.ok("校验通过!");
  }

}
