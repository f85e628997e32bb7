/*
 * Pushes item, price and tax-code data from sales bill items into the goods master behind
 * MidPlateFormService, for the updateARBillAndGoods setting. getGoodsInfo decides whether a batch
 * of bill details qualifies and groups its item ids by price method. sendSaveGoodsMessage loads
 * those items and publishes them to the mid_goods_tax_save queue. saveAndUpdateGoods creates or
 * updates goods for one item entity, and saveGoods only creates goods for any GoodsKeyInfo. Both
 * look up the tax convert code in the local tax-code cache first, then fall back to the item code,
 * and build payloads with the convertTax and convertGoods overloads.
 */
package com.calnelor.phoenix.bill.services.impl.update;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.model.BillItem;
import com.calnelor.phoenix.bill.client.model.BillMain;
import com.calnelor.phoenix.bill.client.model.GoodsKeyInfo;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.converters.GoodsMapper;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.enums.ZeroTaxEnum;
import com.calnelor.phoenix.bill.core.enums.taxcode.TaxPres;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.tools.util.LambdaUtil;
import com.calnelor.phoenix.bill.infrastructure.cache.LocalTaxCodeCacheManager;
import com.calnelor.phoenix.bill.models.taxcode.MIdTaxNumber;
import com.calnelor.phoenix.bill.models.taxcode.MidGoods;
import com.calnelor.phoenix.bill.models.taxcode.MidGoodsModel;
import com.calnelor.phoenix.bill.models.taxcode.MidGoodsSaveModel;
import com.calnelor.phoenix.bill.models.taxcode.TaxConvertCodeModelWithGoodsExt;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.MidPlateFormService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;
import com.calnelor.xplatframework.utils.JsonUtils;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.Tuple3;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.http.util.Asserts;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Component;

/**
 * Takes part in the AbstractUpdatebill flow through the overridden hooks; the public methods are
 * called separately.
 */
@Component
public class UpdateGoodsInfoAfterBill extends AbstractUpdatebill{
    /**
     * Used both as the config item name searched in getFixKeyConfig and as the map key
     * checkConfigIsSame writes into the caller's result map.
     */
    private static final String key = "updateARBillAndGoods";

    @Autowired
    LocalTaxCodeCacheManager localTaxCodeCacheManager;

    @Autowired
    MidPlateFormService midPlateFormService;

    @Autowired
    private RabbitmqService rabbitmqService;

    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    /**
     * Read from property mid.tax.goods.batch and false when unset; getGoodsInfo consults it only
     * when a batch holds more than one distinct item code.
     */
    @Value("${mid.tax.goods.batch:false}")
    private Boolean flag;

    @Autowired
    GoodsMapper goodsMapper;

    @Override
    String getFixKeyConfig(List<MsConfigItemBean> itemList) {
        // Stops at the first matching item and returns only the first element of its value list;
        // without a match the feature counts as off.
        for (MsConfigItemBean item : itemList) {
            if (Objects.equals(item.getConfigItemName(), key)) {
                String value = item.getConfigItemValue().get(0);
                // A blank configured value counts as off rather than passing through.
                if (CommonTools.isEmpty(value)) {
                    return "false";
                }
                return value;
            }
        }
        return "false";
    }

    @Override
    Boolean getIsFullCondition(SysInfoRuleDTO sysInfoRuleDTO) {
        // Exact, case-sensitive match: "TRUE" or null in the rule gives false.
        return Objects.equals("true", sysInfoRuleDTO.getUpdateARBillAndGoods());
    }

    @Override
    void doBusinessAfter(List<OrdSalesbillDetailVO> ordSalesbillDetailVOList, Set<String> tempcheckPurchserInfoSet, BillMain billMain, BillItem billItem) {
    }

