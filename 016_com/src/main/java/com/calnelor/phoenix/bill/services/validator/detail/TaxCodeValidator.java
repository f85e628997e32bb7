/*
 * Checks the tax classification fields of one sales-bill item and completes blank item fields from
 * two cached sources: the national tax code table and the group's tax convert codes. check picks
 * which lookups run and in what order, and writes every problem found into caller-owned
 * StringBuilders. checkByGoodsTaxNo and checkTaxConvertCode also change the item in place, and
 * suspendBillItem copies goods data into it. The ValidatorContext supplies system config and flags
 * that change behaviour. When errors are only to be reported and not returned, sendAutoFailMsg
 * publishes a failure message.
 */
package com.calnelor.phoenix.bill.services.validator.detail;

import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.MqUtils;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.ChangeableGoodsItem;
import com.calnelor.phoenix.bill.client.model.GoodsModel;
import com.calnelor.phoenix.bill.client.model.TaxConvertCodeModelWithGoods;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.core.enums.ItemTypeCode;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.enums.TaxInvoiceSource;
import com.calnelor.phoenix.bill.core.tools.TaxCodeTools;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.LocalTaxCodeCacheManager;
import com.calnelor.phoenix.bill.models.IntegrationData.IssueFailModel;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.core.utils.DingDingUtils;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.model.TaxNationalCode;
import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;
import com.calnelor.xplatframework.constants.PhoenixConstants;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutorService;

import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Component
public class TaxCodeValidator extends BaseValidator {

    private static final Logger logger = LoggerFactory.getLogger(TaxCodeValidator.class);

    @Autowired
    LocalTaxCodeCacheManager localTaxCodeCacheManager;

    @Autowired
    TaxCodeTools taxCodeTools;

    @Autowired
    SupplementDetail supplementDetail;

    @Autowired
    DingDingUtils dingDingUtils;

    @Autowired
    @Qualifier("DefaultAsync")
    ExecutorService defaultExecutor;
    /**
     * Seller group id that gets the item code completion in checkTaxConvertCode; it defaults to 0
     * when the property is not set.
     */
    @Value("${bill.special.merge.pop-up.tenant.id:0}")
    private Long specialMergePopUpTenantId;
    @Autowired
    MqUtils mqUtils;

