/*
 * Holds the filters for a bill main query: lists of document numbers, group ids and seller tax
 * numbers, plus one integer usage code. Lombok generates the getters, and its chained setters
 * return this so calls can be strung together.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import java.util.List;

@ApiModel(description = "发票查询条件")
@Accessors(chain = true)
@Getter
@Setter
public class BillMainQueryCondition {
  /**
   * 单据编号
   */
  private List<String> salesBillNos;
  /**
   * 公司id
   */
  private List<Long> sellerGroupIds;
  /**
   * 卖方税号
   */
  private List<String> sellerTaxNos;
  /**
   * 枚举-使用场景
   */
  private Integer usingStatus;
}
