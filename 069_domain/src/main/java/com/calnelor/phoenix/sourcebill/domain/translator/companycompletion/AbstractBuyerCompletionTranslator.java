/*
 * Fills gaps in a buyer from two lookup results, a user-center company and a CASM company, under
 * two priorities chosen by the caller. One priority governs name and tax number, the other governs
 * address, phone and bank details. Subclasses do the lookups and pass both results, either of
 * which may be null, to buildBuyer, which changes and returns the same buyer. Fields that already
 * hold non-blank text are kept, and only blank or null ones take the looked-up value. Buyer type
 * is settled last, defaulting from the CASM person flag.
 */
package com.calnelor.phoenix.sourcebill.domain.translator.companycompletion;

import com.calnelor.phoenix.sourcebill.common.annotation.Translator;
import com.calnelor.phoenix.sourcebill.common.constant.enums.BuyerAddrTelBankInfoPriorityEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.BuyerCompanyBaseInfoPriorityEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.EntityTypeEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.ErrorCodeEnum;
import com.calnelor.phoenix.sourcebill.common.exception.SourceBillException;
import com.calnelor.phoenix.sourcebill.domain.adapter.model.CasmCompany;
import com.calnelor.phoenix.sourcebill.domain.adapter.model.UserCenterCompany;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBill;
import com.calnelor.phoenix.sourcebill.domain.translator.model.BuyerCompletion;

import java.util.Objects;
import java.util.Optional;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.StringUtils;

/**
 * 购方信息补全
 *
 */
@Translator
@AllArgsConstructor
public abstract class AbstractBuyerCompletionTranslator implements CompanyCompletionTranslator<BuyerCompletion, SourceBill.Buyer> {

    /**
     * Tenant code and id are overwritten whenever a user-center company is found and left
     * untouched otherwise. A null priority makes the switch throw a NullPointerException, so
     * subclasses check priorities first. For example, with priorities CASM_THAN_USER_CENTER and
     * ONLY_CASM and only the user-center company found, name and tax number come from the user
     * center while address, phone and bank stay as they were.
     */
    public SourceBill.Buyer buildBuyer(SourceBill.Buyer buyer, UserCenterCompany userCenterCompany, CasmCompany casmCompany, BuyerCompanyBaseInfoPriorityEnum buyerCompanyBaseInfoPriority, BuyerAddrTelBankInfoPriorityEnum buyerAddrTelBankInfoPriority) {
        if (Objects.nonNull(userCenterCompany)) {
            buyer.setBuyerTenantCode(userCenterCompany.getTenantCode());
            buyer.setBuyerTenantId(userCenterCompany.getTenantId());
        }
        // 补全基础信息 开始
        switch (buyerCompanyBaseInfoPriority) {
            // 先用统一认证补全，没有的话再按超级模型补全
            case USER_CENTER_THAN_CASM:
                // When both lookups are null, name and tax number are left unchanged with no
                // error.
                if (Objects.nonNull(userCenterCompany)) {
                    completionNameByUserCenterCompany(buyer, userCenterCompany);
                } else if (Objects.nonNull(casmCompany)) {
                    completionNameByCasmCompanyData(buyer, casmCompany);
                }
                break;
            // 先用超级模型进行补全，没有的话再按统一认证补全
            case CASM_THAN_USER_CENTER:
                if (Objects.nonNull(casmCompany)) {
                    completionNameByCasmCompanyData(buyer, casmCompany);
                } else if (Objects.nonNull(userCenterCompany)) {
                    completionNameByUserCenterCompany(buyer, userCenterCompany);
                }
                break;
            // 只用超级模型补全
            case ONLY_CASM:
                // ONLY_CASM is the only base-info priority that fails on an empty lookup. The
                // tenant fields may already have been set on the buyer before this throws.
                if (Objects.nonNull(casmCompany)) {
                    completionNameByCasmCompanyData(buyer, casmCompany);
                } else {
                    throw SourceBillException.create(ErrorCodeEnum.BUYER_COMPLETION_ERROR,"公司不存在");
                }
                break;
            // This is reached by any enum constant not listed above.
            default:
                throw SourceBillException.create(ErrorCodeEnum.BUYER_COMPLETION_ERROR,"公司名称税号补全逻辑未实现");
        }
        // 补全基础信息 结束

        // 补全地址电话银行信息 开始
        switch (buyerAddrTelBankInfoPriority) {
            // 只用超级模型补全
            case ONLY_CASM:
                // Unlike the base-info ONLY_CASM case, a missing CASM company here silently leaves
                // address, phone and bank as they were.
                if (Objects.nonNull(casmCompany)) {
                    completionAddrTelBankInfoByCasmCompanyData(buyer, casmCompany);
                }
                break;
            // 先用超级模型补全，没有的话就用统一认证的进行补全
            case CASM_THAN_USER_CENTER:
                if (Objects.nonNull(casmCompany)) {
                    completionAddrTelBankInfoByCasmCompanyData(buyer, casmCompany);
                } else if (Objects.nonNull(userCenterCompany)) {
                    completionAddrTelBankInfoByUserCenterCompany(buyer, userCenterCompany);
                }
                break;
            default:
                // This is reached by any address priority other than ONLY_CASM and
                // CASM_THAN_USER_CENTER, including USER_CENTER_THAN_CASM if that constant exists
                // in this enum.
                throw SourceBillException.create(ErrorCodeEnum.BUYER_COMPLETION_ERROR, "地址电话银行信息补全逻辑未实现");
        }
        // 补全地址电话银行信息 结束

        // 补全购方类型
        EntityTypeEnum buyerType = Optional.ofNullable(buyer.getBuyerType())
                .orElseGet(() -> Optional.ofNullable(casmCompany)
                        .filter(CasmCompany::isPerson)
                        .map(company -> EntityTypeEnum.PERSON)
                        .orElse(EntityTypeEnum.COMPANY));
        // An existing buyer type is kept. Otherwise the type is PERSON only when a CASM company
        // exists and isPerson is true, and COMPANY in every other case, including a null CASM
        // company.
        buyer.setBuyerType(buyerType);

        return buyer;
    }

