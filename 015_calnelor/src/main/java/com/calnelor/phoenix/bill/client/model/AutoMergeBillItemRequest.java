/*
 * Gathers the inputs for automatically merging bill items: the items, a merge rule configuration,
 * and options for user role, price method, special additions and tax-control mode. The Swagger
 * descriptions sit on the getters, not on the fields.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class AutoMergeBillItemRequest {

  /**
   * Role and price method start as null, so a caller that skips their setters sends null rather
   * than 1 or 0.
   */
  private Integer userRole = null;
  private Integer priceMethod = null;
  /**
   * These two default to false and sk, so a request that never sets them carries those values
   * rather than null.
   */
  private Boolean SameSpecialAdditionsIsMerge = false;
  private String taxControlledFlag = "sk";
  private List<SalesbillItem> salesbillItemList = null;
  private BillMergerRuleDTO billMergerRule = null;

  @ApiModelProperty("1-销项、2-进项")
  public Integer getUserRole() {
    return userRole;
  }

  public void setUserRole(Integer userRole) {
    this.userRole = userRole;
  }

  @ApiModelProperty("价格方式：0 - 不含税, 1 - 含税")
  public Integer getPriceMethod() {
    return priceMethod;
  }

  public void setPriceMethod(Integer priceMethod) {
    this.priceMethod = priceMethod;
  }

  @ApiModelProperty("待合并单据明细")
  public List<SalesbillItem> getSalesbillItemList() {
    return salesbillItemList;
  }

  public void setSalesbillItemList(List<SalesbillItem> salesbillItemList) {
    this.salesbillItemList = salesbillItemList;
  }

  @ApiModelProperty("相同特殊内容是否合并")
  public Boolean getSameSpecialAdditionsIsMerge() {
    return SameSpecialAdditionsIsMerge;
  }

  public void setSameSpecialAdditionsIsMerge(Boolean sameSpecialAdditionsIsMerge) {
    this.SameSpecialAdditionsIsMerge = sameSpecialAdditionsIsMerge;
  }

  /**
   * The setter accepts any string, though only sk and qd are documented.
   */
  @ApiModelProperty("sk-税控，qd-数电")
  public String getTaxControlledFlag() {
    return taxControlledFlag;
  }

  public void setTaxControlledFlag(String taxControlledFlag) {
    this.taxControlledFlag = taxControlledFlag;
  }

  @ApiModelProperty("自动合并规则配置")
  public BillMergerRuleDTO getBillMergerRule() {
    return billMergerRule;
  }

  public void setBillMergerRule(BillMergerRuleDTO billMergerRule) {
    this.billMergerRule = billMergerRule;
  }
}
