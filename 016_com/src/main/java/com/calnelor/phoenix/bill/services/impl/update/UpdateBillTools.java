/*
 * Validates a manual edit to one sales bill line and fills in whatever it leaves out, so that unit
 * price, quantity, amounts and tax stay consistent under the bill's price method. It then adds the
 * change into a running total of header amounts, kept per bill id in a map the caller supplies.
 * getCheckBillDetailSet and getCheckBillSet first null the edited fields that equal the stored
 * values and return the names still filled in; supplementPricesAndQuantity branches on that set of
 * names. getsysRule resolves seller-side configuration for a batch of bills into one map of two
 * settings, and fails when the bills in the batch resolve to different values.
 */
package com.calnelor.phoenix.bill.services.impl.update;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.model.BillItem;
import com.calnelor.phoenix.bill.client.model.BillMain;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.core.enums.BackcalculationEnum;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.ReflectUtil;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.configmetadata.CustomDefinitionClient;
import com.calnelor.phoenix.bill.models.BillMainAmountModel;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.impl.BillUpdateServiceImpl;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.constant.StatusEnum;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.model.MsImportField;
import com.calnelor.seller.config.client.model.MsImportFieldResponse;
import com.calnelor.seller.enums.BusinessBillType;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;

import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.Tuple3;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cglib.beans.BeanMap;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * 修改销项票工具类
 */
@Component
public class UpdateBillTools {

    /**
     * Used only by getsysRule to load the system configuration beans.
     */
    @Autowired
    LocalConfigMetadataCacheManager localConfigMetadataCacheManager;
    /**
     * The logger is created under the BillUpdateServiceImpl class name, so entries from this
     * component appear under that logger.
     */
    private Logger logger = LoggerFactory.getLogger(BillUpdateServiceImpl.class);

    /**
     * Maps field code to display name for detail fields. It is held on the component instance,
     * replaced on every getCheckBillDetailSet call, and read only to label non-numeric values in
     * the error text.
     */
    private Map<String, String> itemFieldMap;
    /**
     * Header-field counterpart of itemFieldMap. It is reloaded only when getCheckBillSet receives
     * a non-empty set, and read only for error labels.
     */
    private Map<String, String> mainFieldMap;

    /**
     * Source of the custom import field definitions that queryFiled turns into label maps.
     */
    @Autowired
    private CustomDefinitionClient customDefinitionClient;

    @Autowired UpdateGoodsInfoAfterBill updateGoodsInfoAfterBill;
    @Autowired UpdateCasmInfoAfterbill updateCasmInfoAfterbill;
    /**
     * Supplies backcalculation and backcalculationQuantity, which derive unit prices and
     * quantities from amounts in the supplement branches below.
     */
    @Autowired UpdatePriceToolsKt updatePriceToolsKt;

    /**
     * Builds a map from field code to field name out of the custom import field list. When the
     * response is not OK the map stays empty, so later label lookups return null and the messages
     * show "null".
     */
    protected Map<String, String> queryFiled(long userId, long groupId, String pageCode, String functionPoint) {
        MsImportFieldResponse response = customDefinitionClient.getCustomImportFields(userId,
                groupId,
                pageCode,
                functionPoint);
        Map<String, String> map = Maps.newHashMap();
        // The response code is compared with equals on Response.OK, so any other code leaves the
        // map empty.
        if (response.getCode().equals(Response.OK)) {
            List<MsImportField> list = response.getResult();
            list.forEach((field) -> {
                // On a duplicate field code the later name replaces the earlier one. The previous
                // value returned by put is not used.
                String s = map.put(field.getFieldCode(), field.getFieldName());
            });
        }
        return map;
    }

    /**
     * 校验 修改后的金额是不是比折扣品的总税额还小
     *
     * @param item               原始发票item
     * @param updatedTaxAmount 修改后的税额
     * @return true 正常, false 金额小于折扣品总税额
     */
    private Tuple2<Boolean, String> checkUpdateItemAmount(OrdSalesbillItemVO item, BigDecimal updatedTaxAmount) {
        // A null tax amount means the edit sets no tax on the line, so there is nothing to compare
        // and the check passes.
        if (Objects.isNull(updatedTaxAmount)) {
            return Tuple.of(true, null);
        }
        // Sums the four discount and prepay tax components of the original line. Each of the four
        // must be non-null, or the add chain throws.
        BigDecimal discountAmount = item.getInnerPrepayAmountTax()
                .add(item.getInnerDiscountTax())
                .add(item.getOutterDiscountTax())
                .add(item.getOutterPrepayAmountTax());

        // updatedTaxAmount/discountAmount 负数 转成正数
        boolean checkUpdateItemAmount = BigDecimal.ZERO.compareTo(updatedTaxAmount.abs().subtract(discountAmount.abs())) > 0;
        // Magnitudes are compared so that red (negative) lines behave like blue ones. For example,
        // tax -5.00 against a discount total of 8.00 gives 5.00 - 8.00 = -3.00; zero is greater
        // than -3.00, so the check fails. Equal magnitudes pass.
        if (checkUpdateItemAmount) {
            return Tuple.of(false, String.format("修改后的税额正数【%s】不能小于原折扣总税额正数【%s】",
                    updatedTaxAmount.toPlainString(),
                    discountAmount.toPlainString()));
        }
        return Tuple.of(true, null);
    }

    /**
     * 计价方式为 含税时 校验 补全必要价格金额税额
     * 计算过程中如果 遇到如果数量或者含税金额不为空 精确到 分 四舍五入
     * 如果计价方式为 不含税 不含税金额不为空 精确到分 四舍五入
     *
     * @param ordSalesbillDetailVO 原始单据及明细
     * @param updateDetailItems 补录的明细
     * @param backcalculation 更新发票商品明细正金额的反算标准
     * @return 补全结果
     */
    public Response supplementPricesAndQuantity(OrdSalesbillDetailVO ordSalesbillDetailVO, BillItem updateDetailItems,
                                                    Set checkBillDetailSet, OrdSalesbillItemEntity billItemEntity,
                                                    HashMap<Long, BillMainAmountModel> mainAmtMap, Map<String, MsBusinessObjMetadataBean> metamap,
                                                    int detailCnt, String backcalculation) {


        // These are the edited values, as strings. After formatAmount a blank becomes null, so
        // null here means "not supplied".
        String unitPrice = updateDetailItems.getUnitPrice();
        String unitPriceWithTax = updateDetailItems.getUnitPriceWithTax();
        String quantity = updateDetailItems.getQuantity();
        String amountWithTax = updateDetailItems.getAmountWithTax();
        String amountWithoutTax = updateDetailItems.getAmountWithoutTax();
        String taxAmount = updateDetailItems.getTaxAmount();


        // These original line values serve two purposes: they are the fallbacks for anything the
        // edit leaves out, and they are the baseline for the differences later added into the
        // header totals.
        BigDecimal originAmountWithoutTax = ordSalesbillDetailVO.getOrdSalesbillItemVO().getAmountWithoutTax();
        BigDecimal originAmountWithTax = ordSalesbillDetailVO.getOrdSalesbillItemVO().getAmountWithTax();
        BigDecimal originTaxRate = ordSalesbillDetailVO.getOrdSalesbillItemVO().getTaxRate();
        BigDecimal originTaxAmount = ordSalesbillDetailVO.getOrdSalesbillItemVO().getTaxAmount();
        BigDecimal originUnitPrice = ordSalesbillDetailVO.getOrdSalesbillItemVO().getUnitPrice();
        BigDecimal originUnitPriceWithTax = ordSalesbillDetailVO.getOrdSalesbillItemVO().getUnitPriceWithTax();
        BigDecimal originQuantity = ordSalesbillDetailVO.getOrdSalesbillItemVO().getQuantity();
        // priceMethod is parsed with Integer.parseInt at several points below, so it must hold an
        // integer string.
        String priceMethod = ordSalesbillDetailVO.getOrdSalesbillVO().getPriceMethod();
        // A missing original deduction is treated as zero.
        BigDecimal originDeduction = (ordSalesbillDetailVO.getOrdSalesbillItemVO().getDeductions() == null) ? BigDecimal.ZERO : ordSalesbillDetailVO.getOrdSalesbillItemVO().getDeductions();
        // Uses the edited deduction when one is supplied, otherwise the original. Every tax
        // derivation below subtracts it from the amount before applying the rate.
        BigDecimal deduction = CommonTools.isEmpty(updateDetailItems.getDeductions()) ? originDeduction : new BigDecimal(updateDetailItems.getDeductions());

        // The metadata bean for the amount field is looked up under the key "amountWithTax#1", or
        // "amountWithoutTax#1" for the without-tax price method. The key must be present, because
        // getFieldReadonly is called on the bean right away. The quantity and unit-price branches
        // compare that flag with 1 to choose between recomputing amounts and back-calculating
        // prices.
        String amountWithTax_Key = "amountWithTax#" + 1;
        MsBusinessObjMetadataBean amount_matabean = metamap.get(amountWithTax_Key);
        if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == Integer.parseInt(priceMethod)) {
            String amountWithoutTax_Key = "amountWithoutTax#" + 1;
            amount_matabean = metamap.get(amountWithoutTax_Key);
        }


