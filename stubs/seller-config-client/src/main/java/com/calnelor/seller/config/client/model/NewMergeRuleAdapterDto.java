// Stand-in for the seller config service's client (not served): model NewMergeRuleAdapterDto, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;
import lombok.Data;

/**
 * A tenant's merge-rule mode per bill type and the seller tax numbers it applies to.
 */
@Data
public class NewMergeRuleAdapterDto {

    private List<BillTypeTaxNoDto> billTypeTaxNoDtoList;

    /**
     * The mode ("A", ...) of one bill type and the tax numbers it covers.
     */
    @Data
    public static class BillTypeTaxNoDto {
        private String billType;
        private String mode;
        private List<String> taxNoList;
    }
    private Long groupId;
}
