/*
 * One section's share of a document's allocation, given as section name, org id and a BigDecimal
 * scale. Lombok @Data supplies standard setters, and the three methods below add chained setters.
 */
package com.calnelor.phoenix.pim.client.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 单据的运营组织分摊
 */
@Data
public class MsSectionDetail {

    private String section;

    private Long sectionOrgId;

    private BigDecimal shareScale;

    /**
     * Each chained setter assigns its field and returns this, so calls can be linked, e.g. new
     * MsSectionDetail().section("A").sectionOrgId(1L).shareScale(new BigDecimal("0.5")).
     */
    public MsSectionDetail section(String section) {
        this.section = section;
        return this;
    }

    public MsSectionDetail sectionOrgId(Long sectionOrgId) {
        this.sectionOrgId = sectionOrgId;
        return this;
    }

    public MsSectionDetail shareScale(BigDecimal shareScale) {
        this.shareScale = shareScale;
        return this;
    }
}
