/*
 * Looks up a company and its bank details from the casm service for a group and returns them in a
 * map cached in CASM_LOCAL_CACHE. Each cache miss makes a single client call. The first matching
 * record supplies the company fields, and one of its invoice entries supplies the bank fields.
 * Callers read the result by the keys "bankModel" and "companyModel", and either key may be
 * absent.
 */
package com.calnelor.phoenix.bill.cache.casm;

import com.google.common.collect.Maps;
import com.calnelor.bss.external.client.model.CompanyModel;
import com.calnelor.phoenix.bill.client.casm.CasmClient;
import com.calnelor.phoenix.bill.core.vo.BankModel;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.casm.model.MsCasDetails;
import com.calnelor.phoenix.casm.model.MsCasInvoiceInfo;
import com.calnelor.phoenix.casm.model.MsListCasDetailsRequest;
import com.calnelor.phoenix.casm.model.MsListCasDetailsResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class LocalCasmCacheManager {

    private static final String                  CACHE_NAME         = "CASM_LOCAL_CACHE";
    private Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    private CasmClient casmClient;

    /**
     * 从casm获取公司信息及银行信息
     * @return Map，键为 bankModel / companyModel
     */
    @Cacheable(cacheNames = CACHE_NAME)
    public Map<String, Object> getCompanyInfoFromMerchant(String companyNo, String companyName, String companyTaxNo, Long groupId) {
        HashMap<String, Object> bankMap = Maps.newHashMap();
        MsListCasDetailsRequest request = new MsListCasDetailsRequest();
        // A null groupId returns an empty map before any call is made. Spring's default key covers
        // all four arguments, so that empty map is cached like any other result.
        if (Objects.isNull(groupId)) {
            return bankMap;
        }
        request.setGroupid(groupId);
        // companyNo wins when it is present. Name and tax number are used only as a pair, and if
        // neither applies the request carries the group id alone.
        if (Objects.nonNull(companyNo)) {
            request.setIdentifierNo(companyNo);
        } else if (Objects.nonNull(companyName) && Objects.nonNull(companyTaxNo)) {
            request.setEnterpriseName(companyName);
            request.setTaxNo(companyTaxNo);
        }
        logger.debug("getCompanyInfoFromMerchant request:{}", JsonUtils.writeObjectToFastJson(request));
        MsListCasDetailsResult msListCasDetailsResult = casmClient.listCasDetails(request);
        logger.debug("getCompanyInfoFromMerchant msListCasDetailsResult:{}", JsonUtils.writeObjectToFastJson(msListCasDetailsResult));
        // Only a code of 1 is read; any other code leaves the map empty.
        if (msListCasDetailsResult.getCode() == 1) {
            List<MsCasDetails> results = msListCasDetailsResult.getResult();
            if (!CommonTools.isEmpty(results)) {
                // Only the first record is used, even when several match.
                MsCasDetails m = results.get(0);
                List<MsCasInvoiceInfo> casInvoiceInfos = m.getCasInvoiceInfos();
                MsCasInvoiceInfo info = null;
                // With exactly one invoice entry, that entry is taken whatever its default flag.
                // Otherwise the loop keeps the last entry whose flag is 1, so two flagged entries
                // yield the second. When no entry is flagged, info stays null and the map gets no
                // bankModel key.
                if (casInvoiceInfos.size() == 1) {
                    info = casInvoiceInfos.get(0);
                }else {
                    for (MsCasInvoiceInfo item : casInvoiceInfos) {
                        if (item.getDefaultFlag() == 1) {
                            info = item;
                        }
                    }
                }
                if (info != null) {
                    BankModel bankModel = new BankModel();
                    bankModel.setBankAccount(info.getBankAccount());
                    bankModel.setBankAddres(info.getAddress());
                    bankModel.setBankName(info.getBankName());
                    bankModel.setBankTel(info.getTel());
                    bankMap.put("bankModel",bankModel);
                }
                CompanyModel companyModel = new CompanyModel();
                companyModel.setTaxNum(m.getCasTaxNo());
                companyModel.setCompanyName(m.getEnterpriseName());
                // The company code echoes the companyNo argument, so it is null when the lookup
                // went by name and tax number.
                companyModel.setCompanyCode(companyNo);
                bankMap.put("companyModel",companyModel);
            }
        }
        return bankMap;
    }

}
