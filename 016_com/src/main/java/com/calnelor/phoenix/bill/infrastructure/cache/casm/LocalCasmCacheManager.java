/*
 * Fetches one merchant record from the merchant center through CasmClient and turns it into a map
 * holding invoice type, bank details, company data and merchant type. Each map is cached by the
 * four arguments. The request is built from whichever identifiers are present, and only the first
 * returned record is used. Bank details come from identifier-level data first and otherwise from
 * the record's invoice info list. Group ids named in the suspend property also allow a lookup by
 * company name alone.
 */
package com.calnelor.phoenix.bill.infrastructure.cache.casm;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.infrastructure.client.casm.CasmClient;
import com.calnelor.phoenix.bill.models.BankModel;
import com.calnelor.phoenix.casm.model.MsCasDetails;
import com.calnelor.phoenix.casm.model.MsCasIdentifierNo;
import com.calnelor.phoenix.casm.model.MsListCasDetailsRequest;
import com.calnelor.phoenix.casm.model.MsListCasDetailsResult;
import com.calnelor.phoenix.casm.model.MsCasInvoiceInfo;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class LocalCasmCacheManager {

    private static final Logger log = LoggerFactory.getLogger(LocalCasmCacheManager.class);

    private static final String CACHE_NAME = "CASM_LOCAL_CACHE";

    private final CasmClient casmClient;

    /**
     * The comma-separated property is split and converted to Long values; without the property the
     * list holds the single value -1.
     */
    @Value("#{'${companyName.suspend.tenantId:-1}'.split(',')}")
    private List<Long> companyNameSuspendListTenantIds;

    public LocalCasmCacheManager(CasmClient casmClient) {
        this.casmClient = casmClient;
    }

    /**
     * The key joins the method name and all four arguments; empty maps from incomplete input are
     * cached as well.
     */
    @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + #root.args[0] + #root.args[1] + #root.args[2] + #root.args[3]")
    public Map<String, Object> getCompanyInfoFromMerchant(String companyNo, String companyName, String companyTaxNo, Long groupId) {
        // 通过商户中心查询商户信息
        HashMap<String, Object> bankMap = Maps.newHashMap();
        MsListCasDetailsRequest request = new MsListCasDetailsRequest();
        // A null group returns the empty map before any remote call is made.
        if (Objects.isNull(groupId)) {
            // 返回空的
            return bankMap;
        }
        request.setGroupid(groupId);
        // The identifier number takes precedence over name and tax number. With companyNo empty,
        // name X and tax number T, the query uses X and T. With only name X, the query runs only
        // if groupId is in the suspend list; otherwise the empty map is returned.
        if (StringUtils.isNotEmpty(companyNo)) {
            request.setIdentifierNo(companyNo);
        } else if (StringUtils.isNotEmpty(companyName) && StringUtils.isNotEmpty(companyTaxNo)) {
            request.setEnterpriseName(companyName);
            request.setTaxNo(companyTaxNo);
        } else if (StringUtils.isNotEmpty(companyName) && companyNameSuspendListTenantIds.contains(groupId)) {
            request.setEnterpriseName(companyName);
        } else {
            // 返回空的
            log.info("getCompanyInfoFromMerchant信息不完整,直接返回");
            return bankMap;
        }
        log.info("getCompanyInfoFromMerchant request:{}", JsonUtils.writeObjectToFastJson(request));
        MsListCasDetailsResult msListCasDetailsResult = casmClient.listCasDetails(request);
        log.info("getCompanyInfoFromMerchant msListCasDetailsResult:{}", JsonUtils.writeObjectToFastJson(msListCasDetailsResult));
        // Only a reply with code 1 fills the map; any other code leaves it empty.
        if (msListCasDetailsResult.getCode() == 1) {
            List<MsCasDetails> results = msListCasDetailsResult.getResult();
            // For groups in the suspend list, results are narrowed to records whose enterprise
            // name equals companyName exactly, even when a tax number or identifier was also
            // given.
            if (StringUtils.isNotEmpty(companyName) && companyNameSuspendListTenantIds.contains(groupId)) {
                results = results.stream().filter(item -> companyName.equals(item.getEnterpriseName())).collect(Collectors.toList());
            }
            if (CollectionUtils.isNotEmpty(results)) {
                MsCasDetails m = results.get(0);
                bankMap.put("invoiceType", Optional.ofNullable(m.getInvoiceType()).orElse(""));
                List<MsCasInvoiceInfo> casInvoiceInfos = m.getCasInvoiceInfos();
                MsCasInvoiceInfo info = null;
                if (Objects.nonNull(companyNo)) {
                    // A final copy is needed for the lambda because companyNo is reassigned
                    // further down.
                    final String tempCompanyNo = companyNo;
                    // The first identifier entry that matches companyNo and has at least one
                    // non-blank value among address, phone, bank account and bank name supplies
                    // the bank details.
                    MsCasIdentifierNo casmInfo = m.getCasIdentifierNos().stream().filter(r -> tempCompanyNo.equals(r.getIdentifierNo())
                            && !StringUtils.isAllBlank(r.getAddress(), r.getTel(), r.getBankAccount(), r.getBankName())
                    ).findFirst().orElse(null);
                    if (Objects.nonNull(casmInfo)) {
                        info = new MsCasInvoiceInfo();
                        info.setBankName(casmInfo.getBankName());
                        info.setBankAccount(casmInfo.getBankAccount());
                        info.setAddress(casmInfo.getAddress());
                        info.setTel(casmInfo.getTel());
                    }
                }
                // Otherwise a single invoice info entry is used as is. With several entries, the
                // last one whose default flag is 1 wins, and if none is flagged no bank model is
                // added.
                if (info == null) {
                    if (casInvoiceInfos.size() == 1) {
                        info = casInvoiceInfos.get(0);
                    } else {
                        for (MsCasInvoiceInfo item : casInvoiceInfos) {
                            if (item.getDefaultFlag() == 1) {
                                info = item;
                            }
                        }
                    }
                }
                if (info != null) {
                    BankModel bankModel = new BankModel();
                    bankModel.setBankAccount(info.getBankAccount());
                    bankModel.setBankAddres(info.getAddress());
                    bankModel.setBankName(info.getBankName());
                    bankModel.setBankTel(info.getTel());
                    bankMap.put("bankModel", bankModel);
                }
                CompanyData companyModel = new CompanyData();
                // 如果是自然人,使用身份证号
                String taxNo = (m.getCasType() != null && m.getCasType() == 4) ? m.getPersonIdCard() : m.getCasTaxNo();
                companyModel.setTaxNum(taxNo);
                companyModel.setCompanyName(m.getEnterpriseName());
                // A null companyNo is stored as an empty company code.
                if (null == companyNo) {
                    companyNo = "";
                }
                companyModel.setCompanyCode(companyNo);
                bankMap.put("CompanyData", companyModel);
                bankMap.put("casType", m.getCasType());
            }
        }
        return bankMap;
    }
}