    /**
     * The parameter named flag enables this check; the configured field of the same name allows
     * several item codes in one batch.
     */
    public Tuple3<Boolean, Map<String, List<Long>>, Long> getGoodsInfo(List<OrdSalesbillDetailVO> ordSalesbillDetailVOList, Boolean flag) {
        // A null or false argument, or an empty list, short-circuits to (false, null, null), so
        // callers must check the first element before using the map or group id.
        if (flag == null || !flag || CollectionUtils.isEmpty(ordSalesbillDetailVOList)) {
            return Tuple.of(false, null, null);
        }
        Set<String> itemCodeSet = Sets.newHashSet();
        // Produces price method to salesbill item ids, such as {"1": [11, 12], "2": [13]}.
        // Collectors.groupingBy throws NullPointerException on a null key, so every kept item
        // needs a price method.
        Map<String, List<Long>> map = ordSalesbillDetailVOList.stream()
                .filter((ordSalesbillDetailVO) -> {
                    // The filter has side effects: details without an item VO are dropped, while
                    // kept ones get the parent bill's price method copied onto the item VO and
                    // their item code recorded.
                    OrdSalesbillItemVO ordSalesbillItemVO = ordSalesbillDetailVO.getOrdSalesbillItemVO();
                    if (Objects.isNull(ordSalesbillItemVO)) {
                        return false;
                    }
                    // Must run before the grouping below, which reads the price method from the
                    // item VO, not from the bill.
                    ordSalesbillItemVO.setPriceMethod(ordSalesbillDetailVO.getOrdSalesbillVO().getPriceMethod());
                    itemCodeSet.add(ordSalesbillItemVO.getItemCode());
                    return true;
                })
                .map((ordSalesbillDetailVO) -> ordSalesbillDetailVO.getOrdSalesbillItemVO())
                .collect(Collectors.groupingBy(OrdSalesbillItemVO::getPriceMethod, Collectors.mapping(OrdSalesbillItemVO::getSalesbillItemId, Collectors.toList())));
        // Example: item codes A, A, B give a set of size 2, so the batch passes only when the
        // configured field is true. If every detail lacked an item VO, the set is empty and the
        // result is true with an empty map.
        if (itemCodeSet != null && (itemCodeSet.size() <= 1 || Boolean.TRUE.equals(this.flag))) {
            // The seller group id comes from the first detail only, even if that detail was
            // filtered out above.
            return Tuple.of(true, map, ordSalesbillDetailVOList.get(0).getOrdSalesbillVO().getSellerGroupId());
        }
        return Tuple.of(false, null, null);
    }

    /**
     * Everything runs inside one try block: an exception while handling one price method is logged
     * and stops any remaining entries.
     */
    public void sendSaveGoodsMessage(Map<String, List<Long>> itemIdMap, String groupId) {
        logger.info("需要修改的商品关联的业务单信息:{},{}", JsonUtils.writeObjectToFastJson(itemIdMap), groupId);
        try {
            // One header map is shared by every message; groupId stays fixed while priceMethod is
            // overwritten for each entry before its messages are sent.
            Map<String, Object> map = Maps.newHashMap();
            map.put("groupId", groupId);
            //获取子任务表数据发送去更新商品
            itemIdMap.entrySet().stream().forEach(key -> {
                // An empty id list for a price method sends nothing for that method.
                if (CollectionUtils.isNotEmpty(key.getValue())) {
                    //根据salesbill_item_ID从子任务表获取数据
                    List<OrdSalesbillItemEntity> entityList = bizOrderItemDataService.selectByItemIdList(key.getValue(), NumberUtils.isParsable(groupId) ? Long.parseLong(groupId) : null);
                    logger.info("sendSaveGoodsMessage获取的子业务单信息:entityList{}key{}", JsonUtils.writeObjectToFastJson(entityList), key.getKey());
                    //发送消息组装价格发送方式
                    map.put("priceMethod", key.getKey());
                    //先根据taxConvertCode去重再发送
                    entityList.stream().filter(LambdaUtil.distinctByKey(OrdSalesbillItemEntity::getTaxConvertCode)).forEach(ordSalesbillItemEntity -> rabbitmqService.send("mid_goods_tax_save", JsonUtils.writeObjectToFastJson(ordSalesbillItemEntity), map));
                }
            });
        } catch (Exception e) {
            logger.error("sendSaveGoodsMessage报错:{},{}", JsonUtils.writeObjectToFastJson(itemIdMap), groupId, e);
        }
    }

