/*
 * Holds one red-letter application result; Lombok generates accessors, equality, toString and both
 * constructors.
 */
package com.calnelor.phoenix.redletter.models;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RedNotificationApplyResult {
  /**
   * Jackson writes id as a JSON string, so large Long values keep full precision for JavaScript
   * readers.
   */
  @JsonFormat(shape = JsonFormat.Shape.STRING)
  private Long id;
  private String applyDate;
  private String redLetterNumber;
  private Integer applyStatus;
}
