/*
 * Provides the shared seller-filling step for seller completion translators. Subclasses look up
 * the user-center company and org and hand both to buildSeller, which changes and returns the same
 * seller object.
 */
package com.calnelor.phoenix.sourcebill.domain.translator.companycompletion;

import com.calnelor.phoenix.sourcebill.common.annotation.Translator;
import com.calnelor.phoenix.sourcebill.common.constant.enums.EntityTypeEnum;
import com.calnelor.phoenix.sourcebill.domain.adapter.model.UserCenterCompany;
import com.calnelor.phoenix.sourcebill.domain.adapter.model.UserCenterOrg;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBill;

import java.util.Optional;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.StringUtils;

@Translator
@AllArgsConstructor
@SuppressWarnings("squid:S1192")
public abstract class AbstractSellerCompletionTranslator implements CompanyCompletionTranslator<SourceBill.Seller, SourceBill.Seller>{

    /**
     * Both lookups must be non-null, or a NullPointerException is thrown. Tenant code, tenant id
     * and org id are always overwritten, name and tax number are filled only when blank, and a
     * null seller type becomes COMPANY. All other seller fields are left as received.
     */
    public SourceBill.Seller buildSeller(SourceBill.Seller seller, UserCenterCompany userCenterCompany, UserCenterOrg userCenterOrg) {
        // 销方信息补全
        seller.setSellerTenantCode(userCenterCompany.getTenantCode());
        seller.setSellerTenantId(userCenterCompany.getTenantId());
        seller.setSellerOrgId(userCenterOrg.getOrgId());
        seller.setSellerName(StringUtils.defaultIfBlank(seller.getSellerName(), userCenterCompany.getCompanyName()));
        seller.setSellerTaxNo(StringUtils.defaultIfBlank(seller.getSellerTaxNo(), userCenterCompany.getTaxNo()));
        seller.setSellerType(Optional.ofNullable(seller.getSellerType()).orElse(EntityTypeEnum.COMPANY));
        return seller;
    }
}
