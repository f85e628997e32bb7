package com.calnelor.phoenix.seller.openapi.service.v2;

import com.calnelor.seller.config.client.model.TaxNationalCode;

/**
 * Resolves one TaxNationalCode from a full national code and a seller number. The seller picks
 * which special-name variant comes back.
 */
public interface TaxCodeService {


  /**
   * 给出一个国家标准编号，和一个卖方主体，返回一个具体的税编code，兼容
   *
   *   全量
   *
   *  specialOrdinalName /**油品-中石油**&2313 国际地热能、风能、油气开采及相关服务
   *
   * specialName 国际地热能、风能、油气开采及相关服务
   *
   *  ordinalName 2313
   *
   *
   * 当指定一个卖方时，国家标准的原始编码是不影响的，带出一个除原始编码以外的特殊业务名或者原始编码+特殊业务名
   *
   * specialOrdinalName /**特殊业务-化肥返本化肥抬头**&2313 国际地热能、风能、油气开采及相关服务
   *
   * specialName  国际地热能、风能、油气开采及相关服务
   *
   * ordinalName  2313
   */
  TaxNationalCode getNationalTaxCode(String fullCode, String sellerNo);
}