    /**
     * Group ids, split from a comma-separated property, for which an item that has no tax code and
     * no convert code gets a convert code looked up by item name; the default is the single value
     * -1.
     */
    @Value("#{'${goodsName.suspend.tenant.id:-1}'.split(',')}")
    private List<Long> suspendByGoodNameTenantIds;
    /**
     * Returns true only when the caller's itemTaxCodeCheckAll is empty after this item's messages
     * are added, so text already in that buffer also makes it return false.
     */
    @Override
    public boolean check(ValidatorContext context, OrdSalesbillInterfaceItemEntity billItem,
                         OrdSalesbillInterfaceEntity billEntity, boolean validateSwitch, StringBuilder itemTaxCodeCheckAll, int index) {
        // The tenant is the seller group for AR bills and the purchaser group for every other bill
        // type; checkTaxConvertCode works out the same group id.
        Long groupId=0L;
        if(BusinessBillType.AR.getValue().equals(billEntity.getBusinessBillType())){
            groupId = billEntity.getSellerGroupId();
        }else{
            groupId = billEntity.getPurchaserGroupId();
        }
        // Messages from the lookups go into a local buffer first, so the context flag below can
        // decide whether they reach the caller or only fail the bill.
        StringBuilder itemTaxCodeCheckAllTemp = new StringBuilder();
        if(!CommonTools.isEmpty(billItem.getGoodsTaxNo())){
            // A given tax code is checked first; a convert code is then applied only when the
            // system config says convert-code goods data should replace the item's own.
            checkByGoodsTaxNo( context,billEntity, billItem, itemTaxCodeCheckAllTemp, validateSwitch, index);

            Object sysConfig = context.getAttribute(ConfigTypeEnum.SYS_CONFIG_TYPE.getObjCode());

            if(sysConfig != null){
                // The config object is cast to SysConfigExtBean here, while checkByGoodsTaxNo
                // casts the same attribute to SysInfoRuleDTO.
                SysConfigExtBean sysConfigExtBean = (SysConfigExtBean)sysConfig;

                boolean replaceGoodsInfoByConvertCodeFlag = sysConfigExtBean.getReplaceGoodsInfoByConvertCodeFlag()!=null && sysConfigExtBean.getReplaceGoodsInfoByConvertCodeFlag();
                if(!CommonTools.isEmpty(billItem.getTaxConvertCode()) && replaceGoodsInfoByConvertCodeFlag){
                    checkTaxConvertCode(context,billEntity, billItem,  itemTaxCodeCheckAllTemp, index);
                }
            }

        }else if(!CommonTools.isEmpty(billItem.getTaxConvertCode())){
            // The convert code runs first because suspendBillItem may fill a blank goodsTaxNo; the
            // national-code check then runs on that filled value.
            checkTaxConvertCode(context,billEntity, billItem,  itemTaxCodeCheckAllTemp, index);
            if(!CommonTools.isEmpty(billItem.getGoodsTaxNo())){
                checkByGoodsTaxNo( context,billEntity, billItem, itemTaxCodeCheckAllTemp, validateSwitch, index);
            }
        }else if(suspendByGoodNameTenantIds.contains(groupId) && !StringUtils.isEmpty(billItem.getItemName())){
            // The code found by item name is stored on the item even when it is blank, and the
            // lookups run only for a non-empty result.
            String code = localTaxCodeCacheManager.getTaxCodeByGoodsName(groupId, billItem.getItemName());
            billItem.setTaxConvertCode(code);
            if (!StringUtils.isEmpty(code)) {
                checkTaxConvertCode(context, billEntity, billItem, itemTaxCodeCheckAllTemp, index);
                if (!CommonTools.isEmpty(billItem.getGoodsTaxNo())) {
                    checkByGoodsTaxNo(context, billEntity, billItem, itemTaxCodeCheckAllTemp, validateSwitch, index);
                }
            }
        }
        // If the flag is absent or true, lookup errors go into the returned result; if it is
        // false, they are taken out of validation and instead mark the bill as failed.
        if(context.getAttribute("checkTaxConvertCodeFlag")==null || (boolean)context.getAttribute("checkTaxConvertCodeFlag")){
            itemTaxCodeCheckAll.append(itemTaxCodeCheckAllTemp);
        }else{
            // AP items are left alone in this case, and their lookup errors are dropped without
            // being reported.
            if(!StringUtils.isEmpty(itemTaxCodeCheckAllTemp.toString()) && !BusinessBillType.AP.getValue().equals(billItem.getBusinessBillType())){
                logger.info("业务单明细:{}的税收分类编码:{}出现错误，置为空,错误信息:{}",billItem.getSalesbillNo(),""+billItem.getGoodsTaxNo(),itemTaxCodeCheckAllTemp.toString());
                billEntity.setProcessFlag("F");
                billEntity.setProcessRemark(ErrorCodeEnum.SBO8032.getValue()+itemTaxCodeCheckAllTemp.toString());
                Long channel = (Long) context.getAttribute("channel");
                // The failure notice carries the channel stored in the context, which may be null;
                // sendAutoFailMsg turns null into "0".
                sendAutoFailMsg(billEntity,itemTaxCodeCheckAllTemp.toString(),channel);
            }
        }
        // A blank invoice source counts as SK for the preference and zero-rate check, whose
        // messages always go straight into the caller's buffer.
        String taxInvoiceSource = StringUtils.isEmpty(billEntity.getTaxInvoiceSource())?TaxInvoiceSource.SK.getValue():billEntity.getTaxInvoiceSource();
        taxCodeTools.checkTaxPreAndConAndZero(taxInvoiceSource,billItem,itemTaxCodeCheckAll);

        return CommonTools.isEmpty(itemTaxCodeCheckAll.toString());
    }

