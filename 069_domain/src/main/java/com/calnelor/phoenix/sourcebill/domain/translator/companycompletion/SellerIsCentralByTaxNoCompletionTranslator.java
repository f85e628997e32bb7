/*
 * Completes a seller by its tax number, mirroring the company-number variant. A blank tax number
 * and an unmatched company each raise their own error code. The organisation is then resolved, and
 * the inherited buildSeller assembles the result. The order matters, since the organisation lookup
 * by company ID needs the company found here.
 */
package com.calnelor.phoenix.sourcebill.domain.translator.companycompletion;

import com.calnelor.phoenix.sourcebill.common.annotation.Translator;
import com.calnelor.phoenix.sourcebill.common.constant.enums.ErrorCodeEnum;
import com.calnelor.phoenix.sourcebill.common.exception.SourceBillException;
import com.calnelor.phoenix.sourcebill.domain.adapter.UserCenterAdapter;
import com.calnelor.phoenix.sourcebill.domain.adapter.model.UserCenterCompany;
import com.calnelor.phoenix.sourcebill.domain.adapter.model.UserCenterOrg;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBill;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * 集团商补全实现-集团商税号
 */
@Translator
public class SellerIsCentralByTaxNoCompletionTranslator extends AbstractSellerCompletionTranslator {

    private final UserCenterAdapter userCenterAdapter;

    private final OrgCompletionTranslator orgCompletionTranslator;

    public SellerIsCentralByTaxNoCompletionTranslator(UserCenterAdapter userCenterAdapter,
                                                      OrgCompletionTranslator orgCompletionTranslator){
        this.userCenterAdapter = userCenterAdapter;
        this.orgCompletionTranslator = orgCompletionTranslator;
    }

    @Override
    public SourceBill.Seller completion(Long groupId, SourceBill.Seller seller) throws SourceBillException {
        String sellerTaxNo = seller.getSellerTaxNo();
        if(StringUtils.isBlank(sellerTaxNo)){
            throw SourceBillException.create(ErrorCodeEnum.SELLER_COMPLETION_BY_TAX_NO_EMPTY_ERROR);
        }
        // The company lookup takes only the tax number, without groupId; the group is used just
        // for the organisation lookup below.
        UserCenterCompany company = userCenterAdapter.getCompanyDataByTaxNo(sellerTaxNo);
        if(Objects.isNull(company)){
            throw SourceBillException.create(ErrorCodeEnum.SELLER_COMPLETION_BY_TAX_NO_FAIL_ERROR,sellerTaxNo);
        }
        // If the seller carries an org code, the organisation is looked up by that code in this
        // group, otherwise by the company's ID. A null result throws ORG_COMPLETION_FAIL from
        // OrgCompletionTranslator.
        UserCenterOrg org = orgCompletionTranslator.completionOrg(groupId, seller.getSellerOrgCode(), company.getCompanyId());
        return super.buildSeller(seller,company,org);
    }
}
