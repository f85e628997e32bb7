/*
 * Pairs a red confirmation record key with an amount including tax to match. Lombok supplies both
 * constructors and the accessors.
 */
package com.calnelor.phoenix.rednotification.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class RedNotificationQueryTaskRequest {

  /**
   * The STRING shape makes Jackson write this value as a JSON string, so a large key keeps its
   * full precision.
   */
  @ApiModelProperty(value = "红字确认单主键集合")
  @JsonFormat( shape = JsonFormat.Shape.STRING)
  private Long id;

  @ApiModelProperty(value = "匹配含税金额" )
  @JsonFormat( shape = JsonFormat.Shape.STRING)
  private BigDecimal amountWithTax;

}