    /**
     * Checks goodsTaxNo against the national code cache. On success it copies the short name,
     * split code, item type code and version onto the item. When validateSwitch is true, a missing
     * or non-leaf code is not an error and the method falls through to the final check.
     */
    public void checkByGoodsTaxNo(ValidatorContext context, OrdSalesbillInterfaceEntity billEntity
            , OrdSalesbillInterfaceItemEntity billItem, StringBuilder itemTaxCodeCheckAll, boolean validateSwitch, int index) {

        String goodsTaxNo = billItem.getGoodsTaxNo();
        long start = System.currentTimeMillis();
        // An input that CommonTools.hasUnicode flags stops all further checks for this item.
        if(CommonTools.hasUnicode(goodsTaxNo)){
            itemTaxCodeCheckAll.append("第").append(index + 1).append("行税收分类编码包含非法字符，当前填写值为【").append(goodsTaxNo).append("】");
            return;
        }
        TaxNationalCode taxNationalCode = localTaxCodeCacheManager.getNationalTaxCode(goodsTaxNo);
        long end = System.currentTimeMillis();
        long gap = end - start;
        // Slow cache lookups trigger a DingTalk warning with the elapsed time; the check result is
        // not affected.
        if(gap > dingDingUtils.warningTime){
            dingDingUtils.sendMsgMarkDownWarn("localTaxCodeCacheManager.getNationalTaxCode(国税查询)",billEntity.getSalesbillNo(),"耗时大于"+dingDingUtils.warningTime +"ms,本次耗时:"+gap +"ms");
        }
        if (taxNationalCode != null) {
            // An end flag of 0 means the code is not a leaf. This is rejected only when
            // validateSwitch is false; otherwise processing goes on as if the code were fine.
            if (taxNationalCode.getEndFlag() == 0) {
                if(!validateSwitch){
                    itemTaxCodeCheckAll.append("第").append(index + 1).append("行税收分类编码没有达到末级,当前填写值为【").append(goodsTaxNo).append("】");
                    return ;
                }
            } else {
                // The cache can return an entry whose code differs from the input, and then the
                // expected code is shown in the message.
                if (!Objects.equals(taxNationalCode.getGoodsTaxNo(), goodsTaxNo)) {
                    itemTaxCodeCheckAll.append("第").append(index + 1).append("行税收分类编码填写错误,实际应改为[").append(taxNationalCode.getGoodsTaxNo()).append("],当前填写值为【").append(goodsTaxNo).append("】");
                    return ;
                }
            }

            billItem.setItemShortName(taxNationalCode.getTaxcodeShortName());
            if(!validateSwitch)
            {
                // The name-versus-short-name check adds messages only in strict mode, but the
                // short name is always copied.
                itemTaxCodeCheckAll.append(taxCodeTools.getCheckItemInfo(billItem.getItemName(), taxNationalCode.getTaxcodeShortName()));
            }
            if (!StringUtils.isEmpty(billItem.getItemName()) && CommonTools.checkSameItemInfo(billItem.getItemName(), taxNationalCode.getTaxcodeShortName())) {
                // strip the "*short name*" prefix from the item name
                billItem.setItemName(billItem.getItemName().replace(CommonTools.format("*{}*", taxNationalCode.getTaxcodeShortName()), ""));
            }
            // The split code is copied from the national code here, but the refined-oil flag below
            // can force it to "1".
            billItem.setSplitCode(taxNationalCode.getSplitCode());

            if(!StringUtils.isEmpty(billItem.getItemTypeCode())){
                // When both sides have a type code, the national number is mapped to its letter
                // code and compared; a mismatch appends an error but processing still goes on.
                if(!CommonTools.isEmpty(taxNationalCode.getItemTypeCode())){
                    String specialCode =ItemTypeCode.itemTypeNumberToCodeMapping.get(taxNationalCode.getItemTypeCode());
                    if(specialCode!=null && !specialCode.equals(billItem.getItemTypeCode())){
                        itemTaxCodeCheckAll.append("第").append(index + 1).append("行税对应的特殊编码填写错误,实际应为[").append(specialCode).append("],当前填写值为【")
                                .append(billItem.getItemTypeCode()).append("】").append("当前税收分类编码为:").append(taxNationalCode.getGoodsTaxNo());
                        logger.info("特殊业务编码校验失败,单号：{}:{}", billEntity.getSalesbillNo(), itemTaxCodeCheckAll);
                    }
                }
            }
            else if(!CommonTools.isEmpty(taxNationalCode.getItemTypeCode())){

                // With no type code on the item, the mapped code is used if one exists, the code
                // is cleared if it is in the clear list, and otherwise the raw national value is
                // copied.
                String specialCode =ItemTypeCode.itemTypeNumberToCodeMapping.get(taxNationalCode.getItemTypeCode());
                if(StringUtils.hasText(specialCode)){
                    billItem.setItemTypeCode(specialCode);
                }else if(ItemTypeCode.itemTypeCodeListNeedClear.contains(taxNationalCode.getItemTypeCode())){
                    billItem.setItemTypeCode("");
                }else{
                    billItem.setItemTypeCode(taxNationalCode.getItemTypeCode());
                }
            }
            // After validation, a code found in itemTypeCodeToNumberMapping is stored in its
            // numeric form, so the item ends up with the number rather than the letter code.
            Boolean valid = ItemTypeCode.isValid(billItem.getItemTypeCode());
            if(!valid){
                itemTaxCodeCheckAll.append("第").append(index + 1).append("特殊行业编码填写错误，当前填写值为【")
                        .append(billItem.getItemTypeCode()).append("】");
            }else if(ItemTypeCode.itemTypeCodeToNumberMapping.containsKey(billItem.getItemTypeCode())){
                billItem.setItemTypeCode(ItemTypeCode.itemTypeCodeToNumberMapping.get(billItem.getItemTypeCode()));
            }
            billItem.setGoodsNoVer(taxNationalCode.getVersion());

            Object sysConfig = context.getAttribute(ConfigTypeEnum.SYS_CONFIG_TYPE.getObjCode());
            if(sysConfig != null) {
                // The refined-oil mix flag, when true, forces split code "1" no matter what the
                // national code said.
                SysInfoRuleDTO sysInfoRuleDTO = (SysInfoRuleDTO) sysConfig;
                if (sysInfoRuleDTO.getReffiendOilMixOpenFlag() != null && sysInfoRuleDTO.getReffiendOilMixOpenFlag()) {
                    billItem.setSplitCode("1");
                }
            }

        } else {
            // An unknown code is an error only in strict mode; with validateSwitch true the method
            // still reaches the final check below.
            if(!validateSwitch){
                itemTaxCodeCheckAll.append("第").append(index + 1).append("行税收分类编码填写错误，当前填写值为【").append(goodsTaxNo).append("】");
                return ;
            }
        }
        // Every path that does not return early ends with TaxCodeTools' check on codes that start
        // with six, and its text is appended as returned.
        itemTaxCodeCheckAll.append(taxCodeTools.checkGoodsTaxNoStartWithSix(context,billEntity, billItem, validateSwitch, index));
    }

