/*
 * Lombok-backed holder for one query parameter: a key, a value, a condition string and an integer
 * component type.
 */
package com.calnelor.phoenix.tools.util;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class AppInvoiceQueryParamDTO {

  private String paramKey;
  private String paramValue;
  private String paramCondition;
  private int componentType;

}
