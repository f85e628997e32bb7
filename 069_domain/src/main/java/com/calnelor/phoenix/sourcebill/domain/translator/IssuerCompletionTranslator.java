/*
 * Builds a bill's issuer by copying each seller field into a new Issuer, and refuses a BUYER
 * issuer source with a NOT_SUPPORTED error. The issuer also gets a multi-level org permission
 * object whose ten org ids are all null.
 */
package com.calnelor.phoenix.sourcebill.domain.translator;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.sourcebill.common.annotation.Translator;
import com.calnelor.phoenix.sourcebill.common.constant.enums.ErrorCodeEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.IssuerFromEnum;
import com.calnelor.phoenix.sourcebill.common.exception.SourceBillException;
import com.calnelor.phoenix.sourcebill.domain.model.IssuerMultiOrgPermission;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBill;

import java.util.Map;

/**
 * 开票单位完整性翻译
 *
 */
@Translator
public class IssuerCompletionTranslator {

    /**
     * Any issuerFrom other than BUYER, including null, goes on to the seller copy. The seller must
     * be non-null, or the first getter throws a NullPointerException.
     */
    public SourceBill.Issuer completionIssuer(IssuerFromEnum issuerFrom, SourceBill.Seller seller, SourceBill.Buyer buyer) {
        SourceBill.Issuer issuer = new SourceBill.Issuer();
        if (IssuerFromEnum.BUYER == issuerFrom) {
            // This throws before any seller field is read, and the new Issuer is discarded.
            throw SourceBillException.create(ErrorCodeEnum.NOT_SUPPORTED, "补全开票方未支持按购方补全");
        }
        // 其余来源情况直接取销方的
        issuer.setIssuerTenantCode(seller.getSellerTenantCode());
        issuer.setIssuerTenantId(seller.getSellerTenantId());
        issuer.setIssuerOrgCode(seller.getSellerOrgCode());
        issuer.setIssuerOrgId(seller.getSellerOrgId());
        issuer.setIssuerOrgName(seller.getSellerOrgName());
        issuer.setIssuerName(seller.getSellerName());
        issuer.setIssuerTaxNo(seller.getSellerTaxNo());
        issuer.setIssuerNo(seller.getSellerNo());
        issuer.setIssuerAddress(seller.getSellerAddress());
        issuer.setIssuerTel(seller.getSellerTel());
        issuer.setIssuerBankName(seller.getSellerBankName());
        issuer.setIssuerBankAccount(seller.getSellerBankAccount());
        issuer.setIssuerType(seller.getSellerType());
        issuer.setIssuerIdentityType(seller.getSellerIdentityType());
        issuer.setIssuerNationality(seller.getSellerNationality());
        // 开票方组织权限置空
        Map<Integer, Long> parentIdScaleMap = Maps.newHashMap();
        // parentIdScaleMap is never filled, so each get from 1 to 10 returns null, and levels One
        // to Ten of the permission all stay null.
        IssuerMultiOrgPermission issuerMultiOrgPermission = new IssuerMultiOrgPermission();
        issuerMultiOrgPermission.setIssuerOrgIdOne(parentIdScaleMap.get(1));
        issuerMultiOrgPermission.setIssuerOrgIdTwo(parentIdScaleMap.get(2));
        issuerMultiOrgPermission.setIssuerOrgIdThree(parentIdScaleMap.get(3));
        issuerMultiOrgPermission.setIssuerOrgIdFour(parentIdScaleMap.get(4));
        issuerMultiOrgPermission.setIssuerOrgIdFive(parentIdScaleMap.get(5));
        issuerMultiOrgPermission.setIssuerOrgIdSix(parentIdScaleMap.get(6));
        issuerMultiOrgPermission.setIssuerOrgIdSeven(parentIdScaleMap.get(7));
        issuerMultiOrgPermission.setIssuerOrgIdEight(parentIdScaleMap.get(8));
        issuerMultiOrgPermission.setIssuerOrgIdNine(parentIdScaleMap.get(9));
        issuerMultiOrgPermission.setIssuerOrgIdTen(parentIdScaleMap.get(10));
        // The permission object itself is always attached, so the issuer's permission is non-null
        // even though every id inside it is null.
        issuer.setIssuerMultiOrgPermission(issuerMultiOrgPermission);

        return issuer;
    }
}
