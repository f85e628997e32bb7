/*
 * Validates a sales bill and its item list before import, save, update or invoicing. Failures are
 * recorded as messages in the fluent-validator context, and validate returns false when any check
 * fails. validate loads the bill's system config and may split item amounts. It then loops over
 * the items: it cleans names and tax codes, hands tax-code and amount checks to other validators,
 * and rewrites invoice types from config. It also checks special item types and metadata, and sums
 * amounts and discounts. After the loop it writes totals back to the bill, compares header and
 * item totals, and runs the discount and red/blue invoice checks. The bill and its items are
 * changed in place, and values are shared through context attributes such as groupId, validType,
 * keepBizOrderFlag and channel.
 */
package com.calnelor.phoenix.bill.services.validator.detail;

import com.alibaba.fastjson.JSON;
import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.CommonTaxRateConfig;
import com.calnelor.phoenix.bill.configuration.UserCenterPropertyConfig;
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.core.enums.FieldGroupIndex;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.TaxInvoiceSource;
import com.calnelor.phoenix.bill.core.enums.ValidateType;
import com.calnelor.phoenix.bill.core.helper.BillAutoMakeCheckHelper;
import com.calnelor.phoenix.bill.core.tools.BillVisibleCharToos;
import com.calnelor.phoenix.bill.core.tools.CheckCharToos;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.MetaDataUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.LocalCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.invoice.LocalInvoiceCacheManager;
import com.calnelor.phoenix.bill.models.BillItemAmountTotalModel;
import com.calnelor.phoenix.bill.models.CharResult;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.impl.discount.AmountDivideEquallyAlgorithm;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;
import com.calnelor.seller.invoice.client.model.MsQueryInvoiceResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cglib.beans.BeanMap;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

import static com.calnelor.phoenix.bill.services.openv2.OpenApiV2ToolsTools.collectErrorMsg;

/**
 * Spring bean that is both the handler and the validator for a BillEntityWrapper, so one instance
 * carries the accept, validate and onException hooks the fluent-validator chain calls.
 */
@Component
public class SalesBillDetailValidator extends ValidatorHandler<BillEntityWrapper> implements Validator<BillEntityWrapper> {


    private Logger logger = LoggerFactory.getLogger(SalesBillDetailValidator.class);


    /**
     * Runs the metadata-driven field checks for each item and returns the collected message text.
     */
    final MetaDataUtils metaDataUtils;

    final CommonTaxRateConfig commonTaxRateConfig;

    private final CheckCharToos checkCharToos;

    private final BillVisibleCharToos billVisibleCharToos;

    /**
     * Checks each item's tax classification code and appends any problem to the item's message
     * buffer; it can also report an automatic failure for the bill.
     */
    private TaxCodeValidator taxCodeValidator;

    /**
     * Checks each item's amounts, writing into the same per-item message buffer as the tax-code
     * check.
     */
    private AmtValidator amtValidator;

    /**
     * Source of the bill's system config and of the effective field metadata, looked up by group,
     * object code and bill type.
     */
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    private LocalCacheManager localCacheManager;

    /**
     * Looks up the original blue invoice by number and code during red-bill checks.
     */
    private LocalInvoiceCacheManager localInvoiceCacheManager;

    /**
     * Reads already pre-invoiced items from storage so their amounts can be added to the item
     * totals.
     */
    private final BizOrderItemDataService bizOrderItemDataService;

    /**
     * Invoice type codes grouped as common invoices; checkOriginBlueBill rejects a red bill whose
     * type is in this group while the original's type is in specialInvoiceset, or the reverse.
     */
    private static final HashSet commonInvoiceset = Sets.newHashSet("c", "ce");

    /**
     * Invoice type codes grouped as special invoices, used with commonInvoiceset to keep a red
     * bill and its original inside the same group.
     */
    private static final HashSet specialInvoiceset = Sets.newHashSet("s", "se");

    /**
     * The comma-separated property is split into group ids; only groups in this list get the
     * item-level character checks in the item loop.
     */
    @Value("#{'${gbk.groupId.filter.list}'.split(',')}")
    private List<Long> filterGroupIds;

    /**
     * Entries of the form groupId@value separated by "%", parsed by getUpperPrice; for example
     * "7@ext1%9@ext3" gives "ext3" for group 9 and "" for any group not listed.
     */
    @Value("${bill.item.amount.diff:1203939049971830784@ext1}")
    private String itemAmountDiff;

    /**
     * When true, validate overwrites the bill's three discount totals with the sums of its items'
     * inner and outer discounts.
     */
    @Value("${bill.item.discount.sumEnable:true}")
    private boolean sumItemDiscountAmtEnable;

    private final UserCenterPropertyConfig userCenterPropertyConfig;

    final UserInfoHolder<UserInfo> userInfoHolder;

    final AmountDivideEquallyAlgorithm amountDivideEquallyAlgorithm;

    /**
     * Injected by field; used only in the extension-field check, to test whether the adapter is
     * open for the current user.
     */
    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;

    @Autowired
    public SalesBillDetailValidator(TaxCodeValidator taxCodeValidator, AmtValidator amtValidator,
                                    LocalConfigMetadataCacheManager localConfigMetadataCacheManager,
                                    LocalCacheManager localCacheManager,
                                    LocalInvoiceCacheManager localInvoiceCacheManager,
                                    BizOrderItemDataService bizOrderItemDataService,
                                    MetaDataUtils metaDataUtils,
                                    CommonTaxRateConfig commonTaxRateConfig,
                                    CheckCharToos checkCharToos,
                                    BillVisibleCharToos billVisibleCharToos,
                                    UserCenterPropertyConfig userCenterPropertyConfig,
                                    UserInfoHolder<UserInfo> userInfoHolder,
                                    AmountDivideEquallyAlgorithm amountDivideEquallyAlgorithm) {
        this.taxCodeValidator = taxCodeValidator;
        this.amtValidator = amtValidator;
        this.localConfigMetadataCacheManager = localConfigMetadataCacheManager;
        this.localCacheManager = localCacheManager;
        this.localInvoiceCacheManager = localInvoiceCacheManager;
        this.bizOrderItemDataService = bizOrderItemDataService;
        this.metaDataUtils = metaDataUtils;
        this.commonTaxRateConfig = commonTaxRateConfig;
        this.checkCharToos = checkCharToos;
        this.billVisibleCharToos = billVisibleCharToos;
        this.userCenterPropertyConfig = userCenterPropertyConfig;
        this.userInfoHolder = userInfoHolder;
        this.amountDivideEquallyAlgorithm = amountDivideEquallyAlgorithm;
    }

    /**
     * Returning true means validate runs for every wrapper this handler is given.
     */
    @Override
    public boolean accept(ValidatorContext context, BillEntityWrapper billEntityWrapper) {

        return true;
    }

    /**
     * Called by the validation framework when validate throws; the exception is logged and its
     * message becomes one more collected error, so it does not abort the chain.
     */
    @Override
    public void onException(Exception e, ValidatorContext context, BillEntityWrapper billEntityWrapper) {
        logger.info("SalesBillDetailValidator", e);
        collectErrorMsg(e.getMessage(), context);
    }


    /**
     * Applies only when the tax invoice source is QD: an empty purchaser name or one shorter than
     * two characters fails. Length counts Java chars, so "A" fails and "AB" passes.
     */
    private boolean checkPurchaserSellerInfo(ValidatorContext context, OrdSalesbillInterfaceEntity bill) {
        if (TaxInvoiceSource.QD.getValue().equals(bill.getTaxInvoiceSource()) &&
                (StringUtils.isEmpty(bill.getPurchaserName()) || bill.getPurchaserName().length() < 2)) {
            collectErrorMsg("国税发票来源为数电，购方名称至少大于1个汉字或一个字符", context);
            return false;
        }
        return true;
    }