    /**
     * @param ordSalesbillItemEntity
     * @param priceMethod            更新的价格方式类型
     * @param groupId
     */
    @CacheEvict(cacheNames = "TAXCODE_LOCAL_CACHE")
    public void saveAndUpdateGoods(OrdSalesbillItemEntity ordSalesbillItemEntity, String priceMethod, Long groupId) {
        // org.apache.http Asserts throws IllegalStateException on a blank price method or a null
        // group or entity. The @CacheEvict above uses Spring's default key built from the
        // arguments and runs only after a normal return, so an early return still evicts but an
        // exception does not.
        Asserts.notBlank(priceMethod, "priceMethod");
        Asserts.notNull(groupId, "groupId");
        Asserts.notNull(ordSalesbillItemEntity, "ordSalesbillItemEntity");
        //判断tax_convert_code是否存在

        if (StringUtils.isBlank(ordSalesbillItemEntity.getTaxConvertCode())) {
            logger.info("不存在税编码:{}", ordSalesbillItemEntity.getSalesbillItemNo());
            return;
        }

        // A cache hit means the tax convert code is already linked to goods: both the goods and
        // its tax number are updated. A miss leads to the item-code branches below.
        Optional<TaxConvertCodeModelWithGoodsExt> goodsOptional = Optional.ofNullable(localTaxCodeCacheManager.getTaxCodeByTaxConvertCode(groupId, ordSalesbillItemEntity.getTaxConvertCode(), null, null));
        if (goodsOptional.isPresent()) {
            logger.info("税转码存在:{}", ordSalesbillItemEntity.getSalesbillItemNo());
            //存在商品,找到主领域信息，更新
            String goodsId = goodsOptional.get().getGoodsModel().getGoodsId();
            // Lookup mode "1" queries by goods id; the branches below use "0" with the item code.
            Optional<MidGoodsModel.Goods> goodsDetailReponse = Optional.ofNullable(midPlateFormService.queryDetailByKey(goodsId, String.valueOf(groupId), "1"));
            //根据商品快照组装更新的税编码和商品信息
            midPlateFormService.updateGood(convertGoods(ordSalesbillItemEntity, goodsMapper.convertMidGoods(goodsDetailReponse.get()), priceMethod), groupId, goodsId);
            // Updates the existing tax-number record, addressed by the cached goods tax code id,
            // with values merged from the cached model and the bill item.
            midPlateFormService.updateTaxNumber(convertTax(ordSalesbillItemEntity, goodsOptional.get()), groupId, Long.valueOf(goodsOptional.get().getGoodsTaxcodeId()));
        } else {
            // With neither a cached code nor an item code there is no key to find or name goods,
            // so nothing is written.
            if (StringUtils.isBlank(ordSalesbillItemEntity.getItemCode())) {
                //不存在itemCode
                logger.info("不存在itemCode:{}", ordSalesbillItemEntity.getSalesbillItemNo());
                return;
            }
            //不存在商品,需要用商品编号查询
            Optional<MidGoodsModel.Goods> goodsDetailReponse = Optional.ofNullable(midPlateFormService.queryDetailByKey(ordSalesbillItemEntity.getItemCode(), String.valueOf(groupId), "0"));
            if (goodsDetailReponse.isPresent() && Objects.nonNull(goodsDetailReponse.get())) {
                //如果查询到商品,只保存税编码
                logger.info("税转码不存在商品存在:{}", ordSalesbillItemEntity.getSalesbillItemNo());
                // The goods exist but lack this tax convert code: a new tax number is attached to
                // the goods id and the goods fields are refreshed from the bill.
                Long goodsId = goodsDetailReponse.get().getId();
                MIdTaxNumber mIdTaxNumber = convertTax(ordSalesbillItemEntity, new TaxConvertCodeModelWithGoodsExt());
                //新增税编码
                midPlateFormService.saveTaxNumber(mIdTaxNumber, groupId, String.valueOf(goodsId));
                //更新商品
                midPlateFormService.updateGood(convertGoods(ordSalesbillItemEntity, goodsMapper.convertMidGoods(goodsDetailReponse.get()), priceMethod), groupId, String.valueOf(goodsId));
            } else {
                //不存在商品，设置税编码，和商品信息
                logger.info("税转码不存在商品不存在:{}", ordSalesbillItemEntity.getSalesbillItemNo());
                // Creates goods and their first tax number in one saveGood call; both start from
                // empty models, so only bill values and converter defaults are filled.
                MIdTaxNumber mIdTaxNumber = convertTax(ordSalesbillItemEntity, new TaxConvertCodeModelWithGoodsExt());
                MidGoods midGoods = convertGoods(ordSalesbillItemEntity, new MidGoods(), priceMethod);
                MidGoodsSaveModel midGoodsSaveModel = MidGoodsSaveModel.builder().goods(midGoods).taxNumbers(Lists.newArrayList(mIdTaxNumber)).build();
                midPlateFormService.saveGood(midGoodsSaveModel, groupId);
            }
        }
    }


