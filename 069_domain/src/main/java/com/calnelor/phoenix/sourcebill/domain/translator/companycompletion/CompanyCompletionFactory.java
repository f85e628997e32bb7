/*
 * Picks the seller completion translator for a bill from its issuer source and completion type.
 * Only a SELLER issuer source is served.
 */
package com.calnelor.phoenix.sourcebill.domain.translator.companycompletion;

import com.calnelor.phoenix.sourcebill.common.constant.enums.CompanyCompletionTypeEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.IssuerFromEnum;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBill;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Component;

/**
 * 获取公司信息补全策略翻译函数
 *
 */
@Component
@AllArgsConstructor
public class CompanyCompletionFactory {

    private final SellerIsCentralByTaxNoCompletionTranslator sellerIsCentralByTaxNoCompletionTranslator;
    private final SellerIsCentralByCompanyNoCompletionTranslator sellerIsCentralByCompanyNoCompletionTranslator;

    /**
     * For example, SELLER with BY_COMPANY_NO returns the company-number translator, and SELLER
     * with any other type or null returns the tax-number one. BUYER, or a null issuerFrom, throws
     * a RuntimeException.
     */
    public CompanyCompletionTranslator<SourceBill.Seller, SourceBill.Seller> getSellerCompletionTranslator(IssuerFromEnum issuerFrom, CompanyCompletionTypeEnum companyCompletionType) {
        if (IssuerFromEnum.SELLER == issuerFrom) {
            if (CompanyCompletionTypeEnum.BY_COMPANY_NO == companyCompletionType) {
                return sellerIsCentralByCompanyNoCompletionTranslator;
            } else {
                // 其余补全方式均按税号补全
                return sellerIsCentralByTaxNoCompletionTranslator;
            }
        }
        // 仅支持开票方来自销方
        throw new RuntimeException("未实现");
    }
}
