/*
 * Body of the assign-permission call: when validated, companyTaxNo, casmTaxNo and partnerNos must
 * be non-blank or non-empty, while oldCompanyTaxNo is unconstrained.
 */
package com.calnelor.phoenix.casm.model;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

import lombok.Data;

@Data
public class AssignPermissionRequest {

    @NotBlank(message = "公司税号不能为空")
    private String companyTaxNo;

    private String oldCompanyTaxNo;

    @NotEmpty(message = "客商税号不能为空")
    private String casmTaxNo;

    @NotEmpty(message = "客商编号不能为空")
    private List<String> partnerNos;
}