    /**
     * 保存商品和税信息
     *
     * @param goodsKeyInfo
     * @param groupId
     */
    @CacheEvict(cacheNames = "TAXCODE_LOCAL_CACHE")
    public <T extends GoodsKeyInfo> void saveGoods(T goodsKeyInfo, Long groupId, String salesBillItemNo) {
        // Create-only counterpart of saveAndUpdateGoods, taking any GoodsKeyInfo: it updates
        // nothing, and when the tax convert code is already cached it returns without writing.
        Asserts.notNull(groupId, "groupId");
        Asserts.notNull(goodsKeyInfo, "goodsKeyInfo");
        //判断tax_convert_code是否存在
        if (StringUtils.isBlank(goodsKeyInfo.getTaxConvertCode())) {
            logger.info("UpdateGoodsInfoAfterBill.saveGoods 不存在税转代码:{}", salesBillItemNo);
            return;
        }

        Optional<TaxConvertCodeModelWithGoodsExt> goodsOptional = Optional.ofNullable(localTaxCodeCacheManager.getTaxCodeByTaxConvertCode(groupId, goodsKeyInfo.getTaxConvertCode(), null, null));
        logger.info("UpdateGoodsInfoAfterBill.saveGoods start groupId:{} salesBillItemNo:{} goodsKeyInfo:{} goodsExist:{}", groupId, salesBillItemNo, goodsKeyInfo, goodsOptional);

        if (!goodsOptional.isPresent()) {
            //税编码不存在,判断itemCode是否不存在
            if (StringUtils.isBlank(goodsKeyInfo.getItemCode())) {
                logger.info("UpdateGoodsInfoAfterBill.saveGoods 不存在税转代码:{}", salesBillItemNo);
                return;
            }
            //需要用itemCode去换取商品id,判断是否存在商品
            Optional<MidGoodsModel.Goods> goodsDetailResponse = Optional.ofNullable(midPlateFormService.queryDetailByKey(goodsKeyInfo.getItemCode(), String.valueOf(groupId), "0"));
            // Found by item code: only a tax number is added; unlike saveAndUpdateGoods, the goods
            // fields are left unchanged.
            if (goodsDetailResponse.isPresent()) {
                //如果查询到商品,只保存税编码
                logger.info("UpdateGoodsInfoAfterBill.saveGoods 税转码不存在商品存在:{}", salesBillItemNo);
                Long goodsId = goodsDetailResponse.get().getId();
                MIdTaxNumber mIdTaxNumber = convertTax(goodsKeyInfo, new TaxConvertCodeModelWithGoodsExt());
                //新增税编码
                midPlateFormService.saveTaxNumber(mIdTaxNumber, groupId, String.valueOf(goodsId));
            } else {//如果商品不存在！
                logger.info("UpdateGoodsInfoAfterBill.saveGoods 税转码不存在商品不存在:{}", salesBillItemNo);
                //不存在商品，设置税编码，和商品信息
                MIdTaxNumber mIdTaxNumber = convertTax(goodsKeyInfo, new TaxConvertCodeModelWithGoodsExt());
                // The price method comes from goodsKeyInfo itself, because this overload takes no
                // separate price method argument.
                MidGoods midGoods = convertGoods(goodsKeyInfo, new MidGoods());
                MidGoodsSaveModel midGoodsSaveModel = MidGoodsSaveModel.builder().goods(midGoods).taxNumbers(Lists.newArrayList(mIdTaxNumber)).build();
                midPlateFormService.saveGood(midGoodsSaveModel, groupId);
            }
        }
        //税转码已存在时不用创建
    }

