/*
 * Lombok-generated data holder that groups a list of organization ids, organization info entries
 * and company entries, with getters, setters, equality, a builder and both constructors.
 */
package com.calnelor.phoenix.auth.app.client.ucenter.model;

import com.calnelor.phoenix.auth.app.client.ucenter.model.UserOrgInfoResponse.Result.CompanyBeanAuth;
import com.calnelor.phoenix.auth.app.client.ucenter.model.UserOrgInfoResponse.Result.OrgInfoBeanAuth;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CompanyOrgInfo {
  private List<Long> orgIdList;
  private List<OrgInfoBeanAuth> orgInfoList;
  private List<CompanyBeanAuth> companyList;
}
