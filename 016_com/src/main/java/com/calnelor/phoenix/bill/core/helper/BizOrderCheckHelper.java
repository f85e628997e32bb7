/*
 * Validates sales bills before invoicing and fills in whatever can be derived. It checks the buyer
 * and seller, the bill header, each line item and the vehicle data of a vehicle invoice. The
 * checks return a failed Response carrying the first problem found. They also change the passed
 * BuyerVo, SellerVo and item entities in place: they fill defaults, uppercase or lowercase text,
 * round amounts and complete goods data, so callers should keep using those objects after a
 * successful check. checkSalesbillItem does most of the work: it fills goods from a fixed H5
 * product or through fillCommidityByConfig, normalizes the tax rate and derives amounts for the
 * price method. It then settles discounts through fillInnerAmtProperties and ends with national
 * tax-code and metadata checks. Configuration and cached reference data come from the injected
 * services; the only fields are constants and those dependencies.
 */
package com.calnelor.phoenix.bill.core.helper;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.BuyerVo;
import com.calnelor.phoenix.bill.client.model.GoodsModel;
import com.calnelor.phoenix.bill.client.model.SellerVo;
import com.calnelor.phoenix.bill.client.model.TaxConvertCodeModelWithGoods;
import com.calnelor.phoenix.bill.configuration.OrderUploadProperties;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.core.enums.FieldGroupIndex;
import com.calnelor.phoenix.bill.core.enums.GoodsMatchEnum;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.ItemTypeCode;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.enums.PurchaserTypeEnum;
import com.calnelor.phoenix.bill.core.enums.SpecialInvoiceFlag;
import com.calnelor.phoenix.bill.core.enums.SystemOrigTypeEnum;
import com.calnelor.phoenix.bill.core.enums.TaxInvoiceSource;
import com.calnelor.phoenix.bill.core.enums.UploadTypeEnum;
import com.calnelor.phoenix.bill.core.enums.ValidateType;
import com.calnelor.phoenix.bill.core.enums.ZeroTaxEnum;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.GBKToos;
import com.calnelor.phoenix.bill.core.utils.MetaDataUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.LocalCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.LocalTaxCodeCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesBillItemBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoEntity;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemVehicleDataService;
import com.calnelor.phoenix.bill.services.impl.update.UpdatePriceToolsKt;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.phoenix.split.model.ItemTypeCodeEnum;
import com.calnelor.phoenix.tools.enums.InvoiceTypeEnum;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.seller.config.client.model.TaxNationalCode;
import com.calnelor.seller.config.client.parse.bean.InvoiceInfoRuleDTO;
import com.calnelor.seller.invoice.client.model.BillInfo;
import com.calnelor.seller.invoice.client.model.BillItem;
import com.calnelor.seller.invoice.client.model.SplitPreInvoiceRequest;
import com.calnelor.xplatframework.model.Response;

import io.geewit.web.utils.JsonUtils;
import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.Tuple3;
import io.vavr.Tuple4;
import io.vavr.control.Either;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 业务单校验helper.
 */
@Component
public class BizOrderCheckHelper {
    private static final Logger log = LoggerFactory.getLogger(BizOrderCheckHelper.class);

    /**
     * Placeholder item name written when goods matching finds no goods. An item whose name or
     * short name equals it skips the name, tax-code and zero-rate checks in checkSalesbillItem, so
     * it can pass with goods data still to be completed.
     */
    public static final String PENNDING_COMPLETION_ITEM_NAME = "未知商品";

    /**
     * Tolerance for every derived-versus-supplied amount comparison in this class. A gap must be
     * strictly greater than it to fail, so a difference of exactly 0.01 passes.
     */
    private final BigDecimal blueDevetion = new BigDecimal("0.01");
    /**
     * The only units allowed on a tax-control item whose item type code equals
     * SpecialInvoiceFlag.KCP_PRODUCT; checkSalesbillItem matches them exactly, so any other
     * spelling is rejected.
     */
    private static final List<String> kcpQuantityUnits = Lists.newArrayList("吨", "立方米", "千克", "克", "克拉");

    private final UserCenterService userCenterService;
    private final LocalTaxCodeCacheManager localTaxCodeCacheManager;
    private final LocalCacheManager localCacheManager;
    private final LocalConfigMetadataCacheManager localConfigMetadataCacheManager;
    private final MetaDataUtils metaDataUtils;
    private final UpdatePriceToolsKt updatePriceToolsKt;
    /**
     * Read here for three things: the tenant ids whose with-tax items get their amounts
     * recomputed, the extra characters allowed in digital-invoice phone numbers and bank accounts,
     * and the switch for required vehicle fields.
     */
    private final OrderUploadProperties orderUploadProperties;
    private final BizOrderItemVehicleDataService bizOrderItemVehicleDataService;
    private final OrdAutoSalesBillItemBatchDao ordAutoSalesBillItemBatchDao;

    /**
     * 校验购方信息
     */
    public Response<Void> validateBuyer(BuyerVo buyer, String taxInvoiceSource, String uploadType) {
        // A blank source counts as digital here, so blank and "qd" in any case get the per-field
        // length limits. The later buyer-name check instead needs an exact match with the QD enum
        // value.
        final boolean qdFlag = StringUtils.isBlank(taxInvoiceSource) ||
                "qd".equalsIgnoreCase(taxInvoiceSource);
        StringBuilder errorMsg = new StringBuilder();
        if (buyer != null) {
            if (qdFlag) {
                // StringUtils.length counts Java characters and gives 0 for null, so a missing
                // field never trips a length limit. Each Chinese character counts as one.
                if (StringUtils.length(buyer.getBuyerName()) > 180) {
                    return Response.from(Response.Fail, errorMsg.append("购方名称【").append(buyer.getBuyerName()).append("】,的长度不能超过180").toString(), null);
                } else if (StringUtils.length(buyer.getBuyerAddress()) > 100) {
                    return Response.from(Response.Fail, errorMsg.append("购方地址【").append(buyer.getBuyerAddress()).append("】,的长度不能超过100").toString(), null);
                } else if (StringUtils.length(buyer.getBuyerTel()) > 20) {
                    return Response.from(Response.Fail, errorMsg.append("购方电话【").append(buyer.getBuyerTel()).append("】,的长度不能超过20").toString(), null);
                } else if (!checkQDTelNoIllegal(buyer.getBuyerTel())) {
                    return Response.from(Response.Fail, "数电发票购方电话仅允许数字和“-”", null);
                } else if (StringUtils.length(buyer.getBuyerBankName()) > 100) {
                    return Response.from(Response.Fail, errorMsg.append("购方银行名称【").append(buyer.getBuyerBankName()).append("】,的长度不能超过100").toString(), null);
                } else if (StringUtils.length(buyer.getBuyerBankAccount()) > 30) {
                    return Response.from(Response.Fail, errorMsg.append("购方银行账户【").append(buyer.getBuyerBankAccount()).append("】,的长度不能超过30").toString(), null);
                } else if (!checkQDBankAccountIllegal(buyer.getBuyerBankAccount())) {
                    return Response.from(Response.Fail, "数电发票购方银行账号仅允许数字和“-”", null);
                }
            } else {
                // Other sources limit the combined address-plus-phone text and the combined
                // bank-name-plus-account text to 100, checked by CommonTools.exceedMaxLength,
                // instead of limiting each field alone.
                if (CommonTools.exceedMaxLength(buyer.getBuyerAddress() + buyer.getBuyerTel(), 100)) {
                    return Response.from(Response.Fail, errorMsg.append("购方地址【").append(buyer.getBuyerAddress()).append("】,")
                            .append("购方电话【").append(buyer.getBuyerTel()).append("】,")
                            .append("对应的购方地址电话长度不能超过100").toString(), null);
                }
                if (CommonTools.exceedMaxLength(buyer.getBuyerBankName() + buyer.getBuyerBankAccount(), 100)){
                    return Response.from(Response.Fail, errorMsg.append("购方银行名称【").append(buyer.getBuyerBankName()).append("】,")
                            .append("购方银行账户【").append(buyer.getBuyerBankAccount()).append("】,")
                            .append("对应的购方银行账户名称长度不能超过100").toString(), null);
                }
            }
            // The format check runs before the value is uppercased below, so whether a lowercase
            // tax number is accepted depends only on CommonTools.isNumAndLetter. An empty tax
            // number is allowed.
            if (!CommonTools.isEmpty(buyer.getBuyerTaxNo()) && !CommonTools.isNumAndLetter(buyer.getBuyerTaxNo())) {
                return Response.from(Response.Fail, errorMsg.append("购方税号【").append(buyer.getBuyerTaxNo())
                        .append("】只能输入15,16,17,18,20位有效数字或大写字母").toString(), null);
            }
            // Uppercasing after validation means later steps and the stored bill always see the
            // uppercase form.
            if (StringUtils.isNotEmpty(buyer.getBuyerTaxNo())) {
                buyer.setBuyerTaxNo(buyer.getBuyerTaxNo().toUpperCase(Locale.ROOT));
            }
            // Applies only when the source exactly equals the QD value and the upload is not a
            // LINK upload. A name of zero or one character, or a null name, is rejected.
            if (StringUtils.equals(TaxInvoiceSource.QD.getValue(), taxInvoiceSource)
                    && !StringUtils.equals(uploadType, UploadTypeEnum.LINK.getType())) {
                if (StringUtils.length(buyer.getBuyerName()) <= 1) {
                    return Response.from(Response.Fail, errorMsg.append("数电票种购方名称【").append(buyer.getBuyerName()).append("】必须大于1个汉字或字符").toString(), null);
                }
            }
            if (StringUtils.isNotEmpty(buyer.getReceiveUserEmail()) && !CommonTools.validateEmail(buyer.getReceiveUserEmail())) {
                return Response.from(Response.Fail, errorMsg.append("邮箱格式不合法").toString(), null);
            }
            //领用人邮箱域名小写
            if (StringUtils.isNotEmpty(buyer.getReceiveUserEmail())) {
                String[] array = buyer.getReceiveUserEmail().split("@");
                if (array.length > 1) {
                    buyer.setReceiveUserEmail(array[0] + "@" + array[1].toLowerCase(Locale.ROOT));
                }
            }
            // GBK 校验
            Tuple2<Boolean, String> tuple2 = GBKToos.isGBK(BuyerVo.class, buyer);
            // The GBK check runs last, so it sees the tax number and email after they were
            // rewritten. The tuple holds the pass flag first and the failure message second.
            if (!tuple2._1) {
                return Response.from(Response.Fail, tuple2._2, null);
            }
        }
        // A null buyer reaches this point directly and passes every buyer check.
        return Response.from(Response.OK, "", null);
    }

