/*
 * Declares the contract for abandoning settlement bills. It has a check that reports which bills
 * could be voided and why others cannot, and a call that performs the void by rolling bills back.
 * Both return a Response wrapping AntBillAbandonVo. A third method changes bill item status and
 * returns an Either of two strings.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.model.ant.AntBillAbandonRequest;
import com.calnelor.phoenix.bill.client.model.ant.AntBillAbandonVo;
import com.calnelor.phoenix.bill.client.model.ant.AntBillItemStatusRequest;
import com.calnelor.xplatframework.model.Response;

import io.vavr.control.Either;

public interface AntBillService {

  /**
   * 可作废的结算单号校验
   * @param request
   * @return
   */
  Response<AntBillAbandonVo> abandonResultBillCheck(AntBillAbandonRequest request);

  /**
   * 作废生效结算单回滚
   * @param request
   * @return
   */
  Response<AntBillAbandonVo> abandonResultBill(AntBillAbandonRequest request);

  /**
   * 第三方--改变结算单明细数据状态
   * @param request
   * @return
   */
  Either<String,String> changeBillItemPreInfo(AntBillItemStatusRequest request);
}
