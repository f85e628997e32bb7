/*
 * Turns a list of named configuration items into a SysConfigExtBean holding the extended
 * system-rule settings. parse first lets the inherited SysInfoRuleParser build its result, copies
 * that into a new SysConfigExtBean, then walks the items once. For each item it matches the name
 * and converts the string-list value into a number, boolean, string, list or pair on the bean.
 * This loop leaves the bean untouched for names it does not match; such a name with an empty value
 * is only logged. A new bean is created on every call.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.adapter.utils.JsonUtils;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;
import com.calnelor.seller.config.client.parse.impl.SysInfoRuleParser;
import com.calnelor.xplatframework.common.util.BeanUtils;

import io.vavr.Tuple2;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * A Spring component that replaces the base parser's parse. Callers get a SysConfigExtBean through
 * the SysInfoRuleDTO return type, so the language only lets them reach the extended fields by
 * casting.
 */
@Component
public class SysConfigExtParser extends SysInfoRuleParser{

	/**
	 * Failures inside the try-guarded branches are logged here instead of being thrown to the
	 * caller.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(SysConfigExtParser.class);

    /**
     * The item list must not be null, because the for-each loop dereferences it. Items are applied
     * in list order after the copy, so a loop setter wins over a copied value in the same
     * property. If one name appears twice, the later item's setter overwrites the earlier one's
     * result.
     */
    @Override
	public SysInfoRuleDTO parse(List<MsConfigItemBean> cfgConfigItemEntities) {
		
		// The base parser runs first on the same list, and its result is the starting point for
		// the extended bean.
		SysInfoRuleDTO sysInfoRuleDTO = super.parse(cfgConfigItemEntities);
		SysConfigExtBean sysConfigExtBean = new SysConfigExtBean();
		// This copy has to come before the loop. Running it afterwards could overwrite values the
		// loop has just set in properties the two types share.
		BeanUtils.copyProperties(sysInfoRuleDTO, sysConfigExtBean);
		
		// Each item is handled on its own. No branch looks at any other item.
		for (MsConfigItemBean tmp : cfgConfigItemEntities) {
			String fieldName = tmp.getConfigItemName();
			// value may be null, empty, or hold null elements; the sample in main contains [null]
			// and [""]. Each branch below guards against this in its own way.
			List<String> value = tmp.getConfigItemValue();
			
			// The named branches up to diffAmountField run even when value is empty. Each one
			// therefore picks its own default or skip rule, before the generic boolean branch is
			// tried.
			if ("uploadMaxBillItemCount".equals(fieldName)) {
				//如果设置为-1，就是不进行校验，按条数校验都是单据明细行的条数
				int uploadMaxBillItemCount = 10001;
				// Example: ["10000"] stores 10000. An empty or null list, a null element, text
				// such as "abc", or a number outside int range such as "99999999999" makes get or
				// parseInt throw. In each of those cases 10001 stays.
				try{
					uploadMaxBillItemCount = Integer.parseInt(value.get(0));
				}catch (Exception e) {
					// The catch takes any Exception, so NumberFormatException,
					// IndexOutOfBoundsException and NullPointerException all fall back to the
					// default.
					LOGGER.error("格式化数字异常 uploadMaxBillItemCount 默认值设置0", e);
				}
				// The setter is always called, so this branch replaces any copied value, with
				// 10001 when parsing failed.
				sysConfigExtBean.setUploadMaxBillItemCount(uploadMaxBillItemCount);
			}else if ("splitZeroTaxSpeBillFlag".equals(fieldName)) {
				//零税率三单是否自动按款拆分标志
				LOGGER.info("splitZeroTaxSpeBillFlag为:{}",CollectionUtils.isEmpty(value) ? null : value.get(0));
				// A null or empty list fails inside both tries below and gives 0. Mapping: an
				// integer text is stored as is ("3" gives
				// 3). "true" in any case gives 0. Any other text, or a null element, makes
				// parseInt fail and parseBoolean return false, so it gives 2.
				int defaultValue = 0;
				try{
					// Integer parsing is tried first, so texts such as "0", "1" or "2" pass
					// straight through. Only text that is not an integer reaches the boolean
					// fallback.
					defaultValue = Integer.parseInt(value.get(0));
				}catch (Exception e) {
					LOGGER.error("格式化数字异常 splitZeroTaxSpeBillFlag 默认值设置0或1", e);
					try{
						boolean parseBoolean = Boolean.parseBoolean(value.get(0));
						// Only a false result changes the value. A true result keeps the 0 set
						// above.
						if(!parseBoolean) {
							LOGGER.info("设置splitZeroTaxSpeBillFlag为:{}", parseBoolean);
							//如果为false，就设置为2
							defaultValue = 2;
						}
					}catch (Exception e1) {
						LOGGER.error("解析成boolean splitZeroTaxSpeBillFlag 默认值设置0", e);
					}
				}
				// The setter is always called, so a missing or unreadable value overwrites any
				// copied setting.
				sysConfigExtBean.setSplitZeroTaxSpeBillFlag(defaultValue);
			}else if ("vritualbatchNum".equals(fieldName)) {
				// A missing first value fails inside the try. If reading or parsing fails the
				// setter is skipped and the copied value stays.
				LOGGER.info("vritualbatchNum:{}",CollectionUtils.isEmpty(value) ? null : value.get(0));
				try {
					int defaultValue = Integer.parseInt(value.get(0));
					// The setter sits inside the try, so it runs only with a parsed number. For
					// example, ["5"] stores 5.
					sysConfigExtBean.setVritualbatchNum(defaultValue);
				}catch (Exception e) {
					// A failure here is only logged. Unlike the two branches above, no default is
					// written.
					LOGGER.error("格式化数字异常 splitZeroTaxSpeBillFlag 默认值设置0或1", e);
				}

			}else if("terminalsDeviceDeployType".equals(fieldName)) {
				// Starts as null, so an empty value or a parse failure stores null rather than an
				// empty list.
				List<Integer> collect = null;
				try {
					// The stream runs only when CommonTools.isEmpty does not report the list as
					// empty; otherwise collect stays null.
					if (!CommonTools.isEmpty(value)){
						// Elements that do not match an optional minus followed by digits are
						// dropped. String.valueOf turns a null element into "null", which fails
						// the match. Example: ["1", "x", "-2"] gives [1, -2]. Digit strings beyond
						// int range pass the match but make parseInt throw, and the catch then
						// leaves collect null.
						collect = value.stream().filter(e -> String.valueOf(e).matches("-?\\d+")).map(Integer::parseInt).collect(Collectors.toList());
					}
				}catch (Exception ex){
					LOGGER.error("terminalsDeviceDeployType 设备部署类型非数值类型", ex);
				}
				// The setter is always called, so null replaces any copied list when nothing
				// usable was found.
				sysConfigExtBean.setTerminalsDeviceDeployType(collect);
			}else if("allowMakeBlueTaxRate".equals(fieldName)) {
				// The list is handed to the setter as given, without parsing or filtering, so null
				// or an empty list passes through unchanged.
				sysConfigExtBean.setAllowMakeBlueTaxRate(value);
			}else if("titlepriority".equals(fieldName)) {
				// An empty value falls back to "1". Otherwise the first element is kept as text,
				// even when that element is null.
				if (CommonTools.isEmpty(value)){
					sysConfigExtBean.setTitlepriority("1");
				}else {
					sysConfigExtBean.setTitlepriority(value.get(0));
				}
			}else if("updateBillAmountQuantityOrUnitPriceBackcalculation".equals(fieldName)) {
				// Unlike titlepriority, an empty value sets nothing here, so the copied setting
				// stays. The item name maps to setUpdateBillAmountBackCalculation, whose name
				// differs from the item's.
				if (!CommonTools.isEmpty(value)){
					sysConfigExtBean.setUpdateBillAmountBackCalculation(value.get(0));
				}
			}else if("taxInvoiceSource".equals(fieldName)) {
				// This and the next two branches skip the setter when there is no value, so the
				// copied value stays.
				if (!CollectionUtils.isEmpty(value)){
					sysConfigExtBean.setTaxInvoiceSource(value.get(0));
				}
			}else if("dailyAutoMakeoutInvoiceType".equals(fieldName)) {
				if (!CollectionUtils.isEmpty(value)){
					sysConfigExtBean.setDailyAutoMakeoutInvoiceType(value.get(0));
				}
			}else if("diffAmountField".equals(fieldName)) {
				if (!CollectionUtils.isEmpty(value)){
					sysConfigExtBean.setDiffAmountField(value.get(0));
				}
			}else if (!CollectionUtils.isEmpty(value) && value.size() >= 1) {
				// The boolean is parsed once and shared by the inner branches. It is true only for
				// "true" in any letter case and false for everything else, including null, so "1"
				// or "yes" become false.
				boolean parseBoolean = Boolean.parseBoolean(value.get(0));
				
				// Each inner branch maps one item name to one setter. Some setters are named
				// differently from their item: checkRedBillOriginInvoiceFalg feeds
				// setCheckOriginalInvoiceNoAndCode, and sendToAntFlag feeds setSendTocooperFlag.
				if ("specialInvoicePurchaserSellerSame".equals(fieldName)) {
					//专票销方和购方是否可不一致
					sysConfigExtBean.setSpecialInvoicePurchaserSellerSame(parseBoolean);
				}else if ("nomalInvoicePurchaserSellerSame".equals(fieldName)) {
					//普票销方和购方是否可不一致
					sysConfigExtBean.setNomalInvoicePurchaserSellerSame(parseBoolean);
				}else if ("autoSplitBillPreInvoice".equals(fieldName)) {
					//蓝票超开是否自动预制
					sysConfigExtBean.setAutoSplitBillPreInvoice(parseBoolean);
				}else if ("checkRedBillOriginInvoiceFalg".equals(fieldName)) {
					//是否校验红票原发票号码
					sysConfigExtBean.setCheckOriginalInvoiceNoAndCode(parseBoolean);
				}else if ("pageInvalidInterfaceUpload".equals(fieldName)) {
					//单证接收分页作废接口是否单据上传
					sysConfigExtBean.setPageInvalidInterfaceUpload(parseBoolean);
				}else if ("sendToAntFlag".equals(fieldName)) {
					//是否发送至合作平台
					sysConfigExtBean.setSendTocooperFlag(parseBoolean);
				}else if ("uploadMaxBillItemCount".equals(fieldName)) {
					sysConfigExtBean.setSendTocooperFlag(parseBoolean);
				}else if ("uploadBillIsCompanyTaxNofirst".equals(fieldName)) {
					//是否优先用注册税号Y、前缀51Y优先注册税号、优先前缀51Y
					sysConfigExtBean.setUploadBillIsCompanyTaxNofirst(parseBoolean);
				}else if ("notZeroTaxRateAllowMakeCommonInvoice".equals(fieldName)) {
					//零税率三单开普票标志，未配置时默认为true
					if (CommonTools.isEmpty(value.get(0))){
						// When CommonTools.isEmpty reports the first element as empty, true is
						// stored, where parseBoolean alone would have given false. Any other text
						// uses the parsed flag.
						sysConfigExtBean.setNotZeroTaxRateAllowMakeCommonInvoice(true);
					}else {
						sysConfigExtBean.setNotZeroTaxRateAllowMakeCommonInvoice(parseBoolean);
					}
				}else if ("needQueryCenGoods".equals(fieldName)) {
					//是否需要通过税编查询商品信息
					sysConfigExtBean.setNeedQueryCenGoods(parseBoolean);
				}else if ("uploadNagertiveMixBillFlag".equals(fieldName)) {
					//上传单是否允许上传正负混合单
					sysConfigExtBean.setUploadNagertiveMixBillFlag(parseBoolean);
				}else if ("checkBillItemTaxRateUnified".equals(fieldName)) {
					//是否校验税率不统一
					sysConfigExtBean.setCheckBillItemTaxRateUnified(parseBoolean);
				}else if ("checkARBillPurchaseInfoFalg".equals(fieldName)) {
					//上传是否校验购方信息
					sysConfigExtBean.setCheckARBillPurchaseInfoFalg(parseBoolean);
				}else if ("uploadBillOpenValidate".equals(fieldName)) {
					//处理上传单时是否忽略购销方信息校验
					sysConfigExtBean.setUploadBillOpenValidate(parseBoolean);
				}else if ("uploadBillCompletionPrice".equals(fieldName)) {
					//上传单是否需要格式化单价金额
					sysConfigExtBean.setUploadBillCompletionPrice(parseBoolean);
				}else if ("onUsingBill".equals(fieldName)) {
					sysConfigExtBean.setOnUsingBill(parseBoolean);
				}else if ("amountWithGtZero".equals(fieldName)) {
					//金额是否大于0
					sysConfigExtBean.setAmountWithGtZero(parseBoolean);
				}else if ("abandonNoMakeAmountBill".equals(fieldName)) {
					//金额为0的单据是否不需要开票
					sysConfigExtBean.setAbandonNoMakeAmountBill(parseBoolean);
				}else if ("uploadBillAutoMake-c".equals(fieldName)) {
					//上传单是否自动开具蓝票
					sysConfigExtBean.setUploadBillAutoMake_c(parseBoolean);
				}else if ("uploadBillAutoMake-ce".equals(fieldName)) {
					//上传单是否自动开具ce/se票
					if(CollectionUtils.isEmpty(value)) {
						sysConfigExtBean.setUploadBillAutoMake_ce(new Tuple2<>(false,false));
					}else {
						// This item ignores parseBoolean and reads the list as a set of tokens.
						// Each flag is true only when its exact, case-sensitive token is present.
						// Example: ["ce", "se"] gives (true, true), ["se"] gives (false, true),
						// and ["true"] as in main gives (false, false).
						Boolean auto_ce = true;
						Boolean auto_se = true;
						if(!value.contains("ce")) {
							auto_ce = false;
						}
						if(!value.contains("se")) {
							auto_se = false;
						}
						// The first slot of the pair holds the ce flag and the second holds the se
						// flag.
						sysConfigExtBean.setUploadBillAutoMake_ce(new Tuple2<>(auto_ce,auto_se));
					}
				}else if ("remarkWrapsFlag".equals(fieldName)) {
					//发票开具 备注行为是否换行
					sysConfigExtBean.setRemarkWrapsFlag(parseBoolean);
				}else if ("recommendGoodsType".equals(fieldName)) {
					//推荐商品编码规则
					if(NumberUtils.isParsable(value.get(0))) {
						// The value is stored only when NumberUtils.isParsable accepts the first
						// element. For example, "3" stores 3, while "abc" leaves the copied value
						// in place.
						sysConfigExtBean.setRecommendGoodsType(Integer.valueOf(value.get(0)));
					}
				}else if ("replaceGoodsInfoByConvertCodeFlag".equals(fieldName)) {
					//是否根据转换编码还原商品信息
					sysConfigExtBean.setReplaceGoodsInfoByConvertCodeFlag(parseBoolean);
				}else if ("uploadQdInvertFormulaValidation".equals(fieldName)) {
					sysConfigExtBean.setUploadQdInvertFormulaValidation(parseBoolean);
				}else if ("c2ceFlag".equals(fieldName)) {
					sysConfigExtBean.setC2ceFlag(parseBoolean);
				}else if ("s2seFlag".equals(fieldName)) {
					sysConfigExtBean.setS2seFlag(parseBoolean);
				}else if ("whetherBlockBuyerNameOfOneCharacter".equals(fieldName)) {
					//是否阻断抬头中中文单字的购方名称
					sysConfigExtBean.setWhetherBlockBuyerNameOfOneCharacter(parseBoolean);
				}else if ("checkAROrgId".equals(fieldName)) {
					//上传是否校验运营中心ID和运营中心名称
					sysConfigExtBean.setCheckAROrgId(parseBoolean);
				}
			}else {
				// Reached only for names not matched above whose value is null or empty. Nothing
				// is set on the bean.
				LOGGER.warn("不解析 fieldName {} value {} " , fieldName , value);
			}
		}
		
		// Returns the extended bean built here, not the base result of super.parse.
		return sysConfigExtBean;
	}
    