    /**
     * 销方信息校验.
     */
    public Response<CompanyData> validateSellerAndBuyer(SellerVo seller, BuyerVo buyer, Long sellerGroupId, String invoiceType, String taxInvoiceSource, String salebillType, String uploadType) {
        // Every later step reads the seller, so a missing seller fails at once. A missing buyer is
        // tolerated.
        if (seller == null) {
            return Response.failed("销方信息不能为空！");
        }

        // Buyer checks run only when an upload type is given and it is not LINK. A buyer failure
        // is copied into a failed response of this method's CompanyData type, with no data.
        if (StringUtils.isNotEmpty(uploadType) && !StringUtils.equals(uploadType, UploadTypeEnum.LINK.getType())) {
            Response<Void> validateBuyerResponse = this.validateBuyer(buyer, taxInvoiceSource, uploadType);
            if (Response.Fail.equals(validateBuyerResponse.getCode())) {
                return Response.from(Response.Fail, validateBuyerResponse.getMessage(), null);
            }
        }
        StringBuilder errorMsg = new StringBuilder();
        // The seller must exist in the user center for this seller group and tax number; that
        // company record is also the fallback source for empty seller details and is returned on
        // success.
        CompanyData companyData = userCenterService.getCompanyDataByTaxNo(sellerGroupId, seller.getSellerTaxNo());
        if (companyData == null) {
            return Response.failed("销方信息未维护到平台");
        }
        // 销方税号获取配置的信息
        if (StringUtils.isEmpty(seller.getSellerAddress()) || StringUtils.isEmpty(seller.getSellerTel()) || StringUtils.isEmpty(seller.getSellerBankName()) || StringUtils.isEmpty(seller.getSellerBankAccount())) {
            // Filling happens only when at least one of address, phone, bank name or account is
            // empty, and then only the empty ones are filled. The invoice-config rule for this
            // seller wins over company data as a whole: when the rule exists, a field it leaves
            // empty stays empty even if the company record has it.
            ConfigRequestModel configRequestModel = new ConfigRequestModel();
            configRequestModel.setBusinessBillType(BusinessBillType.AR.getValue());
            configRequestModel.setSellerTaxNo(seller.getSellerTaxNo());
            configRequestModel.setSellerGroupId(seller.getSellerGroupId());
            configRequestModel.setSysOrgId(seller.getSysOrgId());
            configRequestModel.setSalesbillType(salebillType);
            InvoiceInfoRuleDTO sellerInvoiceInfoObj = localConfigMetadataCacheManager.queryInvoiceInfoRuleDTO(configRequestModel, ConfigTypeEnum.INVOICE_CONFIG_TYPE, BusinessBillType.AR.getValue());
            if (sellerInvoiceInfoObj != null) {
                if (CommonTools.isEmpty(seller.getSellerAddress())) {
                    seller.setSellerAddress(sellerInvoiceInfoObj.getSellerAddress());
                }
                if (CommonTools.isEmpty(seller.getSellerTel())) {
                    seller.setSellerTel(sellerInvoiceInfoObj.getSellerTel());
                }
                if (CommonTools.isEmpty(seller.getSellerBankName())) {
                    seller.setSellerBankName(sellerInvoiceInfoObj.getSellerBankName());
                }
                if (CommonTools.isEmpty(seller.getSellerBankAccount())) {
                    seller.setSellerBankAccount(sellerInvoiceInfoObj.getSellerBankAccount());
                }
            } else { // 取销方资料维护数据
                if (CommonTools.isEmpty(seller.getSellerAddress())) {
                    seller.setSellerAddress(companyData.getLocationAddr());
                }
                if (CommonTools.isEmpty(seller.getSellerTel())) {
                    seller.setSellerTel(companyData.getCompanyPhone());
                }
                if (CommonTools.isEmpty(seller.getSellerBankName())) {
                    seller.setSellerBankName(companyData.getBankName());
                }
                if (CommonTools.isEmpty(seller.getSellerBankAccount())) {
                    seller.setSellerBankAccount(companyData.getBankNo());
                }
            }
        }
        // Runs after the filling above, so a tax-control special or electronic special invoice
        // passes if either source supplied all four seller details.
        if (StringUtils.isNotEmpty(invoiceType) && Lists.newArrayList(InvoiceType.SPECIAL.value(), InvoiceType.ELECTRIC_SPECIAL_INVOICE.value()).contains(invoiceType)) {
            if (StringUtils.equals(taxInvoiceSource, TaxInvoiceSource.SK.getValue())) {
                // 税控专票需要销方地址 电话 银行 账号
                if (CommonTools.isEmpty(seller.getSellerBankName()) || CommonTools.isEmpty(seller.getSellerBankAccount()) || CommonTools.isEmpty(seller.getSellerTel()) || CommonTools.isEmpty(seller.getSellerAddress())) {
                    return Response.failed(errorMsg.append("税控专票开具，销方地址、电话、银行、账号需要全部填写").toString());
                }
            }
        }

        // A null buyer yields an empty tax number, so the same-party check below compares the
        // seller tax number with "".
        String buyerTaxNo = Optional.ofNullable(buyer).map(BuyerVo::getBuyerTaxNo).orElse("");
        // With a single search string, equalsAnyIgnoreCase acts as a case-insensitive equality
        // against the QD value.
        if (StringUtils.equalsAnyIgnoreCase(TaxInvoiceSource.QD.getValue(), taxInvoiceSource) && StringUtils.equals(seller.getSellerTaxNo(), buyerTaxNo)) {
            return Response.failed(errorMsg.append("数电票开具，购销方税号不能相同").toString());
        }
        return Response.ok("校验成功", companyData);
    }


    /**
     * 单头校验
     */
    public Response<String> checkSalesbill(OrdSalesbillEntity entity, SysConfigExtBean bean, String uploadType, boolean isQuery) {
        StringBuilder builder = new StringBuilder();
        // The prefix carries the bill number and is reused in every failure message of this
        // method.
        builder.append("订单编号【").append(entity.getSalesbillNo()).append("】");
        // Metadata-driven field rules: the column names of the bill entity are checked against the
        // effective metadata of this seller group and bill type, under the BILL field group and
        // the make-invoice validation type. Any returned text becomes the failure message.
        List<String> fields = localCacheManager.getTableFieldNameCache(new OrdSalesbillEntity());
        Map map = localConfigMetadataCacheManager.queryEffctiveMetaData(entity.getSellerGroupId(), ObjCodeEnum.BILL.getObjCode(), entity.getSalesbillType());
        String msg = metaDataUtils.checkFieldByMetadata(map, fields, entity, false, FieldGroupIndex.BILL.value(), ValidateType.MAKE_INVOICE.value(), null);
        if (StringUtils.isNotEmpty(msg)) {
            return Response.from(Response.Fail, builder.append(msg).toString(), ErrorCodeEnum.SBO6184.getValue());
        }

        // Without a system config the same-party and digital buyer-name checks are skipped and the
        // bill passes.
        if (bean == null) {
            return Response.ok("校验成功");
        }
        // Identical seller and buyer tax numbers are allowed only when the config flag for that
        // invoice kind allows it. Invoice types outside the normal/electronic and special lists
        // are not checked here.
        if (StringUtils.equals(entity.getSellerTaxNo(), entity.getPurchaserTaxNo())) {
            if (Arrays.asList(InvoiceType.NORMAL.value(), InvoiceType.ELECTRONIC.value()).contains(entity.getInvoiceType()) && !bean.getComInvoiceAllowSameSellerOrPurcherFlg()) {
                return Response.from(Response.Fail, builder.append("普票开具时购销方不能相同").toString(), ErrorCodeEnum.SBO6184.getValue());
            } else if (Arrays.asList(InvoiceType.SPECIAL.value(), InvoiceType.ELECTRIC_SPECIAL_INVOICE.value()).contains(entity.getInvoiceType()) && !bean.getSpeInvoiceAllowSameSellerOrPurcharseFlag()) {
                return Response.from(Response.Fail, builder.append("专票开具时购销方不能相同").toString(), ErrorCodeEnum.SBO6184.getValue());
            }
        }

        // 数电票种购方名称不超过1位字符的报错
        if (StringUtils.equals(TaxInvoiceSource.QD.getValue(), entity.getTaxInvoiceSource())
                && !isQuery && !StringUtils.equals(uploadType, UploadTypeEnum.LINK.getType())) {
            // Queries and LINK uploads skip this check. A name of zero or one character, or a null
            // name, fails.
            if (StringUtils.length(entity.getPurchaserName()) <= 1) {
                return Response.from(Response.Fail, builder.append("数电票种购方名称【").append(entity.getPurchaserName()).append("】必须大于1个汉字或字符").toString(), ErrorCodeEnum.SBO6184.getValue());
            }
        }

        return Response.ok("校验成功");
    }

