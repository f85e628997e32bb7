/*
 * Request carrying sales bill item ids and a sales bill id; Lombok supplies accessors,
 * constructors and a builder.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@Builder
@NoArgsConstructor
public class QueryItemSpecialInfoRequest {

  private List<Long> salesbillItemIdList;
  private Long salesbillId;
}