    /**
     * Resolves the item's convert code for the bill's group and channel, checks the maintained tax
     * rate if the config asks for it, and passes the result to suspendBillItem to fill the item. A
     * missing mapping adds only an error message and changes nothing.
     */
    public void checkTaxConvertCode(ValidatorContext context, OrdSalesbillInterfaceEntity billEntity, OrdSalesbillInterfaceItemEntity billItem,
                                    StringBuilder itemTaxCodeCheckAll, int index) {
        Long groupId=0L;
        if(BusinessBillType.AR.getValue().equals(billEntity.getBusinessBillType())){
            groupId = billEntity.getSellerGroupId();
        }else{
            groupId = billEntity.getPurchaserGroupId();
        }
        long start = System.currentTimeMillis();
        TaxConvertCodeModelWithGoods taxcode = localTaxCodeCacheManager.getTaxCodeByTaxConvertCode(groupId,billItem.getTaxConvertCode(),null,billEntity.getChannel());
        long end = System.currentTimeMillis();
        long gap = end - start;
        if(gap > dingDingUtils.warningTime){
            dingDingUtils.sendMsgMarkDownWarn("localTaxCodeCacheManager.getTaxCodeByTaxConvertCode(税转查询)",billEntity.getSalesbillNo(),"耗时大于"+dingDingUtils.warningTime +"ms,本次耗时:"+gap +"ms");
        }
        if (taxcode == null) {
            // The message trims the convert code; a convert code with only spaces still reaches
            // the lookup.
            itemTaxCodeCheckAll.append("第").append(index + 1).append("行税编转换代码【").append(billItem.getTaxConvertCode().trim()).append("】未在平台维护，因此无法补全税收分类编码");
        } else {
            Object sysConfig = context.getAttribute(ConfigTypeEnum.SYS_CONFIG_TYPE.getObjCode());
            boolean replaceGoodsInfoByConvertCodeFlag = false;
            if(sysConfig != null) {
                SysConfigExtBean sysInfoRuleDTO = (SysConfigExtBean) sysConfig;
                // The rates are compared with compareTo, so 0.13 and 0.130 count as equal. A
                // maintained rate that is blank or unparsable is not checked here.
                if(sysInfoRuleDTO != null && sysInfoRuleDTO.getCheckTaxRateByConvertCodeFlag()!=null && sysInfoRuleDTO.getCheckTaxRateByConvertCodeFlag() && billItem.getTaxRate()!=null && StringUtils.hasText(taxcode.getTaxRate()) && billItem.getTaxRate().compareTo(new BigDecimal(taxcode.getTaxRate().trim()))!=0){
                    itemTaxCodeCheckAll.append("上传的税率【").append(billItem.getTaxRate()).append("】与所维护的税率【").append(taxcode.getTaxRate()).append("】不一致");
                }
                replaceGoodsInfoByConvertCodeFlag= sysInfoRuleDTO.getReplaceGoodsInfoByConvertCodeFlag() != null && sysInfoRuleDTO.getReplaceGoodsInfoByConvertCodeFlag();
            }
            logger.info("context uploadBillCompletionPriceFlag {},replaceGoodsInfoByConvertCodeFlag{},单号:{}",context.getAttribute("uploadBillCompletionPriceFlag"),replaceGoodsInfoByConvertCodeFlag,billEntity.getSalesbillNo());
            // A missing upload-completion flag counts as false, which turns off the price
            // completion in suspendBillItem.
            boolean uploadBillCompletionPriceFlag = (context.getAttribute("uploadBillCompletionPriceFlag") == null ? false :(boolean) context.getAttribute("uploadBillCompletionPriceFlag"));

            suspendBillItem(taxcode, billItem, billEntity.getPriceMethod(),uploadBillCompletionPriceFlag,replaceGoodsInfoByConvertCodeFlag);
            // For the configured seller group only, a blank item code is filled from the goods
            // code of the maintained goods.
            if(Objects.nonNull(billEntity.getSellerGroupId()) && billEntity.getSellerGroupId().equals(specialMergePopUpTenantId)
                    && StringUtils.isEmpty(billItem.getItemCode()) && Objects.nonNull(taxcode) && Objects.nonNull(taxcode.getGoodsModel())
            ){
                billItem.setItemCode(taxcode.getGoodsModel().getGoodsCode());
            }
        }
    }