    /**
     * 明细校验.
     */
    public Response<String> checkSalesbillItem(Integer index, OrdSalesbillItemEntity itemEntity, OrdSalesbillEntity entity, SysConfigExtBean config, boolean isH5FixGoods) {
        // A blank or missing source defaults to tax control (SK), which turns on the zero-rate and
        // unit rules below.
        String taxInvoiceSource = Optional.ofNullable(entity.getTaxInvoiceSource()).filter(StringUtils::isNotBlank).orElse(TaxInvoiceSource.SK.getValue());
        int priceMethod = entity.getPriceMethod();
        StringBuilder builder = new StringBuilder();
        // Every failure message from this item check, including those built in
        // fillCommidityByConfig and fillInnerAmtProperties, starts with the bill number and the
        // item index.
        builder.append("订单号【" + entity.getSalesbillNo() + "】第").append(index).append("条明细 ");

        // Unit prices are defaulted to zero first because later steps compare them with compareTo
        // and would fail on null.
        itemEntity.setUnitPrice(itemEntity.getUnitPrice() == null ? BigDecimal.ZERO : itemEntity.getUnitPrice());
        itemEntity.setUnitPriceWithTax(itemEntity.getUnitPriceWithTax() == null ? BigDecimal.ZERO : itemEntity.getUnitPriceWithTax());

        //配置了H5固定开票商品时，按固定商品补全商品信息
        if (config != null && StringUtils.isNotBlank(config.getInvoiceFixedGoodsNo()) && isH5FixGoods) {
            // The fixed goods are looked up at group level (null seller tax number) for this
            // channel. An unconfigured code fails the item, but a code found without goods data
            // leaves the item unchanged.
            TaxConvertCodeModelWithGoods taxcode = localTaxCodeCacheManager.getTaxCodeByTaxConvertCode(entity.getSellerGroupId(), config.getInvoiceFixedGoodsNo(), null, entity.getChannel());
            if (taxcode == null) {
                return Response.from(Response.Fail, builder.append("配置信息invoiceFixedGoodsNo【").append(config.getInvoiceFixedGoodsNo()).append("】没有维护，无法获取商品").toString(), ErrorCodeEnum.SBO6184.getValue());
            }
            GoodsModel goodsModel = taxcode.getGoodsModel();
            if (Objects.nonNull(goodsModel)) {
                itemEntity.setItemName(goodsModel.getGoodsName());
                itemEntity.setItemSpec(goodsModel.getGoodsSpec());
                itemEntity.setQuantityUnit(goodsModel.getUnit());
                itemEntity.setGoodsTaxNo(taxcode.getGoodsTaxNo());
                itemEntity.setGoodsNoVer(taxcode.getTaxCodeVersion());
                // Item type codes 03 to 06 set by the caller are kept; any other value is replaced
                // by the code's item type.
                if (!StringUtils.equalsAny(itemEntity.getItemTypeCode(), ItemTypeCode._03.value(), ItemTypeCode._04.value(), ItemTypeCode._05.value(), ItemTypeCode._06.value())) {
                    itemEntity.setItemTypeCode(taxcode.getItemTypeCode());
                }
                itemEntity.setItemShortName(taxcode.getTaxcodeShortName());
                if (StringUtils.isNotEmpty(taxcode.getTaxRate())) {
                    itemEntity.setTaxRate(new BigDecimal(taxcode.getTaxRate()));
                }
                itemEntity.setZeroTax(taxcode.getZeroTax());
                itemEntity.setTaxPre(taxcode.getTaxPre());
                itemEntity.setTaxPreCon(taxcode.getTaxPreCon());
            }
        }

        // Checked after the fixed-goods fill, so fixed goods can supply the tax code. The
        // goods-matching fill below cannot, because it needs the tax convert code to be present.
        if (StringUtils.isEmpty(itemEntity.getGoodsTaxNo()) && StringUtils.isEmpty(itemEntity.getTaxConvertCode())) {
            return Response.from(Response.Fail, builder.append("税编和税转不能同时为空").toString(), ErrorCodeEnum.SBO6184.getValue());
        }
        //按商品匹配配置补全商品信息
        log.info("手工开票上传订单补全商品配置 config {}", JsonUtils.toJson(config));
        // Goods matching runs only for non-H5 calls with a config whose goodsMatch is set and is
        // not NOT_MATCH, so fixed goods and matched goods never both apply to one item.
        if (!isH5FixGoods && config != null && !StringUtils.isEmpty(config.getGoodsMatch()) && !StringUtils.equals(config.getGoodsMatch(), GoodsMatchEnum.NOT_MATCH.getCode())) {
            Either<Response<String>, Boolean> fillResult = this.fillCommidityByConfig(builder, itemEntity, entity, config);
            if (fillResult.isLeft()) {
                return fillResult.getLeft();
            }
        }
        // A missing rate fails here, after both fills had a chance to supply it from the tax code.
        if (itemEntity.getTaxRate() == null) {
            return Response.from(Response.Fail, builder.append("税转码[").append(itemEntity.getTaxConvertCode()).append("]").append("税率不能为空").toString(), entity.getSalesbillNo());
        }
        // 如果是百分比去转化成 0-1之间的比例
        if (itemEntity.getTaxRate().compareTo(BigDecimal.ONE) >= 0) {
            // A rate of 1 or more is read as a percentage and scaled to two decimals, e.g. 13
            // becomes 0.13, 1 becomes 0.01 and 13.5 becomes 0.14. Values below 1, such as 0.06,
            // are left as given.
            itemEntity.setTaxRate(itemEntity.getTaxRate().divide(new BigDecimal(100), 2, RoundingMode.HALF_UP));
        }
        // Only percentages of 100 or more get here, e.g. 100 becomes 1.00 and fails.
        if (itemEntity.getTaxRate().compareTo(BigDecimal.ONE) >= 0) {
            return Response.from(Response.Fail, builder.append("税率不合法，税率可开范围[0-1)之间得小数").toString(), ErrorCodeEnum.SBO6184.getValue());
        }
        // Placeholder items from goods matching skip these checks, so an item whose goods were not
        // found is not rejected for a missing name or tax code.
        if (!StringUtils.equalsAny(PENNDING_COMPLETION_ITEM_NAME, itemEntity.getItemName(), itemEntity.getItemShortName())) {
            if (StringUtils.isBlank(itemEntity.getItemName())) {
                return Response.from(Response.Fail, builder.append("明细商品品名不能为空").toString(), ErrorCodeEnum.SBO6184.getValue());
            }
            if (StringUtils.isBlank(itemEntity.getGoodsTaxNo())) {
                return Response.from(Response.Fail, builder.append("税收分类编码不能为空").toString(), ErrorCodeEnum.SBO6184.getValue());
            }
            // The zero-rate rules apply only to tax-control items whose rate is exactly zero;
            // compareTo makes 0.00 and 0 equal.
            if (TaxInvoiceSource.SK.getValue().equals(taxInvoiceSource)
                    && BigDecimal.ZERO.compareTo(itemEntity.getTaxRate()) == 0) {
                // Ordinary or unset zero-rate marks must not claim a preference: taxPre "1" or any
                // preference text fails.
                if ((StringUtils.isBlank(itemEntity.getZeroTax())
                        || ZeroTaxEnum.COMMON.getType().toString().equals(itemEntity.getZeroTax())
                )
                        &&
                        ((StringUtils.isNotBlank(itemEntity.getTaxPre()) && "1".equals(itemEntity.getTaxPre())) || StringUtils.isNotBlank(itemEntity.getTaxPreCon()))
                ) {
                    return Response.from(Response.Fail, builder.append("当明细的零税率标识为普通零税率或空时，是否享受税收优惠政策必须为不享受或空，优惠政策内容必须为空").toString(), ErrorCodeEnum.SBO6184.getValue());
                }

                // Tax-free zero rate requires taxPre "1" and preference text exactly "免税".
                if (StringUtils.isNotBlank(itemEntity.getZeroTax())
                        && ZeroTaxEnum.FREE.getType().toString().equals(itemEntity.getZeroTax())
                        && (StringUtils.isBlank(itemEntity.getTaxPre()) || !"1".equals(itemEntity.getTaxPre()) || StringUtils.isBlank(itemEntity.getTaxPreCon()) || !"免税".equals(itemEntity.getTaxPreCon()))) {
                    return Response.from(Response.Fail, builder.append("当明细的零税率标识为免税时，是否享受税收优惠政策必须为享受，优惠政策内容必须为免税").toString(), ErrorCodeEnum.SBO6184.getValue());
                }

                // Non-taxable zero rate requires taxPre "1" and preference text exactly "不征税".
                if (StringUtils.isNotBlank(itemEntity.getZeroTax())
                        && ZeroTaxEnum.NO_TAX.getType().toString().equals(itemEntity.getZeroTax())
                        && (StringUtils.isBlank(itemEntity.getTaxPre()) || !"1".equals(itemEntity.getTaxPre()) || StringUtils.isBlank(itemEntity.getTaxPreCon()) || !"不征税".equals(itemEntity.getTaxPreCon()))) {
                    return Response.from(Response.Fail, builder.append("当明细的零税率标识为不征税时，是否享受税收优惠政策必须为享受，优惠政策内容必须为不征税").toString(), ErrorCodeEnum.SBO6184.getValue());
                }

                // 出口退税暂不支持
                if (StringUtils.isNotBlank(itemEntity.getZeroTax())
                        && ZeroTaxEnum.RETREAT.getType().toString().equals(itemEntity.getZeroTax())) {
                    return Response.from(Response.Fail, builder.append("明细的零税率标识为出口退税，当前系统不支持").toString(), ErrorCodeEnum.SBO6184.getValue());
                }
            }
        }
        // Every amount below is defaulted to zero and rounded half-up to two decimals, so the
        // later comparisons can treat zero as "not supplied". For example, 12.345 becomes 12.35.
        itemEntity.setDeductions(itemEntity.getDeductions() == null ? BigDecimal.ZERO : itemEntity.getDeductions().setScale(2, RoundingMode.HALF_UP));
        // 金额为空补齐为0
        itemEntity.setAmountWithoutTax(itemEntity.getAmountWithoutTax() == null ? BigDecimal.ZERO : itemEntity.getAmountWithoutTax().setScale(2, RoundingMode.HALF_UP));
        itemEntity.setAmountWithTax(itemEntity.getAmountWithTax() == null ? BigDecimal.ZERO : itemEntity.getAmountWithTax().setScale(2, RoundingMode.HALF_UP));
        itemEntity.setTaxAmount(itemEntity.getTaxAmount() == null ? BigDecimal.ZERO : itemEntity.getTaxAmount().setScale(2, RoundingMode.HALF_UP));
        itemEntity.setOutterDiscountWithTax(itemEntity.getOutterDiscountWithTax() == null ? BigDecimal.ZERO : itemEntity.getOutterDiscountWithTax().setScale(2, RoundingMode.HALF_UP));
        itemEntity.setOutterDiscountTax(itemEntity.getOutterDiscountTax() == null ? BigDecimal.ZERO : itemEntity.getOutterDiscountTax().setScale(2, RoundingMode.HALF_UP));
        itemEntity.setOutterDiscountWithoutTax(itemEntity.getOutterDiscountWithoutTax() == null ? BigDecimal.ZERO : itemEntity.getOutterDiscountWithoutTax().setScale(2, RoundingMode.HALF_UP));
        // Quantity keeps six decimals and the with-tax unit price fifteen, while the without-tax
        // unit price keeps whatever scale it came with.
        itemEntity.setQuantity(itemEntity.getQuantity() == null ? BigDecimal.ZERO : itemEntity.getQuantity().setScale(6, RoundingMode.HALF_UP));

        itemEntity.setUnitPriceWithTax(itemEntity.getUnitPriceWithTax() == null ? BigDecimal.ZERO : itemEntity.getUnitPriceWithTax().setScale(15, RoundingMode.HALF_UP));
        itemEntity.setUnitPrice(itemEntity.getUnitPrice() == null ? BigDecimal.ZERO : itemEntity.getUnitPrice());
        // 行价内折扣
        itemEntity.setInnerDiscountWithTax(itemEntity.getInnerDiscountWithTax() == null ? BigDecimal.ZERO : itemEntity.getInnerDiscountWithTax().setScale(2, RoundingMode.HALF_UP));
        itemEntity.setInnerDiscountTax(itemEntity.getInnerDiscountTax() == null ? BigDecimal.ZERO : itemEntity.getInnerDiscountTax().setScale(2, RoundingMode.HALF_UP));
        itemEntity.setInnerDiscountWithoutTax(itemEntity.getInnerDiscountWithoutTax() == null ? BigDecimal.ZERO : itemEntity.getInnerDiscountWithoutTax().setScale(2, RoundingMode.HALF_UP));

        //行价内扣减金额设置为0
        itemEntity.setInnerPrepayAmountTax(BigDecimal.ZERO);
        itemEntity.setInnerPrepayAmountWithoutTax(BigDecimal.ZERO);
        itemEntity.setInnerPrepayAmountWithTax(BigDecimal.ZERO);
        //行价外扣减金额设置为0
        itemEntity.setOutterPrepayAmountTax(BigDecimal.ZERO);
        itemEntity.setOutterPrepayAmountWithoutTax(BigDecimal.ZERO);
        itemEntity.setOutterPrepayAmountWithTax(BigDecimal.ZERO);

        //未约冻结
        itemEntity.setAbandonFreezeAmountWithTax(itemEntity.getAbandonFreezeAmountWithTax() == null ? BigDecimal.ZERO : itemEntity.getAbandonFreezeAmountWithTax().setScale(2, RoundingMode.HALF_UP));
        // The freeze tax amount is always reset so it is derived below. That only happens for the
        // with-tax method; under the without-tax method it stays zero.
        itemEntity.setAbandonFreezeAmountTaxAmount(BigDecimal.ZERO);
        itemEntity.setAbandonFreezeAmountWithoutTax(BillBigDecimalUtil.nullToZero(itemEntity.getAbandonFreezeAmountWithoutTax()).setScale(2, RoundingMode.HALF_UP));

        //指定租户含税价时清空不含税金额、税额与单价，重新计算
        boolean needCalculationAmount = orderUploadProperties.getCalculationAmountTlenatIds().contains(String.valueOf(entity.getSellerGroupId()));
        // The tenant list holds ids as strings, so the group id is converted before the lookup.
        // Zeroing runs before the price-method branch so that tax, without-tax amount, outer
        // discount split and both unit prices are all recomputed from the with-tax figures.
        if (needCalculationAmount && priceMethod == PriceMethodTypeEnum.WITH_PRICE.getValue()) {
            itemEntity.setAmountWithoutTax(BigDecimal.ZERO);
            itemEntity.setTaxAmount(BigDecimal.ZERO);
            itemEntity.setOutterDiscountWithoutTax(BigDecimal.ZERO);
            itemEntity.setOutterDiscountTax(BigDecimal.ZERO);
            itemEntity.setUnitPrice(BigDecimal.ZERO);
            itemEntity.setUnitPriceWithTax(BigDecimal.ZERO);
        }

        // Every price method other than WITHOUT_PRICE takes the with-tax branch.
        if (priceMethod == PriceMethodTypeEnum.WITHOUT_PRICE.getValue()) {
            // 不含税金额
            if (itemEntity.getAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0) {
                return Response.from(Response.Fail, builder.append("价格方式为").append(priceMethod).append("时，不含税金额不能为空").toString(), ErrorCodeEnum.SBO6184.getValue());
            }
            // 税额 = 不含税金额*税率
            BigDecimal taxAmountTemp = itemEntity.getTaxRate().multiply(itemEntity.getAmountWithoutTax()).setScale(2, RoundingMode.HALF_UP);
            //有扣除额时 税额 = (不含税金额 - 扣除额) * 税率
            if (itemEntity.getDeductions().compareTo(BigDecimal.ZERO) != 0) {
                // Example: 100.00 with a deduction of 20.00 at rate 0.13 gives 80.00 × 0.13 =
                // 10.40.
                taxAmountTemp = itemEntity.getTaxRate().multiply(itemEntity.getAmountWithoutTax().subtract(itemEntity.getDeductions())).setScale(2, RoundingMode.HALF_UP);
            }
            // A derived value fills a field only when it is zero; a supplied non-zero tax is kept
            // and then checked against the derived value.
            if (itemEntity.getTaxAmount().compareTo(BigDecimal.ZERO) == 0) {
                itemEntity.setTaxAmount(taxAmountTemp);
            }
            if (itemEntity.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0) {
                // Built from the derived tax, not a supplied one, e.g. 13.00 + 100.00 = 113.00.
                itemEntity.setAmountWithTax(taxAmountTemp.add(itemEntity.getAmountWithoutTax()));
            }
            // Example: derived 13.00 accepts a supplied 13.01 but rejects 13.02.
            if (itemEntity.getTaxAmount().subtract(taxAmountTemp).setScale(2, RoundingMode.HALF_UP).abs().compareTo(blueDevetion) > 0) {
                return Response.from(Response.Fail, builder.append("价格方式为").append(priceMethod).append(",【不含税金额*税率=税额】或者【（不含税金额-扣除额）*税率=税额】 不符合").toString(), ErrorCodeEnum.SBO6184.getValue());
            }

            //数量和单价
            if (itemEntity.getQuantity().compareTo(BigDecimal.ZERO) != 0 && itemEntity.getUnitPrice().compareTo(BigDecimal.ZERO) != 0) {
                // Example: 3.333333 × 30 = 99.99999, rounded to 100.00, which matches an amount of
                // 100.00.
                BigDecimal tmpAmountWithOutTax = itemEntity.getUnitPrice().multiply(itemEntity.getQuantity()).setScale(2, RoundingMode.HALF_UP);
                if (tmpAmountWithOutTax.subtract(itemEntity.getAmountWithoutTax()).abs().compareTo(blueDevetion) > 0) {
                    return Response.from(Response.Fail, builder.append("【不含税单价*数量=不含税金额】不符合").toString(), ErrorCodeEnum.SBO6184.getValue());
                }
            } else if (itemEntity.getQuantity().compareTo(BigDecimal.ZERO) == 0 && itemEntity.getUnitPrice().compareTo(BigDecimal.ZERO) != 0) { //空=》 补全
                // Example: 100.00 / 3 gives a quantity of 33.333333.
                BigDecimal quantity = itemEntity.getAmountWithoutTax().divide(itemEntity.getUnitPrice(), 6, RoundingMode.HALF_UP);
                itemEntity.setQuantity(quantity);
            } else if (itemEntity.getQuantity().compareTo(BigDecimal.ZERO) != 0 && itemEntity.getUnitPrice().compareTo(BigDecimal.ZERO) == 0) { //空=》 补全
                // The price is derived from amount and quantity by
                // updatePriceToolsKt.backCalculation; when quantity and price are both zero,
                // neither is filled.
                BigDecimal unitPrice = updatePriceToolsKt.backCalculation(itemEntity.getAmountWithoutTax(), itemEntity.getQuantity(), 12);
                itemEntity.setUnitPrice(unitPrice);
            }

            //不含税单价与含税单价
            if (itemEntity.getUnitPrice().compareTo(BigDecimal.ZERO) != 0 && itemEntity.getUnitPriceWithTax().compareTo(BigDecimal.ZERO) == 0) {
                // Uses the with-tax amount filled above and the quantity as it stands after the
                // step before.
                BigDecimal unitPriceWithTax = updatePriceToolsKt.backCalculation(itemEntity.getAmountWithTax(), itemEntity.getQuantity(), 15);
                itemEntity.setUnitPriceWithTax(unitPriceWithTax);
            }

        } else {
            // 价格方式【含税价】 填写了含税的走含税校验
            if (itemEntity.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0) {
                // Under the with-tax method a zero with-tax amount fails, including one the tenant
                // recalculation did not touch but the caller left empty.
                return Response.from(Response.Fail, builder.append("价格方式为").append(priceMethod).append("时，含税金额不能为空").toString(), ErrorCodeEnum.SBO6184.getValue());
            }
            BigDecimal tempRate = BigDecimal.ONE.add(itemEntity.getTaxRate());
            // 税额 = 含税金额 * 税率 / (1 + 税率)
            BigDecimal taxAmountTemp = itemEntity.getAmountWithTax().multiply(itemEntity.getTaxRate()).divide(tempRate, 2, RoundingMode.HALF_UP);
            if (itemEntity.getDeductions().compareTo(BigDecimal.ZERO) != 0) {
                // Example: a deduction of 13.00 gives (113.00 − 13.00) × 0.13 / 1.13 = 11.50 after
                // rounding.
                taxAmountTemp = itemEntity.getAmountWithTax().subtract(itemEntity.getDeductions()).multiply(itemEntity.getTaxRate()).divide(tempRate, 2, RoundingMode.HALF_UP);
            }
            if (itemEntity.getTaxAmount().compareTo(BigDecimal.ZERO) == 0) {
                itemEntity.setTaxAmount(taxAmountTemp);
            }
            if (itemEntity.getAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0) {
                // Example: 113.00 − 13.00 gives 100.00; the derived tax is subtracted even when a
                // different tax was supplied.
                itemEntity.setAmountWithoutTax(itemEntity.getAmountWithTax().subtract(taxAmountTemp));
            }
            // Same 0.01 tolerance as the without-tax branch, here against the with-tax formula.
            if (itemEntity.getTaxAmount().subtract(taxAmountTemp).abs().compareTo(blueDevetion) > 0) {
                return Response.from(Response.Fail, builder.append("价格方式为").append(priceMethod).append(",【不含税金额*税率=税额】或者【（不含税金额-扣除额）*税率=税额】 不符合").toString(), ErrorCodeEnum.SBO6184.getValue());
            }

            //数量和单价
            if (itemEntity.getQuantity().compareTo(BigDecimal.ZERO) != 0 && itemEntity.getUnitPriceWithTax().compareTo(BigDecimal.ZERO) != 0) {
                // Example: 11.3 × 10 = 113.00 matches; a quantity of 10 at 11.31 gives 113.10 and
                // fails.
                BigDecimal tmpAmountWithTax = itemEntity.getUnitPriceWithTax().multiply(itemEntity.getQuantity()).setScale(2, RoundingMode.HALF_UP);
                if (tmpAmountWithTax.subtract(itemEntity.getAmountWithTax()).abs().compareTo(blueDevetion) > 0) {
                    return Response.from(Response.Fail, builder.append("【含税单价*数量=含税金额】不符合").toString(), ErrorCodeEnum.SBO6184.getValue());
                }
            } else if (itemEntity.getQuantity().compareTo(BigDecimal.ZERO) == 0 && itemEntity.getUnitPriceWithTax().compareTo(BigDecimal.ZERO) != 0) { //空=》 补全
                // Example: 113.00 / 11.3 gives 10.000000.
                BigDecimal quantity = itemEntity.getAmountWithTax().divide(itemEntity.getUnitPriceWithTax(), 6, RoundingMode.HALF_UP);
                itemEntity.setQuantity(quantity);
            } else if (itemEntity.getQuantity().compareTo(BigDecimal.ZERO) != 0 && itemEntity.getUnitPriceWithTax().compareTo(BigDecimal.ZERO) == 0) { //空=》 补全
                BigDecimal unitPriceWithTax = updatePriceToolsKt.backCalculation(itemEntity.getAmountWithTax(), itemEntity.getQuantity(), 12);
                itemEntity.setUnitPriceWithTax(unitPriceWithTax);
            }

            //不含税单价与含税单价
            if (itemEntity.getUnitPrice().compareTo(BigDecimal.ZERO) == 0 && itemEntity.getUnitPriceWithTax().compareTo(BigDecimal.ZERO) != 0) {
                // The without-tax price comes from the without-tax amount, which may itself have
                // been filled above.
                BigDecimal unitPrice = updatePriceToolsKt.backCalculation(itemEntity.getAmountWithoutTax(), itemEntity.getQuantity(), 15);
                itemEntity.setUnitPrice(unitPrice);
            }
        }

        //行价外金额校验
        if (priceMethod == PriceMethodTypeEnum.WITHOUT_PRICE.getValue() && itemEntity.getOutterDiscountWithoutTax().compareTo(BigDecimal.ZERO) != 0) {
            // Example: an outer discount of 10.00 at 0.13 gives tax 1.30, and with-tax 11.30 if
            // that was empty.
            BigDecimal outterDiscoutTax = itemEntity.getOutterDiscountWithoutTax().multiply(itemEntity.getTaxRate()).setScale(2, RoundingMode.HALF_UP);
            if (itemEntity.getOutterDiscountTax().compareTo(BigDecimal.ZERO) == 0) {
                itemEntity.setOutterDiscountTax(outterDiscoutTax);
            }
            if (itemEntity.getOutterDiscountWithTax().compareTo(BigDecimal.ZERO) == 0) {
                itemEntity.setOutterDiscountWithTax(itemEntity.getOutterDiscountWithoutTax().add(outterDiscoutTax));
            }
            // A supplied outer discount tax must lie within 0.01 of the derived one.
            if (itemEntity.getOutterDiscountTax().subtract(outterDiscoutTax).abs().compareTo(blueDevetion) > 0) {
                return Response.from(Response.Fail, builder.append("行价格方式为0，价外不含税折扣*税率 不等于 价外折扣税额").toString(), ErrorCodeEnum.SBO6184.getValue());
            }
        } else if (priceMethod == PriceMethodTypeEnum.WITH_PRICE.getValue() && itemEntity.getOutterDiscountWithTax().compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal tempTaxRate = BigDecimal.ONE.add(itemEntity.getTaxRate());
            // Example: 11.30 × 0.13 / 1.13 = 1.30, so the without-tax part becomes 10.00.
            BigDecimal outterDiscoutTax = itemEntity.getOutterDiscountWithTax().multiply(itemEntity.getTaxRate()).divide(tempTaxRate, 2, RoundingMode.HALF_UP);
            if (itemEntity.getOutterDiscountTax().compareTo(BigDecimal.ZERO) == 0) {
                itemEntity.setOutterDiscountTax(outterDiscoutTax);
            }
            if (itemEntity.getOutterDiscountWithoutTax().compareTo(BigDecimal.ZERO) == 0) {
                itemEntity.setOutterDiscountWithoutTax(itemEntity.getOutterDiscountWithTax().subtract(outterDiscoutTax));
            }
            if (itemEntity.getOutterDiscountTax().subtract(outterDiscoutTax).abs().compareTo(blueDevetion) > 0) {
                return Response.from(Response.Fail, builder.append("行价格方式为1，价外折扣含税金额/(1+税率)*税率 不等于 价外折扣税额").toString(), ErrorCodeEnum.SBO6184.getValue());
            }
        }

        // No tolerance here: the three outer discount parts must add up exactly, e.g. 1.30 + 10.00
        // = 11.30. compareTo ignores scale, so 11.3 and 11.30 match. With no discount all three
        // are zero and pass.
        if (itemEntity.getOutterDiscountWithTax().compareTo(itemEntity.getOutterDiscountTax().add(itemEntity.getOutterDiscountWithoutTax())) != 0) {
            return Response.from(Response.Fail, builder.append("行价外折扣税额+价外不含税金额折扣 不等于价外含税折扣").toString(), ErrorCodeEnum.SBO6184.getValue());
        }


        // 行价内折扣
        Either<Response<String>, Boolean> fillResult = fillInnerAmtProperties(builder, itemEntity, priceMethod);
        // Inner discounts are settled after outer ones; their failure response is returned
        // unchanged.
        if (fillResult.isLeft()) {
            return fillResult.getLeft();
        }

        //未约冻结, 行价格方式为1时赋值
        if (priceMethod == PriceMethodTypeEnum.WITH_PRICE.getValue() && itemEntity.getAbandonFreezeAmountWithTax().compareTo(BigDecimal.ZERO) != 0) {
            //已有不含税金额的, 税额 = 含税 - 不含税
            if (itemEntity.getAbandonFreezeAmountWithoutTax().compareTo(BigDecimal.ZERO) != 0) {
                // Example: 113.00 with 100.00 without tax gives a freeze tax of 13.00.
                itemEntity.setAbandonFreezeAmountTaxAmount(itemEntity.getAbandonFreezeAmountWithTax().subtract(itemEntity.getAbandonFreezeAmountWithoutTax()));
            } else {
                BigDecimal tempTaxRate = BigDecimal.ONE.add(itemEntity.getTaxRate());
                // Example: 113.00 × 0.13 / 1.13 = 13.00, so the without-tax part becomes 100.00.
                BigDecimal freeAmountTax = itemEntity.getAbandonFreezeAmountWithTax().multiply(itemEntity.getTaxRate()).divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                if (itemEntity.getAbandonFreezeAmountTaxAmount().compareTo(BigDecimal.ZERO) == 0) {
                    itemEntity.setAbandonFreezeAmountTaxAmount(freeAmountTax);
                }
                if (itemEntity.getAbandonFreezeAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0) {
                    itemEntity.setAbandonFreezeAmountWithoutTax(itemEntity.getAbandonFreezeAmountWithTax().subtract(freeAmountTax));
                }
            }
        }

        //不含税金额 + 税额 = 含税金额
        if (itemEntity.getAmountWithTax().subtract(itemEntity.getAmountWithoutTax().add(itemEntity.getTaxAmount())).abs().compareTo(blueDevetion) > 0) {
            // Reached when the gap exceeds 0.01, e.g. 100.00 + 13.00 against a with-tax amount of
            // 113.02.
            return Response.from(Response.Fail, builder.append("[不含税金额+税额=含税金额]->[").append(itemEntity.getAmountWithoutTax()).append("+").append(itemEntity.getTaxAmount()).append("=").append(itemEntity.getAmountWithTax()).append("], 误差大于 0.01").toString(), ErrorCodeEnum.SBO6184.getValue());
        }

        // 根据税编 自动适配商品简称
        TaxNationalCode taxNationalCode = localTaxCodeCacheManager.getNationalTaxCode(itemEntity.getGoodsTaxNo());
        // Without a national code entry the item keeps its own version, short name and item type,
        // and no split code is set.
        if (taxNationalCode != null) {
            // End flag 0 means the code is not at the leaf level and cannot be invoiced.
            if (taxNationalCode.getEndFlag() == 0) {
                return Response.from(Response.Fail, builder.append("税收分类编码没有达到末级,当前填写值为").append(itemEntity.getGoodsTaxNo()).toString(), ErrorCodeEnum.SBO6184.getValue());
            }
            // The national version always replaces whatever version goods matching set. The short
            // name is filled only when still empty.
            itemEntity.setGoodsNoVer(taxNationalCode.getVersion());
            if (StringUtils.isEmpty(itemEntity.getItemShortName())) {
                itemEntity.setItemShortName(taxNationalCode.getTaxcodeShortName());
            }
            if (!StringUtils.equalsAny(itemEntity.getItemTypeCode(), ItemTypeCode._03.value(), ItemTypeCode._04.value(), ItemTypeCode._05.value(), ItemTypeCode._06.value())) {
                itemEntity.setItemTypeCode(taxNationalCode.getItemTypeCode());
            }
            itemEntity.setSplitCode(taxNationalCode.getSplitCode());
        }


        // Only tax-control items of the KCP item type get the quantity, unit price and unit
        // checks.
        if (TaxInvoiceSource.SK.getValue().equals(taxInvoiceSource) && StringUtils.isNotBlank(itemEntity.getItemTypeCode())) {
            if(SpecialInvoiceFlag.KCP_PRODUCT.code().equals(itemEntity.getItemTypeCode())) {
                if(Objects.isNull(itemEntity.getQuantity())) {
                    return Response.from(Response.Fail, builder.append("数量不能为空").toString(), ErrorCodeEnum.SBO6184.getValue());
                }
                if(Objects.isNull(itemEntity.getUnitPrice())) {
                    return Response.from(Response.Fail, builder.append("单价不能为空").toString(), ErrorCodeEnum.SBO6184.getValue());
                }
                if(StringUtils.isBlank(itemEntity.getQuantityUnit())) {
                    return Response.from(Response.Fail, builder.append("单位不能为空").toString(), ErrorCodeEnum.SBO6184.getValue());
                }
                // The unit must equal one of the five listed units exactly.
                if(!kcpQuantityUnits.contains(itemEntity.getQuantityUnit())) {
                    return Response.from(Response.Fail, builder.append("单位仅可为：吨、立方米、千克、克或克拉").toString(), ErrorCodeEnum.SBO6184.getValue());
                }
            }
        }


        // The second metadata check uses the item's own columns under the BILL_ITEM group but the
        // same BILL metadata as the header. It runs last, so derived and filled fields count as
        // present.
        List<String> fields = localCacheManager.getTableFieldNameCache(new OrdSalesbillItemEntity());
        Map map = localConfigMetadataCacheManager.queryEffctiveMetaData(entity.getSellerGroupId(), ObjCodeEnum.BILL.getObjCode(), entity.getSalesbillType());
        String msg = metaDataUtils.checkFieldByMetadata(map, fields, itemEntity, false, FieldGroupIndex.BILL_ITEM.value(), ValidateType.MAKE_INVOICE.value(), null);
        if (StringUtils.isNotEmpty(msg)) {
            return Response.from(Response.Fail, builder.append(msg).toString(), ErrorCodeEnum.SBO6184.getValue());
        }
        return Response.ok("校验成功");
    }

