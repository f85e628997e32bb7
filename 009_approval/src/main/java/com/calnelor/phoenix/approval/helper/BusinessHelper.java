package com.calnelor.phoenix.approval.helper;

import com.calnelor.phoenix.approval.domain.jooq.tables.pojos.ApprovalBusinessRuleObj;

/**
 * 业务规则辅助.
 */
public class BusinessHelper {

    private BusinessHelper() {
    }

    /**
     * 规则精确度: per side (purchaser, seller), 2 when the rule names a company (id, tax number or
     * code), 1 when it names only a group, 0 otherwise. The most precise rule wins.
     */
    public static Integer score(ApprovalBusinessRuleObj rule) {
        return side(rule.getPurchaserId(), rule.getPurchaserTaxnum(), rule.getPurchaserNo(), rule.getPurchaserGroupId())
                + side(rule.getSellerId(), rule.getSellerTaxnum(), rule.getSellerNo(), rule.getSellerGroupId());
    }

    private static int side(Long id, String taxNum, String no, Long groupId) {
        if (id != null || (taxNum != null && !taxNum.isEmpty()) || (no != null && !no.isEmpty())) {
            return 2;
        }
        return groupId != null ? 1 : 0;
    }
}