    /**
     * The base model supplies defaults and each non-blank entity field then overrides them.
     * Example: a model tax rate of "0.13" is parsed to 0.13, but an entity rate of 0.06 replaces
     * it.
     */
    private MIdTaxNumber convertTax(OrdSalesbillItemEntity ordSalesbillDetailVO, TaxConvertCodeModelWithGoodsExt codeModelWithGoods) {
        MIdTaxNumber.MIdTaxNumberBuilder builder = MIdTaxNumber.builder();
        builder.taxPre(codeModelWithGoods.getTaxPre())
                .taxPreCon(codeModelWithGoods.getTaxPreCon())
                .conversionCode(codeModelWithGoods.getTaxConvertCode())
                .taxName(codeModelWithGoods.getTaxcodeName())
                .taxShortName(codeModelWithGoods.getTaxcodeShortName())
                .taxCode(codeModelWithGoods.getGoodsTaxNo())
                .defaultTaxCode(Optional.ofNullable(codeModelWithGoods.getDefaultTaxCode()).orElse("FALSE"));
        if (StringUtils.isNotBlank(codeModelWithGoods.getTaxRate())) {
            builder.taxRate(new BigDecimal(codeModelWithGoods.getTaxRate()));
        }
        if (StringUtils.isNotBlank(codeModelWithGoods.getZeroTax())) {
            builder.zeroTax(codeModelWithGoods.getZeroTax());
        }
        MIdTaxNumber mIdTaxNumber = builder.build();
        if (StringUtils.isNotBlank(ordSalesbillDetailVO.getTaxConvertCode())) {
            mIdTaxNumber.setConversionCode(ordSalesbillDetailVO.getTaxConvertCode());
        }
        if (StringUtils.isNotBlank(ordSalesbillDetailVO.getGoodsTaxNo())) {
            mIdTaxNumber.setTaxCode(ordSalesbillDetailVO.getGoodsTaxNo());
        }
        if (StringUtils.isNotBlank(ordSalesbillDetailVO.getZeroTax())) {
            // The entity's zero-tax value must parse as an Integer or Integer.valueOf throws
            // NumberFormatException; the number is then mapped through ZeroTaxEnum.
            mIdTaxNumber.setZeroTax(ZeroTaxEnum.getZeroTaxByType(Optional.ofNullable(ordSalesbillDetailVO.getZeroTax()).map(Integer::valueOf).get()));
        }
        if (StringUtils.isNotBlank(ordSalesbillDetailVO.getTaxPre())) {
            // The tax preference is stored as the code TaxPres returns for the entity value, not
            // as the raw value.
            mIdTaxNumber.setTaxPre(TaxPres.getCode(ordSalesbillDetailVO.getTaxPre()));
        }
        if (StringUtils.isNotBlank(ordSalesbillDetailVO.getTaxPreCon())) {
            mIdTaxNumber.setTaxPreCon(ordSalesbillDetailVO.getTaxPreCon());
        }
        if (ordSalesbillDetailVO.getTaxRate() != null) {
            mIdTaxNumber.setTaxRate(ordSalesbillDetailVO.getTaxRate());
        }

        return mIdTaxNumber;
    }


    /**
     * Same merge as the entity overload, with one extra rule: a non-empty item short name replaces
     * the tax short name.
     */
    private MIdTaxNumber convertTax(GoodsKeyInfo goodsKeyInfo, TaxConvertCodeModelWithGoodsExt codeModelWithGoods) {
        MIdTaxNumber.MIdTaxNumberBuilder builder = MIdTaxNumber.builder();
        builder.taxPre(codeModelWithGoods.getTaxPre())
                .taxPreCon(codeModelWithGoods.getTaxPreCon())
                .conversionCode(codeModelWithGoods.getTaxConvertCode())
                .taxName(codeModelWithGoods.getTaxcodeName())
                .taxShortName(codeModelWithGoods.getTaxcodeShortName())
                .taxCode(codeModelWithGoods.getGoodsTaxNo())
                .defaultTaxCode(Optional.ofNullable(codeModelWithGoods.getDefaultTaxCode()).orElse("FALSE"));
        if (StringUtils.isNotBlank(codeModelWithGoods.getTaxRate())) {
            builder.taxRate(new BigDecimal(codeModelWithGoods.getTaxRate()));
        }
        if (StringUtils.isNotBlank(codeModelWithGoods.getZeroTax())) {
            builder.zeroTax(codeModelWithGoods.getZeroTax());
        }
        MIdTaxNumber mIdTaxNumber = builder.build();
        if (StringUtils.isNotBlank(goodsKeyInfo.getTaxConvertCode())) {
            mIdTaxNumber.setConversionCode(goodsKeyInfo.getTaxConvertCode());
        }
        if (StringUtils.isNotBlank(goodsKeyInfo.getGoodsTaxNo())) {
            mIdTaxNumber.setTaxCode(goodsKeyInfo.getGoodsTaxNo());
        }
        //处理接口参数
        if (StringUtils.isNotBlank(goodsKeyInfo.getZeroTax())) {
            mIdTaxNumber.setZeroTax(ZeroTaxEnum.getZeroTaxByType(Optional.ofNullable(goodsKeyInfo.getZeroTax()).map(Integer::valueOf).get()));
        }
        if (StringUtils.isNotBlank(goodsKeyInfo.getTaxPre())) {
            mIdTaxNumber.setTaxPre(TaxPres.getCode(goodsKeyInfo.getTaxPre()));
        }
        if (StringUtils.isNotBlank(goodsKeyInfo.getTaxPreCon())) {
            mIdTaxNumber.setTaxPreCon(goodsKeyInfo.getTaxPreCon());
        }
        if (goodsKeyInfo.getTaxRate() != null) {
            mIdTaxNumber.setTaxRate(goodsKeyInfo.getTaxRate());
        }
        // isNotEmpty, unlike the isNotBlank checks above, lets a whitespace-only short name
        // override as well.
        if (StringUtils.isNotEmpty(goodsKeyInfo.getItemShortName())) {
            mIdTaxNumber.setTaxShortName(goodsKeyInfo.getItemShortName());
        }

        return mIdTaxNumber;
    }