    /**
     * 通过商品匹配.
     */
    private Either<Response<String>, Boolean> fillCommidityByConfig(StringBuilder builder, OrdSalesbillItemEntity itemEntity, OrdSalesbillEntity entity, SysConfigExtBean config) {

        // Bills from order-make origins skip goods completion and count as success.
        if (null != entity.getSystemOrigType() && SystemOrigTypeEnum.isOrderMake(entity.getSystemOrigType())) {
            log.info("手工开票不补全商品明细,业务单salesbillNo {} billItemId {}", entity.getSalesbillNo(), itemEntity.getSalesbillItemId());
            return Either.right(true);
        }
        // Every match mode looks up by tax convert code, so a blank one is an error.
        if (StringUtils.isBlank(itemEntity.getTaxConvertCode())) {
            return Either.left(Response.from(Response.Fail, builder.append("设置了明细匹配，没有填写税转代码无法匹配商品").toString(), ErrorCodeEnum.SBO6184.getValue()));
        }
        // COMPANY modes look up by seller tax number and GROUP modes pass null for a group-wide
        // lookup. Plain modes overwrite the item from the match, while OPTION modes only fill what
        // is empty.
        GoodsMatchEnum goodsMatchEnum = GoodsMatchEnum.fromValue(config.getGoodsMatch());
        switch (goodsMatchEnum) {
            case COMPANY_MATCH:
                String sellerTaxNo = entity.getSellerTaxNo();
                TaxConvertCodeModelWithGoods taxcode = localTaxCodeCacheManager.getTaxCodeByTaxConvertCode(entity.getSellerGroupId(), itemEntity.getTaxConvertCode(), sellerTaxNo, entity.getChannel());
                this.fillCommidityProperties(itemEntity, taxcode);
                break;
            case COMPANY_OPTION_MATCH:
                // The tax code is read before the optional fill, so the national lookup uses the
                // caller's code and never one filled from the match.
                String goodsTaxNo = itemEntity.getGoodsTaxNo();
                sellerTaxNo = entity.getSellerTaxNo();
                taxcode = localTaxCodeCacheManager.getTaxCodeByTaxConvertCode(entity.getSellerGroupId(), itemEntity.getTaxConvertCode(), sellerTaxNo, entity.getChannel());
                this.fillCommidityOptionalProperties(itemEntity, taxcode);
                if (StringUtils.isNotBlank(goodsTaxNo)) {
                    TaxNationalCode taxNationalCode = localTaxCodeCacheManager.getNationalTaxCode(goodsTaxNo);
                    // Runs after the match fill, so non-blank national values replace the tax
                    // code, version and short name the match just set.
                    this.fillCommidityOptionalProperties(itemEntity, taxNationalCode);
                }
                break;
            case GROUP_MATCH:
                taxcode = localTaxCodeCacheManager.getTaxCodeByTaxConvertCode(entity.getSellerGroupId(), itemEntity.getTaxConvertCode(), null, entity.getChannel());
                this.fillCommidityProperties(itemEntity, taxcode);
                break;
            case GROUP_OPTION_MATCH:
                goodsTaxNo = itemEntity.getGoodsTaxNo();
                taxcode = localTaxCodeCacheManager.getTaxCodeByTaxConvertCode(entity.getSellerGroupId(), itemEntity.getTaxConvertCode(), null, entity.getChannel());
                this.fillCommidityOptionalProperties(itemEntity, taxcode);
                if (StringUtils.isNotBlank(goodsTaxNo)) {
                    TaxNationalCode taxNationalCode = localTaxCodeCacheManager.getNationalTaxCode(goodsTaxNo);
                    this.fillCommidityOptionalProperties(itemEntity, taxNationalCode);
                }
                break;
            // Any other match mode leaves the item unchanged and succeeds.
            default:
                break;
        }

        return Either.right(true);
    }

