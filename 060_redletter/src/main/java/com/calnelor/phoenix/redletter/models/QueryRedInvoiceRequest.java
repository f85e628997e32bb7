/*
 * Request body for querying red-letter information in batch by id, with a serial task number.
 */
package com.calnelor.phoenix.redletter.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class QueryRedInvoiceRequest {

  @ApiModelProperty("红字信息id")
  @JsonProperty(value = "ids")
  @JsonFormat(shape = JsonFormat.Shape.STRING)
  private List<Long> ids; //红字信息id（批量）

  /**
   * Unlike ids, this field has no string-shape annotation, so it serializes as a plain JSON
   * number.
   */
  @ApiModelProperty("流水请求号")
  private Long taskId;  //流水请求号

}