    /**
     * Fills the item from the convert-code record. Blank name, spec and unit come from the goods
     * model, or all non-blank model values overwrite them when the replace flag is true. Prices,
     * tax code, short name, tax preference fields and tax rate are then completed under the
     * conditions below.
     */
    public void suspendBillItem(TaxConvertCodeModelWithGoods taxcode, OrdSalesbillInterfaceItemEntity billItem, int priceMethod,
                                boolean uploadBillCompletionPriceFlag,Boolean replaceGoodsInfoByConvertCodeFlag) {

        if (Objects.isNull(taxcode)) {
            logger.info("suspendBillItem taxcode is null");
            return;
        }

        GoodsModel goodsModel = taxcode.getGoodsModel();
        if (Objects.nonNull(goodsModel)) {
            if (!StringUtils.hasText(billItem.getItemName())) {
                billItem.setItemName(goodsModel.getGoodsName());
            }

            if (!StringUtils.hasText(billItem.getItemSpec())) {
                billItem.setItemSpec(goodsModel.getGoodsSpec());
            }

            if (!StringUtils.hasText(billItem.getQuantityUnit())) {
                billItem.setQuantityUnit(goodsModel.getUnit());
            }

            // With the replace flag, model values win even over text the item already had, but
            // blank model values never erase item text.
            if(replaceGoodsInfoByConvertCodeFlag!=null && replaceGoodsInfoByConvertCodeFlag){
                if (StringUtils.hasText(goodsModel.getGoodsName())) {
                    billItem.setItemName(goodsModel.getGoodsName());
                }

                if (StringUtils.hasText(goodsModel.getGoodsSpec())) {
                    billItem.setItemSpec(goodsModel.getGoodsSpec());
                }

                if (StringUtils.hasText(goodsModel.getUnit())) {
                    billItem.setQuantityUnit(goodsModel.getUnit());
                }
            }


            // Price completion needs the upload flag and a missing or zero quantity; otherwise
            // only a warning is logged.
            if (uploadBillCompletionPriceFlag && (Objects.isNull(billItem.getQuantity()) || BigDecimal.ZERO.compareTo(billItem.getQuantity())==0) ) {
                //商品维护的价格方式和业务传入的价格方式一致才补全
                if(goodsModel.getPriceMethod()!=null && priceMethod == goodsModel.getPriceMethod()){
                    // Price methods must match. For the without-tax method, a zero unit price with
                    // a non-zero net amount gets the model price as the net unit price. Otherwise
                    // a non-zero gross amount with a zero gross unit price gets it as the gross
                    // unit price. For example, net amount 100, no unit price and model price 10
                    // sets unitPrice to 10.
                    if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue()==priceMethod && (Objects.isNull(billItem.getUnitPrice()) || BigDecimal.ZERO.compareTo(billItem.getUnitPrice())==0)
                            && Objects.nonNull(billItem.getAmountWithoutTax()) && BigDecimal.ZERO.compareTo(billItem.getAmountWithoutTax())!=0) {
                        if(goodsModel.getUnitPrice()!=null){
                            billItem.setUnitPrice(new BigDecimal(goodsModel.getUnitPrice()));
                        }
                    } else if(Objects.nonNull(billItem.getAmountWithTax()) && BigDecimal.ZERO.compareTo(billItem.getAmountWithTax())!=0
                            && (Objects.isNull(billItem.getUnitPriceWithTax()) || BigDecimal.ZERO.compareTo(billItem.getUnitPriceWithTax())==0) ) {
                        if(goodsModel.getUnitPrice()!=null){
                            billItem.setUnitPriceWithTax(new BigDecimal(goodsModel.getUnitPrice()));
                        }
                    }
                }else{
                    logger.warn("补全的价格方式["+goodsModel.getPriceMethod() +"]与传入的价格方式["+priceMethod +"]不一致.");
                }
            }else{
                logger.warn("不符合补全条件 quantity {} uploadBillCompletionPriceFlag {} ",billItem.getQuantity(),uploadBillCompletionPriceFlag);
            }
        }
        // Tax fields are filled only when the convert code has goods data attached, so a record
        // without a goods model leaves goodsTaxNo blank.
        if (taxcode.getGoodsModel() != null) {
            if (!StringUtils.hasText(billItem.getGoodsTaxNo())) {
                billItem.setGoodsTaxNo(taxcode.getGoodsTaxNo());
            }
            if (!StringUtils.hasText(billItem.getItemShortName())) {
                billItem.setItemShortName(taxcode.getTaxcodeShortName());
            }
            // When the item's rate and the maintained rate both exist and differ, such as item
            // 0.06 against 0.13, the maintained preference and zero-rate values do not fit and are
            // not copied.
            boolean suspendZeroTaxFlag = billItem.getTaxRate()!=null  && !StringUtils.isEmpty(taxcode.getTaxRate()) && new BigDecimal(taxcode.getTaxRate()).compareTo(billItem.getTaxRate()) !=0;
            if (!suspendZeroTaxFlag && !StringUtils.hasText(billItem.getTaxPre())) {
                billItem.setTaxPre(taxcode.getTaxPre());
            }
            if (!suspendZeroTaxFlag && !StringUtils.hasText(billItem.getTaxPreCon())) {
                billItem.setTaxPreCon(taxcode.getTaxPreCon());
            }
            if (!suspendZeroTaxFlag && !StringUtils.hasText(billItem.getZeroTax())) {
                billItem.setZeroTax(taxcode.getZeroTax());
            } else if(!suspendZeroTaxFlag && StringUtils.hasText(billItem.getZeroTax()) && billItem.getZeroTax().equals("3") && Objects.equals("1",billItem.getTaxPre())){
                billItem.setZeroTax(taxcode.getZeroTax());
            }
            // The maintained rate is copied only when the item has no rate, so a rate the item
            // already has is never overwritten.
            if (Objects.isNull(billItem.getTaxRate()) && !StringUtils.isEmpty(taxcode.getTaxRate())) {
                billItem.setTaxRate(new BigDecimal(taxcode.getTaxRate()));
            }
        }
    }
    /**
     * Publishes an all-failed issue result for the bill to the high-priority MQ topic. The payload
     * holds one process entry with the bill id and message, and the headers carry the bill's
     * identifying fields.
     */
    public void sendAutoFailMsg(OrdSalesbillInterfaceEntity bill, String msg,Long chanel){
        IssueFailModel.ProcesslistDTO processlistDTO = new IssueFailModel.ProcesslistDTO();
        processlistDTO.setPid(String.valueOf(bill.getSalesbillId()));
        processlistDTO.setErrorCode("-1");
        processlistDTO.setErrorMsg(msg);
        IssueFailModel issueFailModel = new IssueFailModel();
        issueFailModel.setSalesBillNos(bill.getSalesbillNo());
        issueFailModel.setPreInvoiceCount(0);
        issueFailModel.setCode("0");
        issueFailModel.setMsg("全部失败");
        issueFailModel.setProcesslist(Lists.newArrayList(processlistDTO));

        HashMap<String, String> header = Maps.newHashMap();
        header.put("payloadId",bill.getSalesbillNo());
        header.put("businessNo",bill.getSalesbillNo());
        header.put("salesBillType",bill.getSalesbillType());
        header.put("sellerTaxNo",bill.getSellerTaxNo());
        header.put("systemOrign", bill.getSystemOrig());
        header.put("eventType", "autoMakeInoiceType");
        header.put("customerNo", bill.getCustomerNo());
        header.put("sellerGroupId", String.valueOf(bill.getSellerGroupId()));
        // A null channel is sent as "0" so the header value is never null.
        header.put("channel", chanel==null?"0":String.valueOf(chanel));
        logger.info("发送开具失败反馈:{}",JsonUtils.writeObjectToFastJson(header));
        mqUtils.sendNew(PhoenixConstants.IT_BUS_PRIORITY_HIGH,JsonUtils.writeObjectToFastJson(issueFailModel),header);
    }

    /**
     * Checks goods items whose tax code was changed and returns all problems joined into one
     * string. Each problem ends with a semicolon, and an empty string means every item passed.
     */
    public String checkChangeableItemList(List<ChangeableGoodsItem> changeableItemList){
        StringBuilder stringBuilder = new StringBuilder();
        for(ChangeableGoodsItem changeableItem:changeableItemList){
            String goodsTaxNo = changeableItem.getModifiedGoodsTaxNo();
            BigDecimal taxRate = changeableItem.getTaxRate();
            List<Long> itemIds = changeableItem.getItemIds();
            // Missing item ids are reported but do not skip the tax rate check for that item.
            if(CollectionUtils.isEmpty(itemIds)){
                stringBuilder.append("明细主键不存在;");
            }
            // The rate is checked only when both a tax code and a rate are given and the code
            // exists with a non-empty rate list; every other case passes without a message.
            if(!StringUtils.isEmpty(goodsTaxNo) && taxRate!=null){
                // String.valueOf uses BigDecimal.toString, so the match depends on scale. For
                // example, 0.13 gives "0.13", which matches a "0.13" entry, but 0.130 gives
                // "0.130", which does not.
                String taxRateStr = Optional.of(taxRate).map(String::valueOf).orElse("");
                TaxNationalCode taxNationalCode = localTaxCodeCacheManager.getNationalTaxCode(goodsTaxNo);
                if (taxNationalCode != null) {
                    final List<String> taxRateList = taxNationalCode.getTaxRate();
                    logger.info("checkChangeableItemList.checkTaxRate.goodsTaxNo:{},taxRate:{},taxRateList:{}",goodsTaxNo,taxRate,taxRateList);
                    if(!CollectionUtils.isEmpty(taxRateList)){
                        List<String> advancedTaxRateList = replenishTaxRate(taxRateList);
                        if(!advancedTaxRateList.contains(taxRateStr)){
                            stringBuilder.append("税率不在范围之内;");
                        }
                    }
                }
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Returns a copy of the allowed rates with "0.00", "0.0" and "0" added, so a zero rate in any
     * of these scales is always accepted; the caller's list is not changed.
     */
    private List<String> replenishTaxRate(final @NotNull List<String> taxRateList){
        List<String> result = new ArrayList<>(taxRateList);
        result.add("0.00");
        result.add("0.0");
        result.add("0");

        return result;
    }
}