    /**
     * Overwrites the item's goods fields from a matched tax convert code. With no match only the
     * placeholder name is set, so the item skips the name checks later. With a match but no goods
     * data nothing changes. Otherwise name, spec, unit, tax code, version and short name are
     * copied over, as are zero-rate mark and preference fields even when they are null; the tax
     * rate is copied only when the code has one, and item types 03 to 06 are kept.
     */
    public void fillCommidityProperties(OrdSalesbillItemEntity itemEntity, TaxConvertCodeModelWithGoods taxcode) {
        log.info("手工开票商品明细补全商品前 itemEntity {} taxcode {}", JsonUtils.toJson(itemEntity), JsonUtils.toJson(taxcode));
        if (null == taxcode) {
            itemEntity.setItemName(PENNDING_COMPLETION_ITEM_NAME);
        } else {
            GoodsModel goodsModel = taxcode.getGoodsModel();
            if (Objects.nonNull(goodsModel)) {
                itemEntity.setItemName(goodsModel.getGoodsName());
                itemEntity.setItemSpec(goodsModel.getGoodsSpec());
                itemEntity.setQuantityUnit(goodsModel.getUnit());
                itemEntity.setGoodsTaxNo(taxcode.getGoodsTaxNo());
                itemEntity.setGoodsNoVer(taxcode.getTaxCodeVersion());
                itemEntity.setItemShortName(taxcode.getTaxcodeShortName());
                if (!StringUtils.equalsAny(itemEntity.getItemTypeCode(), ItemTypeCode._03.value(), ItemTypeCode._04.value(), ItemTypeCode._05.value(), ItemTypeCode._06.value())){
                    itemEntity.setItemTypeCode(taxcode.getItemTypeCode());
                }
                if (StringUtils.isNotEmpty(taxcode.getTaxRate())) {
                    itemEntity.setTaxRate(new BigDecimal(taxcode.getTaxRate()));
                }
                itemEntity.setZeroTax(taxcode.getZeroTax());
                itemEntity.setTaxPre(taxcode.getTaxPre());
                itemEntity.setTaxPreCon(taxcode.getTaxPreCon());
            }
        }

        log.info("手工开票商品明细补全商品后 itemEntity {}", JsonUtils.toJson(itemEntity));
    }