    /**
     * Each field takes the user-center value only when the buyer's value is blank, meaning null,
     * empty or whitespace. A blank looked-up value is still written, so a buyer name of "  " with
     * a null lookup name becomes null.
     */
    private void completionNameByUserCenterCompany(SourceBill.Buyer buyer, UserCenterCompany userCenterCompany) {
        buyer.setBuyerName(StringUtils.defaultIfBlank(buyer.getBuyerName(), userCenterCompany.getCompanyName()));
        buyer.setBuyerTaxNo(StringUtils.defaultIfBlank(buyer.getBuyerTaxNo(), userCenterCompany.getTaxNo()));
    }

    /**
     * This follows the same blank-only rule as the user-center version, reading the CASM company's
     * name and tax number.
     */
    private void completionNameByCasmCompanyData(SourceBill.Buyer buyer, CasmCompany casmCompany) {
        buyer.setBuyerName(StringUtils.defaultIfBlank(buyer.getBuyerName(), casmCompany.getCompanyName()));
        buyer.setBuyerTaxNo(StringUtils.defaultIfBlank(buyer.getBuyerTaxNo(), casmCompany.getTaxNo()));
    }

    /**
     * Address, phone, bank name and bank account each take the CASM value only where the buyer's
     * own value is blank.
     */
    private void completionAddrTelBankInfoByCasmCompanyData(SourceBill.Buyer buyer, CasmCompany casmCompany) {
        buyer.setBuyerAddress(StringUtils.defaultIfBlank(buyer.getBuyerAddress(), casmCompany.getAddress()));
        buyer.setBuyerTel(StringUtils.defaultIfBlank(buyer.getBuyerTel(), casmCompany.getTel()));
        buyer.setBuyerBankName(StringUtils.defaultIfBlank(buyer.getBuyerBankName(), casmCompany.getBankName()));
        buyer.setBuyerBankAccount(StringUtils.defaultIfBlank(buyer.getBuyerBankAccount(), casmCompany.getBankAccount()));
    }

    /**
     * This is the user-center counterpart, used only as the fallback under CASM_THAN_USER_CENTER
     * when no CASM company was found.
     */
    private void completionAddrTelBankInfoByUserCenterCompany(SourceBill.Buyer buyer, UserCenterCompany userCenterCompany) {
        buyer.setBuyerAddress(StringUtils.defaultIfBlank(buyer.getBuyerAddress(), userCenterCompany.getAddress()));
        buyer.setBuyerTel(StringUtils.defaultIfBlank(buyer.getBuyerTel(), userCenterCompany.getTel()));
        buyer.setBuyerBankName(StringUtils.defaultIfBlank(buyer.getBuyerBankName(), userCenterCompany.getBankName()));
        buyer.setBuyerBankAccount(StringUtils.defaultIfBlank(buyer.getBuyerBankAccount(), userCenterCompany.getBankAccount()));
    }
}