        logger.info("金额是否可修改配置:{}", amount_matabean.getFieldReadonly());

        // A non-negative original amount with tax marks a blue bill and a negative one a red bill.
        // The sign rules on quantity below depend on this.
        boolean blueFlag = originAmountWithTax.compareTo(BigDecimal.ZERO) >= 0 ? true : false;

        BigDecimal zero = BigDecimal.ZERO;

        // Only the amount that belongs to the active price method is checked for being numeric
        // here; the other amount is rejected later if it appears in the changed set.
        if (PriceMethodTypeEnum.WITH_PRICE.getValue() == Integer.parseInt(priceMethod)) {
            if (Objects.nonNull(amountWithTax)) {
                if (!CommonTools.isNum(amountWithTax)) {
                    String msg = "修改的含税金额不为数字类型";
                    logger.warn(msg);
                    return Response.failed(msg);
                }
            }
        } else if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == Integer.parseInt(priceMethod)) {
            if (Objects.nonNull(amountWithoutTax)) {
                if (!CommonTools.isNum(amountWithoutTax)) {
                    String msg = "修改的含税金额不为数字类型.";
                    logger.warn(msg);
                    return Response.failed(msg);
                }
            }
        }

        // Each unit price must pass the numeric check before its non-negative check, because the
        // second check calls new BigDecimal and would throw on a non-numeric string.
        if (!StringUtils.isEmpty(unitPrice)) {
            if (!CommonTools.isNum(unitPrice)) {
                String msg = "修改的不含税单价不能不是数字 unitPrice: " + unitPrice;
                logger.warn(msg);
                return Response.failed(msg);
            }
        }
        if (!StringUtils.isEmpty(unitPrice)) {
            if (new BigDecimal(unitPrice).compareTo(zero) < 0) {
                String msg = "修改的不含税单价必须是正数" + "unitPrice: " + unitPrice;
                logger.warn(msg);
                return Response.failed(msg);
            }
        }
        if (!StringUtils.isEmpty(unitPriceWithTax)) {
            if (!CommonTools.isNum(unitPriceWithTax)) {
                String msg = "修改的含税单价不能不是数字" + "unitPriceWithTax:" + unitPriceWithTax;
                logger.warn(msg);
                return Response.failed(msg);
            }
        }
        if (!StringUtils.isEmpty(unitPriceWithTax)) {
            if (new BigDecimal(unitPriceWithTax).compareTo(zero) < 0) {
                String msg = "修改的含税单价必须是正数" + " unitPriceWithTax:" + unitPriceWithTax;
                logger.warn(msg);
                return Response.failed(msg);
            }
        }
        // A supplied quantity must be numeric, must not be zero, and must have the bill's sign: a
        // blue bill rejects a negative quantity and a red bill rejects a positive one.
        if (!StringUtils.isEmpty(quantity)) {
            if (!CommonTools.isNum(quantity)) {
                String msg = "修改的数量不能不是数字" + " quantity:" + quantity;
                logger.warn(msg);
                return Response.failed(msg);
            }
        }
        if (!StringUtils.isEmpty(quantity)) {
            if (new BigDecimal(quantity).compareTo(zero) == 0) {
                String msg = "修改的数量不能为0";
                logger.warn(msg);
                return Response.failed(msg);
            }
        }
        //正数给负数
        if (!StringUtils.isEmpty(quantity)) {
            // Covers the blue-bill case; a negative quantity on a red bill passes this check.
            if (new BigDecimal(quantity).compareTo(zero) < 0 && blueFlag) {
                String msg = "修改的数量必须是正数" + "quantity:" + quantity;
                logger.warn(msg);
                return Response.failed(msg);
            }
        }
        //红字单据数量不能改为正数
        if (!blueFlag) {
            // Red bill: a supplied positive quantity is rejected. Zero was already rejected above.
            if (quantity != null) {
                if (new BigDecimal(quantity).compareTo(zero) > 0) {
                    String msg = "红字单据,修改的数量必须是负数" + "quantity:" + quantity;
                    logger.warn(msg);
                    return Response.failed(msg);
                }
            }
        }
        //根据修改Set表单进行修改
        BeanUtils.copyProperties(updateDetailItems, billItemEntity);
        //billItemEntity 已经把其他已修改的main填充完成，只需要补全剩下的
        billItemEntity.setDeductions(deduction);
        // Set only by branches that change the line's amounts. While it stays false the header
        // totals are left as they are, even if a unit price or the quantity was re-derived.
        boolean updateMainflag = false;
        logger.info("修改单价数量金额模型：{}", JsonUtils.writeObjectToFastJson(checkBillDetailSet));
        //修改发票校验
        if (checkBillDetailSet.contains("taxAmount") && detailCnt > 1) {
            return Response.failed("不支持批量修改税额操作.");
        }
        // A zero original quantity marks a line without quantity; the branches below then skip
        // every back-calculation that would divide by it.
        Boolean quantityNull = (BigDecimal.ZERO.compareTo(originQuantity) == 0);

        //含税计价方式
        if (PriceMethodTypeEnum.WITH_PRICE.getValue() == Integer.parseInt(ordSalesbillDetailVO.getOrdSalesbillVO().getPriceMethod())) {
            // Under the with-tax method only with-tax values are editable, so an edit to the
            // without-tax amount or the without-tax unit price is rejected before any derivation.
            if (checkBillDetailSet.contains("amountWithoutTax") || checkBillDetailSet.contains("unitPrice")) {
                return Response.failed("计价方式含税,不含税金额和不含税单价 不允许修改");
            }

            // modifyFieldsCheck returns null when the combination of fields is allowed, otherwise
            // the failure to return.
            Response result= modifyFieldsCheck(checkBillDetailSet, PriceMethodTypeEnum.WITH_PRICE.getValue());
            if(Objects.nonNull(result)){
                return result;
            }
            //修改含税金额,修改税额 补录明细发送票 只修改一条,才进行数据更新;
            if (checkBillDetailSet.contains("amountWithTax") && checkBillDetailSet.contains("taxAmount") && detailCnt == 1) {
                BigDecimal updateTaxAmount = new BigDecimal(taxAmount).setScale(2, RoundingMode.HALF_UP);
                BigDecimal updateAmountWithTax = new BigDecimal(amountWithTax).setScale(2, RoundingMode.HALF_UP);
                BigDecimal updateAmountWithoutTax = updateAmountWithTax.subtract(updateTaxAmount);
                BigDecimal calTaxAmount = updateAmountWithoutTax.multiply(originTaxRate);

                if (calTaxAmount.subtract(updateTaxAmount).abs().compareTo(new BigDecimal("0.01")) > 0) {
                    return Response.failed("计价方式含税,同时修改含税金额【"
                            + amountWithTax + "】和税额【"
                            + updateTaxAmount + "】 时 不满足 "
                            + "不含税金额 * 税率 = 税额公式 "
                            + updateAmountWithoutTax + "*"
                            + originTaxRate + "=="
                            + calTaxAmount +
                            " 实际修改税额" + taxAmount);
                } else {
                    // Only when the amount with tax actually changed and the line has a quantity:
                    // the quantity is back-calculated from the new amount and the original unit
                    // price with tax. If that quantity times the original without-tax unit price,
                    // rounded to cents, misses the new without-tax amount, the without-tax unit
                    // price is re-derived instead.
                    if (originAmountWithTax.compareTo(updateAmountWithTax) != 0) {
                        if (!quantityNull) {
                            BigDecimal calQuantity = updatePriceToolsKt.backcalculationQuantity(updateAmountWithTax, originUnitPriceWithTax);
                            if (calQuantity.multiply(originUnitPrice).setScale(2, RoundingMode.HALF_UP).compareTo(updateAmountWithoutTax) != 0) {//含税法修改后
                                BigDecimal calUnitPrice = updatePriceToolsKt.backcalculation(updateAmountWithoutTax, calQuantity);
                                billItemEntity.setUnitPrice(calUnitPrice);
                            }
                            billItemEntity.setQuantity(calQuantity);
                        }
                    }
                    // All three amounts are written whenever the formula check passes, even if the
                    // amount with tax did not change.
                    billItemEntity.setTaxAmount(updateTaxAmount);
                    billItemEntity.setAmountWithoutTax(updateAmountWithoutTax);
                    billItemEntity.setAmountWithTax(updateAmountWithTax);
                    updateMainflag = true;
                }
            } else if (checkBillDetailSet.contains("taxAmount") && detailCnt == 1) {//修改税额,如果有修改的需要,更新明细数据;
                //含税计价方式修改税额
                BigDecimal updateTaxAmount = new BigDecimal(taxAmount).setScale(2, RoundingMode.HALF_UP);
                // Tax-only edit under the with-tax method: the original amount with tax is kept,
                // and the without-tax amount absorbs the change. For example, 113.00 at rate 0.13
                // with tax 13.01 gives 99.99; 99.99 × 0.13 = 12.9987, which rounds to 13.00. The
                // difference is 0.01, not above the 0.01 tolerance, so the edit is accepted.
                BigDecimal calUpdateAmountWithoutTax = originAmountWithTax.subtract(updateTaxAmount);//分摊后含税减税额
                //修改相关金额
                if (calUpdateAmountWithoutTax.multiply(originTaxRate).setScale(2, RoundingMode.HALF_UP).subtract(updateTaxAmount).abs().compareTo(new BigDecimal("0.01")) > 0) {
                    return Response.failed("计价方式含税,修改税额【" + updateTaxAmount + "】"
                            + " 时 不满足 " + "不含税金额 * 税率 = 税额 公式 "
                            + calUpdateAmountWithoutTax + "*"
                            + originTaxRate + "=="
                            + originTaxAmount  + " 实际修改税额" + updateTaxAmount);
                }else{
                    // The quantity stays as it was; only the without-tax unit price is re-derived,
                    // from the new without-tax amount.
                    if (!quantityNull) {
                        BigDecimal calUnitPrice = updatePriceToolsKt.backcalculation(calUpdateAmountWithoutTax, originQuantity);
                        billItemEntity.setUnitPrice(calUnitPrice);
                    }
                    billItemEntity.setTaxAmount(updateTaxAmount);
                    billItemEntity.setAmountWithTax(originAmountWithTax);
                    billItemEntity.setAmountWithoutTax(calUpdateAmountWithoutTax);
                    updateMainflag = true;
                }
            } else if (checkBillDetailSet.contains("amountWithTax")) {//含税计价方
                // Amount with tax edited, alone or together with the quantity or the unit price
                // with tax. Tax is the with-tax amount minus the deduction, times rate / (1 +
                // rate), rounded to cents. For example, 113.00 with no deduction at rate 0.13
                // gives 14.69 / 1.13 = 13.00 tax and 100.00 without tax; with a deduction of 13.00
                // the tax is 100.00 × 0.13 / 1.13 ≈ 11.50 and the without-tax amount 101.50.
                updateMainflag = true;
                BigDecimal firmAmountWithTax = new BigDecimal(amountWithTax);//发送票锁定含税额
                BigDecimal newTaxAmount = firmAmountWithTax.subtract(deduction).multiply(originTaxRate).divide(BigDecimal.ONE.add(originTaxRate), 2, RoundingMode.HALF_UP);
                BigDecimal newAmountWithoutTax = firmAmountWithTax.subtract(newTaxAmount);

                billItemEntity.setAmountWithoutTax(newAmountWithoutTax);
                billItemEntity.setTaxAmount(newTaxAmount);
                if (originQuantity != null) {
                    // Neither the quantity nor the unit price with tax was edited, so the
                    // backcalculation standard decides what is derived from the new amount.
                    // BackQuantity derives a quantity and keeps it only if quantity × original
                    // unit price with tax reproduces the amount exactly at cent scale. Any other
                    // standard keeps the quantity and re-derives both unit prices.
                    if (!checkBillDetailSet.contains("quantity") && !checkBillDetailSet.contains("unitPriceWithTax")) {
                        if (!quantityNull) {
                            if (BackcalculationEnum.BackQuantity.getCode().equals(backcalculation)) {
                                BigDecimal tempQuantity = updatePriceToolsKt.backcalculationQuantity(firmAmountWithTax, originUnitPriceWithTax);
                                if (tempQuantity.multiply(originUnitPriceWithTax).setScale(2, RoundingMode.HALF_UP).compareTo(firmAmountWithTax) == 0) {//含税法修改后
                                    billItemEntity.setQuantity(tempQuantity);
                                }
                                // If no quantity is set on the entity at this point, the code
                                // falls back to keeping the original quantity and re-deriving both
                                // unit prices from the amounts.
                                if (billItemEntity.getQuantity() == null) {
                                    BigDecimal tempUnitPriceWithTax = updatePriceToolsKt.backcalculation(firmAmountWithTax, originQuantity);
                                    billItemEntity.setUnitPriceWithTax(tempUnitPriceWithTax);
                                    BigDecimal tempUnitPrice = updatePriceToolsKt.backcalculation(newAmountWithoutTax, originQuantity);
                                    billItemEntity.setUnitPrice(tempUnitPrice);
                                    billItemEntity.setQuantity(originQuantity);
                                }
                            } else {
                                BigDecimal unitPriceTax = updatePriceToolsKt.backcalculation(firmAmountWithTax, originQuantity);
                                billItemEntity.setUnitPriceWithTax(unitPriceTax);
                                BigDecimal unitPriceWithOutTax = updatePriceToolsKt.backcalculation(newAmountWithoutTax, originQuantity);
                                billItemEntity.setUnitPrice(unitPriceWithOutTax);
                            }
                        }
                    } else if (!checkBillDetailSet.contains("quantity") && checkBillDetailSet.contains("unitPriceWithTax")) {
                        // Unit price with tax edited: the quantity comes from the amount and the
                        // edited price, and the without-tax unit price then comes from the
                        // without-tax amount and that quantity.
                        BigDecimal tempQuantity = updatePriceToolsKt.backcalculationQuantity(firmAmountWithTax, new BigDecimal(unitPriceWithTax));
                        billItemEntity.setQuantity(tempQuantity);
                        BigDecimal tempUnitprice = updatePriceToolsKt.backcalculationQuantity(billItemEntity.getAmountWithoutTax(), billItemEntity.getQuantity());
                        billItemEntity.setUnitPrice(tempUnitprice);
                    } else if (checkBillDetailSet.contains("quantity") && !checkBillDetailSet.contains("unitPriceWithTax")) {
                        // Quantity edited: both unit prices are derived by dividing the
                        // corresponding amounts by the edited quantity.
                        BigDecimal tempUnitPriceWithTax = updatePriceToolsKt.backcalculation(firmAmountWithTax, new BigDecimal(quantity));
                        BigDecimal tempUnitPrice = updatePriceToolsKt.backcalculation(newAmountWithoutTax, new BigDecimal(quantity));
                        billItemEntity.setUnitPrice(tempUnitPrice);
                        billItemEntity.setUnitPriceWithTax(tempUnitPriceWithTax);
                    } else if(checkBillDetailSet.contains("quantity") && checkBillDetailSet.contains("unitPriceWithTax")){
                        // Editing the amount, the unit price and the quantity together leaves
                        // nothing to derive, so the edit is refused.
                        return Response.failed("计价方式为含税,含税金额，含税单价，数量不能同时修改");
                    }
                }
            } else if (checkBillDetailSet.contains("quantity")) {//修改数量
                // Quantity and unit price with tax both edited, and the edit wins: the amount is
                // price × quantity at cent scale, for example 56.50 × 2 = 113.00, giving 13.00 tax
                // at rate 0.13 with no deduction.
                if (checkBillDetailSet.contains("unitPriceWithTax")) { //都修改 以补录的为准
                    updateMainflag = true;
                    BigDecimal tempAmountWithTax = new BigDecimal(unitPriceWithTax).multiply(new BigDecimal(quantity)).setScale(2, RoundingMode.HALF_UP);
                    BigDecimal newTaxAmout = tempAmountWithTax.subtract(deduction).multiply(originTaxRate).divide(BigDecimal.ONE.add(originTaxRate), 2, RoundingMode.HALF_UP);
                    BigDecimal newAmountWithoutTax = tempAmountWithTax.subtract(newTaxAmout);
                    billItemEntity.setAmountWithoutTax(tempAmountWithTax.subtract(newTaxAmout));
                    billItemEntity.setTaxAmount(newTaxAmout);
                    billItemEntity.setAmountWithTax(tempAmountWithTax);
                    BigDecimal tempUnitprice = updatePriceToolsKt.backcalculation(newAmountWithoutTax, new BigDecimal(quantity));
                    billItemEntity.setUnitPrice(tempUnitprice); //反算不含税单价
                } else if (amount_matabean.getFieldReadonly() != 1 && !quantityNull) {
                    // Quantity alone, the amount metadata flag is not 1, and the line has a
                    // quantity: the amounts follow the new quantity at the original unit price
                    // with tax. For example, 3 × 56.50 = 169.50; 169.50 × 0.13 / 1.13 = 19.50 tax,
                    // leaving 150.00 without tax.
                    updateMainflag = true;
                    BigDecimal tempAmountWithTax = new BigDecimal(quantity).multiply(originUnitPriceWithTax).setScale(2, RoundingMode.HALF_UP);
                    BigDecimal tempTaxAmount = tempAmountWithTax.subtract(deduction).multiply(originTaxRate).divide(BigDecimal.ONE.add(originTaxRate), 2, RoundingMode.HALF_UP);
                    BigDecimal tempAmountWithoutTax = tempAmountWithTax.subtract(tempTaxAmount);
                    BigDecimal unitprice = updatePriceToolsKt.backcalculation(tempAmountWithoutTax, new BigDecimal(quantity));
                    billItemEntity.setUnitPrice(unitprice);
                    billItemEntity.setAmountWithoutTax(tempAmountWithoutTax);
                    billItemEntity.setAmountWithTax(tempAmountWithTax);
                    billItemEntity.setTaxAmount(tempTaxAmount);
                } else {
                    // Otherwise the original amounts stand, and both unit prices are re-derived so
                    // that they match the new quantity. updateMainflag stays false, so the header
                    // totals do not move.
                    BigDecimal tempUnitPriceWithTax = updatePriceToolsKt.backcalculation(originAmountWithTax, new BigDecimal(quantity));
                    BigDecimal tempUnitPrice = updatePriceToolsKt.backcalculation(originAmountWithoutTax, new BigDecimal(quantity));
                    billItemEntity.setUnitPrice(tempUnitPrice);
                    billItemEntity.setUnitPriceWithTax(tempUnitPriceWithTax);
                }
            } else if (checkBillDetailSet.contains("unitPriceWithTax")) {//修改含税单价
                // Unit price with tax alone: the mirror of the quantity case, with the amounts
                // recomputed as original quantity × edited price.
                if (amount_matabean.getFieldReadonly() != 1 && !quantityNull) {
                    updateMainflag = true;
                    BigDecimal tempAmountWithTax = originQuantity.multiply(new BigDecimal(unitPriceWithTax)).setScale(2, RoundingMode.HALF_UP);
                    BigDecimal tempTaxAmount = tempAmountWithTax.subtract(deduction).multiply(originTaxRate).divide(BigDecimal.ONE.add(originTaxRate), 2, RoundingMode.HALF_UP);
                    BigDecimal tempAmountWithoutTax = tempAmountWithTax.subtract(tempTaxAmount);
                    BigDecimal unitprice = updatePriceToolsKt.backcalculation(tempAmountWithoutTax, originQuantity);
                    billItemEntity.setUnitPrice(unitprice);
                    billItemEntity.setAmountWithoutTax(tempAmountWithoutTax);
                    billItemEntity.setAmountWithTax(tempAmountWithTax);
                    billItemEntity.setTaxAmount(tempTaxAmount);
                } else {
                    // Otherwise the original amounts stand; the quantity is derived from the
                    // original amount with tax and the edited price, and the without-tax unit
                    // price from the original without-tax amount and that quantity.
                    BigDecimal tempQuantity = updatePriceToolsKt.backcalculationQuantity(originAmountWithTax, new BigDecimal(unitPriceWithTax));
                    BigDecimal tempUnitPrice = updatePriceToolsKt.backcalculation(originAmountWithoutTax, tempQuantity);
                    billItemEntity.setUnitPrice(tempUnitPrice);
                    billItemEntity.setQuantity(tempQuantity);
                }
            }
        } else {//不含税 以 复制的不含税为准
            // Under the without-tax method only without-tax values are editable, so an edit to the
            // amount with tax or the unit price with tax is rejected.
            if (checkBillDetailSet.contains("amountWithTax") || checkBillDetailSet.contains("unitPriceWithTax")) {
                return Response.failed("计价方式不含税,含税金额和含税单价 不允许修改");
            }

            Response result= modifyFieldsCheck(checkBillDetailSet, PriceMethodTypeEnum.WITHOUT_PRICE.getValue());
            if(Objects.nonNull(result)){
                return result;
            }
            //修改不含税金额,修改税额 补录明细发送票 只修改一条,才进行数据更新;
            if (checkBillDetailSet.contains("amountWithoutTax") && checkBillDetailSet.contains("taxAmount") && detailCnt == 1) {
                BigDecimal updateTaxAmount = new BigDecimal(taxAmount).setScale(2, RoundingMode.HALF_UP);
                BigDecimal updateAmountWithoutTax = new BigDecimal(amountWithoutTax).setScale(2, RoundingMode.HALF_UP);
                BigDecimal updateAmountWithTax  = updateAmountWithoutTax.add(updateTaxAmount);
                BigDecimal calTaxAmount = updateAmountWithoutTax.multiply(originTaxRate).setScale(2, RoundingMode.HALF_UP);

                if (calTaxAmount.subtract(updateTaxAmount).abs().compareTo(new BigDecimal("0.01")) > 0) {
                    return Response.failed("计价方式不含税,同时修改不含税金额【"
                            + updateAmountWithoutTax + "】和税额【"
                            + updateTaxAmount + "】 时 不满足 "
                            + "不含税金额 * 税率 = 税额公式 "
                            + updateAmountWithoutTax + "*"
                            + originTaxRate + "=="
                            + calTaxAmount +
                            " 实际修改税额" + taxAmount);
                } else {
                    // Only when the without-tax amount changed and the line has a quantity:
                    // quantity = amount / original unit price at 6 decimals. For example, 100.00 /
                    // 3.00 = 33.333333; × 3.00 = 99.999999, which rounds to 100.00 and matches, so
                    // the prices are kept. On a mismatch both unit prices are recomputed at 15
                    // decimals. A zero original unit price would make this divide throw
                    // ArithmeticException.
                    if (originAmountWithoutTax.compareTo(updateAmountWithoutTax) != 0 && !quantityNull) {
                        BigDecimal calQuantity = updateAmountWithoutTax.divide(originUnitPrice, 6, RoundingMode.HALF_UP);
                        billItemEntity.setQuantity(calQuantity);
                        if (originUnitPrice.multiply(calQuantity).setScale(2, RoundingMode.HALF_UP).compareTo(updateAmountWithoutTax) != 0) {
                            BigDecimal calUpdateUnitPrice = updateAmountWithoutTax.divide(calQuantity, 15, RoundingMode.HALF_UP);
                            BigDecimal calUpdateUnitPriceWithTax = updateAmountWithTax.divide(calQuantity, 15, RoundingMode.HALF_UP);
                            logger.info("数量精度不够重新反算单价 {} {}", calUpdateUnitPrice, calUpdateUnitPriceWithTax);
                            billItemEntity.setUnitPrice(calUpdateUnitPrice);
                            billItemEntity.setUnitPriceWithTax(calUpdateUnitPriceWithTax);
                        }
                    }
                    billItemEntity.setTaxAmount(updateTaxAmount);
                    billItemEntity.setAmountWithoutTax(updateAmountWithoutTax);
                    billItemEntity.setAmountWithTax(updateAmountWithTax);
                    updateMainflag = true;
                }
            } else if (checkBillDetailSet.contains("taxAmount") && detailCnt == 1) {//修改税额,如果有修改的需要,更新明细数据;
                //不含税计价方式修改税额
                BigDecimal updateTaxAmount = new BigDecimal(taxAmount).setScale(2, RoundingMode.HALF_UP);
                // Tax-only edit under the without-tax method: the original without-tax amount is
                // kept and the amount with tax becomes that amount plus the new tax. The new tax
                // is checked against original × rate; for example, 100.00 × 0.13 = 13.00, so 13.01
                // passes and 13.02 fails.
                BigDecimal calUpdateAmountWithTax = originAmountWithoutTax.add(updateTaxAmount);
                BigDecimal calTaxAmount = originAmountWithoutTax.multiply(originTaxRate).setScale(2, RoundingMode.HALF_UP);
                if (calTaxAmount.subtract(updateTaxAmount).abs().compareTo(new BigDecimal("0.01")) > 0) {
                    return Response.failed("计价方式不含税,"
                            + "不满足 不含税金额 * 税率 = 税额 公式 "
                            + originAmountWithoutTax + "*"
                            + originTaxRate + "=="
                            + calTaxAmount +
                            " 实际修改税额" + updateTaxAmount);

                } else {
                    // The quantityNull guard keeps this 15-decimal division from running on a zero
                    // quantity.
                    if (!quantityNull) {
                        BigDecimal calUpdateUnitPriceWithTax = calUpdateAmountWithTax.divide(originQuantity, 15, RoundingMode.HALF_UP);
                        billItemEntity.setUnitPriceWithTax(calUpdateUnitPriceWithTax);
                    }
                    billItemEntity.setTaxAmount(updateTaxAmount);
                    billItemEntity.setAmountWithTax(calUpdateAmountWithTax);
                    billItemEntity.setAmountWithoutTax(originAmountWithoutTax);
                    updateMainflag = true;
                }
            } else if (checkBillDetailSet.contains("amountWithoutTax")) {
                // Without-tax amount edited: tax is (amount - deduction) × rate, rounded to cents,
                // and the amount with tax is amount + tax. For example, 100.00 with a 10.00
                // deduction at rate 0.13 gives 11.70 tax and 111.70 with tax.
                updateMainflag = true;
                BigDecimal firmAmountWithoutTax = new BigDecimal(amountWithoutTax);
                BigDecimal tempTaxAmout = firmAmountWithoutTax.subtract(deduction).multiply(originTaxRate).setScale(2, RoundingMode.HALF_UP);
                billItemEntity.setAmountWithTax(tempTaxAmout.add(firmAmountWithoutTax));
                billItemEntity.setTaxAmount(tempTaxAmout);
                if (originQuantity != null) {
                    // Neither the quantity nor the unit price was edited. BackQuantity derives a
                    // new quantity from the amount and the original unit price. Any other standard
                    // keeps the quantity and re-derives both unit prices from the amounts.
                    if (!checkBillDetailSet.contains("quantity") && !checkBillDetailSet.contains("unitPrice")) {
                        if (!quantityNull) {
                            if (BackcalculationEnum.BackQuantity.getCode().equals(backcalculation)) {//反算数量
                                BigDecimal tempQuqantity = updatePriceToolsKt.backcalculationQuantity(firmAmountWithoutTax, originUnitPrice);
                                billItemEntity.setQuantity(tempQuqantity);
                            } else {
                                BigDecimal tempUnitPrice = updatePriceToolsKt.backcalculation(firmAmountWithoutTax, originQuantity);
                                billItemEntity.setUnitPrice(tempUnitPrice);
                                BigDecimal unitPriceTax = updatePriceToolsKt.backcalculation(billItemEntity.getAmountWithTax(), originQuantity);
                                billItemEntity.setUnitPriceWithTax(unitPriceTax);
                            }
                        }
                    } else if (!checkBillDetailSet.contains("quantity") && checkBillDetailSet.contains("unitPrice")) {
                        // Unit price edited: the quantity is derived from the amount and the
                        // price, and the unit price with tax is the amount with tax divided by
                        // that quantity, rounded to 2 decimals.
                        BigDecimal tempQuantity = updatePriceToolsKt.backcalculationQuantity(firmAmountWithoutTax, new BigDecimal(unitPrice));
                        BigDecimal unitpriceWithTax = billItemEntity.getAmountWithTax().divide(tempQuantity, 2, RoundingMode.HALF_UP);
                        billItemEntity.setQuantity(tempQuantity);
                        billItemEntity.setUnitPriceWithTax(unitpriceWithTax);
                    } else if(checkBillDetailSet.contains("quantity") && !checkBillDetailSet.contains("unitPrice")) {
                        // Quantity edited: the without-tax unit price comes from the
                        // backcalculation, and the unit price with tax is the amount with tax /
                        // quantity, rounded to 2 decimals.
                        BigDecimal tempUnitprice = updatePriceToolsKt.backcalculation(firmAmountWithoutTax, new BigDecimal(quantity));
                        billItemEntity.setUnitPrice(tempUnitprice);
                        BigDecimal unitpriceWithTax = billItemEntity.getAmountWithTax().divide(new BigDecimal(quantity), 2, RoundingMode.HALF_UP);
                        billItemEntity.setUnitPriceWithTax(unitpriceWithTax);
                    } else if(checkBillDetailSet.contains("quantity") && checkBillDetailSet.contains("unitPrice")){
                        // Editing the amount, the unit price and the quantity together leaves
                        // nothing to derive, so the edit is refused.
                        return Response.failed("计价方式为不含税,不含税金额，不含税单价，数量不能同时修改");
                    }
                }
            } else if (checkBillDetailSet.contains("quantity")) {//修改数量
                // Quantity and unit price both edited, and the edit wins: the without-tax amount
                // is price × quantity at cent scale, and tax and the amount with tax follow from
                // it.
                if (checkBillDetailSet.contains("unitPrice")) {//都修改 以补录的为准
                    updateMainflag = true;
                    BigDecimal firmAmountWithoutTax = new BigDecimal(unitPrice).multiply(new BigDecimal(quantity)).setScale(2, RoundingMode.HALF_UP);
                    BigDecimal tempTaxAmout = firmAmountWithoutTax.subtract(deduction).multiply(originTaxRate).setScale(2, RoundingMode.HALF_UP);
                    billItemEntity.setAmountWithTax(tempTaxAmout.add(firmAmountWithoutTax));
                    billItemEntity.setTaxAmount(tempTaxAmout);
                    billItemEntity.setAmountWithoutTax(firmAmountWithoutTax);
                    BigDecimal unitpriceWithTax = updatePriceToolsKt.backcalculation(billItemEntity.getAmountWithTax(), new BigDecimal(quantity));
                    billItemEntity.setUnitPriceWithTax(unitpriceWithTax);
                } else if (amount_matabean.getFieldReadonly() != 1 && !quantityNull) {
                    // Quantity alone, the metadata flag is not 1, and the line has a quantity: the
                    // amounts are recomputed at the original without-tax unit price and the new
                    // quantity, and the unit price with tax is re-derived.
                    updateMainflag = true;
                    BigDecimal tempAmountWithoutTax = new BigDecimal(quantity).multiply(originUnitPrice).setScale(2, RoundingMode.HALF_UP);
                    BigDecimal tempTaxAmount = tempAmountWithoutTax.subtract(deduction).multiply(originTaxRate).setScale(2, RoundingMode.HALF_UP);
                    BigDecimal tempAmountWithTax = tempAmountWithoutTax.add(tempTaxAmount);
                    BigDecimal tempUnitPriceWithTax = updatePriceToolsKt.backcalculation(tempAmountWithTax, new BigDecimal(quantity));
                    billItemEntity.setUnitPriceWithTax(tempUnitPriceWithTax);
                    billItemEntity.setAmountWithoutTax(tempAmountWithoutTax);
                    billItemEntity.setAmountWithTax(tempAmountWithTax);
                    billItemEntity.setTaxAmount(tempTaxAmount);
                } else {
                    // Otherwise the original amounts stand, only the unit prices are re-derived
                    // for the new quantity, and the header is not adjusted.
                    BigDecimal tempUnitprice = updatePriceToolsKt.backcalculation(originAmountWithoutTax, new BigDecimal(quantity));
                    BigDecimal tempUnitpriceWithTax = updatePriceToolsKt.backcalculation(originAmountWithTax, new BigDecimal(quantity));
                    billItemEntity.setUnitPrice(tempUnitprice);
                    billItemEntity.setUnitPriceWithTax(tempUnitpriceWithTax);
                }
            } else if (checkBillDetailSet.contains("unitPrice")) { //修改不含税单价.
                // Unit price alone, the metadata flag is not 1, and the line has a quantity: the
                // amounts are recomputed as original quantity × new price.
                if (amount_matabean.getFieldReadonly() != 1 && !quantityNull) {
                    updateMainflag = true;
                    BigDecimal tempAmountWithoutTax = originQuantity.multiply(new BigDecimal(unitPrice)).setScale(2, RoundingMode.HALF_UP);
                    BigDecimal tempTaxAmount = tempAmountWithoutTax.subtract(deduction).multiply(originTaxRate).setScale(2, RoundingMode.HALF_UP);
                    BigDecimal tempAmountWithTax = tempAmountWithoutTax.add(tempTaxAmount);
                    BigDecimal tempUnitPriceWithTax = updatePriceToolsKt.backcalculation(tempAmountWithTax, originQuantity);
                    billItemEntity.setUnitPriceWithTax(tempUnitPriceWithTax);
                    billItemEntity.setAmountWithoutTax(tempAmountWithoutTax);
                    billItemEntity.setAmountWithTax(tempAmountWithTax);
                    billItemEntity.setTaxAmount(tempTaxAmount);
                } else {
                    // Otherwise the original amounts stand; the quantity is derived from the
                    // original without-tax amount and the new price, and the unit price with tax
                    // from the original amount with tax and that quantity.
                    BigDecimal tempQuantity = updatePriceToolsKt.backcalculationQuantity(originAmountWithoutTax, new BigDecimal(unitPrice));
                    BigDecimal unitpriceWithTax = updatePriceToolsKt.backcalculation(originAmountWithTax, tempQuantity);
                    billItemEntity.setQuantity(tempQuantity);
                    billItemEntity.setUnitPriceWithTax(unitpriceWithTax);
                }

            }
        }

        //正式 按要求 数量 * 单价 = 金额 如果有一项为空 仍然是修改前，修改后的结果；
        //如果都不为空 乘积 是 修改前，修改后 结果
        BigDecimal tempUnitPrice;
        BigDecimal tempQuantity;
        BigDecimal tempAmount;
        String context;

        // The final consistency check uses the unit price, quantity and amount of the active price
        // method, taking the original value wherever the entity's field is null.
        if (PriceMethodTypeEnum.WITH_PRICE.getValue() == Integer.parseInt(ordSalesbillDetailVO.getOrdSalesbillVO().getPriceMethod())) {
            tempUnitPrice = Optional.ofNullable(billItemEntity.getUnitPriceWithTax()).orElse(originUnitPriceWithTax);
            tempQuantity = Optional.ofNullable(billItemEntity.getQuantity()).orElse(originQuantity);
            tempAmount = Optional.ofNullable(billItemEntity.getAmountWithTax()).orElse(originAmountWithTax);
            context = "含税金额";
        } else {
            tempUnitPrice = Optional.ofNullable(billItemEntity.getUnitPrice()).orElse(originUnitPrice);
            tempQuantity = Optional.ofNullable(billItemEntity.getQuantity()).orElse(originQuantity);
            tempAmount = Optional.ofNullable(billItemEntity.getAmountWithoutTax()).orElse(originAmountWithoutTax);
            context = "不含税金额";
        }

        // The line passes if its unit price and quantity are both zero, or if price × quantity
        // rounded to cents equals the amount under compareTo, so scale is ignored. For example,
        // 56.50 × 2 = 113.00 matches 113.00, but 56.50 × 3 = 169.50 against an unchanged 113.00
        // fails.
        if (((tempUnitPrice.compareTo(BigDecimal.ZERO) == 0) && (tempQuantity.compareTo(BigDecimal.ZERO) == 0))
                || tempUnitPrice.multiply(tempQuantity).setScale(2, RoundingMode.HALF_UP).compareTo(tempAmount) == 0) {

            //税额不能小于原折扣总税额正数
            Tuple2<Boolean, String> checkResult = checkUpdateItemAmount(ordSalesbillDetailVO.getOrdSalesbillItemVO(),
                    billItemEntity.getTaxAmount());
            // Runs only after the line is consistent: the new tax must not be smaller in magnitude
            // than the line's original discount tax total.
            if (!checkResult._1) {
                return Response.failed(checkResult._2);
            }

            //sal_main修正
            // 主信息金额
            OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVO.getOrdSalesbillVO();
            OrdSalesbillItemVO ordSalesbillItemVO = ordSalesbillDetailVO.getOrdSalesbillItemVO();
            // The bill id is unboxed to a long, so the item must carry a salesbill id.
            long billId = ordSalesbillItemVO.getSalesbillId();
            // mainAmtMap carries header totals across calls for several lines of the same bill.
            // The first line seeds them from the header, and later lines start from the totals
            // accumulated so far.
            BillMainAmountModel billMainAmountModel = mainAmtMap.get(billId);
            BigDecimal mainAmountWithoutTax, mainAmountWithTax, mainTaxAmount;
            if (!mainAmtMap.containsKey(billId)) {
                billMainAmountModel = new BillMainAmountModel();
                billMainAmountModel.setPriceMethod(ordSalesbillVO.getPriceMethod());
                mainAmountWithoutTax = ordSalesbillVO.getAmountWithoutTax();
                mainAmountWithTax = ordSalesbillVO.getAmountWithTax();
                // A null header tax is treated as zero; the two header amounts are used as they
                // are.
                mainTaxAmount = ordSalesbillVO.getTaxAmount() != null ? ordSalesbillVO.getTaxAmount() : BigDecimal.ZERO;
            } else {
                mainAmountWithoutTax = billMainAmountModel.getMainAmountWithoutTax() != null ? billMainAmountModel.getMainAmountWithoutTax() : zero;
                mainAmountWithTax = billMainAmountModel.getMainAmountWithTax() != null ? billMainAmountModel.getMainAmountWithTax() : zero;
                mainTaxAmount = billMainAmountModel.getMaintaxAmount() != null ? billMainAmountModel.getMaintaxAmount() : zero;
            }

            // Each header total moves by the line's new value minus its original value. For
            // example, a header with-tax total of 1130.00 and a line going from 113.00 to 169.50
            // gives a difference of 56.50 and a new total of 1186.50. The model is stored only
            // here, so a bill whose line changes no amounts gets no map entry.
            if (updateMainflag) {
                BigDecimal gapTaxAmount = billItemEntity.getTaxAmount().subtract(originTaxAmount);
                BigDecimal gapTaxAmountWithTax = billItemEntity.getAmountWithTax().subtract(originAmountWithTax);
                BigDecimal gapTaxAmountWithoutTax = billItemEntity.getAmountWithoutTax().subtract(originAmountWithoutTax);
                billMainAmountModel.setMaintaxAmount(mainTaxAmount.add(gapTaxAmount));
                billMainAmountModel.setMainAmountWithTax(mainAmountWithTax.add(gapTaxAmountWithTax));
                billMainAmountModel.setMainAmountWithoutTax(mainAmountWithoutTax.add(gapTaxAmountWithoutTax));
                mainAmtMap.put(billId, billMainAmountModel);
            }
            return Response.ok("补全结束");
        } else {
            // The message names the amount that price × quantity failed to match.
            return Response.failed(String.format("修改后单价*数量不等于%s，修改失败", context));
        }
    }


    /**
     * Returns null when the combination of edited fields is allowed, otherwise a failed Response.
     * Tax together with quantity is always refused, and tax together with the unit price of the
     * active method is refused. Any method value other than without-tax is checked as with-tax.
     */
    private Response modifyFieldsCheck(Set<String> checkBillDetailSet, Integer priceMethod){
        if (checkBillDetailSet.contains("taxAmount") && checkBillDetailSet.contains("quantity")) {
            return Response.failed("不能同时修改税额 和 数量");
        }

        if(PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod.intValue()){//不含税
            if (checkBillDetailSet.contains("taxAmount") && checkBillDetailSet.contains("unitPrice")) {
                return Response.failed("不能同时修改税额 和 不含税单价");
            }
        }else {//含税
            if (checkBillDetailSet.contains("taxAmount") && checkBillDetailSet.contains("unitPriceWithTax")) {
                return Response.failed("不能同时修改税额 和 含税单价");
            }
        }

        return null;
    }


    /**
     * 补录信息格式化
     *
     * @param updateDetailItems
     */
    public BillItem formatAmount(BillItem updateDetailItems) {
        // Turns blank strings into null in the six price, quantity and amount fields, so later
        // null checks treat them as not supplied. Deductions are left alone. The passed object
        // itself is changed and returned.
        if (CommonTools.isEmpty(updateDetailItems.getAmountWithoutTax())) {
            updateDetailItems.setAmountWithoutTax(null);
        }
        if (CommonTools.isEmpty(updateDetailItems.getTaxAmount())) {
            updateDetailItems.setTaxAmount(null);
        }
        if (CommonTools.isEmpty(updateDetailItems.getAmountWithTax())) {
            updateDetailItems.setAmountWithTax(null);
        }
        if (CommonTools.isEmpty(updateDetailItems.getUnitPrice())) {
            updateDetailItems.setUnitPrice(null);
        }
        if (CommonTools.isEmpty(updateDetailItems.getUnitPriceWithTax())) {
            updateDetailItems.setUnitPriceWithTax(null);
        }
        if (CommonTools.isEmpty(updateDetailItems.getQuantity())) {
            updateDetailItems.setQuantity(null);
        }
        return updateDetailItems;
    }

    /**
     * 明细字段过滤
     *
     * @param updateDetailItems
     * @param ordSalesbillDetailVO
     * @param checkBillDetailSet
     * @return
     */
    public Set<String> getCheckBillDetailSet(OrdSalesbillDetailVO ordSalesbillDetailVO, BillItem updateDetailItems, Set<String> checkBillDetailSet, StringBuilder stringBuilder) {
        // The label map is refreshed before the early returns, even when the line or the set turns
        // out to be empty.
        itemFieldMap = queryFiled(0L, 0L, "billImport", "salesBillDetails");
        if (Objects.isNull(ordSalesbillDetailVO.getOrdSalesbillItemVO())) {
            return checkBillDetailSet;
        }

        // With an empty set there is nothing to compare, and the same set instance is returned.
        if (checkBillDetailSet.size() > 0) {
            OrdSalesbillItemVO ordSalesbillItemVO = ordSalesbillDetailVO.getOrdSalesbillItemVO();
            // BeanMap reads each property by name, so every name in the set must be a property of
            // both the stored line and the edit.
            BeanMap originBeanMap = BeanMap.create(ordSalesbillItemVO);
            BeanMap curBeanMap = BeanMap.create(updateDetailItems);
            for (String field : checkBillDetailSet) {
                Object o = originBeanMap.get(field);
                String origin = String.valueOf(o);
                // A field whose stored value renders empty has nothing to compare against, so it
                // is skipped and stays in the edit.
                if (CommonTools.isEmpty(String.valueOf(o))) {
                    continue;
                } else if (o instanceof BigDecimal) {
                    try {
                        BigDecimal bigDecimalOringin = new BigDecimal(origin);
                        BigDecimal bigDecimalCurent = new BigDecimal(String.valueOf(curBeanMap.get(field)));
                        if (bigDecimalOringin.compareTo(bigDecimalCurent) == 0) {
                            Class fieldType = ReflectUtil.getFieldType(updateDetailItems, field);
                            ReflectUtil.setValueNull(updateDetailItems, updateDetailItems.getClass(), field, fieldType);
                        }
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                        stringBuilder.append("--明细字段【" + itemFieldMap.get(field) + "】的值【" + curBeanMap.get(field) + "】非数值--");
                    }
                } else if (o instanceof String) {
                    // String fields must match exactly before the edited value is cleared.
                    if (origin.equals(curBeanMap.get(field))) {
                        Class fieldType = ReflectUtil.getFieldType(updateDetailItems, field);
                        ReflectUtil.setValueNull(updateDetailItems, updateDetailItems.getClass(), field, fieldType);
                    }
                }

            }
            // The returned set comes from ReflectUtil.getNotBlankFieldsInfo on the edit after the
            // clearing, not from the input set.
            Set<String> notBlankFiledsInfo = ReflectUtil.getNotBlankFieldsInfo(updateDetailItems);
            return notBlankFiledsInfo;
        } else {
            return checkBillDetailSet;
        }
    }

    /**
     * 发票主信息值比较
     *
     * @param ordSalesbillDetailVO
     * @param billmain
     * @param checkBillSet
     * @return
     */
    public Set<String> getCheckBillSet(OrdSalesbillDetailVO ordSalesbillDetailVO, BillMain billmain, Set<String> checkBillSet, StringBuilder stringBuilder) {

        // Header counterpart of getCheckBillDetailSet: it compares the stored bill header with the
        // edited BillMain, and the header label map is loaded only when there is something to
        // compare.
        if (checkBillSet.size() > 0) {
            mainFieldMap = queryFiled(0L, 0L, "billImport", "salesBillMain");
            OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVO.getOrdSalesbillVO();
            BeanMap originBeanMap = BeanMap.create(ordSalesbillVO);
            BeanMap curBeanMap = BeanMap.create(billmain);
            for (String field : checkBillSet) {
                Object o = originBeanMap.get(field);
                String origin = String.valueOf(o);
                if (CommonTools.isEmpty(String.valueOf(o))) {
                    continue;
                } else if (o instanceof BigDecimal) {
                    try {
                        BigDecimal bigDecimalOringin = new BigDecimal(origin);
                        BigDecimal bigDecimalCurent = new BigDecimal(String.valueOf(curBeanMap.get(field)));
                        if (bigDecimalOringin.compareTo(bigDecimalCurent) == 0) {
                            Class fieldType = ReflectUtil.getFieldType(billmain, field);
                            ReflectUtil.setValueNull(billmain, billmain.getClass(), field, fieldType);
                        }
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                        stringBuilder.append("--主信息字段【" + mainFieldMap.get(field) + "】的值【" + curBeanMap.get(field) + "】非数值--");
                    }
                } else if (o instanceof String) {
                    if (origin.equals(curBeanMap.get(field))) {
                        Class fieldType = ReflectUtil.getFieldType(billmain, field);
                        ReflectUtil.setValueNull(billmain, billmain.getClass(), field, fieldType);
                    }
                }

            }

            // Returns the names of the BillMain fields still filled in after unchanged values were
            // cleared.
            return ReflectUtil.getNotBlankFieldsInfo(billmain);
        } else {
            return checkBillSet;
        }
    }

    /**
     * 判断null或者0
     */
    private boolean isZeroOrNull(Long id) {
        // The null test comes first, so comparing with 0 never unboxes a null.
        if(id == null || id == 0){
            return true;
        }
        return false;
    }

    /**
     * Reads the two named settings from a config's items into a tuple: _1 holds
     * notZeroTaxRateAllowMakeCommonInvoice and _2 holds splitZeroTaxSpeBillFlag. Each item value
     * list must have at least one element, because get(0) is read. When the same name appears
     * twice, the later item wins.
     */
    private Tuple2<String,String> getNeedCompare(List<MsConfigItemBean> itemList){
        Tuple2<String,String> tuple2 = Tuple.of("","");

        for (MsConfigItemBean item : itemList) {
            if(Objects.equals(item.getConfigItemName() , "notZeroTaxRateAllowMakeCommonInvoice")){
                // A blank value for this setting is read as "true".
                if(CommonTools.isEmpty(item.getConfigItemValue().get(0))){
                    tuple2 = tuple2.update1("true");
                    continue;
                }
                tuple2 = tuple2.update1(item.getConfigItemValue().get(0));
            }else if(Objects.equals(item.getConfigItemName() , "splitZeroTaxSpeBillFlag")){
                // An integer value is used as it is. Anything else is read as a boolean: "false"
                // gives 2 and any other text gives 0. For example, "1" gives 1, "false" gives 2
                // and "true" gives 0.
                int defaultValue = 0;
                try {
                    defaultValue = Integer.parseInt(item.getConfigItemValue().get(0));
                }catch (Exception e){
                    try {
                        boolean parseBoolean = Boolean.parseBoolean(item.getConfigItemValue().get(0));
                        if(!parseBoolean){
                            defaultValue = 2;
                        }
                    }catch (Exception e1){
                    }

                }
                tuple2 = tuple2.update2(String.valueOf(defaultValue));
            }
        }
        // A setting missing from the items defaults to "true" for _1 and "1" for _2.
        if(Objects.equals(tuple2._1 ,"")){
            tuple2 = tuple2.update1("true");
        }
        if(Objects.equals(tuple2._2 ,"")){
            tuple2 = tuple2.update2("1");
        }
        return tuple2;
    }


    /**
     * 获取系统配置
     *
     * @param ordSalesbillDetailVOList
     * @return
     */
    public Tuple3<Boolean, String, Map<String,String>> getsysRule(List<OrdSalesbillDetailVO> ordSalesbillDetailVOList) {

        // The request is built from the first bill's header, so the list must not be empty. Only
        // that bill's type and seller group are used to query the cache.
        ConfigRequestModel configRequestModel = new ConfigRequestModel();
        OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVOList.get(0).getOrdSalesbillVO();
        configRequestModel.setSalesbillType(ordSalesbillVO.getSalesbillType());
        configRequestModel.setSellerGroupId(ordSalesbillVO.getSellerGroupId());
        configRequestModel.setStatus(StatusEnum.NORMAL.getStatus());
        configRequestModel.setBusinessBillType(BusinessBillType.AR.value());
        configRequestModel.setApiVersion(2);

        List<MsConfigBean> msConfigBeans = localConfigMetadataCacheManager.queryAllSysConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);

        HashMap<String, Tuple2<String,String>> configHashMap = Maps.newHashMap();
        for (MsConfigBean msConfigBean : msConfigBeans) {
            // Configurations for a different bill type than the first bill's are ignored.
            if(!Objects.equals(ordSalesbillVO.getSalesbillType(), msConfigBean.getSalesbillType())){
                continue;
            }
            Tuple2<String,String> needCompare = getNeedCompare(msConfigBean.getItemList());
            logger.info("获取零税率拆分以及非零税率配置,{}",needCompare);
            /**
             * 销方精确
             */
            if(!CommonTools.isEmpty(msConfigBean.getSellerTaxNo()) &&!CommonTools.isEmpty(msConfigBean.getPurchaserTaxNo())){
                configHashMap.put(msConfigBean.getSellerTaxNo()+msConfigBean.getPurchaserTaxNo(),needCompare);
            }else if(!CommonTools.isEmpty(msConfigBean.getSellerTaxNo()) && isZeroOrNull(msConfigBean.getPurchaserGroupId())){
                /**
                 * 销方
                 */
                configHashMap.put(msConfigBean.getSellerTaxNo(),needCompare);
            }else {
                /**
                 * 销方组
                 */
                configHashMap.put(String.valueOf(msConfigBean.getSellerGroupId()),needCompare);
            }
        }

        logger.info("获取到的配置map:{}",JsonUtils.writeObjectToFastJson(configHashMap));
        Map<String,String> result = Maps.newHashMap();
        HashSet<String> billNoSet = new HashSet<>();
        // Each bill number is resolved once. The lookup tries the exact seller + purchaser key
        // first, then the seller tax number, then the seller group id; a bill with no match adds
        // nothing to the result.
        for (OrdSalesbillDetailVO entry : ordSalesbillDetailVOList) {
            OrdSalesbillVO temp = entry.getOrdSalesbillVO();
            if(billNoSet.contains(temp.getSalesbillNo())){
                continue;
            }
            billNoSet.add(temp.getSalesbillNo());

            String key1 = temp.getSellerTaxNo() + temp.getPurchaserTaxNo();
            logger.info("单据头:{}",JsonUtils.writeObjectToFastJson(temp));


            if(configHashMap.get(key1) != null){
                Tuple2<String, String> needCompare = configHashMap.get(key1);
                logger.info("命中精确:{},{}",key1,needCompare);
                // The first bill whose settings differ from those already gathered ends the method
                // with that failure tuple.
                Tuple3<Boolean, String,  Map<String,String>> booleanStringTuple3 = checkConfigIsSame(result, needCompare);
                if(!booleanStringTuple3._1){
                    return booleanStringTuple3;
                }
            }else if(configHashMap.get(temp.getSellerTaxNo()) != null){
                Tuple2<String, String> needCompare = configHashMap.get(temp.getSellerTaxNo());
                logger.info("命中销方税号:{},{}",temp.getSellerTaxNo(),needCompare);
                Tuple3<Boolean, String, Map<String,String>> booleanStringTuple3 = checkConfigIsSame(result, needCompare);
                if(!booleanStringTuple3._1){
                    return booleanStringTuple3;
                }
            }else if(configHashMap.get(String.valueOf(temp.getSellerGroupId())) != null){
                Tuple2<String, String> needCompare = configHashMap.get(String.valueOf(temp.getSellerGroupId()));
                logger.info("命中销方租户:{},{}",temp.getSellerTaxNo(),needCompare);
                Tuple3<Boolean, String,  Map<String,String>> booleanStringTuple3 = checkConfigIsSame(result, needCompare);
                if(!booleanStringTuple3._1){
                    return booleanStringTuple3;
                }
            }
        }

        logger.info("处理配置项结果:{}",JsonUtils.writeObjectToFastJson(result));
        // If no bill matched any configuration, the result falls back to "1" and "true", the same
        // defaults getNeedCompare uses.
        if(CollectionUtils.isEmpty(result)){
            result.put("splitZeroTaxSpeBillFlag", "1");
            result.put("notZeroTaxRateAllowMakeCommonInvoice", "true");
        }
        return Tuple.of(true, null, result);
    }

    /**
     * Writes both settings into result and fails if either one replaces a different earlier value.
     * For example, a first bill giving "1" and a second giving "2" for splitZeroTaxSpeBillFlag
     * fails. On failure the newer value has already been written into result. The map slot of the
     * returned tuple is always null.
     */
    public Tuple3<Boolean, String, Map<String, String>> checkConfigIsSame(Map<String, String> result, Tuple2<String, String> needCompare) {
        String old = result.put("splitZeroTaxSpeBillFlag",needCompare._2);
        if (old != null && !Objects.equals(needCompare._2, old)) {
            return  Tuple.of(false, "批量修改获取到多个配置且【0税率是否可以开专票】 配置不一致", null);
        }

        String old2 = result.put("notZeroTaxRateAllowMakeCommonInvoice",needCompare._1);
        if (old2 != null && !Objects.equals(needCompare._1, old2)) {
            return Tuple.of(false, "批量修改获取到多个配置且【非零税率是否可以开普票】 配置不一致", null);
        }
        return Tuple.of(true, null, null);
    }


}