    private void fillCommidityOptionalProperties(OrdSalesbillItemEntity itemEntity, TaxNationalCode taxNationalCode) {
        log.info("手工开票商品明细国税可选补全商品前 itemEntity {} taxcode {}", JsonUtils.toJson(itemEntity), JsonUtils.toJson(taxNationalCode));
        if (null == taxNationalCode) {
            return;
        }
        // Opposite of the taxcode variant: non-blank national values win over the item's own, and
        // blank ones keep the item's values. A null code changes nothing.
        itemEntity.setGoodsTaxNo(StringUtils.isBlank(taxNationalCode.getGoodsTaxNo()) ? itemEntity.getGoodsTaxNo() : taxNationalCode.getGoodsTaxNo());
        itemEntity.setGoodsNoVer(StringUtils.isBlank(taxNationalCode.getVersion()) ? itemEntity.getGoodsNoVer() : taxNationalCode.getVersion());
        itemEntity.setItemShortName(StringUtils.isBlank(taxNationalCode.getTaxcodeShortName()) ? itemEntity.getItemShortName() : taxNationalCode.getTaxcodeShortName());
        log.info("手工开票商品明细国税可选补全商品后 itemEntity {}", JsonUtils.toJson(itemEntity));
    }

    /**
     * 可选字段匹配
     */
    public void fillCommidityOptionalProperties(OrdSalesbillItemEntity itemEntity, TaxConvertCodeModelWithGoods taxcode) {
        // Keeps every value the caller supplied and fills only blanks from the matched code, so
        // caller data always wins; the tax rate is filled only when null. The placeholder name
        // counts as blank for name and short name, so a second pass can replace it.
        log.info("手工开票商品明细可选补全商品前 itemEntity {} taxcode {}", JsonUtils.toJson(itemEntity), JsonUtils.toJson(taxcode));
        if (null == taxcode) {
            // With no match, blank names get the placeholder so that checkSalesbillItem skips the
            // name and tax-code checks.
            itemEntity.setItemName(StringUtils.isBlank(itemEntity.getItemName()) ? PENNDING_COMPLETION_ITEM_NAME : itemEntity.getItemName());
            itemEntity.setItemShortName(StringUtils.isBlank(itemEntity.getItemShortName()) ? PENNDING_COMPLETION_ITEM_NAME : itemEntity.getItemShortName());
        } else {
            GoodsModel goodsModel = taxcode.getGoodsModel();
            if (Objects.nonNull(goodsModel)) {
                itemEntity.setItemName(!StringUtils.isBlank(itemEntity.getItemName()) && !StringUtils.equals(PENNDING_COMPLETION_ITEM_NAME, itemEntity.getItemName()) ? itemEntity.getItemName() : goodsModel.getGoodsName());
                itemEntity.setItemSpec(StringUtils.isBlank(itemEntity.getItemSpec()) ? goodsModel.getGoodsSpec() : itemEntity.getItemSpec());
                itemEntity.setQuantityUnit(StringUtils.isBlank(itemEntity.getQuantityUnit()) ? goodsModel.getUnit() : itemEntity.getQuantityUnit());
                itemEntity.setGoodsTaxNo(StringUtils.isBlank(itemEntity.getGoodsTaxNo()) ? taxcode.getGoodsTaxNo() : itemEntity.getGoodsTaxNo());
                itemEntity.setGoodsNoVer(StringUtils.isBlank(itemEntity.getGoodsNoVer()) ? taxcode.getTaxCodeVersion() : itemEntity.getGoodsNoVer());
                itemEntity.setItemShortName(!StringUtils.isBlank(itemEntity.getItemShortName()) && !StringUtils.equals(PENNDING_COMPLETION_ITEM_NAME, itemEntity.getItemShortName()) ? itemEntity.getItemShortName() : taxcode.getTaxcodeShortName());
                if (!StringUtils.equalsAny(itemEntity.getItemTypeCode(), ItemTypeCode._03.value(), ItemTypeCode._04.value(), ItemTypeCode._05.value(), ItemTypeCode._06.value())){
                    itemEntity.setItemTypeCode(StringUtils.isBlank(itemEntity.getItemTypeCode()) ? taxcode.getItemTypeCode() : itemEntity.getItemTypeCode());
                }
                if (StringUtils.isNotEmpty(taxcode.getTaxRate())) {
                    itemEntity.setTaxRate(null == itemEntity.getTaxRate() ? new BigDecimal(taxcode.getTaxRate()) : itemEntity.getTaxRate());
                }
                itemEntity.setZeroTax(StringUtils.isBlank(itemEntity.getZeroTax()) ? taxcode.getZeroTax() : itemEntity.getZeroTax());
                itemEntity.setTaxPre(StringUtils.isBlank(itemEntity.getTaxPre()) ? taxcode.getTaxPre() : itemEntity.getTaxPre());
                itemEntity.setTaxPreCon(StringUtils.isBlank(itemEntity.getTaxPreCon()) ? taxcode.getTaxPreCon() : itemEntity.getTaxPreCon());
            }
        }
        log.info("手工开票商品明细可选补全商品后 itemEntity {}", JsonUtils.toJson(itemEntity));
    }