    /**
     * 根据业务信息转换商品信息
     *
     * @param billItem
     * @param goods
     * @param priceMethod
     * @return
     */
    private MidGoods convertGoods(OrdSalesbillItemEntity billItem, MidGoods goods, String priceMethod) {
        // A price method string that isn't numeric throws NumberFormatException here, before any
        // field is copied; null skips every price step.
        Integer priceMethodInteger = Optional.ofNullable(priceMethod).map(Integer::valueOf).orElse(null);
        // Only non-blank bill fields are copied, so on updates a blank bill field keeps the value
        // already held by the goods.
        if (StringUtils.isNotBlank(billItem.getItemCode())) {
            goods.setGoodsNo(billItem.getItemCode());
        }
        if (StringUtils.isNotBlank(billItem.getItemName())) {
            goods.setGoodsName(billItem.getItemName());
        }
        if (StringUtils.isNotBlank(billItem.getItemSpec())) {
            goods.setSpecification(billItem.getItemSpec());
        }
        if (StringUtils.isNotBlank(billItem.getQuantityUnit())) {
            goods.setQuantityUnit(billItem.getQuantityUnit());
        }
        if (priceMethodInteger != null) {
            goods.setPriceMethod(priceMethodInteger);
            // 含税价转换为设置单价，不含税价转换为不含税单价
            goods.setUnitPrice(PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethodInteger ? billItem.getUnitPriceWithTax() : billItem.getUnitPrice());
        }
        if (billItem.getUnitPrice() != null && PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethodInteger) {
            goods.setUnitPrice(billItem.getUnitPrice());
        }
        if (billItem.getUnitPriceWithTax() != null && PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethodInteger) {
            goods.setUnitPrice(billItem.getUnitPriceWithTax());
        }
        return goods;
    }

    private MidGoods convertGoods(GoodsKeyInfo billItem, MidGoods goods) {
        // A null price method on the key info leaves the goods price method and unit price
        // untouched.
        Integer priceMethod = billItem.getPriceMethod();
        if (StringUtils.isNotBlank(billItem.getItemCode())) {
            goods.setGoodsNo(billItem.getItemCode());
        }
        if (StringUtils.isNotBlank(billItem.getItemName())) {
            goods.setGoodsName(billItem.getItemName());
        }
        if (StringUtils.isNotBlank(billItem.getItemSpec())) {
            goods.setSpecification(billItem.getItemSpec());
        }
        if (StringUtils.isNotBlank(billItem.getQuantityUnit())) {
            goods.setQuantityUnit(billItem.getQuantityUnit());
        }
        if (priceMethod != null) {
            goods.setPriceMethod(priceMethod);
            // 含税价转换为设置单价，不含税价转换为不含税单价
            goods.setUnitPrice(PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethod ? billItem.getUnitPriceWithTax() : billItem.getUnitPrice());
        }
        return goods;
    }

    /**
     * @param result
     * @param value
     * @return
     */
    @Override
    Tuple2<Boolean, String> checkConfigIsSame(Map<String, String> result, String value) {
        // The result map is shared across calls, and put returns the value an earlier call stored.
        // Example: "true" then "true" passes, but "true" then "false" fails with the mismatch
        // message. The first call, or one after a stored null, always passes.
        String updateARBillAndGoods = result.put(key, value);
        if (updateARBillAndGoods != null) {
            if (!Objects.equals(value, updateARBillAndGoods)) {
                return Tuple.of(false, "批量修改获取到多个配置且【修改AR业务单商品信息同时更新商品信息】 配置不一致");
            }
        }
        return Tuple.of(true, "校验通过");
    }

}
