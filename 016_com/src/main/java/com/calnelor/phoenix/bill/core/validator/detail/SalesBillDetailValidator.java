/*
 * Validates one sales bill and its item lines before invoicing, and fills in derived values as it
 * goes. validate loads the tenant's system config and stores it in the shared ValidatorContext. It
 * then checks each item's invoice type, tax code, amounts and metadata fields, writing per-item
 * messages to processRemark while summing amounts. After the loop it reconciles the header with
 * the item sums (checkTotalAmt), checks discounts (checkdiscountAmt) and applies red/blue rules
 * (checkMainRedBill, which may call checkRedSalesBill and then checkOriginBlueBill). Item failures
 * let every item be processed before returning false, while header failures return at once.
 */
package com.calnelor.phoenix.bill.core.validator.detail;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.cache.LocalCacheManager;
import com.calnelor.phoenix.bill.cache.bssexternal.LocalBssExternalCacheManager;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.cache.invoice.LocalInvoiceCacheManager;
import com.calnelor.phoenix.bill.configuration.CommonTaxRateConfig;
import com.calnelor.phoenix.bill.constant.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.constant.enums.FieldGroupIndex;
import com.calnelor.phoenix.bill.constant.enums.InvoiceType;
import com.calnelor.phoenix.bill.constant.enums.ValidateType;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.sellerconfigext.SysConfigExtBean;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.bill.utils.MetaDataUtils;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;
import com.calnelor.seller.invoice.client.model.MsQueryInvoiceResponse;
import com.calnelor.xplatframework.common.util.BeanUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SalesBillDetailValidator extends ValidatorHandler<BillEntityWrapper>
        implements Validator<BillEntityWrapper> {

    private Logger logger = LoggerFactory.getLogger(SalesBillDetailValidator.class);



    /**
     * Checks one item's fields against a metadata map and returns the combined messages, empty
     * when the item passes.
     */
    @Autowired
    MetaDataUtils metaDataUtils;

    /**
     * Supplies the list of tax-rate strings that blue items of auto-split imports may not use.
     */
    @Autowired
    CommonTaxRateConfig commonTaxRateConfig;

    private SupplementDetail supplementDetail;
    private LocalBssExternalCacheManager localZuesCacheManager;
    /**
     * Checks an item's tax code and appends any messages to the per-item buffer passed in.
     */
    private TaxCodeValidator taxCodeValidator;
    /**
     * Checks an item's amounts and appends messages to the same buffer as the tax-code check.
     */
    private AmtValidator amtValidator;
    /**
     * Source of the tenant system config and of the metadata maps used to check item fields.
     */
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;
    /**
     * Supplies the item table's field names, which are passed to every metadata check.
     */
    private LocalCacheManager localCacheManager;
    /**
     * Looks up the original blue invoice by number and code during red-bill checks.
     */
    private LocalInvoiceCacheManager localInvoiceCacheManager;

    /**
     * checkOriginBlueBill rejects a red bill whose own and original invoice types fall one in this
     * set and one in specialInvoiceset.
     */
    private static final HashSet commonInvoiceset = Sets.newHashSet("c", "ce");
    private static final HashSet specialInvoiceset = Sets.newHashSet("s", "se");

    @Autowired
    public SalesBillDetailValidator(SupplementDetail supplementDetail,
                                    LocalBssExternalCacheManager localZuesCacheManager,
                                    TaxCodeValidator taxCodeValidator, AmtValidator amtValidator,
                                    LocalConfigMetadataCacheManager localConfigMetadataCacheManager,
                                    LocalCacheManager localCacheManager,
                                    LocalInvoiceCacheManager localInvoiceCacheManager) {
        this.supplementDetail = supplementDetail;
        this.localZuesCacheManager = localZuesCacheManager;
        this.taxCodeValidator = taxCodeValidator;
        this.amtValidator = amtValidator;
        this.localConfigMetadataCacheManager = localConfigMetadataCacheManager;
        this.localCacheManager = localCacheManager;
        this.localInvoiceCacheManager = localInvoiceCacheManager;
    }

    /**
     * 是否接受校验.
     * @param context
     * @param billEntityWrapper
     * @return
     */
    @Override
    public boolean accept(ValidatorContext context, BillEntityWrapper billEntityWrapper) {
        // Returning true means validate runs for every bill passed to this handler.
        return true;
    }

    @Override
    public void onException(Exception e, ValidatorContext context, BillEntityWrapper billEntityWrapper) {
        // Any exception thrown during validation becomes an error message on the context, with the
        // text taken from getMessage.
        context.addErrorMsg(e.getMessage());
    }

    /**
     * 执行数据校验并对金额字段进行处理.
     * @param context
     * @param billEntityWrapper
     * @return
     */
    @Override
    public boolean validate(ValidatorContext context, BillEntityWrapper billEntityWrapper) {
        OrdSalesbillInterfaceEntity bill = billEntityWrapper.getBill();

        List<OrdSalesbillInterfaceItemEntity> affectedItemList = billEntityWrapper.getBillItemList();
        logger.info("SalesBillDetailValidator-billItemList：{}", JsonUtils.writeObjectToFastJson(affectedItemList));
        // Returns before any config lookup, so for a missing header or an empty item list no item
        // is changed and no other check runs.
        if (bill == null || CommonTools.isEmpty(affectedItemList)) {//判断有没有明细
            context.addErrorMsg("单据主信息,明细信息均不能为空");
            return false;
        }


        // These totals include every item, even items that failed their own checks; a null amount
        // counts as zero.
        BigDecimal totalTaxAmt = BigDecimal.ZERO;
        BigDecimal totalAmtWithTax = BigDecimal.ZERO;
        BigDecimal totalAmtWithoutTax = BigDecimal.ZERO;

        // Only the inner-discount fields of the items are summed here; the sums are passed on to
        // checkdiscountAmt.
        BigDecimal sumDiscountTaxAmt = BigDecimal.ZERO;
        BigDecimal sumDiscountAmtWithTax = BigDecimal.ZERO;
        BigDecimal sumDiscountAmtWithoutTax = BigDecimal.ZERO;


        // The constant is on the left of each comparison, so a null validType is treated as
        // neither import nor update, and the tax-code check still runs.
        String validType = (String) context.getAttribute("validType");//校验类型,标识数据来源，导入、http请求。可用来区分单据是导入的还是http接口掉进来的
        // 获取租户的参数配置信息
        ConfigRequestModel configRequestModel = new ConfigRequestModel();
        // Properties with matching names are copied from the bill, so the config lookup is keyed
        // by the bill's own values.
        BeanUtils.copyProperties(bill, configRequestModel);

        logger.info("configRequestModel ,{}", JsonUtils.writeObjectToFastJson(configRequestModel));
        SysConfigExtBean sysConfigExtBean =
                localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
        // checkMainRedBill reads the config back from the context under this key, so it must be
        // stored before that call; a null result is stored as well.
        context.setAttribute(ConfigTypeEnum.SYS_CONFIG_TYPE.getObjCode(), sysConfigExtBean);

        // 10000 applies only when no config is found. With a config, its value replaces the
        // default.
        int uploadMaxBillItemCount = 10000;
        if (Objects.nonNull(sysConfigExtBean)) {
            uploadMaxBillItemCount = sysConfigExtBean.getUploadMaxBillItemCount();
        }

        //明细条数超出配置,校验不通过
        if (affectedItemList.size() > uploadMaxBillItemCount) {
            context.addErrorMsg("单据号[" + bill.getSalesbillNo() + "]明细数量 + " + affectedItemList.size() + "条," + "最大配置" + uploadMaxBillItemCount + "条");
            return false;
        }

        // A null flag counts as false, so auto-split is on only when the config says true
        // explicitly.
        boolean autoSplitPreInvoice = false;
        if (sysConfigExtBean != null && sysConfigExtBean.getAutoSplitBillPreInvoice() != null
                && sysConfigExtBean.getAutoSplitBillPreInvoice()) {
            autoSplitPreInvoice = sysConfigExtBean.getAutoSplitBillPreInvoice();
        }
        logger.info("业务单是否自动拆票配置单号:{},值：{}", bill.getSalesbillNo(), autoSplitPreInvoice);
        // When this flag is true, the discount check after the totals is skipped completely.
        boolean allowUploadMixNagertiveBillFlag = false;
        if (sysConfigExtBean != null && sysConfigExtBean.getUploadNagertiveMixBillFlag() != null
                && sysConfigExtBean.getUploadNagertiveMixBillFlag()) {
            allowUploadMixNagertiveBillFlag = true;
        }
        Long groupId = (Long) context.getAttribute("groupId");
        String billType = bill.getSalesbillType();
        //获取配置元数据
        Map selfMap = Maps.newHashMap();
        Map map;
        // An import without auto-split checks items against the bill-type metadata only. Every
        // other case checks against the invoicing-role metadata, with the bill-type metadata kept
        // in selfMap for a second pass.
        if (ValidateType.IMPORT.value().equals(validType) && !autoSplitPreInvoice) {
            map = localConfigMetadataCacheManager.queryEffctiveMetaData(groupId, ObjCodeEnum.BILL.getObjCode(), billType);
        } else {
            map = localConfigMetadataCacheManager.queryEffctiveMetaData(groupId,
                    ObjCodeEnum.INVOICINGROLE.getObjCode(), "");
            selfMap = localConfigMetadataCacheManager.queryEffctiveMetaData(groupId, ObjCodeEnum.BILL.getObjCode(),billType);
        }

        //获取明细表字段
        List<String> fields = localCacheManager.getTableFieldNameCache(new OrdSalesbillInterfaceItemEntity());

        // Cleared by any item that collects a message. The loop keeps going, so every item gets
        // its processRemark and its amounts summed.
        boolean flag = true;
        logger.info("获取到splitZeroTaxSpeBillFlag:{}", sysConfigExtBean == null ? null : sysConfigExtBean.getSplitZeroTaxSpeBillFlag());
        logger.info("获取到notZeroTaxRateAllowMakeCommonInvoice:{}", sysConfigExtBean == null ? null : sysConfigExtBean.getNotZeroTaxRateAllowMakeCommonInvoice());

        // Set by the first item with a nonzero deduction and checked only after the loop, so item
        // messages are still recorded before the bill fails.
        boolean checkDeductionFlag = false;//根据扣除额字段，必须每张单据只有一条明细才可以校验通过

        for (int i = 0, size = affectedItemList.size(); i < size; i++) {
            OrdSalesbillInterfaceItemEntity item = affectedItemList.get(i);
            if (item.getDeductions() != null && BigDecimal.ZERO.compareTo(item.getDeductions()) != 0 && !checkDeductionFlag) {
                checkDeductionFlag = true;
            }

            // Runs before the two type rules below so that they see the effective type, inherited
            // from the header when the item has none.
            if (CommonTools.isEmpty(item.getInvoiceType())) {//明细的发票类型如果为空,就采用主单上的值
                item.setInvoiceType(bill.getInvoiceType());
            }

            //0税率且发票类型是专票时,按照配置改成普票或电票
            if (Objects.nonNull(sysConfigExtBean) && Objects.nonNull(sysConfigExtBean.getSplitZeroTaxSpeBillFlag())
                    && Objects.nonNull(item.getTaxRate()) && BigDecimal.ZERO.compareTo(item.getTaxRate()) == 0
                    && InvoiceType.SPECIAL.value().equals(item.getInvoiceType())) {
                // Flag 0 gives a normal invoice and 1 an electronic one; any other value leaves
                // the special type. compareTo treats a rate of 0.00 as zero.
                if (sysConfigExtBean.getSplitZeroTaxSpeBillFlag() == 0) {
                    item.setInvoiceType(InvoiceType.NORMAL.value());
                    logger.info("0税率的发票类型是专票明细改为普票:{}", item.getSalesbillItemNo());
                } else if (sysConfigExtBean.getSplitZeroTaxSpeBillFlag() == 1) {
                    item.setInvoiceType(InvoiceType.ELECTRONIC.value());
                    logger.info("0税率的发票类型是专票明细改为电票:{}", item.getSalesbillItemNo());
                }
            }

            //如果租户配置的为否且非零税率的情况下，自动转成专票
            if (Objects.nonNull(sysConfigExtBean) && Objects.nonNull(sysConfigExtBean.getNotZeroTaxRateAllowMakeCommonInvoice())
                    && !sysConfigExtBean.getNotZeroTaxRateAllowMakeCommonInvoice()
                    && Objects.nonNull(item.getTaxRate()) && BigDecimal.ZERO.compareTo(item.getTaxRate()) != 0
                    && !InvoiceType.SPECIAL.value().equals(item.getInvoiceType())
                    && !InvoiceType.ELECTRIC_SPECIAL_INVOICE.value().equals(item.getInvoiceType())
            ) {
                // Runs only when the config sets the flag explicitly to false. Example: a rate of
                // 0.13 with a normal type becomes special. This rule requires a nonzero rate, so
                // it never reverts a zero-rate item that the rule above moved off special.
                logger.info("非零税率转换为专票:{}", item.getSalesbillItemNo());
                item.setInvoiceType(InvoiceType.SPECIAL.value());
            }

            //UI数据导入的
            if (ValidateType.IMPORT.value().equals(validType)) {
                // Imported items take both tenant ids from the header and overwrite their own.
                item.setSellerTenantId(bill.getSellerTenantId());
                item.setPurchaserTenantId(bill.getPurchaserTenantId());
            }

            // Collects messages from the tax-code, amount, rate and metadata checks. Its final
            // text becomes both the item's processRemark and its error message.
            StringBuilder itemTaxCodeCheckAll = new StringBuilder();
            //先校验税编,再校验金额
            if (!ValidateType.UPDATE.value().equals(validType)) {
                //更新的时候，不做税编的校验，请注意
                taxCodeValidator.check(context, item, bill, itemTaxCodeCheckAll);
            }
            // The amount check runs for every validType, including updates, which skip the
            // tax-code check.
            amtValidator.check(context, item, bill, itemTaxCodeCheckAll);

            // 按配置元数据校验明细字段
            String msg = metaDataUtils.checkFieldByMetadata(map, fields, item, FieldGroupIndex.BILL_ITEM.value(), validType);
            // 自动拆票的导入数据,校验蓝字发票税率是否属于不允许开具的税率
            if (ValidateType.IMPORT.value().equals(validType) && autoSplitPreInvoice && item.getTaxRate() != null) {
                // The rate is written as a plain string, passed through removeLastZero, and looked
                // up in the disallowed list. Only items with a non-negative tax amount are
                // flagged, so red items with negative tax pass.
                String strValue = CommonTools.removeLastZero(item.getTaxRate().toPlainString());
                if (commonTaxRateConfig.getNotAllowRate().contains(strValue) && item.getTaxAmount() != null && item.getTaxAmount().compareTo(BigDecimal.ZERO) >= 0) {
                    if(!itemTaxCodeCheckAll.toString().contains("当前开具蓝字发票税率")){
                        // When a tax-code or amount check already put this message into the
                        // buffer, it is not added again.
                        // Items flagged here still go through the metadata check below, so one item
                        // can carry this message and the metadata messages together.
                        itemTaxCodeCheckAll.append("--").append("当前开具蓝字发票税率（17%、16%、11%、10%）涉及国家税务总局2019年第31号文中关于《第十三条 开具原适用税率发票》的要求范围，请根据国税要求在增值税发票管理系统另行处理").append("--");
                    }
                }
            }

            // The bill-type metadata in selfMap is checked only when the main metadata check
            // returned nothing, so an item never gets messages from both maps.
            if (!CommonTools.isEmpty(msg)) {
                itemTaxCodeCheckAll.append(msg);
            }
            else {
                // 只有配置了才检验特指要求
                if(ValidateType.IMPORT.value().equals(validType) && autoSplitPreInvoice && !selfMap.isEmpty()) {
                    String selfMsg = metaDataUtils.checkFieldByMetadata(selfMap, fields, item, FieldGroupIndex.BILL_ITEM.value(), validType);
                    itemTaxCodeCheckAll.append(selfMsg);
                }
            }

            // The remark is overwritten even when the buffer is empty, so an item that passes ends
            // with an empty processRemark.
            item.setProcessRemark(itemTaxCodeCheckAll.toString());
            if (!CommonTools.isEmpty(itemTaxCodeCheckAll.toString())) {
                context.addErrorMsg(itemTaxCodeCheckAll.toString());
                flag = false;
            }
            totalTaxAmt = totalTaxAmt.add(item.getTaxAmount() == null ? BigDecimal.ZERO : item.getTaxAmount());
            totalAmtWithoutTax = totalAmtWithoutTax.add(item.getAmountWithoutTax() == null ? BigDecimal.ZERO : item.getAmountWithoutTax());
            totalAmtWithTax = totalAmtWithTax.add(item.getAmountWithTax() == null ? BigDecimal.ZERO : item.getAmountWithTax());

            sumDiscountTaxAmt = sumDiscountTaxAmt.add(item.getInnerDiscountTax() == null ? BigDecimal.ZERO : item.getInnerDiscountTax());
            sumDiscountAmtWithTax = sumDiscountAmtWithTax.add(item.getInnerDiscountWithTax() == null ? BigDecimal.ZERO : item.getInnerDiscountWithTax());
            sumDiscountAmtWithoutTax = sumDiscountAmtWithoutTax.add(item.getInnerDiscountWithoutTax() == null ? BigDecimal.ZERO : item.getInnerDiscountWithoutTax());
        }
        // Example: one item with deduction 5 passes. Two items where any one has a nonzero
        // deduction fail, even if every other check passed.
        if (checkDeductionFlag && affectedItemList.size() > 1) {
            context.addErrorMsg("---扣除额的单子有且只有一条明细---");
            return false;
        }
        String systemOrig = bill.getSystemOrig();
        logger.info("before-bill:{}", JsonUtils.writeObjectToFastJson(bill));
        // Branches on the bill's systemOrig field, not validType. Import-origin bills take the
        // item sums with no comparison; all others must match the sums within the rules of
        // checkTotalAmt.
        if (BillSystemOrigin.IMPORT.value().equals(systemOrig)) {//如果是导入的，金额取明细合计
            bill.setTaxAmount(totalTaxAmt);
            bill.setAmountWithoutTax(totalAmtWithoutTax);
            bill.setAmountWithTax(totalAmtWithTax);
        } else {
            boolean checkTotalAmtResult = checkTotalAmt(context, bill, totalTaxAmt, totalAmtWithTax, totalAmtWithoutTax, validType);
            if (!checkTotalAmtResult) {
                return false;
            }
        }
        logger.info("after-bill:{}", JsonUtils.writeObjectToFastJson(bill));

        if (!allowUploadMixNagertiveBillFlag) {
            boolean checkdiscountAmtResult = checkdiscountAmt(context, bill, sumDiscountTaxAmt, sumDiscountAmtWithTax, sumDiscountAmtWithoutTax);//校验折扣金额
            if (!checkdiscountAmtResult) {
                return false;
            }
        }
        // The red-bill checks are given the summed item total, not the header amount. The red/blue
        // decision itself uses the header amount.
        boolean checkRedBillResult = checkMainRedBill(context, totalAmtWithTax, bill);//校验发票是否能完成冲红
        if (!checkRedBillResult) {
            return false;
        }
        // Item-level failures surface only here, after every header check has passed.
        return flag;
    }

    /**
     * A negative header amountWithTax marks a red bill; null, zero or positive marks a blue one. A
     * red bill with no stored config always runs both checks. With a config, checkRedSalesBill
     * runs only when its check flag is true, the origin check only when both flags are true, and
     * otherwise the bill passes. A blue bill fails if any of the three origin fields is filled.
     */
    private boolean checkMainRedBill(ValidatorContext context, BigDecimal totalAmtWithTax, OrdSalesbillInterfaceEntity billEntity) {
        if (billEntity.getAmountWithTax() != null && billEntity.getAmountWithTax().compareTo(BigDecimal.ZERO) < 0) {//红字单据
            Object sysConfig = context.getAttribute(ConfigTypeEnum.SYS_CONFIG_TYPE.getObjCode());
            if (sysConfig == null) {//没有配置参数时,必须校验红字信息
                if (checkRedSalesBill(context, totalAmtWithTax, billEntity)) {
                    //校验原发票信息,是否能冲红
                    return checkOriginBlueBill(context, totalAmtWithTax, billEntity);
                }
                return false;
            }
            SysInfoRuleDTO sysInfoRuleDTO = (SysInfoRuleDTO) sysConfig;
            if (sysInfoRuleDTO.getCheckRedBillFalg() != null && sysInfoRuleDTO.getCheckRedBillFalg()) {
                if (!checkRedSalesBill(context, totalAmtWithTax, billEntity)) {
                    return false;
                }
                if (sysInfoRuleDTO.getCheckRedBillOriginInvoiceFalg() != null
                    && sysInfoRuleDTO.getCheckRedBillOriginInvoiceFalg()) {
                    return checkOriginBlueBill(context, totalAmtWithTax, billEntity);
                }
            }
        } else {//蓝字单

            // Example: a blue bill of 100 with only the origin invoice number filled fails with
            // the message below.
            String redNotificationNo = billEntity.getRedNotification();
            String originInvoiceNo = billEntity.getOriginInvoiceNo();
            String originInvoiceCode = billEntity.getOriginInvoiceCode();
            if (!CommonTools.isEmpty(redNotificationNo) || !CommonTools.isEmpty(originInvoiceNo)
                || !CommonTools.isEmpty(originInvoiceCode)) {
                context.addErrorMsg("---蓝字单据.原发票号码、原发票代码、红字信息表编号.均不能填写---");
                return false;
            }
        }
        return true;
    }

    /**
     * Branches on the sign of the item total. Above zero, all three red fields must be empty. At
     * zero or below, special, transportation and electric-special types need the notice number,
     * origin number and origin code; normal and electronic types need origin number and code; any
     * other type passes. Because the caller branched on the header amount, a bill with a negative
     * header but a positive item total takes the first branch.
     */
    private boolean checkRedSalesBill(ValidatorContext context, BigDecimal totalAmtWithTax, OrdSalesbillInterfaceEntity billEntity) {
        String businessBillType = billEntity.getBusinessBillType();
        String invoiceType = billEntity.getInvoiceType();
        String redNotificationNo = billEntity.getRedNotification();
        String originInvoiceNo = billEntity.getOriginInvoiceNo();
        String originInvoiceCode = billEntity.getOriginInvoiceCode();
        if (totalAmtWithTax.compareTo(BigDecimal.ZERO) == 1) {//当总金额大于0,红字信息不应该填写
            if (CommonTools.isEmpty(billEntity.getOriginInvoiceNo())
                    && CommonTools.isEmpty(billEntity.getOriginInvoiceCode())
                    && CommonTools.isEmpty(billEntity.getRedNotification())) {

            } else {
                context.addErrorMsg("红字信息校验失败。当金额大于0时，红字信息不应填写.");
                return false;
            }

        } else {

            if (InvoiceType.SPECIAL.value().equals(invoiceType) || InvoiceType.TRANSPORTATION.value().equals(invoiceType)
                    || InvoiceType.ELECTRIC_SPECIAL_INVOICE.value().equals(invoiceType)) {//红字单据的专票
                if (!CommonTools.isEmpty(redNotificationNo) && !CommonTools.isEmpty(originInvoiceNo) && !CommonTools.isEmpty(originInvoiceCode)) {

                } else {
                    context.addErrorMsg("红字信息校验失败。红字增值税专用发票中，原发票号码、原发票代码、红字信息表编号需填写完整.");
                    return false;
                }

            } else if (InvoiceType.NORMAL.value().equals(invoiceType)
                    || InvoiceType.ELECTRONIC.value().equals(invoiceType)) {
                if (!CommonTools.isEmpty(originInvoiceNo) && !CommonTools.isEmpty(originInvoiceCode)) {

                } else {
                    context.addErrorMsg("红字信息校验失败。红字增值税普通发票中，原发票号码、代码若填写，需填写完整.");
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * 校验原蓝票的情况
     * @param context
     * @param billEntity
     * @return
     */
    private boolean checkOriginBlueBill(ValidatorContext context, BigDecimal totalAmtWithTax, OrdSalesbillInterfaceEntity billEntity) {
        // A new formatter is built on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared through this singleton component.
        SimpleDateFormat FORMAT = new SimpleDateFormat("yyyyMMdd");
        // When no invoice is found, the whole block below is skipped, and only the invoice-type
        // pairing check at the end runs.
        MsQueryInvoiceResponse invoice = localInvoiceCacheManager.getInvoice(billEntity.getOriginInvoiceNo(), billEntity.getOriginInvoiceCode());
        if (invoice != null) {
            BigDecimal originAmtWithTax = invoice.getAmountWithTax();
            if (originAmtWithTax.compareTo(BigDecimal.ZERO) == -1) {
                context.addErrorMsg("--红字信息校验失败。由原发票号码和代码查询所得蓝字发票金额小于0.[" + originAmtWithTax.setScale(2, 4) + "]--");
                return false;
            }
            // The red total is compared by absolute value and printed rounded to two places,
            // half-up. Example: a red total of -120 against a blue 100 fails; -100 passes because
            // equal is allowed.
            if (totalAmtWithTax.abs().compareTo(originAmtWithTax.abs()) == 1) {
                context.addErrorMsg("[06001]:红字信息校验失败。此单据红冲的正数含税金额大于由原发票号码和代码查询所得蓝字发票金额." + "[此单据正数含税金额:" + totalAmtWithTax.setScale(2, 4).abs()
                        + "]-[原蓝字发票含税金额:" + originAmtWithTax.setScale(2, 4) + "]");
                return false;
            }
            //有录入原发票发票时、需要比较输入的开票日期是否和查询出来的发票一致
            if (!CommonTools.isEmpty(billEntity.getOriginPaperDrawDate())) {
                try {
                    // The parse only checks the format and its result is discarded. The real test
                    // is string equality between the trimmed input and the blue invoice date
                    // formatted as yyyyMMdd.
                    FORMAT.parse(billEntity.getOriginPaperDrawDate().trim());
                    String bluePaperDate = FORMAT.format(invoice.getPaperDrawDate());//查询到所得蓝票的开票日期

                    if (!bluePaperDate.equals(billEntity.getOriginPaperDrawDate().trim())) {
                        context.addErrorMsg("原蓝票的开票日期[" + bluePaperDate + "],实际传递的发票日期【" + billEntity.getOriginPaperDrawDate() + "】");
                        return false;
                    }
                } catch (ParseException e) {
                    context.addErrorMsg("原蓝票的开票日期【" + billEntity.getOriginPaperDrawDate() + "】格式不对,必须是yyyyMMdd格式");
                    return false;
                }


            } else {
                // An empty origin date is filled from the found invoice, so later steps see a
                // date.
                String formatDate = FORMAT.format(invoice.getPaperDrawDate());
                billEntity.setOriginPaperDrawDate(formatDate);//实际传递的为空，则填充进查询蓝票的开票日期
            }

            // An empty origin type is taken from the found invoice; a filled one must match it
            // exactly, or the check fails.
            if (CommonTools.isEmpty(billEntity.getOriginInvoiceType())) {
                //传入的原发票类型为空时,取蓝票的发票类型
                billEntity.setOriginInvoiceType(invoice.getInvoiceType());
            } else if (!invoice.getInvoiceType().equals(billEntity.getOriginInvoiceType())) {
                context.addErrorMsg("原蓝票的发票类型【" + InvoiceType.descriptionFromValue(invoice.getInvoiceType())
                        + "】当前传入原发票类型是【" + InvoiceType.descriptionFromValue(billEntity.getOriginInvoiceType()) + "】不一致");
                return false;
            }
        }

        // This check uses whatever origin type the bill now holds, which may have just been filled
        // from the found invoice. Example: origin "c" with bill "s" fails, while "c" with "ce"
        // passes.
        if(!CommonTools.isEmpty(billEntity.getOriginInvoiceType()) && !CommonTools.isEmpty(billEntity.getInvoiceType())) {
            if((commonInvoiceset.contains(billEntity.getOriginInvoiceType()) && specialInvoiceset.contains(billEntity.getInvoiceType()))
                    || (commonInvoiceset.contains(billEntity.getInvoiceType()) && specialInvoiceset.contains(billEntity.getOriginInvoiceType()))) {
                context.addErrorMsg("普纸只能和普电互冲,专纸只能和专电互冲,当前传入原发票类型是【" + InvoiceType.descriptionFromValue(billEntity.getOriginInvoiceType()) + "】");
                return false;
            }
        }

        return true;
    }

    /**
     * Import checks demand exact equality; compareTo ignores scale, so 100.0 equals 100.00. A
     * header that is null or zero is filled from the sum. A zero header against a nonzero sum
     * fails the first test instead, because 0 compares unequal to the sum. The other path allows a
     * header up to 0.01 below the sum in absolute value and fills nothing. All three amounts are
     * always checked, so messages build up.
     */
    private Boolean checkTotalAmt(ValidatorContext context,
                                  OrdSalesbillInterfaceEntity billEntity,
                                  BigDecimal totalTaxAmt,
                                  BigDecimal totalAmtWithTax,
                                  BigDecimal totalAmtWithoutTax,
                                  String validType) {
        // Example: header 99.99 against a sum of 100.00 passes, since 100.00 is not below 100.00;
        // a header of 99.98 fails.
        BigDecimal blueDeviation = new BigDecimal("0.01");
        boolean billFlag = ValidateType.IMPORT.value().equals(validType);

        String billNO = billEntity.getSalesbillNo();
        BigDecimal amountWithoutTax = billEntity.getAmountWithoutTax();
        BigDecimal taxAmount = billEntity.getTaxAmount();
        BigDecimal amountWithTax = billEntity.getAmountWithTax();

        Boolean checkResult = true;
        if (ValidateType.IMPORT.value().equals(validType)) {
            if (amountWithoutTax != null && amountWithoutTax.compareTo(totalAmtWithoutTax) != 0) {//主单的不含税金额与明细合计的不含税金额要相等
                String msg = CommonTools.format(
                        "--单据{}主信息中的不含税金额[{}]与明细合计的不含税金额总和[{}]不相等--",
                        billNO, amountWithoutTax, totalAmtWithoutTax);
                logger.info(msg);
                context.addErrorMsg(msg);
                checkResult = false;
            } else if (amountWithoutTax == null || amountWithoutTax.compareTo(BigDecimal.ZERO) == 0) {//如果主单上为空,就取明细的合计值
                billEntity.setAmountWithoutTax(totalAmtWithoutTax);//取 明细的金额合计
            }

            if (taxAmount != null && taxAmount.compareTo(totalTaxAmt) != 0) {//主单的税额与明细合计的税额要相等
                String msg = CommonTools.format("--单据{}主信息中的税额[{}]与明细合计的税额总和[{}]不相等--", billNO,
                        taxAmount, totalTaxAmt);
                logger.info(msg);
                context.addErrorMsg(msg);
                checkResult = false;
            } else if (taxAmount == null
                    || taxAmount.compareTo(BigDecimal.ZERO) == 0) {//如果主单上为空,就取明细的合计值
                billEntity.setTaxAmount(totalTaxAmt);//税额  取 明细的金额合计
            }

            if (amountWithTax != null && amountWithTax.compareTo(totalAmtWithTax) != 0) {//主单的含税金额与明细合计的含税金额要相等
                String msg = CommonTools.format("--单据{}主信息中的含税金额[{}]与明细合计的含税金额["
                        + "总和[{}]不相等.--", billNO, amountWithTax, totalAmtWithTax);
                logger.info(msg);
                context.addErrorMsg(msg);
                checkResult = false;
            } else if (amountWithTax == null || amountWithTax.compareTo(BigDecimal.ZERO) == 0) {//如果主单上为空,就取明细的合计值
                billEntity.setAmountWithTax(totalAmtWithTax);//含税金额  取 明细的金额合计
            }
        } else {
            if (amountWithoutTax != null
                    && amountWithoutTax.abs().add(blueDeviation).compareTo(totalAmtWithoutTax.abs()) < 0) {
                String msg = CommonTools.format(
                        "--开票时,单据{}主信息中的不含税金额[{}]不能小于明细合计的不含税金额总和[{}]",
                        billNO, amountWithoutTax, totalAmtWithoutTax);
                logger.info(msg);
                context.addErrorMsg(msg);
                checkResult = false;
            }

            if (taxAmount != null && taxAmount.abs().add(blueDeviation).compareTo(totalTaxAmt.abs()) < 0) {//主单的税额不能小于明细合计的税额
                String msg = CommonTools.format("--开票时,单据{}主信息中的税额[{}]不能小于明细合计的税额总和[{}]", billNO, taxAmount, totalTaxAmt);
                logger.info(msg);
                context.addErrorMsg(msg);
                checkResult = false;
            }

            if (amountWithTax != null && amountWithTax.abs().add(blueDeviation).compareTo(totalAmtWithTax.abs()) < 0) {
                String msg = CommonTools.format("--开票时,单据{}主信息中的含税金额[{}]不能小于 明细合计的含税金额[总和[{}].--", billNO, amountWithTax, totalAmtWithTax);
                logger.info(msg);
                context.addErrorMsg(msg);
                checkResult = false;
            }
        }
        return checkResult;
    }

    /**
     * 折扣金额校验.
     * @param context
     * @param billEntity
     */
    private boolean checkdiscountAmt(ValidatorContext context, OrdSalesbillInterfaceEntity billEntity,
                                     BigDecimal sumDiscountTaxAmt, BigDecimal sumDiscountAmtWithTax, BigDecimal sumDiscountAmtWithoutTax) {
        // Sums the bill's eight header discount and prepay fields, with null as zero, in separate
        // with-tax and without-tax totals. Signs count before abs is taken, so 30 and -30 add up
        // to 0.
        logger.info("billEntity-数据校验:{}",JsonUtils.writeObjectToFastJson(billEntity));
        BigDecimal zero = BigDecimal.ZERO;

        BigDecimal innerDiscountTaxAmountWithTax = billEntity.getInnerDiscountWithTax() != null ? billEntity.getInnerDiscountWithTax() : zero;
        BigDecimal innerDiscountTaxAmountWithOutTax = billEntity.getInnerDiscountWithoutTax() != null ? billEntity.getInnerDiscountWithoutTax() : zero;
        BigDecimal outterDiscountTaxAmountWithTax = billEntity.getOutterDiscountWithTax() != null ? billEntity.getOutterDiscountWithTax() : zero;
        BigDecimal outterDiscountTaxAmountWithOutTax = billEntity.getOutterDiscountWithoutTax() != null ? billEntity.getOutterDiscountWithoutTax() : zero;
        BigDecimal innerPrepayTaxAmountWithTax = billEntity.getInnerPrepayAmountWithTax() != null ? billEntity.getInnerPrepayAmountWithTax() : zero;
        BigDecimal innerPrepayTaxAmountWithOutTax = billEntity.getInnerPrepayAmountWithoutTax() != null ? billEntity.getInnerPrepayAmountWithoutTax() : zero;
        BigDecimal outterPrepayTaxAmountWithTax = billEntity.getOutterPrepayAmountWithTax() != null ? billEntity.getOutterPrepayAmountWithTax() : zero;
        BigDecimal outterPrepayTaxAmountWithOutTax = billEntity.getOutterPrepayAmountWithoutTax() != null ? billEntity.getOutterPrepayAmountWithoutTax() : zero;

        BigDecimal totalAmountwithTax = innerDiscountTaxAmountWithTax.add(outterDiscountTaxAmountWithTax)
                .add(innerPrepayTaxAmountWithTax).add(outterPrepayTaxAmountWithTax);
        BigDecimal totalAmountWithoutTax = innerDiscountTaxAmountWithOutTax.add(outterDiscountTaxAmountWithOutTax)
                .add(innerPrepayTaxAmountWithOutTax).add(outterPrepayTaxAmountWithOutTax);

        // The header amount must be strictly larger in absolute value. Example: amountWithTax 100
        // with discounts totalling 100 fails; a null header amount skips the check.
        if (billEntity.getAmountWithTax() != null && billEntity.getAmountWithTax().abs().compareTo(totalAmountwithTax.abs()) <= 0) {
            context.addErrorMsg("--价内折扣含税金额+价外折扣含税金额 +价内预付含税金额+价外预付含税金额 不能大于或等于含税金额---");
            return false;
        }

        if (billEntity.getAmountWithoutTax() != null && billEntity.getAmountWithoutTax().abs().compareTo(totalAmountWithoutTax.abs()) <= 0) {
            context.addErrorMsg("--价内折扣不含税金额+价外折扣不含税金额 +价内预付不含税金额+价外预付不含税金额 不能大于或等于不含税金额---");
            return false;
        }
        return true;
    }

    /**
     * Checks that the signs agree: header withTax and withoutTax must both be above zero or both
     * not. A zero amount counts as not positive here.
     */
    private boolean checkdiscountAmt(ValidatorContext context, OrdSalesbillInterfaceEntity billEntity) {
        BigDecimal zero = BigDecimal.ZERO;
        StringBuilder msg = new StringBuilder();
        if (billEntity.getTaxAmount() != null && billEntity.getAmountWithoutTax() != null && billEntity.getAmountWithTax() != null) {
            boolean amountWithTaxFlag = billEntity.getAmountWithTax().compareTo(zero) > 0;
            boolean amountWithoutTaxFlag = billEntity.getAmountWithoutTax().compareTo(zero) > 0;

            if (amountWithoutTaxFlag != amountWithTaxFlag) {
                msg.append("税额、不含税金额、含税金额。应同为正或同为负；实际传入数据：不含税金额[")
                        .append(billEntity.getAmountWithoutTax())
                        .append("]、含税金额[")
                        .append(billEntity.getAmountWithTax())
                        .append("]");
                context.addErrorMsg(msg.toString());
                return false;
            }
        }

        // The sign reference is amountWithTax, falling back to amountWithoutTax; when both are
        // null, every discount check below is skipped.
        BigDecimal mainAmt = billEntity.getAmountWithTax() != null ? billEntity.getAmountWithTax() : billEntity.getAmountWithoutTax();
        if (mainAmt == null) {
            return true;
        }
        // Unlike the pairing test above, zero counts as positive here, so a zero header expects
        // positive discounts.
        boolean amountWithTaxFlag = mainAmt.compareTo(zero) >= 0;

        // A pair is checked only when both of its values are nonzero, and both must share the
        // header's sign. Example: header 100 with inner discount -10/-9 fails. Only this inner
        // pair also needs amountWithTax to be non-null.
        if (billEntity.getInnerDiscountWithoutTax() != null && billEntity.getInnerDiscountWithTax() != null
                && billEntity.getAmountWithTax() != null) {
            if (zero.compareTo(billEntity.getInnerDiscountWithoutTax()) != 0 && zero.compareTo(billEntity.getInnerDiscountWithTax()) != 0) {
                boolean withoutTaxeFalg = billEntity.getInnerDiscountWithoutTax().compareTo(zero) > 0;
                boolean withTaxFlag = billEntity.getInnerDiscountWithTax().compareTo(zero) > 0;
                if (withoutTaxeFalg != withTaxFlag || withTaxFlag != amountWithTaxFlag) {
                    msg.append("价内含税折扣金额,价内不含税折扣金额, 含税金额 必须是同正同负");
                    context.addErrorMsg(msg.toString());
                    return false;
                }
            }
        }
        // Each pair below returns at its first failure, so the shared msg builder only ever holds
        // one message.
        if (billEntity.getOutterDiscountWithoutTax() != null && billEntity.getOutterDiscountWithTax() != null) {
            if (zero.compareTo(billEntity.getOutterDiscountWithoutTax()) != 0 && zero.compareTo(billEntity.getOutterDiscountWithTax()) != 0) {
                boolean withoutTaxFalg = billEntity.getOutterDiscountWithoutTax().compareTo(zero) > 0;
                boolean withTaxFlag = billEntity.getOutterDiscountWithTax().compareTo(zero) > 0;
                if (withoutTaxFalg != withTaxFlag || withTaxFlag != amountWithTaxFlag) {
                    msg.append("价外含税折扣金额,价外不含税折扣金额,价外折扣税额 含税金额 必须是同正同负").append(billEntity.getAmountWithTax()).append("]");
                    context.addErrorMsg(msg.toString());
                    return false;
                }
            }
        }

        if (billEntity.getInnerPrepayAmountWithoutTax() != null && billEntity.getInnerPrepayAmountWithTax() != null) {
            if (zero.compareTo(billEntity.getInnerPrepayAmountWithoutTax()) != 0 && zero.compareTo(billEntity.getInnerPrepayAmountWithTax()) != 0) {
                boolean withoutTaxeFalg = billEntity.getInnerPrepayAmountWithoutTax().compareTo(zero) > 0;
                boolean withTaxFlag = billEntity.getInnerPrepayAmountWithTax().compareTo(zero) > 0;
                if (withoutTaxeFalg != withTaxFlag || withTaxFlag != amountWithTaxFlag) {
                    msg.append("预付价内含税折扣金额,预付价内不含税折扣金额,预付价内折扣税额 含税金额 必须是同正同负").append(billEntity.getAmountWithTax()).append("]");
                    context.addErrorMsg(msg.toString());
                    return false;
                }
            }
        }

        if (billEntity.getOutterPrepayAmountWithoutTax() != null && billEntity.getOutterPrepayAmountWithTax() != null) {
            if (zero.compareTo(billEntity.getOutterPrepayAmountWithoutTax()) != 0 && zero.compareTo(billEntity.getOutterPrepayAmountWithTax()) != 0) {
                boolean withoutTaxeFalg = billEntity.getOutterPrepayAmountWithoutTax().compareTo(zero) > 0;
                boolean withTaxFlag = billEntity.getOutterPrepayAmountWithTax().compareTo(zero) > 0;
                if (withoutTaxeFalg != withTaxFlag || withTaxFlag != amountWithTaxFlag) {
                    msg.append("预付价外含税折扣金额,预付价外不含税折扣金额,预付价外折扣税额 含税金额 必须是同正同负").append(billEntity.getAmountWithTax()).append("]");
                    context.addErrorMsg(msg.toString());
                    return false;
                }
            }
        }
        return true;
    }
}