    /**
     * 价内折扣补全与校验
     *
     * @return right 即正常校验通过
     */
    private Either<Response<String>, Boolean> fillInnerAmtProperties(StringBuilder builder, OrdSalesbillItemEntity itemEntity, int priceMethod) {
        // Mirrors the outer-discount rules: the tax is derived from the without-tax part at rate,
        // or extracted from the with-tax part, and fills only empty fields. The tax must then be
        // within 0.01 of the derived value.
        if (priceMethod == PriceMethodTypeEnum.WITHOUT_PRICE.getValue() && itemEntity.getInnerDiscountWithoutTax().compareTo(BigDecimal.ZERO) != 0) {
            // As in the with-tax branch and the outer discount, this product is rounded to two
            // decimals.
            BigDecimal innerDiscoutTax = itemEntity.getInnerDiscountWithoutTax().multiply(itemEntity.getTaxRate()).setScale(2, RoundingMode.HALF_UP);
            if (itemEntity.getInnerDiscountTax().compareTo(BigDecimal.ZERO) == 0) {
                itemEntity.setInnerDiscountTax(innerDiscoutTax);
            }
            if (itemEntity.getInnerDiscountWithTax().compareTo(BigDecimal.ZERO) == 0) {
                itemEntity.setInnerDiscountWithTax(itemEntity.getInnerDiscountWithoutTax().add(innerDiscoutTax));
            }
            if (itemEntity.getInnerDiscountTax().subtract(innerDiscoutTax).abs().compareTo(blueDevetion) > 0) {
                return Either.left(Response.from(Response.Fail, builder.append("行价格方式为0，价内不含税折扣*税率 不等于 价内折扣税额").toString(), ErrorCodeEnum.SBO6184.getValue()));
            }
        } else if (priceMethod == PriceMethodTypeEnum.WITH_PRICE.getValue() && itemEntity.getInnerDiscountWithTax().compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal tempTaxRate = BigDecimal.ONE.add(itemEntity.getTaxRate());
            // Example: an inner discount of 5.65 with tax at 0.13 gives 5.65 × 0.13 / 1.13 = 0.65,
            // so the without-tax part becomes 5.00.
            BigDecimal innerDiscoutTax = itemEntity.getInnerDiscountWithTax().multiply(itemEntity.getTaxRate()).divide(tempTaxRate, 2, RoundingMode.HALF_UP);
            if (itemEntity.getInnerDiscountTax().compareTo(BigDecimal.ZERO) == 0) {
                itemEntity.setInnerDiscountTax(innerDiscoutTax);
            }
            if (itemEntity.getInnerDiscountWithoutTax().compareTo(BigDecimal.ZERO) == 0) {
                itemEntity.setInnerDiscountWithoutTax(itemEntity.getInnerDiscountWithTax().subtract(innerDiscoutTax));
            }
            if (itemEntity.getInnerDiscountTax().subtract(innerDiscoutTax).abs().compareTo(blueDevetion) > 0) {
                return Either.left(Response.from(Response.Fail, builder.append("行价格方式为1，价内折扣含税金额/(1+税率)*税率 不等于 价内折扣税额").toString(), ErrorCodeEnum.SBO6184.getValue()));
            }
        }

        // Exact sum with no tolerance, as for the outer discount. On the without-tax method the
        // derived tax is rounded to two decimals, so a supplied with-tax discount must match that
        // rounded sum.
        if (itemEntity.getInnerDiscountWithTax().compareTo(itemEntity.getInnerDiscountTax().add(itemEntity.getInnerDiscountWithoutTax())) != 0) {
            return Either.left(Response.from(Response.Fail, builder.append("行价内折扣税额+价内不含税金额折扣 不等于价内含税折扣").toString(), ErrorCodeEnum.SBO6184.getValue()));
        }
        // Right means every inner discount check passed; the item already holds the filled values.
        return Either.right(true);
    }


    /**
     * 补全默认人员配置
     *
     * @return 复核人、收款人、开票人
     */
    public Tuple3<String, String, String> completePerson(Long sellerGroupId, String sellerTaxNo, Long sysOrgId, String salebillType){
        // Reads the invoice-user config for this seller, group, organization and bill type under
        // AR.
        ConfigRequestModel configRequestModel = new ConfigRequestModel();
        configRequestModel.setBusinessBillType(BusinessBillType.AR.getValue());
        configRequestModel.setSalesbillType(salebillType);
        configRequestModel.setSellerGroupId(sellerGroupId);
        configRequestModel.setSellerTaxNo(sellerTaxNo);
        configRequestModel.setSysOrgId(sysOrgId);
        InvoiceInfoRuleDTO invoiceInfoObj = localConfigMetadataCacheManager.queryInvoiceInfoRuleDTO(configRequestModel, ConfigTypeEnum.INVOICE_USER_CONFIG_TYPE, BusinessBillType.AR.getValue());
        String checkerName = "";
        String cashierName = "";
        String invoicerName = "";
        if (invoiceInfoObj != null) {
            checkerName = invoiceInfoObj.getCheckerName();
            cashierName = invoiceInfoObj.getCashierName();
            invoicerName = invoiceInfoObj.getInvoicerName();
        }
        // Only the invoicer gets a default; checker and cashier stay as configured, which may be
        // empty.
        if (StringUtils.isEmpty(invoicerName)) {
            invoicerName = "系统";
        }
        return new Tuple3<>(checkerName, cashierName, invoicerName);
    }

