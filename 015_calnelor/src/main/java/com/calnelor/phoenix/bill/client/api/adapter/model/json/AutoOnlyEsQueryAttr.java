/*
 * Holds ten seller organisation ids for a query-condition search option, in slots one to ten that
 * the field comments rank from most to least frequent. Lombok's @Data adds setters, equals,
 * hashCode and toString, and because each getter is written out by hand, Lombok generates no
 * getter of its own for these fields.
 */
package com.calnelor.phoenix.bill.client.api.adapter.model.json;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * QueryConditionResponse搜索选项属性值
 */
@Data
@NoArgsConstructor
@ToString
public class AutoOnlyEsQueryAttr {

    /**
     * 高频销方
     */
    private Long issuerOrgIdOne;

    /**
     * 低频销方
     */
    private Long issuerOrgIdTwo;

    /**
     * 第三低频销方
     */
    private Long issuerOrgIdThree;

    /**
     * 第四低频销方
     */
    private Long issuerOrgIdFour;

    /**
     * 第五低频销方
     */
    private Long issuerOrgIdFive;

    /**
     * 第六低频销方
     */
    private Long issuerOrgIdSix;

    /**
     * 第七低频销方
     */
    private Long issuerOrgIdSeven;

    /**
     * 第八低频销方
     */
    private Long issuerOrgIdEight;

    /**
     * 第九低频销方
     */
    private Long issuerOrgIdNine;

    /**
     * 第十低频销方
     */
    private Long issuerOrgIdTen;

    /**
     * 高频销方
     * issuerOrgIdOne
     */
    public Long getIssuerOrgIdOne() {
        // Returns null when the slot was never set, because a boxed Long has no default value, so
        // callers must check before unboxing.
        return issuerOrgIdOne;
    }

    /**
     * 低频销方
     * issuerOrgIdTwo
     */
    public Long getIssuerOrgIdTwo() {
        return issuerOrgIdTwo;
    }

    /**
     * 第三低频销方
     * issuerOrgIdThree
     */
    public Long getIssuerOrgIdThree() {
        return issuerOrgIdThree;
    }

    /**
     * 第四低频销方
     * issuerOrgIdFour
     */
    public Long getIssuerOrgIdFour() {
        return issuerOrgIdFour;
    }

    /**
     * 第五低频销方
     * issuerOrgIdFive
     */
    public Long getIssuerOrgIdFive() {
        return issuerOrgIdFive;
    }

    /**
     * 第六低频销方
     * issuerOrgIdSix
     */
    public Long getIssuerOrgIdSix() {
        return issuerOrgIdSix;
    }

    /**
     * 第七低频销方
     * issuerOrgIdSeven
     */
    public Long getIssuerOrgIdSeven() {
        return issuerOrgIdSeven;
    }

    /**
     * 第八低频销方
     * issuerOrgIdEight
     */
    public Long getIssuerOrgIdEight() {
        return issuerOrgIdEight;
    }

    /**
     * 第九低频销方
     * issuerOrgIdNine
     */
    public Long getIssuerOrgIdNine() {
        return issuerOrgIdNine;
    }

    /**
     * 第十低频销方
     * issuerOrgIdTen
     */
    public Long getIssuerOrgIdTen() {
        // Ten is the fixed upper bound: the class has no list, so an eleventh issuer would need a
        // new field and getter.
        return issuerOrgIdTen;
    }
}
