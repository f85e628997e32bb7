/*
 * Pairs an enterprise name with its tax number, with Lombok-supplied accessors and both
 * constructors.
 */
package com.calnelor.phoenix.casm.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 企业信息 <br>
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CompanyInfo {

  private String enterpriseName;

  private String taxNo;
}