    /**
     * 校验网点编码，是否同门店
     */
    public Boolean checkSameStore(String storeNo, Long sysOrgId, Long sellerGroupId, SysConfigExtBean bean) {
        // 配置信息验证
        if (bean == null) {
            return true;
        }
        // The check is active only when the config flag equals "1" exactly. Without a config, or
        // with a blank store number, the store is accepted.
        String validFlag = bean.getValidSameStore();
        if (!StringUtils.equals("1", validFlag)) {
            return true;
        }
        if (StringUtils.isBlank(storeNo)) {
            return true;
        }
        // An organization that cannot be found also passes; only a found organization whose code
        // differs from the store number fails.
        OrgData orgData = userCenterService.getOrgByOrgId(sellerGroupId, sysOrgId);
        if (orgData != null && !StringUtils.equals(orgData.getOrgCode(), storeNo)) {
            return false;
        }
        return true;
    }


    /**
     * 数电发票购方电话仅允许数字、“-”及配置的字符
     * @return true 校验通过 ， false 校验未通过
     */
    public boolean checkQDTelNoIllegal(String telNo) {
        if (StringUtils.isBlank(telNo)) {
            return true;
        }
        String qdTelNoIllegalRegex = orderUploadProperties.getQdTelNoIllegalRegex();
        // The configured characters are placed inside a character class, so they must be valid
        // there; matches() requires the whole number to consist of digits, '-' and those
        // characters.
        Pattern pattern = Pattern.compile("^[0-9\\-" + qdTelNoIllegalRegex + "]+");
        return pattern.matcher(telNo).matches();
    }

    /**
     * 数电发票购方银行账号仅允许数字、“-”及配置的字符
     * @return true 校验通过 ， false 校验未通过
     */
    public boolean checkQDBankAccountIllegal(String bankAccount) {
        if (StringUtils.isBlank(bankAccount)) {
            return true;
        }
        String qdBankAccountIllegalRegex = orderUploadProperties.getQdBankAccountIllegalRegex();
        // Same construction as the phone rule, with its own configured extra characters.
        Pattern pattern = Pattern.compile("^[0-9\\-" + qdBankAccountIllegalRegex + "]+");
        return pattern.matcher(bankAccount).matches();
    }

    /**
     * Each entry holds the field getter, the length treated as empty, a field key and the label
     * used in the error text. For digital invoices only brand, certificate number, VIN and
     * manufacturer are required.
     */
    private static final List<Tuple4<Function<OrdSalesbillVehicleInfoEntity, String>, Integer, String, String>> BIZ_ORDER_QD_VEHICLE_INFO_LENGTH_CHECK = Lists.newArrayList(
            //-- 数电票的只有车架号/车辆VIN、合格证编号/电子底账号、厂牌型号和生产企业名称是必填的
            Tuple.of(OrdSalesbillVehicleInfoEntity::getVehicleBrand, 0, "vehicleBrand", "厂牌型号"),
            Tuple.of(OrdSalesbillVehicleInfoEntity::getCertificationNo,  0, "certificationNo", "合格证编号"),
            Tuple.of(OrdSalesbillVehicleInfoEntity::getVehicleNo,  0, "vehicleNo", "车辆识别号"),
            Tuple.of(OrdSalesbillVehicleInfoEntity::getManufacturerName,  0, "manufacturerName", "生产企业名称")
    );

    /**
     * Tax-control vehicle invoices require brand, VIN, manufacturer, production area and engine
     * number; the certificate number is not checked.
     */
    private static final List<Tuple4<Function<OrdSalesbillVehicleInfoEntity, String>, Integer, String, String>> BIZ_ORDER_SK_VEHICLE_INFO_LENGTH_CHECK = Lists.newArrayList(
            Tuple.of(OrdSalesbillVehicleInfoEntity::getVehicleBrand, 0, "vehicleBrand", "厂牌型号"),
            Tuple.of(OrdSalesbillVehicleInfoEntity::getVehicleNo,  0, "vehicleNo", "车辆识别号"),
            Tuple.of(OrdSalesbillVehicleInfoEntity::getManufacturerName,  0, "manufacturerName", "生产企业名称"),
            Tuple.of(OrdSalesbillVehicleInfoEntity::getProductionArea,  0, "productionArea", "产地"),
            Tuple.of(OrdSalesbillVehicleInfoEntity::getEngineNo,  0, "engineNo", "发动机号")
    );

    /**
     * The label from the failing tuple fills the placeholder, so only the first missing field is
     * reported.
     */
    public static final String LENGTH_CHECK_ERROR = "【%s】为必填字段不能为空";

    /**
     * 机动车发票校验机动车信息
     *
     * @return 校验失败信息，通过时为空
     */
    public Optional<String> checkVehicleInfo(SplitPreInvoiceRequest splitRequest) {

        BillInfo billInfo = splitRequest.getBillInfo();
        String taxInvoiceSource = billInfo.getTaxInvoiceSource();
        // The split rule's source, when a rule is present, overrides the bill's own source.
        if (null != splitRequest.getSplitRule()) {
            taxInvoiceSource = splitRequest.getSplitRule().getTaxInvoiceSource();
        }
        // Non-vehicle invoices pass with no check.
        if (!StringUtils.equals(splitRequest.getBillInfo().getInvoiceType(), InvoiceTypeEnum.VEHICLE.value())) {
            return Optional.empty();
        }
        // A non-zero merge type means the bill was merged; its vehicle data is then read from the
        // first original bill of the batch. Otherwise, or when the batch has no originals, the
        // current bill id is used.
        List<Long> orignalSalesbillIds = Lists.newArrayList();
        // 判断是合并的还是非合并
        if (splitRequest.getMergeType() != 0) {
            // 合并
            orignalSalesbillIds.addAll(ordAutoSalesBillItemBatchDao
                    .selectOriginalSalesbillNo(splitRequest.getBatchNo()));
        }
        // 无原业务单时取当前业务单id
        Long orinalBillId = CollectionUtils.isEmpty(orignalSalesbillIds) ? Long.valueOf(billInfo.getSalesbillId()) : orignalSalesbillIds.get(0);
        // Vehicle data is required for every vehicle invoice, whatever the switch below says.
        OrdSalesbillVehicleInfoEntity vehicleInfoEntity = bizOrderItemVehicleDataService.selectOneById(orinalBillId, billInfo.getSellerGroupId());
        if (null == vehicleInfoEntity) {
            return Optional.of("机动车信息缺失， 请补全机动车信息后开具!");
        }
        Optional<BillItem> vehicleItem = billInfo.getBillItems()
                .stream().filter(r -> StringUtils
                        .equalsAnyIgnoreCase(r.getItemTypeCode(), ItemTypeCodeEnum.VEHICLE.getValue())).findAny();
        // The quantity of a vehicle line must have absolute value 1; compareTo ignores scale, so
        // "1.00" and "-1" pass and "2" fails. Only one matching line is checked.
        if (vehicleItem.isPresent() && new BigDecimal(vehicleItem.get().getQuantity()).abs().compareTo(BigDecimal.ONE) != 0) {
            return Optional.of("机动车销售统一发票数量必须为1 或 -1");
        }
        // With the switch off, the required-field checks below are skipped but the earlier
        // presence and quantity checks still apply.
        if (!orderUploadProperties.getVehicleInfoCheckSwitch()) {
            return Optional.empty();
        }
        if (StringUtils.equals(taxInvoiceSource, TaxInvoiceSource.QD.getValue())) {
            // Fields are checked in list order and the first blank one is reported.
            for (Tuple4<Function<OrdSalesbillVehicleInfoEntity, String>, Integer, String, String> tuple4 : BIZ_ORDER_QD_VEHICLE_INFO_LENGTH_CHECK) {
                String field = tuple4._1.apply(vehicleInfoEntity);
                if (StringUtils.isBlank(field) || field.trim().length() == tuple4._2) {
                    return Optional.of(String.format(LENGTH_CHECK_ERROR, tuple4._4));
                }
            }
            // Personal buyers on digital vehicle invoices must also have a phone number.
            if (PurchaserTypeEnum.PERSONAL.getValue().equals(billInfo.getPurchaserType()) && StringUtils.isBlank(billInfo.getPurchaserTel())) {
                return Optional.of("当【购方类型】为个人且【国税发票来源】为数电时，购方电话必填");
            }
        } else {
            // Every source other than exact QD, including a blank one, uses the tax-control field
            // list.
            for (Tuple4<Function<OrdSalesbillVehicleInfoEntity, String>, Integer, String, String> tuple4 : BIZ_ORDER_SK_VEHICLE_INFO_LENGTH_CHECK) {
                String field = tuple4._1.apply(vehicleInfoEntity);
                if (StringUtils.isBlank(field) || field.trim().length() == tuple4._2) {
                    return Optional.of(String.format(LENGTH_CHECK_ERROR, tuple4._4));
                }
            }
        }
        return Optional.empty();
    }

    /**
     * Spring constructor injection; all collaborators are final and set only here.
     */
    public BizOrderCheckHelper(final UserCenterService userCenterService,
                               final LocalTaxCodeCacheManager localTaxCodeCacheManager,
                               final LocalCacheManager localCacheManager,
                               final LocalConfigMetadataCacheManager localConfigMetadataCacheManager,
                               final MetaDataUtils metaDataUtils,
                               final UpdatePriceToolsKt updatePriceToolsKt,
                               final OrderUploadProperties orderUploadProperties,
                               final BizOrderItemVehicleDataService bizOrderItemVehicleDataService,
                               final OrdAutoSalesBillItemBatchDao ordAutoSalesBillItemBatchDao) {
        this.userCenterService = userCenterService;
        this.localTaxCodeCacheManager = localTaxCodeCacheManager;
        this.localCacheManager = localCacheManager;
        this.localConfigMetadataCacheManager = localConfigMetadataCacheManager;
        this.metaDataUtils = metaDataUtils;
        this.updatePriceToolsKt = updatePriceToolsKt;
        this.orderUploadProperties = orderUploadProperties;
        this.bizOrderItemVehicleDataService = bizOrderItemVehicleDataService;
        this.ordAutoSalesBillItemBatchDao = ordAutoSalesBillItemBatchDao;
    }
}
