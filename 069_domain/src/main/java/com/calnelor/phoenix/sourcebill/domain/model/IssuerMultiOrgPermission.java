package com.calnelor.phoenix.sourcebill.domain.model;

import com.xfrcpls.xcomponent.xmodel.core.Model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 发票方-多公司单元
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class IssuerMultiOrgPermission extends Model{

  /**
   * 公司单元ID
   */
  private Long issuerOrgIdOne;

  /**
   * 公司单元ID
   */
  private Long issuerOrgIdTwo;

  /**
   * 公司单元ID
   */
   private Long issuerOrgIdThree;

  /**
   * 公司单元ID
   */
  private Long issuerOrgIdFour;

  /**
   * 公司单元ID
   */
  private Long issuerOrgIdFive;

  /**
   * 公司单元ID
   */
   private Long issuerOrgIdSix;

  /**
   * 公司单元ID
   */
  private Long issuerOrgIdSeven;

  /**
   * 公司单元ID
   */
  private Long issuerOrgIdEight;

  /**
   * 公司单元ID
   */
   private Long issuerOrgIdNine;

  /**
   * 公司单元ID
   */
  private Long issuerOrgIdTen;
}
