/*
 * Checks a request to preview splitting one sales bill item into two rows, and stops at the first
 * failed check with one error message added to the context. The checks run in a fixed order. First
 * comes the request's own shape. Next come the bill and item entities that an earlier step must
 * have put in the context under "sourceOrdSalesbillEntity" and "sourceOrdSalesbillItemEntity".
 * Then come the optional full bill and item checks through BillValidateService, field equality of
 * each split row with the source item, and the tenant's item count limit. Last, a nested
 * FluentValidator runs either the quantity or the money split validator on the same request and
 * entities.
 */
package com.calnelor.phoenix.bill.services.validator.billitem;

import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.ResultCollectors;
import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.client.model.SplitBillItemPreviewRequest;
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.core.enums.BillItemPriceMethod;
import com.calnelor.phoenix.bill.core.enums.BillItemSplitByMoneyCalcType;
import com.calnelor.phoenix.bill.core.enums.BillItemSplitType;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.ValidateType;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillValidateService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.validator.billitem.error.BillItemSplitMergeValidateError;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class BillItemSplitPreviewValidator extends ValidatorHandler<SplitBillItemPreviewRequest> implements Validator<SplitBillItemPreviewRequest> {

    private static final Logger logger = LoggerFactory.getLogger(BillItemSplitPreviewValidator.class);

    /**
     * Requests must carry exactly this many split rows; one row, three rows or an empty list all
     * fail with the same error.
     */
    private static final int SPLIT_NUM = 2;

    private final BizOrderItemDataService bizOrderItemDataService;
    private BillItemSplitByQuantityValidator billItemSplitByQuantityValidator;
    private BillItemSplitByMoneyValidator billItemSplitByMoneyValidator;
    private BillValidateService billValidateService;
  private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    /**
     * Defaults to true when the property is not set, and while true the full bill and item checks
     * in checkMainAndItem never run.
     */
    @Value("${phoniex.bill.split.simple.valid:true}")
    private boolean simpleVilidFlag;

    @Autowired
    public BillItemSplitPreviewValidator(final BizOrderItemDataService bizOrderItemDataService,
        final BillItemSplitByQuantityValidator billItemSplitByQuantityValidator,
        BillItemSplitByMoneyValidator billItemSplitByMoneyValidator,
        BillValidateService billValidateService,
        final LocalConfigMetadataCacheManager localConfigMetadataCacheManager) {
        this.bizOrderItemDataService = bizOrderItemDataService;
        this.billItemSplitByQuantityValidator = billItemSplitByQuantityValidator;
        this.billItemSplitByMoneyValidator = billItemSplitByMoneyValidator;
        this.billValidateService = billValidateService;
      this.localConfigMetadataCacheManager = localConfigMetadataCacheManager;
    }

    /**
     * Always true, so this handler runs for every request passed to it.
     */
    @Override
    public boolean accept(ValidatorContext validatorContext, SplitBillItemPreviewRequest splitBillItemPreviewRequest) {
        return true;
    }

    @Override
    public boolean validate(ValidatorContext context, SplitBillItemPreviewRequest splitBillItemPreviewRequest) {
        // NumberUtils.isNumber from commons-lang also accepts decimal and exponent forms, so this
        // check only rejects empty and non-numeric ids; it does not ensure a whole number.
        if (StringUtils.isEmpty(splitBillItemPreviewRequest.getSourceSalesbillItemId())
            || !NumberUtils.isNumber(splitBillItemPreviewRequest.getSourceSalesbillItemId())) {
            context.addErrorMsg(BillItemSplitMergeValidateError.SALESBILL_ITEM_ID_ILLEGAL_ERROR.getMessage());
            return false;
        }

        if (CollectionUtils.isEmpty(splitBillItemPreviewRequest.getSalesbillItemSplitList())
            || splitBillItemPreviewRequest.getSalesbillItemSplitList().size() != SPLIT_NUM) {
            context.addErrorMsg(BillItemSplitMergeValidateError.SALESBILL_ITEM_NUM_BELOW_MIN_ERROR.getMessage());
            return false;
        }

        final Integer splitType = splitBillItemPreviewRequest.getSplitType();
        // The split type must equal the value of one of the BillItemSplitType constants; a null
        // type is rejected before the stream runs.
        if (null == splitType || Stream.of(BillItemSplitType.values()).noneMatch(t -> t.value().equals(splitType))) {
            context.addErrorMsg(BillItemSplitMergeValidateError.SALESBILL_ITEM_SPLIT_STATUS_ERROR.getMessage());
            return false;
        }

        final Integer splitByCalcType = splitBillItemPreviewRequest.getSplitByCalcType();
        // The calc type is checked only for money splits; for any other split type a null or
        // unknown calc type passes here.
        if (BillItemSplitType.SPLIT_BY_MONEY.value().equals(splitType)
            && Stream.of(BillItemSplitByMoneyCalcType.values()).noneMatch(t -> t.value().equals(splitByCalcType))) {
            context.addErrorMsg(BillItemSplitMergeValidateError.SALESBILL_ITEM_SPLIT_CALC_TYPE_ERROR.getMessage());
            return false;
        }

        // When this attribute is absent the entity is null, and that fails with the price method
        // error. Otherwise the bill's price method must be one of the methods other than none.
        OrdSalesbillEntity ordSalesbillEntity = context.getAttribute("sourceOrdSalesbillEntity", OrdSalesbillEntity.class);

        if (null == ordSalesbillEntity || BillItemPriceMethod.getAllPriceMethodWithoutNone().stream()
            .noneMatch(t -> t.value().equals(ordSalesbillEntity.getPriceMethod()))) {
            context.addErrorMsg(BillItemSplitMergeValidateError.SALESBILL_ITEM_PRICE_METHOD_NOT_FOUND_ERROR.getMessage());
            return false;
        }

        // Read from the context like the bill entity, so the caller must look up the source item
        // before this validator runs.
        OrdSalesbillItemEntity sourceOrdSalesbillItemEntity =
                context.getAttribute("sourceOrdSalesbillItemEntity", OrdSalesbillItemEntity.class);

        if (sourceOrdSalesbillItemEntity == null) {
            context.addErrorMsg(BillItemSplitMergeValidateError.SALESBILL_ITEM_NOT_FOUND_ERROR.getMessage());
            return false;
        }

        // Only these four origins may be split; any other origin, including null, fails.
        Integer itemOrigin = sourceOrdSalesbillItemEntity.getOrigin();

        if (!BillItemOrigin.ORIGINAL.value().equals(itemOrigin)
                && !BillItemOrigin.SPLIT.value().equals(itemOrigin)
                && !BillItemOrigin.PLAT_COMB.value().equals(itemOrigin)
                && !BillItemOrigin.VIRTUAL.value().equals(itemOrigin))
        {
            context.addErrorMsg(BillItemSplitMergeValidateError.SALESBILL_ITEM_ORIGIN_ERROR.getMessage());
            return false;
        }

        // The helper returns false to mean skip, so the full checks run only when the simple flag
        // is off and the helper returns true.
        if ((!simpleVilidFlag)&&checkMainAndItemSkipValiate(splitType, splitByCalcType, ordSalesbillEntity,
            sourceOrdSalesbillItemEntity)){

            if (!checkMainAndItem(context, ordSalesbillEntity, sourceOrdSalesbillItemEntity)) {
                return false;
            }
        }

        // add check base fields
        if (!checkBaseFields(context, sourceOrdSalesbillItemEntity, splitBillItemPreviewRequest.getSalesbillItemSplitList())) {
            return false;
        }


        // Run after the field checks, so a request with a mismatched field reports that mismatch
        // even if the bill is also over the item limit.
        if(!checkItemCountUpperLimit(context,ordSalesbillEntity,sourceOrdSalesbillItemEntity)){
            return false;
        }
        // The nested validator has its own context, so both entities are put into it again. An
        // amount split uses the quantity validator, and every other type (at this point only a
        // money split) uses the money validator. checkAll collects every error from that validator
        // instead of stopping at the first.
        Result checkResult = FluentValidator.checkAll()
                .putAttribute2Context("sourceOrdSalesbillEntity", ordSalesbillEntity)
                .putAttribute2Context("sourceOrdSalesbillItemEntity", sourceOrdSalesbillItemEntity)
                .on(splitBillItemPreviewRequest,
                        BillItemSplitType.SPLIT_BY_AMOUNT.value().equals(splitType)
                                ? billItemSplitByQuantityValidator : billItemSplitByMoneyValidator)
                .doValidate()
                .result(ResultCollectors.toSimple());

        if (!checkResult.isSuccess()) {
            // All nested errors become one message; for example, errors "a" and "b" are added as
            // "a;b".
            context.addErrorMsg(Joiner.on(";").join(checkResult.getErrors()));
            return false;
        }

        return true;
    }

    @Override
    public void onException(Exception e, ValidatorContext validatorContext, SplitBillItemPreviewRequest splitBillItemPreviewRequest) {
    }

    /**
     * Compares name, spec, unit and tax classification code of each split row with the source
     * item. Objects.equals treats two nulls as equal but null and an empty string as different.
     * The loop stops at the first mismatch, so only one message is added. An empty list returns
     * true, though validate has already required two rows.
     */
    private boolean checkBaseFields(ValidatorContext context,
                                    final OrdSalesbillItemEntity sourceOrdSalesbillItemEntity,
                                    List<SalesbillItem> salesbillItemSplitList) {
        if(!CollectionUtils.isEmpty(salesbillItemSplitList)) {
            for (SalesbillItem salesbillItem : salesbillItemSplitList) {
                if (!Objects.equals(sourceOrdSalesbillItemEntity.getItemName(), salesbillItem.getItemName())) {
                    context.addErrorMsg("拆分后的明细【货物及服务名称】 与 原明细不一致.");
                    return false;
                }
                if (!Objects.equals(sourceOrdSalesbillItemEntity.getItemSpec(), salesbillItem.getItemSpec())) {
                    context.addErrorMsg("拆分后的明细【型号规格】 与 原明细不一致.");
                    return false;
                }
                if (!Objects.equals(sourceOrdSalesbillItemEntity.getQuantityUnit(), salesbillItem.getQuantityUnit())) {
                    context.addErrorMsg("拆分后的明细【数量单位】 与 原明细不一致.");
                    return false;
                }
                if (!Objects.equals(sourceOrdSalesbillItemEntity.getGoodsTaxNo(), salesbillItem.getGoodsTaxNo())) {
                    context.addErrorMsg("拆分后的明细【税收分类编码】 与 原明细不一致.");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Copies the bill into an interface entity by matching property names, then runs the main
     * checks and the item checks in UPDATE mode. Any text written to a builder counts as failure.
     */
    private boolean checkMainAndItem(ValidatorContext context,
                                     final OrdSalesbillEntity ordSalesbillEntity,
                                     final OrdSalesbillItemEntity ordSalesbillItemEntity) {
      // The group id is read from the context and put into the map as it is, including null when
      // the attribute is absent.
      Long groupId = context.getAttribute("groupId",Long.class);
      Map<String, Long> groupIdMap = Maps.newHashMap();
      groupIdMap.put("groupId",groupId);
        OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity = new OrdSalesbillInterfaceEntity();
        BeanUtils.copyProperties(ordSalesbillEntity, ordSalesbillInterfaceEntity);
        // The returned builder holds the main check messages; an empty builder means the bill
        // passed.
        StringBuilder stringBuilder =  billValidateService.allMainChecksAndFillInfos(ordSalesbillInterfaceEntity,
            groupIdMap,ValidateType.UPDATE);

        if (stringBuilder.length() > 0) {
            context.addErrorMsg(stringBuilder.toString());
            logger.info("checkMainAndItem main check tips============{}", stringBuilder.toString());
            return false;
        }
        OrdSalesbillInterfaceItemEntity ordSalesbillInterfaceItemEntity = new OrdSalesbillInterfaceItemEntity();
        // Only the source item is checked, not the two split rows, in a one-element list with the
        // copied bill.
        BeanUtils.copyProperties(ordSalesbillItemEntity, ordSalesbillInterfaceItemEntity);


        // A new builder keeps the item check output apart from the main check output.
        stringBuilder =  new StringBuilder();
        boolean checkItemResult = billValidateService.checkItems(ordSalesbillInterfaceEntity,
            Lists.newArrayList(ordSalesbillInterfaceItemEntity), stringBuilder, groupIdMap,
            ValidateType.UPDATE.value());

        // Any text in the builder fails the check even when checkItems returned true.
        if (stringBuilder.length() > 0) {
            context.addErrorMsg(stringBuilder.toString());
            logger.info("checkMainAndItem main check tips============{}", stringBuilder.toString());
            return false;
        }
        // When checkItems returns false with an empty builder, the message comes from the process
        // remark on the copied item entity.
        if (!checkItemResult) {
            context.addErrorMsg(ordSalesbillInterfaceItemEntity.getProcessRemark());
            logger.info("checkMainAndItem items check tips============{}", stringBuilder.toString());
            return false;
        }

        return true;
    }

    /**
     * 按金额拆分（清空数量、单价）且原明细数量为0、对应单价也为0时跳过主信息及明细校验。
     * @return false 表示跳过校验
     */
    private boolean checkMainAndItemSkipValiate(Integer splitType, Integer splitByCalcType,
        final OrdSalesbillEntity ordSalesbillEntity,
        final OrdSalesbillItemEntity ordSalesbillItemEntity) {
            // Any split that is not by money always gets the full checks.
            if (!BillItemSplitType.SPLIT_BY_MONEY.value().equals(splitType)) {
              return true;
            }

            // 原始、虚拟行不需要拦截
            if(BillItemOrigin.ORIGINAL.value().equals(ordSalesbillItemEntity.getOrigin()) ||
                    BillItemOrigin.VIRTUAL.value().equals(ordSalesbillItemEntity.getOrigin())){
              return true;
            }

            // Example: a money split with calc type CLEAN_QUANTITY$UNIT_PRICE on a split-origin
            // row of quantity 0, on a with-tax bill whose tax-inclusive unit price is 0, returns
            // false, so the full checks are skipped. compareTo treats 0 and 0.00 alike.
            if (BillItemSplitByMoneyCalcType.CLEAN_QUANTITY$UNIT_PRICE.value()
                .equals(splitByCalcType)
                && ordSalesbillItemEntity.getQuantity().compareTo(BigDecimal.ZERO) == 0) {
                if (BillItemPriceMethod.WITH_TAX.value()
                    .equals(ordSalesbillEntity.getPriceMethod())) {

                    if (ordSalesbillItemEntity.getUnitPriceWithTax().compareTo(BigDecimal.ZERO)
                        == 0) {
                        return false;
                    }
                } else if ( ordSalesbillItemEntity.getUnitPrice().compareTo(BigDecimal.ZERO) == 0) {
                return false;
              }

            }

            return true;
    }


  private boolean checkItemCountUpperLimit(ValidatorContext context,
      OrdSalesbillEntity ordSalesbillEntity,
      OrdSalesbillItemEntity srcItemEntity) {

    // Counts the items with NORMAL status on the source item's bill, scoped to the seller tenant.
    // The count is of items already stored and does not include the extra row the split would add.
    long count = bizOrderItemDataService.countByCondition(criteria -> criteria
        .andSalesbillIdEqualTo(srcItemEntity.getSalesbillId())
        .andStatusEqualTo(BillItemStatus.NORMAL.value()), srcItemEntity.getSellerTenantId());

    // Used as the limit when no system config is found.
    int uploadMaxBillItemCount = 10000;

    ConfigRequestModel configRequestModel = new ConfigRequestModel();
    // The config request gets its fields by copying matching properties from the bill entity.
    com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(ordSalesbillEntity, configRequestModel);
    SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager
        .querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);

    if (Objects.nonNull(sysConfigExtBean)) {
      // A config that is found replaces the default limit.
      uploadMaxBillItemCount = sysConfigExtBean.getUploadMaxBillItemCount();
    }
    // The test is strictly greater: with a limit of 10000, a bill with 10000 items passes and one
    // with 10001 fails.
    if (count > uploadMaxBillItemCount) {
      context.addErrorMsg("一次开具明细数量不能超过" + uploadMaxBillItemCount + "条.");
      return false;
    }
    return true;
  }

}
