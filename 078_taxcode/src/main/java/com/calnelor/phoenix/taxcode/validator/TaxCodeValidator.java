/*
 * Validates a goods record's tax-code rows as a FluentValidator handler. validate reads groupId
 * from the context and makes sure the user-info holder carries it. It resolves the company from
 * the goods' tax number, then loads the field list and the effective metadata once for all rows.
 * Each row then goes through the goods-code, preference, rate, zero-tax, organization and metadata
 * checks. The combined message is written into the row's processRemark. The checks also fill
 * taxcodeName, taxcodeShortName and orgName, and may null over-long fields. The result is false if
 * any row collected a message.
 */
package com.calnelor.phoenix.taxcode.validator;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.calnelor.bss.external.client.model.CompanyModel;
import com.calnelor.phoenix.taxcode.cache.LocalBssExternalCacheManager;
import com.calnelor.phoenix.taxcode.cache.LocalCacheManager;
import com.calnelor.phoenix.taxcode.cache.LocalMsMetaDataCacheManager;
import com.calnelor.phoenix.taxcode.cache.LocalUcenterExternalCacheManager;
import com.calnelor.phoenix.taxcode.constants.enums.TaxPreCons;
import com.calnelor.phoenix.taxcode.constants.enums.TaxPres;
import com.calnelor.phoenix.taxcode.constants.enums.TaxRates;
import com.calnelor.phoenix.taxcode.constants.enums.ZeroTaxs;
import com.calnelor.phoenix.taxcode.repository.model.TaxCodeInterfaceEntity;
import com.calnelor.phoenix.taxcode.repository.model.TaxGoodsInterfaceEntity;
import com.calnelor.phoenix.taxcode.repository.model.TaxNationalCodeEntity;
import com.calnelor.phoenix.taxcode.repository.model.modelext.GoodsAndCodesExtEntity;
import com.calnelor.phoenix.taxcode.repository.model.modelext.TaxCodeInterfaceExtEntity;
import com.calnelor.phoenix.taxcode.utils.CommonTools;
import com.calnelor.phoenix.taxcode.utils.MetaDataUtils;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.ucenter.external.client.model.GetOrgInfoRequest;
import com.calnelor.ucenter.external.client.model.OrgModel;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TaxCodeValidator extends ValidatorHandler<GoodsAndCodesExtEntity> implements Validator<GoodsAndCodesExtEntity> {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private LocalMsMetaDataCacheManager msMetaDataCacheManager;

    @Autowired
    private LocalCacheManager localCacheManager;

    @Autowired
    private LocalUcenterExternalCacheManager ucenterExternalCacheManager;

    @Autowired
    private LocalBssExternalCacheManager bssExternalCacheManager;

    /**
     * The holder's current UserInfo is read and, when it lacks a group, replaced by
     * setGroupIdIfNotExists.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;


    /**
     * Returning true makes the validator run for every goods record.
     */
    @Override
    public boolean accept(ValidatorContext context, GoodsAndCodesExtEntity taxcodeEntities) {
        return true;
    }

    /**
     * Turns any exception thrown during validation into a context error message, using only the
     * exception's message text.
     */
    @Override
    public void onException(Exception e, ValidatorContext context, GoodsAndCodesExtEntity taxcodeEntities) {
        // 异常处理器，会捕获所有校验过程中的异常
        context.addErrorMsg(e.getMessage());
    }

    @Override
    public boolean validate(ValidatorContext context, GoodsAndCodesExtEntity goodsAndCodesExtEntity) {

        logger.info("======================TaxCodeValidator===================================");

        boolean flag = true;

        //从context中获取groupId
        long groupId = (Long)context.getAttribute("groupId");
        // Runs before the cache lookups so the holder carries the context's group id for the rest
        // of the call.
        setGroupIdIfNotExists(groupId);

        List<TaxCodeInterfaceExtEntity> taxcodeEntities = goodsAndCodesExtEntity.getTaxcodeEntities();
        TaxGoodsInterfaceEntity taxGoodsEntity = goodsAndCodesExtEntity.getTaxGoodsEntity();
        // Stays 0 when no company matches the goods' tax number; checkOrgCode then queries by
        // company id "0" for rows without an orgCode.
        long companyId = 0l;
        CompanyModel companyMainInfoByTaxNo = bssExternalCacheManager.getCompanyMainInfoByTaxNo(taxGoodsEntity.getCompanyTaxNo());
        if(companyMainInfoByTaxNo!=null){
            companyId = companyMainInfoByTaxNo.getCompanyId();
        }

        // The field names and metadata are fetched once and shared by every row, rather than
        // looked up per row.
        List<String> fields = localCacheManager.getTableFieldNameCache(new TaxCodeInterfaceEntity());
        Map map = msMetaDataCacheManager.queryEffctiveMetaData(groupId,ObjCodeEnum.TAXCODE.getObjCode(),"");

        for (int i = 0; i < taxcodeEntities.size(); i++){
            TaxCodeInterfaceEntity taxcodeEntity = taxcodeEntities.get(i);
            String goodsTaxNo = taxcodeEntity.getGoodsTaxNo();
            String taxPre = taxcodeEntity.getTaxPre();
            String taxPreCon = taxcodeEntity.getTaxPreCon();
            BigDecimal taxRate = taxcodeEntity.getTaxRate();
            String zeroTax = taxcodeEntity.getZeroTax();
            String orgCode = taxcodeEntity.getOrgCode();
            StringBuilder msg = new StringBuilder();

            // checkGoodsTaxNo returns a new builder, and the other three results are chained onto
            // it. The messages therefore appear in this order: goods code, preference, rate,
            // zero-tax.
            msg.append(checkGoodsTaxNo(taxcodeEntity,goodsTaxNo,taxPreCon)
                    .append(checkTaxPreAndTaxPreCon(taxPre, taxPreCon))
                    .append(checkTaxRateAndTaxPreCon(taxPreCon, String.valueOf(taxRate)))
                    .append(checkZeroTaxAndTaxPreCon(taxPreCon, zeroTax)));
            //查组织
            checkOrgCode(groupId, orgCode, companyId, taxcodeEntity, msg);

            // The metadata checks run after the earlier checks, so their messages come last in the
            // remark. They may clear over-long fields on the row.
            msg.append(MetaDataUtils.checkFieldByMetadata(map,fields,taxcodeEntity));
            //将msg填回到对象中
            taxcodeEntity.setProcessRemark(msg.toString());

            // One failing row marks the whole record invalid, but the loop still runs every row so
            // each gets its own remark.
            if(!CommonTools.isEmpty(msg.toString()))
                flag = false;
        }

        return flag;
    }

    /**
     * Looks up the organization by orgCode when one is given, otherwise by the company id. The
     * result is appended to the caller's msg instead of being returned.
     */
    public void checkOrgCode(Long groupId, String orgCode, long companyId, TaxCodeInterfaceEntity taxcodeEntity, StringBuilder msg) {
        String value = "";
        GetOrgInfoRequest.DataTypeEnum dataTypeEnum = null;
        if(!CommonTools.isEmpty(orgCode)){
            dataTypeEnum = GetOrgInfoRequest.DataTypeEnum.ORGCODE;
            value = orgCode;
        }else{
            dataTypeEnum = GetOrgInfoRequest.DataTypeEnum.COMPANYID;
            value = String.valueOf(companyId);
        }
        // Repeats the holder check so the group is set even when this method is called outside
        // validate.
        setGroupIdIfNotExists(groupId);
        OrgModel orgInfoByOrgCode = ucenterExternalCacheManager.getOrgInfoByOrgCode(groupId, dataTypeEnum, value);
        // A failed lookup leaves orgName untouched; a found organization with no name sets it to
        // the empty string.
        if(orgInfoByOrgCode==null){
            msg.append("--未查询到组织机构信息--");
            return;
        }
        String name = Optional.ofNullable(orgInfoByOrgCode.getOrgName()).orElse("");
        taxcodeEntity.setOrgName(name);
    }

    /**
     * Returns a new builder. Two format rules apply to a non-empty code: its length must be 19,
     * and a code starting with "6" requires taxPreCon to equal TaxPreCons.FIVE's value.
     */
    public StringBuilder checkGoodsTaxNo(TaxCodeInterfaceEntity entity, String goodsTaxNo, String taxPreCon) {
        StringBuilder msg = new StringBuilder();
        if (!CommonTools.isEmpty(goodsTaxNo)) {
            if(goodsTaxNo.length()!=19){
                msg.append("--" + "税收分类编码【" + goodsTaxNo + "】" + "格式错误，需为19位数字" + "--");
            }
        }
        if (!CommonTools.isEmpty(goodsTaxNo)) {
            if(goodsTaxNo.startsWith("6") && !TaxPreCons.FIVE.value().equals(taxPreCon)){
                msg.append("--" + "税收分类编码为【" + goodsTaxNo + "】" + "时，享受税收优惠政策内容需为" + "【不征税】" + "--");
            }
        }
        //国家税务编码判断
        TaxNationalCodeEntity nationalTaxCode = goodsTaxNo == null ? null : localCacheManager.getNationalTaxCode(goodsTaxNo.trim());
        // A null code skips the lookup and is reported like a code that has no national entry. A
        // match copies the national name and short name onto the row.
        if(nationalTaxCode==null){
            msg.append("--" + "税收分类编码为【" + goodsTaxNo + "】" + "需要到末级" + "--");
        }else{
            entity.setTaxcodeName(nationalTaxCode.getTaxcodeName());
            entity.setTaxcodeShortName(nationalTaxCode.getTaxcodeShortName());
        }
        return msg;
    }

    /**
     * Exactly one branch applies. A filled taxPreCon requires taxPre to equal TaxPres.SHARE's
     * value. An empty taxPreCon requires TaxPres.NOT_SHARE's value.
     */
    public StringBuilder checkTaxPreAndTaxPreCon(String taxPre, String taxPreCon) {
        StringBuilder msg = new StringBuilder();
        if (!CommonTools.isEmpty(taxPreCon)) {
            if (!TaxPres.SHARE.value().equals(taxPre)) {
                msg.append("--" + "享受税收优惠政策内容 填写 时，是否享受税收优惠政策需为【1】" + "--");
            }
        }
        if (CommonTools.isEmpty(taxPreCon)) {
            if (!TaxPres.NOT_SHARE.value().equals(taxPre)) {
                msg.append("--" + "享受税收优惠政策内容 未填写 时，是否享受税收优惠政策需为【0】" + "--");
            }
        }
        return msg;
    }

    /**
     * Maps each listed policy label to the required TaxRates value. Any other label passes with no
     * check. The rate arrives as String.valueOf of a BigDecimal and is compared as text, so scale
     * matters: 0.030 and 0.03 are different strings.
     */
    public String checkTaxRateAndTaxPreCon(String taxPreCon, String taxRate) {
        // A null label is replaced by "" because a switch on a null String throws
        // NullPointerException; "" then falls to the default case.
        if (CommonTools.isEmpty(taxPreCon)) {
            taxPreCon = "";
        }
        StringBuilder msg = new StringBuilder();
        switch (taxPreCon) {
            case "出口退税":
                if (!TaxRates.ZERO.value().equals(taxRate)) {
                    msg.append("--" + "享受税收优惠政策内容为“出口退税”时，税率需为0" + "--");
                }
                break;
            case "免税":
                if (!TaxRates.ZERO.value().equals(taxRate)) {
                    msg.append("--" + "享受税收优惠政策内容为“免税”时，税率需为0" + "--");
                }
                break;
            case "不征税":
                if (!TaxRates.ZERO.value().equals(taxRate)) {
                    msg.append("--" + "享受税收优惠政策内容为“不征税”时，税率需为0" + "--");
                }
                break;
            case "简易征收":
                if (!TaxRates.THREE.value().equals(taxRate)) {
                    msg.append("--" + "享受税收优惠政策内容为“简易征收”时，税率需为0.03" + "--");
                }
                break;
            case "按3%简易征收":
                if (!TaxRates.THREE.value().equals(taxRate)) {
                    msg.append("--" + "享受税收优惠政策内容为“按3%简易征收”时，税率需为0.03" + "--");
                }
                break;
            case "按5%简易征收":
                if (!TaxRates.FIVE.value().equals(taxRate)) {
                    msg.append("--" + "享受税收优惠政策内容为“按5%简易征收”时，税率需为0.05" + "--");
                }
                break;
            default:
                break;
        }
        return msg.toString();
    }

    /**
     * Applies the same label switch as the rate check to the zero-tax flag. The three labels for
     * export rebate, exempt and not taxed require ZeroTaxs ZERO, ONE and TWO. Other labels pass.
     */
    public String checkZeroTaxAndTaxPreCon(String taxPreCon, String zeroTax) {
        if (CommonTools.isEmpty(taxPreCon)) {
            taxPreCon = "";
        }
        StringBuilder msg = new StringBuilder();
        switch (taxPreCon) {
            case "出口退税":
                if (!ZeroTaxs.ZERO.value().equals(zeroTax)) {
                    msg.append("--" + "享受税收优惠政策内容为“出口退税”时，零税率标识需为0" + "--");
                }
                break;
            case "免税":
                if (!ZeroTaxs.ONE.value().equals(zeroTax)) {
                    msg.append("--" + "享受税收优惠政策内容为“免税”时，零税率标识需为1" + "--");
                }
                break;
            case "不征税":
                if (!ZeroTaxs.TWO.value().equals(zeroTax)) {
                    msg.append("--" + "享受税收优惠政策内容为“不征税”时，零税率标识需为2" + "--");
                }
                break;
            default:
                break;
        }
        return msg.toString();
    }
    /**
     * With no UserInfo, a new one holding only the group id is stored. With a UserInfo lacking a
     * group, its properties are copied into a new object, the group is added, and the copy
     * replaces it. A UserInfo that already has a group is left unchanged.
     */
    public void setGroupIdIfNotExists(Long groupId) {
        UserInfo originUserInfo = userInfoHolder.get();
        if (Objects.isNull(originUserInfo)) {
            UserInfo userInfo = new UserInfo();
            userInfo.setGroupId(groupId);
            userInfoHolder.put(userInfo);
        }
        if (!Objects.isNull(originUserInfo) && Objects.isNull(originUserInfo.getGroupId())) {
            UserInfo userInfo = new UserInfo();
            BeanUtils.copyProperties(originUserInfo, userInfo);
            userInfo.setGroupId(groupId);
            userInfoHolder.put(userInfo);
        }
    }
}
