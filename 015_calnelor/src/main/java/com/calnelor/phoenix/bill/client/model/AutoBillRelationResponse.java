/*
 * Adds a list of bill-to-batch relationships to the shared BaseResponse fields; the list is stored
 * and returned as given, with no copy and no null check.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class AutoBillRelationResponse extends BaseResponse {

  @ApiModelProperty("单据和批次的关系")
  private List<AutoBillRelationship> relationshipList;

  public List<AutoBillRelationship> getRelationshipList() {
    return relationshipList;
  }

  public void setRelationshipList(List<AutoBillRelationship> relationshipList) {
    this.relationshipList = relationshipList;
  }
}