    /**
     * Most checks record a message and carry on so that every item gets its messages, but some
     * failures return false at once (name rule, split error, item count, auto-split contact data,
     * extension field, deduction count, totals, discounts, red/blue rules, bill remark).
     */
    @Override
    public boolean validate(ValidatorContext context, BillEntityWrapper billEntityWrapper) {

        OrdSalesbillInterfaceEntity bill = billEntityWrapper.getBill();
        List<OrdSalesbillInterfaceItemEntity> billItemList = billEntityWrapper.getBillItemList();

        // Both a bill and at least one item are required; otherwise only the error in the final
        // else is recorded.
        if (bill != null && !CommonTools.isEmpty(billItemList)) {

            // groupId chooses the split setting, the metadata set and whether character checks run
            // for items.
            Long groupId = (Long) context.getAttribute("groupId");

            // Running totals of item amounts; after the loop they either replace the header
            // amounts (import origin) or are compared with them.
            BigDecimal totalTaxAmt = BigDecimal.ZERO;

            BigDecimal totalAmtWithTax = BigDecimal.ZERO;

            BigDecimal totalAmtWithoutTax = BigDecimal.ZERO;

            // Discount sums add both inner and outer discounts of every item into the same three
            // totals.
            BigDecimal sumDiscountTaxAmt = BigDecimal.ZERO;

            BigDecimal sumDiscountAmtWithTax = BigDecimal.ZERO;

            BigDecimal sumDiscountAmtWithoutTax = BigDecimal.ZERO;

            // validType selects the path: IMPORT changes metadata choice, tenant fill-in and
            // totals checks, while UPDATE and MAKE_INVOICE skip the tax-code check.
            String validType = (String) context.getAttribute("validType");

            //根据单据信息查询系统配置
            ConfigRequestModel configRequestModel = new ConfigRequestModel();
            // The config lookup is keyed by the bill's own fields, copied into the request model
            // by matching property names.
            BeanUtils.copyProperties(bill, configRequestModel);
            logger.info("configRequestModel ,{}", JsonUtils.writeObjectToFastJson(configRequestModel));
            SysConfigExtBean sysConfigExtBean = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
            // Without a system config for the bill, the config's defaults apply.
            if (sysConfigExtBean == null) {
                sysConfigExtBean = new SysConfigExtBean();
            }
            // The config is published in the context; checkMainRedBill reads it back under the
            // same key to decide which red-bill checks to run.
            context.setAttribute(ConfigTypeEnum.SYS_CONFIG_TYPE.getObjCode(), sysConfigExtBean);
            // The flag is a nullable Boolean, so the purchaser name rule runs only when it is set
            // and true.
            if (sysConfigExtBean.getWhetherBlockBuyerNameOfOneCharacter() != null && sysConfigExtBean.getWhetherBlockBuyerNameOfOneCharacter()) {
                if (!checkPurchaserSellerInfo(context, billEntityWrapper.getBill())) {
                    return false;
                }
            }

            //拆分明细金额
            String ext = getUpperPrice(groupId);
            // getUpperPrice returns "" for groups not listed in itemAmountDiff, and then no amount
            // splitting happens.
            if (!CommonTools.isEmpty(ext)) {
                // 明细单价数量金额为0处理，非导入
                if (!BillSystemOrigin.IMPORT.value().equals(bill.getSystemOrig())) {
                    try {
                        // A Left result carries the error text and fails the bill; any exception
                        // is only logged, and validation then goes on with the items as they are.
                        Either<String, Boolean> either = amountDivideEquallyAlgorithm.divideEqually(billItemList, bill, ext);
                        if (either.isLeft()) {
                            collectErrorMsg(either.getLeft(), context);
                            return false;
                        }
                    } catch (Exception e) {
                        logger.error("amount-split-exception:{},{}", bill.getSalesbillNo(), sysConfigExtBean.getDiffAmountField(), e);
                    }
                }
            }

            // 10000 is the fallback limit; the config value replaces it, so a bill with 10001
            // items fails against a limit of 10000.
            int uploadMaxBillItemCount = 10000;
            if (Objects.nonNull(sysConfigExtBean)) {
                uploadMaxBillItemCount = sysConfigExtBean.getUploadMaxBillItemCount();
            }
            if (billItemList.size() > uploadMaxBillItemCount) {
                collectErrorMsg("单据号[" + bill.getSalesbillNo() + "]明细数量 + " + billItemList.size() + "条,最大配置" + uploadMaxBillItemCount + "条", context);
                return false;
            }

            /* 是否选择了上传完整价 */
            boolean uploadBillCompletionPriceFlag = sysConfigExtBean.getUploadBillCompletionPrice();
            // Stored in the context so that other checks sharing this context, such as the item
            // validators, can read it.
            context.setAttribute("uploadBillCompletionPriceFlag", uploadBillCompletionPriceFlag);

            // Stays false unless the config flag is set and true.
            boolean autoSplitPreInvoice = false;
            if (sysConfigExtBean != null && sysConfigExtBean.getAutoSplitBillPreInvoice() != null && sysConfigExtBean.getAutoSplitBillPreInvoice()) {
                autoSplitPreInvoice = sysConfigExtBean.getAutoSplitBillPreInvoice();
            }
            logger.info("业务单是否自动拆票配置单号:{},值：{}", bill.getSalesbillNo(), autoSplitPreInvoice);

            // Auto-split bills from source SK with a special or electric special invoice type need
            // a seller telephone and a seller address; only these two fields are checked here.
            if (autoSplitPreInvoice && (CommonTools.isEmpty(bill.getSellerTel()) || CommonTools.isEmpty(bill.getSellerAddress()))
                && TaxInvoiceSource.SK.getValue().equals(bill.getTaxInvoiceSource()) && org.apache.commons.lang3.StringUtils.equalsAny(bill.getInvoiceType(), InvoiceType.SPECIAL.value(), InvoiceType.ELECTRIC_SPECIAL_INVOICE.value())) {
                logger.info("业务单是自动拆票校验失败单号:{}", bill.getSalesbillNo());
                collectErrorMsg("业务单是自动拆票,发票类型为专票、购销方 地址、电话、银行、账号需要全部填写", context);
                return false;
            }

            String billType = bill.getSalesbillType();
            Map<String, MsBusinessObjMetadataBean> map;
            Map<String, MsBusinessObjMetadataBean> selfMap = Maps.newHashMap();
            // Import without auto-split validates items against the bill-type metadata alone and
            // leaves selfMap empty; every other case validates against invoicing-rule metadata and
            // keeps the bill-type metadata in selfMap.
            if (ValidateType.IMPORT.value().equals(validType) && !autoSplitPreInvoice) {
                //按照销售业务单类型过滤模板数据
                map = localConfigMetadataCacheManager.queryEffctiveMetaData(groupId, ObjCodeEnum.BILL.getObjCode(), billType);
            } else {
                //查询开票规则的元数据
                map = localConfigMetadataCacheManager.queryEffctiveMetaData(groupId, ObjCodeEnum.INVOICINGROLE.getObjCode(), "");
                // When the bill is kept as a business order, goodsTaxNo is made optional in the
                // invoicing-rule metadata before any item is checked.
                skipGoodstaxNo(context, map);
                /* 保存或上传时 需要按照当前的类型进行过滤,防止类型不匹配 */
                selfMap = localConfigMetadataCacheManager.queryEffctiveMetaData(groupId, ObjCodeEnum.BILL.getObjCode(), billType);
            }
            // Item column names drive both the metadata check and the scan for undefined ext
            // fields.
            List<String> fields = localCacheManager.getTableFieldNameCache(new OrdSalesbillInterfaceItemEntity());
            // Cleared by any item with messages; the loop keeps going so that every item is
            // checked and gets its remark.
            boolean flag = true;

            // Set when any item has a non-zero deduction; after the loop such a bill may have only
            // one item.
            boolean checkDeductionFlag = false;

            List<String> allowBlueRangeList = commonTaxRateConfig.getBlueTaxRate();
            /*
             * 特殊处理逻辑 获取指定商家的允许蓝字发票的开票税率
             */
            List<String> specialBlueTaxRate = sysConfigExtBean.getAllowMakeBlueTaxRate();
            // The group's own allowed blue rates are appended to the common list that the metadata
            // check and the rate message use.
            logger.info("bill获取到specialBlueTaxRate:{},单号:{}", JsonUtils.writeObjectToFastJson(specialBlueTaxRate), bill.getSalesbillNo());
            if (!CommonTools.isEmpty(specialBlueTaxRate)) {
                allowBlueRangeList.addAll(specialBlueTaxRate);
            }

            // Maps a bill id to the summed amounts of its already pre-invoiced items; it stays
            // empty for IMPORT, so those amounts are added only on the other paths.
            Map<Long, BillItemAmountTotalModel> outSalesbillId2ItemPreInvoiceAmountTotalMap = Maps.newHashMap();
            if (!ValidateType.IMPORT.value().equals(validType)) {
                List<Long> salesbillIdList = billItemList.stream().map(x -> x.getSalesbillId()).collect(Collectors.toList());
                this.accuItemPreInvoiceAmtInfo2Map(salesbillIdList, outSalesbillId2ItemPreInvoiceAmountTotalMap, bill.getSellerGroupId());
            }

            // Bill-level character checks; their result is passed on to the per-item checks for
            // groups in filterGroupIds.
            billVisibleCharToos.reflect(bill);
            CharResult result = checkCharToos.reflect(bill, null, null);
            String businessBillType = bill.getBusinessBillType();
            for (int i = 0, size = billItemList.size(); i < size; i++) {
                OrdSalesbillInterfaceItemEntity item = billItemList.get(i);

                //去除商品名称前后的空格及换行
                if (!CommonTools.isEmpty(item.getItemName())) {
                    // trim removes outer whitespace and replace removes every inner newline, so "
                    // Pen\nBlue " becomes "PenBlue".
                    item.setItemName(item.getItemName().trim().replace("\n", ""));
                }
                //去除税收分类编码中的空格
                if (!CommonTools.isEmpty(item.getGoodsTaxNo())) {
                    // All spaces are removed, so "1090 5111" becomes "10905111" before the
                    // tax-code check sees it.
                    item.setGoodsTaxNo(item.getGoodsTaxNo().replace(" ", ""));
                }

                //校验是否有扣除额的明细
                if (item.getDeductions() != null && BigDecimal.ZERO.compareTo(item.getDeductions()) != 0 && !checkDeductionFlag) {
                    checkDeductionFlag = true;
                }

                // Fresh for each item; every item check appends here, and the text becomes the
                // item's process remark and its error.
                StringBuilder itemTaxCodeCheckAll = new StringBuilder();

                // Tax-code checks run for every validType except UPDATE and MAKE_INVOICE.
                if (!ValidateType.UPDATE.value().equals(validType) && !ValidateType.MAKE_INVOICE.value().equals(validType)) {
                    //更新或开票时不做税编校验
                    Map<String, MsBusinessObjMetadataBean> checkMap = selfMap.isEmpty() ? map : selfMap;
                    MsBusinessObjMetadataBean checkBean = checkMap.get("goodsTaxNo#1");
                    Object keepBizOrderFlag = context.getAttribute("keepBizOrderFlag");

                    // Only the String "true" matches; then the tax-convert code check is turned
                    // off.
                    if (keepBizOrderFlag != null && "true".equals(keepBizOrderFlag)) {
                        context.setAttribute("checkTaxConvertCodeFlag", false);
                    } else if (checkBean != null && !autoSplitPreInvoice) {
                        // Otherwise the required flag of the goodsTaxNo metadata decides it; with
                        // auto-split the attribute is left unchanged.
                        context.setAttribute("checkTaxConvertCodeFlag", checkBean.getFieldRequired().equals(1));
                    }

                    taxCodeValidator.check(context, item, bill, false, itemTaxCodeCheckAll, i);

                    // A kept business order with no tax code after the check gets an error-coded
                    // bill remark; that non-empty remark later fails the bill, and a failure
                    // message is sent with the context's channel.
                    if (keepBizOrderFlag != null && "true".equals(keepBizOrderFlag) && StringUtils.isEmpty(item.getGoodsTaxNo())) {
                        bill.setProcessRemark(ErrorCodeEnum.SBO8032.getValue()+":税收分类编码为空");
                        Long channel = (Long) context.getAttribute("channel");
                        taxCodeValidator.sendAutoFailMsg(bill, "税收分类编码为空", channel);
                    }
                }

                // An item with no invoice type takes the bill's type before the type rewrites
                // below.
                if (CommonTools.isEmpty(item.getInvoiceType())) {
                    item.setInvoiceType(bill.getInvoiceType());
                }

                if (item.getTaxRate() != null) {
                    // For zero-rate items, splitZeroTaxSpeBillFlag 0 turns special into normal, 1
                    // turns special into electronic, and 3 turns normal into electronic; other
                    // values change nothing. compareTo treats 0.00 as zero.
                    if (Objects.nonNull(sysConfigExtBean) && Objects.nonNull(sysConfigExtBean.getSplitZeroTaxSpeBillFlag())) {
                        if (BigDecimal.ZERO.compareTo(item.getTaxRate()) == 0 && InvoiceType.SPECIAL.value().equals(item.getInvoiceType())) {
                            if (sysConfigExtBean.getSplitZeroTaxSpeBillFlag() == 0) {
                                item.setInvoiceType(InvoiceType.NORMAL.value());
                                logger.info("0税率的发票类型是专票明细改为普票:{}", item.getSalesbillItemNo());
                            } else if (sysConfigExtBean.getSplitZeroTaxSpeBillFlag() == 1) {
                                item.setInvoiceType(InvoiceType.ELECTRONIC.value());
                                logger.info("0税率的发票类型是专票明细改为电票:{}", item.getSalesbillItemNo());
                            }
                        } else if (BigDecimal.ZERO.compareTo(item.getTaxRate()) == 0 && InvoiceType.NORMAL.value().equals(item.getInvoiceType()) && sysConfigExtBean.getSplitZeroTaxSpeBillFlag() == 3) {
                            item.setInvoiceType(InvoiceType.ELECTRONIC.value());
                            logger.info("0税率的发票类型是普纸明细改为普电票:{}", item.getSalesbillItemNo());
                        }
                    }

                    // When the config forbids common invoices for non-zero rates, a non-zero-rate
                    // item that is neither special nor electric special becomes special; for
                    // example, rate 0.13 with type normal becomes special.
                    if (Objects.nonNull(sysConfigExtBean) && Objects.nonNull(sysConfigExtBean.getNotZeroTaxRateAllowMakeCommonInvoice()) &&
                            !sysConfigExtBean.getNotZeroTaxRateAllowMakeCommonInvoice() && BigDecimal.ZERO.compareTo(item.getTaxRate()) != 0 && !InvoiceType.SPECIAL.value().equals(item.getInvoiceType())
                        && !InvoiceType.ELECTRIC_SPECIAL_INVOICE.value().equals(item.getInvoiceType())
                    ) {
                        item.setInvoiceType(InvoiceType.SPECIAL.value());
                    }
                }

                // On import the items take their tenant ids from the bill, and a positive channel
                // replaces the purchaser tenant.
                if (ValidateType.IMPORT.value().equals(validType)) {
                    item.setSellerTenantId(bill.getSellerGroupId());
                    item.setPurchaserTenantId(bill.getPurchaserGroupId());
                    if (bill.getChannel() != null && bill.getChannel() > 0) {
                        item.setPurchaserTenantId(bill.getChannel());
                    }
                }
                amtValidator.check(context, item, bill, false, itemTaxCodeCheckAll, i);

                // 校验货品项类型 & 金额
                checkSpecialItemType(item, itemTaxCodeCheckAll);

                //检验非原始明细处理
                Either<String, Boolean> checkItemOriginResult = this.checkItemOrigin(validType, businessBillType, item.getOrigin());
                if (checkItemOriginResult.isLeft()) {
                    itemTaxCodeCheckAll.append("--").append(checkItemOriginResult.getLeft()).append("--");
                }

                // 自动拆票时按开票类型校验元数据
                String tempValidType = validType;
                // Auto-split items are checked by the metadata rules as if invoicing, whatever the
                // real validType is.
                if (autoSplitPreInvoice) {
                    tempValidType = "MAKEINVOICE";
                }

                String msg = metaDataUtils.checkFieldByMetadata(map, fields, item, false, FieldGroupIndex.BILL_ITEM.value(), tempValidType, allowBlueRangeList);
                // BillAutoMakeCheckHelper can decide to drop the metadata message for this
                // validType and auto-split setting.
                if (BillAutoMakeCheckHelper.needHandle(validType, autoSplitPreInvoice, msg)) {
                    msg = "";
                }
                // When importing with auto-split, an item with a non-negative tax amount whose
                // rate is not in the allowed blue list gets the rate message once. The buffer is
                // new for each item, so the text is already present only if an earlier check on
                // this same item added it. In that case it is not added again.
                if (ValidateType.IMPORT.value().equals(validType) && autoSplitPreInvoice) {
                    if (item.getTaxRate() != null) {
                        String strValue = CommonTools.removeLastZero(item.getTaxRate().toPlainString());
                        if (item.getTaxAmount() != null && item.getTaxAmount().compareTo(BigDecimal.ZERO) >= 0) {
                            if (!allowBlueRangeList.contains(strValue)) {
                                if (!itemTaxCodeCheckAll.toString().contains("当前开具蓝字发票税率")) {
                                    itemTaxCodeCheckAll.append("--").append("当前开具蓝字发票税率（17%、16%、11%、10%）涉及国家税务总局2019年第31号文中关于《第十三条 开具原适用税率发票》的要求范围，请根据国税要求在增值税发票管理系统另行处理").append("--");
                                }
                            }
                        }
                    }
                }
                // The extension-field scan runs only when the metadata check gave no message.
                if (!CommonTools.isEmpty(msg)) {
                    itemTaxCodeCheckAll.append(msg);
                } else {
                    // 业务单扩展字段非法处理
                    if (ValidateType.IMPORT.value().equals(validType) && autoSplitPreInvoice && !selfMap.isEmpty()) {
                        // For import with auto-split, any ext-prefixed item column with no
                        // bill-type metadata entry and a non-empty value, while the adapter is
                        // open for the current user, fails the whole bill at once.
                        for (String field : fields) {
                            MsBusinessObjMetadataBean metadataEntity = selfMap.get(field + "#" + FieldGroupIndex.BILL_ITEM.value());
                            if (metadataEntity == null && adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get()) && field.startsWith("ext")) {
                                BeanMap beanMap = BeanMap.create(item);
                                Object value = beanMap.get(field);
                                if (!CommonTools.isEmpty(String.valueOf(value)) && ValidateType.IMPORT.value().equals(validType)) {
                                    String salesBillType = bill.getSalesbillType();
                                    itemTaxCodeCheckAll.append("--[单据明细]扩展字段").append(field).append("未在业务单类型[").append(salesBillType).append("]里定义--");
                                    collectErrorMsg(itemTaxCodeCheckAll, context);
                                    return false;
                                }
                            }
                        }
                    }
                }

                // substring keeps characters 0 to 1998, so a 2500-character buffer is stored as
                // 1999 characters.
                item.setProcessRemark(org.apache.commons.lang3.StringUtils.substring(itemTaxCodeCheckAll.toString(), 0, 1999));
                // Item errors are collected without returning, so the later items are still
                // checked and summed.
                if (!CommonTools.isEmpty(itemTaxCodeCheckAll.toString())) {
                    collectErrorMsg(itemTaxCodeCheckAll, context);
                    flag = false;
                }

                // 计算主单总金额
                totalTaxAmt = totalTaxAmt.add(item.getTaxAmount() == null ? BigDecimal.ZERO : item.getTaxAmount());
                totalAmtWithoutTax = totalAmtWithoutTax.add(item.getAmountWithoutTax() == null ? BigDecimal.ZERO : item.getAmountWithoutTax());
                totalAmtWithTax = totalAmtWithTax.add(item.getAmountWithTax() == null ? BigDecimal.ZERO : item.getAmountWithTax());

                // 累计明细的价内折扣金额
                sumDiscountTaxAmt = sumDiscountTaxAmt.add(item.getInnerDiscountTax() == null ? BigDecimal.ZERO : item.getInnerDiscountTax());
                sumDiscountAmtWithTax = sumDiscountAmtWithTax.add(item.getInnerDiscountWithTax() == null ? BigDecimal.ZERO : item.getInnerDiscountWithTax());
                sumDiscountAmtWithoutTax = sumDiscountAmtWithoutTax.add(item.getInnerDiscountWithoutTax() == null ? BigDecimal.ZERO : item.getInnerDiscountWithoutTax());

                // 累计明细的价外折扣金额
                sumDiscountTaxAmt = sumDiscountTaxAmt.add(item.getOutterDiscountTax() == null ? BigDecimal.ZERO : item.getOutterDiscountTax());
                sumDiscountAmtWithTax = sumDiscountAmtWithTax.add(item.getOutterDiscountWithTax() == null ? BigDecimal.ZERO : item.getOutterDiscountWithTax());
                sumDiscountAmtWithoutTax = sumDiscountAmtWithoutTax.add(item.getOutterDiscountWithoutTax() == null ? BigDecimal.ZERO : item.getOutterDiscountWithoutTax());

                // groupId must be in the configured list; the per-item checks reuse the result
                // from the bill-level check.
                if (filterGroupIds.contains(groupId)) {
                    billVisibleCharToos.reflect(item);
                    checkCharToos.reflect(bill, item, result);
                }

                // Runs last, so the checks above see the invoice type before this conversion.
                convertInvoiceTypeByConfig(sysConfigExtBean, item);
            }

            if (sumItemDiscountAmtEnable) {
                // 折扣金额等于明细的total
                bill.setDiscountTaxAmountTotal(sumDiscountTaxAmt);
                bill.setDiscountWithTaxTotal(sumDiscountAmtWithTax);
                bill.setDiscountWithoutTaxTotal(sumDiscountAmtWithoutTax);
            }


            // A deduction on any item allows only a single-item bill.
            if (checkDeductionFlag && billItemList.size() > 1) {
                collectErrorMsg("扣除额的单子有且只有一条明细", context);
                return false;
            }

            //导入来源的单据直接以明细合计作为主单金额
            String systemOrig = bill.getSystemOrig();
            // Imported-origin bills take the item sums as header amounts with no comparison; other
            // bills first add pre-invoiced amounts and then compare. For example, items 100.00
            // plus pre-invoiced 50.00 gives 150.00 to compare.
            if (BillSystemOrigin.IMPORT.value().equals(systemOrig)) {
                bill.setTaxAmount(totalTaxAmt);
                bill.setAmountWithoutTax(totalAmtWithoutTax);
                bill.setAmountWithTax(totalAmtWithTax);
            } else {
                BillItemAmountTotalModel billItemAmountTotalModel = outSalesbillId2ItemPreInvoiceAmountTotalMap.get(bill.getSalesbillId());
                if (Objects.nonNull(billItemAmountTotalModel)) {
                    totalTaxAmt = totalTaxAmt.add(Objects.isNull(billItemAmountTotalModel.getItemTaxAmountTotal()) ? BigDecimal.ZERO : billItemAmountTotalModel.getItemTaxAmountTotal());
                    totalAmtWithTax = totalAmtWithTax.add(Objects.isNull(billItemAmountTotalModel.getItemAmountWithTaxTotal()) ? BigDecimal.ZERO : billItemAmountTotalModel.getItemAmountWithTaxTotal());
                    totalAmtWithoutTax = totalAmtWithoutTax.add(Objects.isNull(billItemAmountTotalModel.getItemAmountWithoutTaxTotal()) ? BigDecimal.ZERO : billItemAmountTotalModel.getItemAmountWithoutTaxTotal());
                }
                logger.info("after totalTaxAmt {} totalAmtWithTax {} totalAmtWithoutTax {}", totalTaxAmt, totalAmtWithTax, totalAmtWithoutTax);
                boolean checkTotalAmtResult = this.checkTotalAmt(context, bill, totalTaxAmt, totalAmtWithTax, totalAmtWithoutTax, validType, sysConfigExtBean);
                if (!checkTotalAmtResult) {
                    return false;
                }
            }
            // Runs only when the config flag is set and false; null skips the discount check.
            if (sysConfigExtBean != null && sysConfigExtBean.getUploadNagertiveMixBillFlag() != null && !sysConfigExtBean.getUploadNagertiveMixBillFlag()) {
                boolean checkDiscountAmtResult = this.checkDiscountAmt(context, bill);
                if (!checkDiscountAmtResult) {
                    return false;
                }
            }
            // The red/blue check gets the item total, which includes pre-invoiced amounts for
            // bills whose origin is not import.
            boolean checkRedBillResult = this.checkMainRedBill(context, totalAmtWithTax, bill);
            if (!checkRedBillResult) {
                return false;
            }
            // A remark set on the bill, including the one set for an empty tax code above, fails
            // the bill unless it is the success text.
            if (StringUtils.isNotEmpty(bill.getProcessRemark()) && !"处理成功".equals(bill.getProcessRemark())) {
                collectErrorMsg(bill.getProcessRemark(), context);
                return false;
            }

            // false here means at least one item collected messages in the loop.
            return flag;
        } else {
            // Reached when the bill is null or it has no items.
            collectErrorMsg("单据主信息,明细信息均不能为空", context);
            return false;
        }
    }

    /**
     * c2ceFlag turns a normal invoice with a positive rate into electronic, and s2seFlag turns
     * special into electric special. The first rewrite cannot feed the second. Any exception, such
     * as a null rate at the comparison, is logged and stops the remaining conversion for this
     * item.
     */
    private void convertInvoiceTypeByConfig(SysConfigExtBean sysConfigExtBean, OrdSalesbillInterfaceItemEntity item) {
        try {
            if (Objects.nonNull(sysConfigExtBean)) {
                if (sysConfigExtBean.getC2ceFlag() != null && sysConfigExtBean.getC2ceFlag() && InvoiceType.NORMAL.value().equals(item.getInvoiceType()) && item.getTaxRate().compareTo(BigDecimal.ZERO) > 0) {
                    logger.info("业务单明细号,itemNo:{},发票类型为普票，税率大于0，改为电票", item.getSalesbillItemNo());
                    item.setInvoiceType(InvoiceType.ELECTRONIC.value());
                }
                if (sysConfigExtBean.getS2seFlag() != null && sysConfigExtBean.getS2seFlag() && InvoiceType.SPECIAL.value().equals(item.getInvoiceType()) && item.getTaxRate().compareTo(BigDecimal.ZERO) > 0) {
                    logger.info("业务单明细号,itemNo:{},发票类型为专票，税率大于0，改为电专票", item.getSalesbillItemNo());
                    item.setInvoiceType(InvoiceType.ELECTRIC_SPECIAL_INVOICE.value());
                }
            }
        } catch (Exception e) {
            logger.error("convertInvoiceTypeByConfig error", e);
        }
    }

    private String getUpperPrice(Long groupId) {
        // Example: with "7@ext1%9@ext3" and groupId 9, the entries are "7@ext1" and "9@ext3", and
        // the second gives "ext3"; a null groupId is compared as the text "null".
        String[] groups = itemAmountDiff.split("%");
        for (String group : groups) {
            String[] split = group.split("@");
            if (String.valueOf(groupId).equals(split[0])) {
                return split[1];
            }
        }

        return "";
    }


    /**
     * 保留业务单时税收分类编码改为非必填
     */
    private static void skipGoodstaxNo(ValidatorContext context, Map<String, MsBusinessObjMetadataBean> map) {
        Object keepBizOrderFlag = context.getAttribute("keepBizOrderFlag");
        if (keepBizOrderFlag != null && "true".equals(keepBizOrderFlag)) {
            MsBusinessObjMetadataBean checkBean = map.get("goodsTaxNo#1");
            checkBean.setFieldRequired(0);
        }

    }

    private void checkSpecialItemType(OrdSalesbillInterfaceItemEntity item, StringBuilder itemTaxCodeCheckAll) {
        // The message below is added when _2 is false and _1 is true, the same pair the debug line
        // logs as full-discount and invoicing-amount values.
        Tuple2<Boolean, Boolean> result = BillBigDecimalUtil.isFullDiscountItem(item);

        // 全额折扣明细必须要全部满足条件
        if ("PG".equals(item.getSpecialItemType()) && !result._2) {
            BigDecimal totalDiscountWithoutAmount = BillBigDecimalUtil.add(item.getInnerDiscountWithoutTax(), item.getOutterDiscountWithoutTax(), item.getInnerPrepayAmountWithoutTax(), item.getOutterPrepayAmountWithoutTax()).setScale(2, RoundingMode.HALF_UP);
            BigDecimal totalDiscountWithAmount = BillBigDecimalUtil.add(item.getInnerDiscountWithTax(), item.getOutterDiscountWithTax(), item.getInnerPrepayAmountWithTax(), item.getOutterPrepayAmountWithTax()).setScale(2, RoundingMode.HALF_UP);
            BigDecimal totalDiscountTaxAmount = BillBigDecimalUtil.add(item.getInnerPrepayAmountTax(), item.getInnerDiscountTax(), item.getOutterDiscountTax(), item.getOutterPrepayAmountTax()).setScale(2, RoundingMode.HALF_UP);

            if (BillBigDecimalUtil.nullToZero(item.getTaxAmount()).setScale(2, RoundingMode.HALF_UP).compareTo(totalDiscountTaxAmount) != 0) {
                itemTaxCodeCheckAll.append("明细项特殊处理字段 为 PG 时，必须为全额折扣明细. 税额[").append(item.getTaxAmount()).append("]需和折扣税额[").append(totalDiscountTaxAmount).append("]相等");
            }
            if (BillBigDecimalUtil.nullToZero(item.getAmountWithoutTax()).setScale(2, RoundingMode.HALF_UP).compareTo(totalDiscountWithoutAmount) != 0) {
                itemTaxCodeCheckAll.append("明细项特殊处理字段 为 PG 时，必须为全额折扣明细. 不含税金额[").append(item.getAmountWithoutTax()).append("]需和折扣不含税金额[").append(totalDiscountWithoutAmount).append("]相等");
            }
            if (BillBigDecimalUtil.nullToZero(item.getAmountWithTax()).setScale(2, RoundingMode.HALF_UP).compareTo(totalDiscountWithAmount) != 0) {
                itemTaxCodeCheckAll.append("明细项特殊处理字段 为 PG 时，必须为全额折扣明细. 含税金额[").append(item.getAmountWithTax()).append("]需和折扣含税金额[").append(totalDiscountWithAmount).append("]相等");
            }
        }

        logger.debug("明细是否全额折扣 {}  明细开票金额 {}", result._2, result._1);
        // 非全额折扣明细开票金额不能为0
        if (!result._2 && result._1) {
            itemTaxCodeCheckAll.append("非全额折扣明细其开票金额不能为0");
        }

        List<String> tmp = userCenterPropertyConfig.getSupportSpecialItemTypeList();

        // With no special type on the item, or no supported list configured, the support and sign
        // checks are skipped.
        if (CommonTools.isEmpty(item.getSpecialItemType()) || CommonTools.isEmpty(tmp)) {
            return;
        } else {
            if (!tmp.contains(item.getSpecialItemType())) {
                itemTaxCodeCheckAll.append("明细项特殊处理字段 目前仅支持").append(JSON.toJSONString(tmp));
            }
            // compareTo < 1 means SI needs an amount with tax above zero, so 0.00 fails; compareTo
            // > -1 means RI needs one below zero, so 0 fails. A null amount skips both.
            if ("SI".equals(item.getSpecialItemType()) && null != item.getAmountWithTax() && item.getAmountWithTax().compareTo(new BigDecimal("0")) < 1) {
                itemTaxCodeCheckAll.append("明细项特殊处理字段 为 SI 时，含税金额[").append(item.getAmountWithTax()).append("]需为正数");
            }
            if ("RI".equals(item.getSpecialItemType()) && null != item.getAmountWithTax() && item.getAmountWithTax().compareTo(new BigDecimal("0")) > -1) {
                itemTaxCodeCheckAll.append("明细项特殊处理字段 为 RI 时，含税金额[").append(item.getAmountWithTax()).append("]需为负数");
            }
        }
    }

    /**
     * Loads pre-invoiced items for the given bill ids within the seller group, groups them by bill
     * id and stores one total model per bill; an empty id list leaves the map untouched.
     */
    private void accuItemPreInvoiceAmtInfo2Map(List<Long> salesbillIdList, Map<Long, BillItemAmountTotalModel> outSalesbillId2ItemPreInvoiceAmountTotalMap, Long sellerGroupId) {
        if (CollectionUtils.isEmpty(salesbillIdList)) {
            return;
        }
        List<OrdSalesbillItemEntity> ordSalesbillItemEntityList = this.bizOrderItemDataService.selectByCondition(criteria -> criteria.andSalesbillIdIn(salesbillIdList)
                .andStatusEqualTo(BillItemStatus.PRE_INVOICED.value()), sellerGroupId);
        if (!CollectionUtils.isEmpty(ordSalesbillItemEntityList)) {
            Map<Long, List<OrdSalesbillItemEntity>> salesbillId2PreInvoiceItemListMap = ordSalesbillItemEntityList.stream().collect(Collectors.groupingBy(item -> item.getSalesbillId()));
            for (Map.Entry<Long, List<OrdSalesbillItemEntity>> entry : salesbillId2PreInvoiceItemListMap.entrySet()) {
                List<OrdSalesbillItemEntity> itemValueList = entry.getValue();
                // Each of the three totals starts from zero and adds that bill's item amounts.
                BigDecimal totalItemUnAmountWithTax = itemValueList.stream().map(OrdSalesbillItemEntity::getAmountWithTax).reduce(BigDecimal.ZERO, BigDecimal::add);
                BigDecimal totalItemUnAmountWithoutTax = itemValueList.stream().map(OrdSalesbillItemEntity::getAmountWithoutTax).reduce(BigDecimal.ZERO, BigDecimal::add);
                BigDecimal totalItemUnTaxAmount = itemValueList.stream().map(OrdSalesbillItemEntity::getTaxAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
                BillItemAmountTotalModel billItemAmountTotalModel = new BillItemAmountTotalModel();
                billItemAmountTotalModel.setItemAmountWithTaxTotal(totalItemUnAmountWithTax);
                billItemAmountTotalModel.setItemAmountWithoutTaxTotal(totalItemUnAmountWithoutTax);
                billItemAmountTotalModel.setItemTaxAmountTotal(totalItemUnTaxAmount);
                outSalesbillId2ItemPreInvoiceAmountTotalMap.put(entry.getKey(), billItemAmountTotalModel);
            }
        }
    }

    /**
     * Checks lengths first (QD red confirmation 20, SK red notice 16, SK original invoice number
     * 8); then a negative header amount means a red bill checked per config, and any other bill
     * must leave all red-bill fields empty.
     */
    private boolean checkMainRedBill(ValidatorContext context, BigDecimal totalAmtWithTax, OrdSalesbillInterfaceEntity billEntity) {
        // A new formatter on each call, since SimpleDateFormat holds mutable state.
        SimpleDateFormat FORMAT = new SimpleDateFormat("yyyyMMdd");

        if ((org.apache.commons.lang3.StringUtils.isNotEmpty(billEntity.getTaxInvoiceSource())
            && org.apache.commons.lang3.StringUtils.isNotEmpty(billEntity.getRedNotification())))  {
            if ((TaxInvoiceSource.QD.getValue().equals(billEntity.getTaxInvoiceSource()) && billEntity.getRedNotification().length() != 20)) {
                collectErrorMsg(String.format("红字信息校验失败。国税发票来源数电时,红字确认单长度为20,当前长度为%s", billEntity.getRedNotification().length()), context);
                return false;
            }

            if ((TaxInvoiceSource.SK.getValue().equals(billEntity.getTaxInvoiceSource()) && billEntity.getRedNotification().length() != 16)) {
                collectErrorMsg(String.format("红字信息校验失败。国税发票来源税控时,红字信息表长度为16,当前长度为%s", billEntity.getRedNotification().length()), context);
                return false;
            }
        }

        if (org.apache.commons.lang3.StringUtils.isNotEmpty(billEntity.getTaxInvoiceSource())
                && org.apache.commons.lang3.StringUtils.isNotEmpty(billEntity.getOriginInvoiceNo())
                && TaxInvoiceSource.SK.getValue().equals(billEntity.getTaxInvoiceSource()) && billEntity.getOriginInvoiceNo().length() != 8) {
            collectErrorMsg(String.format("红字信息校验失败。国税发票来源税控时,发票号码长度为8,当前长度为%s", billEntity.getOriginInvoiceNo().length()), context);
            return false;
        }


        // The red/blue decision uses the header's amount with tax, while the checks below compare
        // against the item total.
        if (billEntity.getAmountWithTax() != null && billEntity.getAmountWithTax().compareTo(BigDecimal.ZERO) < 0) {
            Object sysConfig = context.getAttribute(ConfigTypeEnum.SYS_CONFIG_TYPE.getObjCode());
            // With no stored config, both the red-bill check and the original-invoice check run,
            // in that order.
            if (sysConfig == null) {
                //无配置时校验红字信息及原蓝票信息
                if (this.checkRedSalesBill(context, totalAmtWithTax, billEntity)) {
                    return this.checkOriginBlueBill(context, totalAmtWithTax, billEntity);
                } else {
                    return false;
                }
            }
            SysInfoRuleDTO sysInfoRuleDTO = (SysInfoRuleDTO) sysConfig;
            // With the red check on and passing, the result of the original-invoice check is
            // returned when that flag is also on, which skips the fill-in and the default reason
            // below.
            if (sysInfoRuleDTO.getCheckRedBillFalg() != null && sysInfoRuleDTO.getCheckRedBillFalg()) {
                boolean checkResult = this.checkRedSalesBill(context, totalAmtWithTax, billEntity);
                if (checkResult) {
                    if (sysInfoRuleDTO.getCheckRedBillOriginInvoiceFalg() != null && sysInfoRuleDTO.getCheckRedBillOriginInvoiceFalg()) {
                        return this.checkOriginBlueBill(context, totalAmtWithTax, billEntity);
                    }
                } else {
                    return false;
                }
            }
            //按原发票号码补全原发票信息
            if (sysInfoRuleDTO.getCheckRedBillOriginInvoiceFalg() != null && sysInfoRuleDTO.getCheckRedBillOriginInvoiceFalg()) {
                if (org.apache.commons.lang3.StringUtils.isNotEmpty(billEntity.getOriginInvoiceNo())) {
                    // With no user or a zero group id, a user is put in place before the invoice
                    // lookup: the purchaser group for AP bills and the seller group otherwise.
                    if (userInfoHolder.get() == null || userInfoHolder.get().getGroupId() == 0L) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setGroupId(billEntity.getSellerGroupId());
                        if (BusinessBillType.AP.getValue().equals(billEntity.getBusinessBillType())) {
                            userInfo.setGroupId(billEntity.getPurchaserGroupId());
                        }
                        userInfoHolder.put(userInfo);
                    }
                    MsQueryInvoiceResponse invoice = localInvoiceCacheManager.getInvoice(billEntity.getOriginInvoiceNo(), billEntity.getOriginInvoiceCode());
                    if (invoice != null) {
                        if (org.apache.commons.lang3.StringUtils.isEmpty(billEntity.getOriginPaperDrawDate())) {
                            // The draw date is written as yyyyMMdd and the type taken from the
                            // invoice kind, each only when the bill leaves it empty.
                            String formatDate = FORMAT.format(invoice.getPaperDrawDate());
                            billEntity.setOriginPaperDrawDate(formatDate);
                        }
                        if (org.apache.commons.lang3.StringUtils.isEmpty(billEntity.getOriginInvoiceType())) {
                            billEntity.setOriginInvoiceType(invoice.getInvoiceKind());
                        }
                    }
                }
            }
            if (org.apache.commons.lang3.StringUtils.isEmpty(billEntity.getMakingReason())) {
                // An empty making reason takes the red invoice reason from config.
                billEntity.setMakingReason(sysInfoRuleDTO.getRedInvoiceReason());
            }
        } else {
            //非红字发票
            String redNotificationNo = billEntity.getRedNotification();
            String originInvoiceNo = billEntity.getOriginInvoiceNo();
            String originInvoiceCode = billEntity.getOriginInvoiceCode();
            //蓝字单据不能填写红字信息
            if (!CommonTools.isEmpty(redNotificationNo) || !CommonTools.isEmpty(originInvoiceNo) || !CommonTools.isEmpty(originInvoiceCode)) {
                collectErrorMsg("---蓝字单据.原发票号码、原发票代码、红字信息表编号.均不能填写---", context);
                return false;
            }
        }


        return true;
    }

    /**
     * 检验红发票信息
     */
    private boolean checkRedSalesBill(ValidatorContext context, BigDecimal totalAmtWithTax, OrdSalesbillInterfaceEntity billEntity) {
        String invoiceType = billEntity.getInvoiceType();
        String redNotificationNo = billEntity.getRedNotification();
        String originInvoiceNo = billEntity.getOriginInvoiceNo();
        if (totalAmtWithTax.compareTo(BigDecimal.ZERO) == 1) {
            //金额大于0，不能填写红字信息，原发票号码，原发票代码
            if (!CommonTools.isEmpty(billEntity.getOriginInvoiceNo()) || !CommonTools.isEmpty(billEntity.getOriginInvoiceCode()) || !CommonTools.isEmpty(billEntity.getRedNotification())) {
                collectErrorMsg("红字信息校验失败。当金额大于0时，红字信息不应填写.", context);
                return false;
            }
        } else if (InvoiceType.SPECIAL.value().equals(invoiceType) || InvoiceType.TRANSPORTATION.value().equals(invoiceType) || InvoiceType.ELECTRIC_SPECIAL_INVOICE.value().equals(invoiceType)) {
            // 专票|运输发票、电专票：红字信息表编号必填
            if (CommonTools.isEmpty(redNotificationNo)) {
                collectErrorMsg("红字信息校验失败。红字增值税专用发票中、红字信息表编号需填写.", context);
                return false;
            }
        } else {
            // 普票|电票：原发票号码必填
            if (InvoiceType.NORMAL.value().equals(invoiceType) || InvoiceType.ELECTRONIC.value().equals(invoiceType)) {
                if (CommonTools.isEmpty(originInvoiceNo)) {
                    collectErrorMsg("红字信息校验失败。红字增值税普通发票中，原发票号码必填.", context);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 校验蓝发票信息
     */
    private boolean checkOriginBlueBill(ValidatorContext context, BigDecimal totalAmtWithTax, OrdSalesbillInterfaceEntity billEntity) {
        SimpleDateFormat FORMAT = new SimpleDateFormat("yyyyMMdd");
        // Same user setup as in checkMainRedBill, for the lookup below.
        if (userInfoHolder.get() == null || userInfoHolder.get().getGroupId() == 0L) {
            UserInfo userInfo = new UserInfo();
            userInfo.setGroupId(billEntity.getSellerGroupId());
            if (BusinessBillType.AP.getValue().equals(billEntity.getBusinessBillType())) {
                userInfo.setGroupId(billEntity.getPurchaserGroupId());
            }
            userInfoHolder.put(userInfo);
        }

        MsQueryInvoiceResponse invoice = localInvoiceCacheManager.getInvoice(billEntity.getOriginInvoiceNo(), billEntity.getOriginInvoiceCode());
        if (invoice != null) {
            //原蓝字发票金额不能小于0
            BigDecimal originAmtWithTax = invoice.getAmountWithTax();
            if (originAmtWithTax.compareTo(BigDecimal.ZERO) == -1) {
                collectErrorMsg("--红字信息校验失败。由原发票号码和代码查询所得蓝字发票金额小于0.[" + originAmtWithTax.setScale(2, BigDecimal.ROUND_HALF_UP) + "]--", context);
                return false;
            }
            //此单据红冲的正数含税金额大于由原发票号码和代码查询所得蓝字发票金额
            if (totalAmtWithTax.abs().compareTo(originAmtWithTax.abs()) == 1) {
                collectErrorMsg("[06001]:红字信息校验失败。此单据红冲的正数含税金额大于由原发票号码和代码查询所得蓝字发票金额.[此单据正数含税金额:" + totalAmtWithTax.setScale(2, BigDecimal.ROUND_HALF_UP).abs() + "]-[原蓝字发票含税金额:" +
                        originAmtWithTax.setScale(2, BigDecimal.ROUND_HALF_UP) + "]", context);
                return false;
            }
            //原蓝票的开票日期
            if (!CommonTools.isEmpty(billEntity.getOriginPaperDrawDate())) {
                try {
                    // A supplied date must first parse as yyyyMMdd and then equal the invoice date
                    // as a string after trimming.
                    FORMAT.parse(billEntity.getOriginPaperDrawDate().trim());
                } catch (ParseException e) {
                    collectErrorMsg("原蓝票的开票日期【" + billEntity.getOriginPaperDrawDate() + "】格式不对,必须是yyyyMMdd格式", context);
                    return false;
                }
                String bluePaperDate = FORMAT.format(invoice.getPaperDrawDate());
                if (!bluePaperDate.equals(billEntity.getOriginPaperDrawDate().trim())) {
                    collectErrorMsg("原蓝票的开票日期[" + bluePaperDate + "],实际传递的发票日期【" + billEntity.getOriginPaperDrawDate() + "】", context);
                    return false;
                }
            } else {
                String formatDate = FORMAT.format(invoice.getPaperDrawDate());
                billEntity.setOriginPaperDrawDate(formatDate);
            }
            if (CommonTools.isEmpty(billEntity.getOriginInvoiceType())) {
                billEntity.setOriginInvoiceType(invoice.getInvoiceType());
            } else if (!invoice.getInvoiceType().equals(billEntity.getOriginInvoiceType())) {
                collectErrorMsg("原蓝票的发票类型【" + InvoiceType.descriptionFromValue(invoice.getInvoiceType()) + "】"
                        + "当前传入原发票类型是【" + InvoiceType.descriptionFromValue(billEntity.getOriginInvoiceType()) + "】不一致", context);
                return false;
            }

        }
        // For example, original "c" with bill type "s" fails, while "c" with "ce" passes because
        // both are in the common group.
        if (!CommonTools.isEmpty(billEntity.getOriginInvoiceType()) && !CommonTools.isEmpty(billEntity.getInvoiceType())) {
            if ((commonInvoiceset.contains(billEntity.getOriginInvoiceType()) && specialInvoiceset.contains(billEntity.getInvoiceType()))
                    || (commonInvoiceset.contains(billEntity.getInvoiceType()) && specialInvoiceset.contains(billEntity.getOriginInvoiceType()))
            ) {
                collectErrorMsg("普纸只能和普电互冲,专纸只能和专电互冲,当前传入原发票类型是【" + InvoiceType.descriptionFromValue(billEntity.getOriginInvoiceType()) + "】", context);
                return false;
            }
        }
        return true;
    }

    /**
     * 校验主单金额与明细合计金额
     */
    private Boolean checkTotalAmt(ValidatorContext context, OrdSalesbillInterfaceEntity billEntity, BigDecimal totalTaxAmt, BigDecimal totalAmtWithTax, BigDecimal totalAmtWithoutTax, String validType, SysConfigExtBean sysConfigExtBean) {
        BigDecimal blueDeviation = new BigDecimal("0.01");
        String billNO = billEntity.getSalesbillNo();
        //单据主
        BigDecimal amountWithoutTax = billEntity.getAmountWithoutTax();
        BigDecimal taxAmount = billEntity.getTaxAmount();
        BigDecimal amountWithTax = billEntity.getAmountWithTax();
        Boolean checkResult = true;
        if (ValidateType.IMPORT.value().equals(validType)) {
            //不含税金额校验
            if (amountWithoutTax != null && amountWithoutTax.compareTo(totalAmtWithoutTax) != 0) {
                String msg = CommonTools.format("--单据{}主信息中的不含税金额[{}]与明细合计的不含税金额总和[{}]不相等--", billNO, amountWithoutTax, totalAmtWithoutTax);
                logger.info(msg);
                collectErrorMsg(msg, context);
                checkResult = false;
            }
            //税额校验
            if (taxAmount != null && taxAmount.compareTo(totalTaxAmt) != 0) {
                String msg = CommonTools.format("--单据{}主信息中的税额[{}]与明细合计的税额总和[{}]不相等--", billNO, taxAmount, totalTaxAmt);
                logger.info(msg);
                collectErrorMsg(msg, context);
                checkResult = false;
            }
            if (amountWithoutTax == null || amountWithoutTax.compareTo(BigDecimal.ZERO) == 0) {
                billEntity.setAmountWithoutTax(totalAmtWithoutTax);
            }
            if (taxAmount == null || taxAmount.compareTo(BigDecimal.ZERO) == 0) {
                billEntity.setTaxAmount(totalTaxAmt);
            }
            //含税金额校验
            if (amountWithTax != null && amountWithTax.compareTo(totalAmtWithTax) != 0) {
                String msg = CommonTools.format("--单据{}主信息中的含税金额[{}]与明细合计的含税金额[总和[{}]不相等.--", billNO, amountWithTax, totalAmtWithTax);
                logger.info(msg);
                collectErrorMsg(msg, context);
                checkResult = false;
            }
            if (amountWithTax == null || amountWithTax.compareTo(BigDecimal.ZERO) == 0) {
                billEntity.setAmountWithTax(totalAmtWithTax);
            }
        } else {
            //不含税金额校验
            if (amountWithoutTax != null && amountWithoutTax.abs().add(blueDeviation).compareTo(totalAmtWithoutTax.abs()) < 0) {
                String msg = CommonTools.format("--开票时,单据{}主信息中的不含税金额[{}]不能小于明细合计的不含税金额总和[{}]", billNO, amountWithoutTax, totalAmtWithoutTax);
                logger.info(msg);
                collectErrorMsg(msg, context);
                checkResult = false;
            }
            //税额校验
            if (taxAmount != null && taxAmount.abs().add(blueDeviation).compareTo(totalTaxAmt.abs()) < 0) {
                String msg = CommonTools.format("--开票时,单据{}主信息中的税额[{}]不能小于明细合计的税额总和[{}]", billNO, taxAmount, totalTaxAmt);
                logger.info(msg);
                collectErrorMsg(msg, context);
                checkResult = false;
            }
            //含税金额校验
            if (amountWithTax != null && amountWithTax.abs().add(blueDeviation).compareTo(totalAmtWithTax.abs()) < 0) {
                String msg = CommonTools.format("--开票时,单据{}主信息中的含税金额[{}]不能小于 明细合计的含税金额[总和[{}].--", billNO, amountWithTax, totalAmtWithTax);
                logger.info(msg);
                collectErrorMsg(msg, context);
                checkResult = false;
            }
        }
        return checkResult;
    }

    /**
     * 检验折扣金额计算合法的
     */
    private boolean checkDiscountAmt(ValidatorContext context, OrdSalesbillInterfaceEntity billEntity) {
        logger.info("billEntity-数据校验:{}", JsonUtils.writeObjectToFastJson(billEntity));
        BigDecimal zero = BigDecimal.ZERO;
        //价内折扣
        BigDecimal innerDiscountTaxAmountWithTax = billEntity.getInnerDiscountWithTax() != null ? billEntity.getInnerDiscountWithTax() : zero;
        BigDecimal innerDiscountTaxAmountWithOutTax = billEntity.getInnerDiscountWithoutTax() != null ? billEntity.getInnerDiscountWithoutTax() : zero;

        //价外折扣
        BigDecimal outterDiscountTaxAmountWithTax = billEntity.getOutterDiscountWithTax() != null ? billEntity.getOutterDiscountWithTax() : zero;
        BigDecimal outterDiscountTaxAmountWithOutTax = billEntity.getOutterDiscountWithoutTax() != null ? billEntity.getOutterDiscountWithoutTax() : zero;

        //价内预付
        BigDecimal innerPrepayTaxAmountWithTax = billEntity.getInnerPrepayAmountWithTax() != null ? billEntity.getInnerPrepayAmountWithTax() : zero;
        BigDecimal innerPrepayTaxAmountWithOutTax = billEntity.getInnerPrepayAmountWithoutTax() != null ? billEntity.getInnerPrepayAmountWithoutTax() : zero;

        //价外预付
        BigDecimal outterPrepayTaxAmountWithTax = billEntity.getOutterPrepayAmountWithTax() != null ? billEntity.getOutterPrepayAmountWithTax() : zero;
        BigDecimal outterPrepayTaxAmountWithOutTax = billEntity.getOutterPrepayAmountWithoutTax() != null ? billEntity.getOutterPrepayAmountWithoutTax() : zero;
        //计算总的扣除额含税和不含税金额
        BigDecimal totalAmountwithTax = innerDiscountTaxAmountWithTax.add(outterDiscountTaxAmountWithTax).add(innerPrepayTaxAmountWithTax).add(outterPrepayTaxAmountWithTax);
        BigDecimal totalAmountWithoutTax = innerDiscountTaxAmountWithOutTax.add(outterDiscountTaxAmountWithOutTax).add(innerPrepayTaxAmountWithOutTax).add(outterPrepayTaxAmountWithOutTax);
        // 发票含税金额 > 扣除额含税金额
        if (billEntity.getAmountWithTax() != null && billEntity.getAmountWithTax().abs().compareTo(totalAmountwithTax.abs()) < 0) {
            collectErrorMsg("--价内折扣含税金额+价外折扣含税金额 +价内预付含税金额+价外预付含税金额 不能大于含税金额--", context);
            return false;
        }
        //总的扣除不含税金额不能大于不含税金额
        if (billEntity.getAmountWithoutTax() != null && billEntity.getAmountWithoutTax().abs().compareTo(totalAmountWithoutTax.abs()) < 0) {
            collectErrorMsg("--价内折扣不含税金额+价外折扣不含税金额 +价内预付不含税金额+价外预付不含税金额 不能大于不含税金额--", context);
            return false;
        }
        return true;
    }

    /**
     * Only IMPORT limits the item origin, to the ORIGINAL or VIRTUAL value; a null origin and
     * every other validType give Right(true), and businessBillType is not used.
     */
    public Either<String, Boolean> checkItemOrigin(String validType, String businessBillType, Integer origin) {
        if (ValidateType.IMPORT.value().equals(validType)) {
            //导入时明细来源只能为原始明细或虚拟明细
            if (Objects.nonNull(origin)) {
                if (!BillItemOrigin.ORIGINAL.value().equals(origin) && !BillItemOrigin.VIRTUAL.value().equals(origin)) {
                    return Either.left("明细为非原始明细或非虚拟明细");
                }
            }
        }
        return Either.right(true);
    }

}