    /**
     * Runs parse once on a hand-written sample list to exercise the branches. The parser is
     * created with new rather than taken from Spring, and the result is discarded, so only the log
     * output shows what each branch did.
     */
    public static void main(String[] args) {
    	// The sample mixes names this class matches with names it does not, plus edge values such
    	// as [null], [""] and a multi-element rate list. This lets the empty-value, boolean and
    	// list branches all be seen.
    	String json = "[{\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996621594394624,\n" + 
    			"	\"configItemName\": \"abandonNoMakeAmountBill\",\n" + 
    			"	\"configItemValue\": [\"false\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996621611171840,\n" + 
    			"	\"configItemName\": \"allowMakeBlueTaxRate\",\n" + 
    			"	\"configItemValue\": [\"0.10\", \"0.11\", \"0.16\", \"0.17\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996621627949056,\n" + 
    			"	\"configItemName\": \"autoSplitBillPreInvoice\",\n" + 
    			"	\"configItemValue\": [\"true\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996621644726272,\n" + 
    			"	\"configItemName\": \"autoSplitDiscountFlag\",\n" + 
    			"	\"configItemValue\": [\"false\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996621661503488,\n" + 
    			"	\"configItemName\": \"autoUpdateTaxCodeFlag\",\n" + 
    			"	\"configItemValue\": [\"true\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996621678280704,\n" + 
    			"	\"configItemName\": \"bill2PreviewInvoiceSkipFlag\",\n" + 
    			"	\"configItemValue\": [\"1\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996621695057920,\n" + 
    			"	\"configItemName\": \"billTolerance\",\n" + 
    			"	\"configItemValue\": [\"0\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996621711835136,\n" + 
    			"	\"configItemName\": \"checkAPBillSellerInfoFalg\",\n" + 
    			"	\"configItemValue\": [\"true\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996621728612352,\n" + 
    			"	\"configItemName\": \"checkARBillPurchaseInfoFalg\",\n" + 
    			"	\"configItemValue\": [\"false\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996621749583872,\n" + 
    			"	\"configItemName\": \"checkRedBillOriginInvoiceFalg\",\n" + 
    			"	\"configItemValue\": [\"false\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996621766361088,\n" + 
    			"	\"configItemName\": \"checkTaxRateByConvertCodeFlag\",\n" + 
    			"	\"configItemValue\": [\"false\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996621783138304,\n" + 
    			"	\"configItemName\": \"comInvoiceAllowSameSellerOrPurcherFlg\",\n" + 
    			"	\"configItemValue\": [\"true\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996621799915520,\n" + 
    			"	\"configItemName\": \"comInvoiceNeedShortNameFlag\",\n" + 
    			"	\"configItemValue\": [\"true\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996621816692736,\n" + 
    			"	\"configItemName\": \"comPaperInoviceDrawftReleaseFlag\",\n" + 
    			"	\"configItemValue\": [\"3\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996621837664256,\n" + 
    			"	\"configItemName\": \"comPaperInvoiceRedFlushReleaseFlag\",\n" + 
    			"	\"configItemValue\": [null]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996621854441472,\n" + 
    			"	\"configItemName\": \"elecInvoiceNeedShortNameFlag\",\n" + 
    			"	\"configItemValue\": [\"true\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996621871218688,\n" + 
    			"	\"configItemName\": \"elecInvoiceRedFlushReleaseFalg\",\n" + 
    			"	\"configItemValue\": [\"3\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996621887995904,\n" + 
    			"	\"configItemName\": \"gateWayUrl\",\n" + 
    			"	\"configItemValue\": [null]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996621904773120,\n" + 
    			"	\"configItemName\": \"invoiceApplyAuditFlag\",\n" + 
    			"	\"configItemValue\": [\"false\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996621921550336,\n" + 
    			"	\"configItemName\": \"invoiceAuditLogSkipUrl\",\n" + 
    			"	\"configItemValue\": [null]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996621938327552,\n" + 
    			"	\"configItemName\": \"invoiceInnerOrGatewayAudit\",\n" + 
    			"	\"configItemValue\": [\"内部\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996621955104768,\n" + 
    			"	\"configItemName\": \"invoiceMatchTolerance\",\n" + 
    			"	\"configItemValue\": [\"0\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996621971881984,\n" + 
    			"	\"configItemName\": \"notZeroTaxRateAllowMakeCommonInvoice\",\n" + 
    			"	\"configItemValue\": [\"true\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996621988659200,\n" + 
    			"	\"configItemName\": \"pageInvalidInterfaceUpload\",\n" + 
    			"	\"configItemValue\": [\"true\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996622005436416,\n" + 
    			"	\"configItemName\": \"paperInvoiceMakeAutoGeneratePdfFlag\",\n" + 
    			"	\"configItemValue\": [\"true\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996622022213632,\n" + 
    			"	\"configItemName\": \"paperInvoiceMakeAutosendPdfFlag\",\n" + 
    			"	\"configItemValue\": [\"true\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996622038990848,\n" + 
    			"	\"configItemName\": \"reconFlag\",\n" + 
    			"	\"configItemValue\": [\"false\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996622055768064,\n" + 
    			"	\"configItemName\": \"redBillAutoApplyNoFlag\",\n" + 
    			"	\"configItemValue\": [\"0\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996622072545280,\n" + 
    			"	\"configItemName\": \"redInvoiceReason\",\n" + 
    			"	\"configItemValue\": [\"\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996622089322496,\n" + 
    			"	\"configItemName\": \"redNoCompareTolerance\",\n" + 
    			"	\"configItemValue\": [\"0\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996622106099712,\n" + 
    			"	\"configItemName\": \"sendToAntFlag\",\n" + 
    			"	\"configItemValue\": [\"true\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996622122876928,\n" + 
    			"	\"configItemName\": \"speInvoiceAllowSameSellerOrPurcharseFlag\",\n" + 
    			"	\"configItemValue\": [\"true\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996622139654144,\n" + 
    			"	\"configItemName\": \"speInvoiceNeedShortNameFlag\",\n" + 
    			"	\"configItemValue\": [\"true\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996622156431360,\n" + 
    			"	\"configItemName\": \"spePaperInoviceDrawftReleaseFlag\",\n" + 
    			"	\"configItemValue\": [\"3\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996622173208576,\n" + 
    			"	\"configItemName\": \"spePaperInoviceRedFlushReleaseFalg\",\n" + 
    			"	\"configItemValue\": [\"3\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996622189985792,\n" + 
    			"	\"configItemName\": \"splitZeroTaxSpeBillFlag\",\n" + 
    			"	\"configItemValue\": [\"0\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996622206763008,\n" + 
    			"	\"configItemName\": \"titlepriority\",\n" + 
    			"	\"configItemValue\": [\"1\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996622223540224,\n" + 
    			"	\"configItemName\": \"updateARBillAndCasm\",\n" + 
    			"	\"configItemValue\": [\"false\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996622240317440,\n" + 
    			"	\"configItemName\": \"updateARBillAndGoods\",\n" + 
    			"	\"configItemValue\": [\"false\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996622257094656,\n" + 
    			"	\"configItemName\": \"updateBillAmountQuantityOrUnitPriceBackcalculation\",\n" + 
    			"	\"configItemValue\": [\"0\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996622273871872,\n" + 
    			"	\"configItemName\": \"uploadBillAutoConfirm\",\n" + 
    			"	\"configItemValue\": [\"true\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996622294843392,\n" + 
    			"	\"configItemName\": \"uploadBillAutoMake-c\",\n" + 
    			"	\"configItemValue\": [\"true\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996622311620608,\n" + 
    			"	\"configItemName\": \"uploadBillAutoMake-ce\",\n" + 
    			"	\"configItemValue\": [\"true\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996622328397824,\n" + 
    			"	\"configItemName\": \"uploadBillCompletionPrice\",\n" + 
    			"	\"configItemValue\": [\"true\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996622345175040,\n" + 
    			"	\"configItemName\": \"uploadBillOpenValidate\",\n" + 
    			"	\"configItemValue\": [\"false\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996622361952256,\n" + 
    			"	\"configItemName\": \"uploadMaxBillItemCount\",\n" + 
    			"	\"configItemValue\": [\"10000\"]\n" + 
    			"}, {\n" + 
    			"	\"configId\": 793678071656923136,\n" + 
    			"	\"configItemDisplayName\": \"\",\n" + 
    			"	\"configItemId\": 808996622378729472,\n" + 
    			"	\"configItemName\": \"uploadNagertiveMixBillFlag\",\n" + 
    			"	\"configItemValue\": [\"false\"]\n" + 
    			"	\"configItemName\": \"uploadQdInvertFormulaValidation\",\n" + 
    			"	\"configItemValue\": [\"true\"]\n" + 
    			"}]";
    	// JsonUtils.parseList turns the JSON array into the MsConfigItemBean list that parse
    	// expects.
    	List<MsConfigItemBean> msConfigItemBeans = JsonUtils.parseList(json, MsConfigItemBean.class);
    	
    	SysConfigExtParser sysConfigExtParser = new SysConfigExtParser();
    	sysConfigExtParser.parse(msConfigItemBeans);
	}
}
