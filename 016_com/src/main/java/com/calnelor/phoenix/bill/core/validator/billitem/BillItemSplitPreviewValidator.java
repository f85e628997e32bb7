/*
 * Checks a request to preview splitting one bill item into two, adding one error message to the
 * context and returning false at the first failed check. validate works in a fixed order: it
 * checks the request fields, then reads the source bill and source item from the context
 * attributes "sourceOrdSalesbillEntity" and "sourceOrdSalesbillItemEntity", which the caller must
 * set along with "groupId". It may then rerun the main and item checks of BillValidateService,
 * compare the split items with the source item, and cap the bill's normal item count. Last, it
 * hands the request to the quantity or money split validator in a nested FluentValidator run that
 * gets the same two entities.
 */
package com.calnelor.phoenix.bill.core.validator.billitem;

import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.ResultCollectors;
import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.client.model.SplitBillItemPreviewRequest;
import com.calnelor.phoenix.bill.constant.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.constant.enums.BillItemPriceMethod;
import com.calnelor.phoenix.bill.constant.enums.BillItemSplitByMoneyCalcType;
import com.calnelor.phoenix.bill.constant.enums.BillItemSplitType;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.ValidateType;
import com.calnelor.phoenix.bill.core.service.BillValidateService;
import com.calnelor.phoenix.bill.core.validator.billitem.error.BillItemSplitMergeValidateError;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.sellerconfigext.SysConfigExtBean;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.xplatframework.common.util.BeanUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class BillItemSplitPreviewValidator extends ValidatorHandler<SplitBillItemPreviewRequest> implements
        Validator<SplitBillItemPreviewRequest> {

    /**
     * Used only by baseFieldsCheck and checkMainAndItem to log compared values and check messages.
     */
    private static final Logger logger = LoggerFactory.getLogger(BillItemSplitPreviewValidator.class);

    /**
     * A split must yield exactly this many items; validate rejects a list of any other size,
     * larger or smaller.
     */
    private static final int SPLIT_NUM = 2;

    private OrdSalesbillItemDao ordSalesbillItemDao;
    private BillItemSplitByQuantityValidator billItemSplitByQuantityValidator;
    private BillItemSplitByMoneyValidator billItemSplitByMoneyValidator;
    private BillValidateService billValidateService;
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    @Autowired
    public BillItemSplitPreviewValidator(OrdSalesbillItemDao ordSalesbillItemDao,
                                         BillItemSplitByQuantityValidator billItemSplitByQuantityValidator,
                                         BillItemSplitByMoneyValidator billItemSplitByMoneyValidator,
                                         BillValidateService billValidateService,
                                         LocalConfigMetadataCacheManager localConfigMetadataCacheManager) {
        this.ordSalesbillItemDao = ordSalesbillItemDao;
        this.billItemSplitByQuantityValidator = billItemSplitByQuantityValidator;
        this.billItemSplitByMoneyValidator = billItemSplitByMoneyValidator;
        this.billValidateService = billValidateService;
        this.localConfigMetadataCacheManager = localConfigMetadataCacheManager;
    }

    /**
     * Always true, so validate runs for every request this handler is attached to.
     */
    @Override
    public boolean accept(ValidatorContext validatorContext, SplitBillItemPreviewRequest request) {
        return true;
    }

    @Override
    public boolean validate(ValidatorContext context, SplitBillItemPreviewRequest request) {
        // 原明细ID
        if (StringUtils.isEmpty(request.getSourceSalesbillItemId()) || !NumberUtils.isNumber(request.getSourceSalesbillItemId())) {
            context.addErrorMsg(BillItemSplitMergeValidateError.SALESBILL_ITEM_ID_ILLEGAL_ERROR.getMessage());
            return false;
        }
        // 拆分后明细数量
        if (CollectionUtils.isEmpty(request.getSalesbillItemSplitList()) || request.getSalesbillItemSplitList().size() != SPLIT_NUM) {
            context.addErrorMsg(BillItemSplitMergeValidateError.SALESBILL_ITEM_NUM_BELOW_MIN_ERROR.getMessage());
            return false;
        }
        // 拆分类型
        Integer splitType = request.getSplitType();
        // The null test comes first because the lambda calls equals on each enum value with
        // splitType; an unknown number and a null both give the same split type error.
        if (null == splitType || Stream.of(BillItemSplitType.values()).noneMatch(t -> t.value().equals(splitType))) {
            context.addErrorMsg(BillItemSplitMergeValidateError.SALESBILL_ITEM_SPLIT_STATUS_ERROR.getMessage());
            return false;
        }

        // Only money splits check the calc type, so for other split types it may be null or
        // anything. For a money split, a null calc type fails, because no enum value equals null.
        Integer splitByCalcType = request.getSplitByCalcType();
        // 按金额拆分按选择类型校验
        if (BillItemSplitType.SPLIT_BY_MONEY.value().equals(splitType)
                && Stream.of(BillItemSplitByMoneyCalcType.values()).noneMatch(t -> t.value().equals(splitByCalcType))) {
            context.addErrorMsg(BillItemSplitMergeValidateError.SALESBILL_ITEM_SPLIT_CALC_TYPE_ERROR.getMessage());
            return false;
        }
        // 价格方式
        OrdSalesbillEntity ordSalesbillEntity = context.getAttribute("sourceOrdSalesbillEntity", OrdSalesbillEntity.class);
        // The bill comes from the context, not from the request, so a caller that did not set the
        // attribute gets the price method error, not a missing bill error.
        if (null == ordSalesbillEntity || BillItemPriceMethod.getAllPriceMethodWithoutNone().stream().noneMatch(t -> t.value().equals(ordSalesbillEntity.getPriceMethod()))) {
            context.addErrorMsg(BillItemSplitMergeValidateError.SALESBILL_ITEM_PRICE_METHOD_NOT_FOUND_ERROR.getMessage());
            return false;
        }
        // 原明细
        OrdSalesbillItemEntity sourceOrdSalesbillItemEntity = context.getAttribute("sourceOrdSalesbillItemEntity", OrdSalesbillItemEntity.class);
        if (sourceOrdSalesbillItemEntity == null) {
            context.addErrorMsg(BillItemSplitMergeValidateError.SALESBILL_ITEM_NOT_FOUND_ERROR.getMessage());
            return false;
        } else if (!BillItemOrigin.ORIGINAL.value().equals(sourceOrdSalesbillItemEntity.getOrigin())
                && !BillItemOrigin.SPLIT.value().equals(sourceOrdSalesbillItemEntity.getOrigin())) {
            context.addErrorMsg(BillItemSplitMergeValidateError.SALESBILL_ITEM_ORIGIN_ERROR.getMessage());
            return false;
        }

        // 需要时校验主表和明细，校验失败则终止
        if (isNeedCheckMainAndItem(splitType, splitByCalcType, ordSalesbillEntity, sourceOrdSalesbillItemEntity)) {
            if (!checkMainAndItem(context, ordSalesbillEntity, sourceOrdSalesbillItemEntity)) {
                return false;
            }
        }

        // 校验拆分后的明细的一些基本字段取值是否与原明细所值一致
        if (!baseFieldsCheck(context, sourceOrdSalesbillItemEntity, request.getSalesbillItemSplitList())) {
            return false;
        }
        // 单据正常明细数量上限
        OrdSalesbillItemExample ordSalesbillItemExample = new OrdSalesbillItemExample();
        OrdSalesbillItemExample.Criteria criteria = ordSalesbillItemExample.createCriteria();
        criteria.andSalesbillIdEqualTo(sourceOrdSalesbillItemEntity.getSalesbillId());
        criteria.andStatusEqualTo(BillItemStatus.NORMAL.value());
        long count = ordSalesbillItemDao.countByExample(ordSalesbillItemExample);

        // 默认1万条明细上限，有系统配置时以配置为准
        int uploadMaxBillItemCount = 10000;
        ConfigRequestModel configRequestModel = new ConfigRequestModel();
        BeanUtils.copyProperties(ordSalesbillEntity, configRequestModel);
        SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
        if(Objects.nonNull(sysConfigExtBean)){
            uploadMaxBillItemCount = sysConfigExtBean.getUploadMaxBillItemCount();
        }
        // The comparison is strict: with a limit of 10000, a count of 10000 passes and 10001
        // fails.
        if (count > uploadMaxBillItemCount) {
            context.addErrorMsg("一次开具明细数量不能超过"+uploadMaxBillItemCount+"条.");
            return false;
        }

        // 根据分割类型校验
        Result checkResult = FluentValidator.checkAll().
                putAttribute2Context("sourceOrdSalesbillEntity", ordSalesbillEntity).
                putAttribute2Context("sourceOrdSalesbillItemEntity", sourceOrdSalesbillItemEntity).
                on(request, BillItemSplitType.SPLIT_BY_AMOUNT.value().equals(splitType) ?
                        billItemSplitByQuantityValidator : billItemSplitByMoneyValidator).
                doValidate().
                result(ResultCollectors.toSimple());
        // The nested run used billItemSplitByQuantityValidator for SPLIT_BY_AMOUNT and
        // billItemSplitByMoneyValidator for any other type that passed the check above. Its errors
        // are joined with ";" into a single message on this context.
        if (!checkResult.isSuccess()) {
            context.addErrorMsg(Joiner.on(";").join(checkResult.getErrors()));
            return false;
        }
        return true;
    }

    /**
     * Empty, so it adds no error message to the context when validation throws.
     */
    @Override
    public void onException(Exception e, ValidatorContext validatorContext, SplitBillItemPreviewRequest splitBillItemPreviewRequest) {

    }

    /**
     * 拆分后车明细的的一些基本字段与原始明细进行校验
     *
     * @param context
     * @param sourceOrdSalesbillItemEntity
     * @param salesbillItemSplitList
     * @return
     */
    private boolean baseFieldsCheck(ValidatorContext context,
                                    OrdSalesbillItemEntity sourceOrdSalesbillItemEntity,
                                    List<SalesbillItem> salesbillItemSplitList) {

        // Comparison is exact and stops at the first mismatching field. A field matches when both
        // are null; a null on only one side counts as a mismatch. validate
        // already guarantees two items, so the empty case only matters for other callers.
        if (!CollectionUtils.isEmpty(salesbillItemSplitList)) {
            // Items are checked in list order, so the reported mismatch always belongs to the
            // first item that differs, in the order name, spec, unit, tax code.
            for (SalesbillItem salesbillItem : salesbillItemSplitList) {
                // 货物及服务名称
                if (!Objects.equals(sourceOrdSalesbillItemEntity.getItemName(), salesbillItem.getItemName())) {
                    context.addErrorMsg("拆分后的明细【货物及服务名称】 与 原明细不一致.");
                    return false;
                }
                //型号规格
                if (!Objects.equals(sourceOrdSalesbillItemEntity.getItemSpec(), salesbillItem.getItemSpec())) {
                    context.addErrorMsg("拆分后的明细【型号规格】 与 原明细不一致.");
                    return false;
                }
                //数量单位
                logger.info(salesbillItem.getSalesbillItemId() + "：" + salesbillItem.getQuantityUnit() +
                        "-- sourceOrdSalesbillItemEntity：" + sourceOrdSalesbillItemEntity.getQuantityUnit());
                if (!Objects.equals(sourceOrdSalesbillItemEntity.getQuantityUnit(), salesbillItem.getQuantityUnit())) {
                    context.addErrorMsg("拆分后的明细【数量单位】 与 原明细不一致.");
                    return false;
                }
                // 税收分类编码
                if (!Objects.equals(sourceOrdSalesbillItemEntity.getGoodsTaxNo(), salesbillItem.getGoodsTaxNo())) {
                    context.addErrorMsg("拆分后的明细【税收分类编码】 与 原明细不一致.");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Copies the bill and the item into interface entities with Spring's property copy, then runs
     * the UPDATE type main and item checks. A check fails when it writes text into its builder.
     */
    private boolean checkMainAndItem(ValidatorContext context,
                                     OrdSalesbillEntity ordSalesbillEntity,
                                     OrdSalesbillItemEntity ordSalesbillItemEntity) {

        // Read from the context without a default; if the caller did not set it, null is put into
        // the map handed to both service checks.
        Long groupId = context.getAttribute("groupId", Long.class);
        Map<String, Long> groupIdMap = Maps.newHashMap();
        groupIdMap.put("groupId",groupId);

        OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity = new OrdSalesbillInterfaceEntity();
        org.springframework.beans.BeanUtils.copyProperties(ordSalesbillEntity, ordSalesbillInterfaceEntity);
        // A non-empty builder means at least one main check failed, and the item check is then
        // skipped.
        StringBuilder stringBuilder = billValidateService.allMainChecks(ordSalesbillInterfaceEntity,groupIdMap, ValidateType.UPDATE);

        if (stringBuilder.length() >0) {
            context.addErrorMsg(stringBuilder.toString());
            logger.info("checkMainAndItem main check tips============{}", stringBuilder.toString());
            return false;
        }

        OrdSalesbillInterfaceItemEntity ordSalesbillInterfaceItemEntity = new OrdSalesbillInterfaceItemEntity();
        org.springframework.beans.BeanUtils.copyProperties(ordSalesbillItemEntity, ordSalesbillInterfaceItemEntity);
        // A fresh builder keeps the main check text out of the item check result.
        stringBuilder = new StringBuilder();
        boolean checkItemResult = billValidateService.checkItems(ordSalesbillInterfaceEntity, Lists.newArrayList(ordSalesbillInterfaceItemEntity), stringBuilder, groupIdMap, ValidateType.UPDATE.value());

        // Builder text takes precedence over the boolean result. The processRemark branch below is
        // reached only when checkItems returns false but writes nothing into the builder.
        if (stringBuilder.length() >0) {
            context.addErrorMsg(stringBuilder.toString());
            logger.info("checkMainAndItem main check tips============{}", stringBuilder.toString());
            return false;
        }

        if (!checkItemResult) {
            // The message is read from the copied item after checkItems has run on it, not from
            // the source entity.
            context.addErrorMsg(ordSalesbillInterfaceItemEntity.getProcessRemark());
            // stringBuilder is always empty when this line runs, so the logged tip has no text.
            logger.info("checkMainAndItem items check tips============{}", stringBuilder.toString());
            return false;
        }

        return true;
    }

    /**
     * Returns false, which skips the rechecks, only when all of these hold: a money split, the
     * CLEAN_QUANTITY$UNIT_PRICE calc type, a source item that is not ORIGINAL, a quantity of zero,
     * and a zero unit price for the bill's price method. Example: a SPLIT item with quantity 0 and
     * unitPriceWithTax 0 on a WITH_TAX bill gives false. Any other combination gives true.
     */
    private boolean isNeedCheckMainAndItem(Integer splitType,
                                           Integer splitByCalcType,
                                           OrdSalesbillEntity ordSalesbillEntity,
                                           OrdSalesbillItemEntity ordSalesbillItemEntity) {

        // compareTo is used rather than equals, so a quantity of 0.00 counts as zero just like 0.
        if (BillItemSplitType.SPLIT_BY_MONEY.value().equals(splitType) &&
                BillItemSplitByMoneyCalcType.CLEAN_QUANTITY$UNIT_PRICE.value().equals(splitByCalcType) &&
                !BillItemOrigin.ORIGINAL.value().equals(ordSalesbillItemEntity.getOrigin()) &&
                ordSalesbillItemEntity.getQuantity().compareTo(BigDecimal.ZERO) == 0) {

            // WITH_TAX bills are tested on the tax-inclusive unit price. Every other price method
            // that passed validate is tested on the plain unit price.
            if (BillItemPriceMethod.WITH_TAX.value().equals(ordSalesbillEntity.getPriceMethod())) {
                if (ordSalesbillItemEntity.getUnitPriceWithTax().compareTo(BigDecimal.ZERO) == 0) {
                    return false;
                }
            }else {
                if (ordSalesbillItemEntity.getUnitPrice().compareTo(BigDecimal.ZERO) == 0) {
                    return false;
                }
            }
        }
        return true;
    }
}
