/*
 * Pushes the buyer details of an edited bill into the CASM service as a customer record, and
 * creates that record when the update call reports code -2. Each buyer field takes the BillMain
 * value when it is non-empty, and otherwise falls back to the sales bill of the first detail. The
 * config hooks enable this step only under the "updateARBillAndCasm" setting. getFixKeyConfig
 * reads that setting from config items, getIsFullCondition checks it on the rule DTO, and
 * checkConfigIsSame rejects a batch whose configs disagree on it. Both CASM calls use user id 1
 * and the "系统" name when no user is bound to the current context.
 */
package com.calnelor.phoenix.bill.services.impl.update;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.BillItem;
import com.calnelor.phoenix.bill.client.model.BillMain;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.casm.LocalCasmCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.casm.CasmClient;
import com.calnelor.phoenix.casm.model.CasmInfo;
import com.calnelor.phoenix.casm.model.MsCasIdentifierNo;
import com.calnelor.phoenix.casm.model.MsCasTaxNo;
import com.calnelor.phoenix.casm.model.MsSaveCasRequest;
import com.calnelor.phoenix.casm.model.invoiceinfo.MsCasInvoiceInfo;
import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class UpdateCasmInfoAfterbill extends AbstractUpdatebill {
    /**
     * This is the config item name looked up in getFixKeyConfig, and also the map key under which
     * checkConfigIsSame records values across a batch.
     */
    private static final String key = "updateARBillAndCasm";

    @Autowired
    CasmClient casmClient;

    @Autowired
    UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    LocalCasmCacheManager localCasmCacheManager;

    @Override
    String getFixKeyConfig(List<MsConfigItemBean> itemList) {
        // The first item whose name matches wins. When no item matches, the result is "false".
        for (MsConfigItemBean item : itemList) {
            if (Objects.equals(item.getConfigItemName(), key)) {
                // Only the first element of the config value is read. A blank
                // value gives "false".
                String value = item.getConfigItemValue().get(0);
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
        // The match is exact and case-sensitive, so null, "TRUE" or "yes" all disable the step.
        return Objects.equals("true", sysInfoRuleDTO.getUpdateARBillAndCasm());
    }

    @Override
    void doBusinessAfter(List<OrdSalesbillDetailVO> ordSalesbillDetailVOList, Set<String> tempcheckPurchserInfoSet, BillMain billMain, BillItem billItem) {
        //本次修改购方编号
        List<String> purchaseNos = ordSalesbillDetailVOList.stream().filter(item->!CommonTools.isEmpty(item.getOrdSalesbillVO().getPurchaserNo()))
                .map(item -> item.getOrdSalesbillVO().getPurchaserNo()).distinct().collect(Collectors.toList());
        logger.info("本次修改购方编号:{}",JsonUtils.writeObjectToFastJson(purchaseNos));
        // A non-empty buyer number on BillMain replaces the whole collected list. For example,
        // details giving ["A","B"] plus a BillMain number "C" become ["C"], so the multi-number
        // check below passes.
        if(!CommonTools.isEmpty(billMain.getPurchaserNo())){
            purchaseNos = Lists.newArrayList(billMain.getPurchaserNo());
        }
        // With no buyer number from either source, no CASM call is made.
        if(!CollectionUtils.isEmpty(purchaseNos)) {
            // The first detail's sales bill supplies the fallback for every buyer field, as well
            // as the seller group id and the bill number used in the log.
            OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVOList.get(0).getOrdSalesbillVO();
            // Numbers were de-duplicated above, so this only stops genuinely different buyers. For
            // example, ["A","A"] became ["A"] and proceeds, while ["A","B"] returns here without
            // any update.
            if (purchaseNos.size() > 1) {
                logger.info("本次修改购方编号去重后大于1，无法处理更新客商逻辑:{}", JsonUtils.writeObjectToFastJson(purchaseNos));
                return;
            }
            CasmInfo casmInfo = new CasmInfo();
            MsCasIdentifierNo msCasIdentifierNo = new MsCasIdentifierNo();
            // Every field below uses the same rule: the BillMain value if it is non-empty,
            // otherwise the sales bill value.
            msCasIdentifierNo.setAddress(!CommonTools.isEmpty(billMain.getPurchaserAddress()) ? billMain.getPurchaserAddress() : ordSalesbillVO.getPurchaserAddress());
            msCasIdentifierNo.setBankAccount(!CommonTools.isEmpty(billMain.getPurchaserBankAccount()) ? billMain.getPurchaserBankAccount() : ordSalesbillVO.getPurchaserBankAccount());
            msCasIdentifierNo.setTel(!CommonTools.isEmpty(billMain.getPurchaserTel()) ? billMain.getPurchaserTel() : ordSalesbillVO.getPurchaserTel());
            msCasIdentifierNo.setBankName(!CommonTools.isEmpty(billMain.getPurchaserBankName()) ? billMain.getPurchaserBankName() : ordSalesbillVO.getPurchaserBankName());
            msCasIdentifierNo.setIdentifierNo(purchaseNos.get(0));
            casmInfo.setCas_type(1);
            casmInfo.setEnterpriseName(!CommonTools.isEmpty(billMain.getPurchaserName()) ? billMain.getPurchaserName() : ordSalesbillVO.getPurchaserName());
            casmInfo.setTax_no(!CommonTools.isEmpty(billMain.getPurchaserTaxNo()) ? billMain.getPurchaserTaxNo() : ordSalesbillVO.getPurchaserTaxNo());
            // The single-field identifier is left null, and the identifier is sent only through
            // identifierNoList.
            casmInfo.setIdentifier_no(null);
            casmInfo.setIdentifierNoList(Lists.newArrayList(msCasIdentifierNo));
            casmInfo.setRequestFrom("bill");

            UserInfo userInfo = userInfoHolder.get();
            // When no user is held in the current context, the request uses id 1 and the "系统"
            // name. saveCasmInfo applies the same defaults.
            casmInfo.setUserId(userInfo != null ? userInfo.getUserId() : 1L);
            casmInfo.setUserName(userInfo != null ? userInfo.getUserName() : "系统");
            casmInfo.setGroupId(ordSalesbillVO.getSellerGroupId());
            logger.info("更新客商请求:{},单号:{}", JsonUtils.writeObjectToFastJson(casmInfo), ordSalesbillVO.getSalesbillNo());
            Response response = casmClient.updateCasByOpenApi(casmInfo);
            logger.info("更新客商返回:{}", JsonUtils.writeObjectToFastJson(response));
            // Only code -2 leads to creating the record. Any other code, including failures, is
            // only logged.
            if (response.getCode() == -2) {
                // 新增
                saveCasmInfo(billMain, purchaseNos, ordSalesbillVO, userInfo);
            }
        }
    }

    /**
     * Builds a create request from the same fallback rules as the update: one tax number flagged
     * new, one identifier per buyer number, and one invoice info flagged default. The save
     * response is logged but not checked, so a failed create does not reach the caller.
     */
    public void saveCasmInfo(BillMain billMain, List<String> purchaseNos, OrdSalesbillVO ordSalesbillVO, UserInfo userInfo) {
        MsSaveCasRequest msSaveCasRequest = new MsSaveCasRequest();
        msSaveCasRequest.setOpType(1);
        msSaveCasRequest.setGroupid(ordSalesbillVO.getSellerGroupId());
        msSaveCasRequest.setOpenApi(false);
        msSaveCasRequest.setCasType(1);
        msSaveCasRequest.setEnterpriseName(!CommonTools.isEmpty(billMain.getPurchaserName()) ? billMain.getPurchaserName() : ordSalesbillVO.getPurchaserName());
        msSaveCasRequest.setOperatorId(userInfo != null ? userInfo.getUserId() : 1L);
        msSaveCasRequest.setOperatorName(userInfo != null ? userInfo.getUserName() : "系统");
        MsCasTaxNo msCasTaxNo = new MsCasTaxNo();
        msCasTaxNo.setTaxNo(!CommonTools.isEmpty(billMain.getPurchaserTaxNo()) ? billMain.getPurchaserTaxNo() : ordSalesbillVO.getPurchaserTaxNo());
        msCasTaxNo.setNewFlag(1);
        msSaveCasRequest.setCasTaxNos(Lists.newArrayList(msCasTaxNo));
        // Each buyer number becomes an identifier holding only the number. Address, bank and phone
        // details go into the invoice info instead. Called from doBusinessAfter, the list holds
        // exactly one number.
        List<MsCasIdentifierNo> identifierNos = purchaseNos.stream().map(no -> {
            MsCasIdentifierNo _msCasIdentifierNo = new MsCasIdentifierNo();
            _msCasIdentifierNo.setIdentifierNo(no);
            return _msCasIdentifierNo;
        }).collect(Collectors.toList());
        msSaveCasRequest.setCasIdentifierNos(identifierNos);
        MsCasInvoiceInfo msCasInvoiceInfo = new MsCasInvoiceInfo();
        msCasInvoiceInfo.setAddress(!CommonTools.isEmpty(billMain.getPurchaserAddress()) ? billMain.getPurchaserAddress() : ordSalesbillVO.getPurchaserAddress());
        msCasInvoiceInfo.setBankAccount(!CommonTools.isEmpty(billMain.getPurchaserBankAccount()) ? billMain.getPurchaserBankAccount() : ordSalesbillVO.getPurchaserBankAccount());
        msCasInvoiceInfo.setTel(!CommonTools.isEmpty(billMain.getPurchaserTel()) ? billMain.getPurchaserTel() : ordSalesbillVO.getPurchaserTel());
        msCasInvoiceInfo.setBankName(!CommonTools.isEmpty(billMain.getPurchaserBankName()) ? billMain.getPurchaserBankName() : ordSalesbillVO.getPurchaserBankName());
        msCasInvoiceInfo.setDefaultFlag(1);
        msSaveCasRequest.setCasInvoiceInfos(Lists.newArrayList(msCasInvoiceInfo));
        logger.info("新增客商请求:{}", JsonUtils.writeObjectToFastJson(msSaveCasRequest));
        Response saveResponse = casmClient.saveCas(msSaveCasRequest);
        logger.info("新增客商返回:{}", JsonUtils.writeObjectToFastJson(saveResponse));
    }


    @Override
    Tuple2<Boolean, String> checkConfigIsSame(Map<String, String> result, String value) {
        // put returns the value stored earlier under the key. The first call for a batch therefore
        // gets null and passes. A later call with the same value also passes, for example "true"
        // then "true". A call with a different value fails, for example "true" then "false",
        // though the map keeps the newer value.
        String updateARBillAndCasm = result.put(key, value);
        if (updateARBillAndCasm != null) {
            if (!Objects.equals(value, updateARBillAndCasm)) {
                return Tuple.of(false, "批量修改获取到多个配置且【修改AR业务单购方抬头同时更新客户信息】 配置不一致");
            }
        }
        return Tuple.of(true, "校验通过");
    }
}
