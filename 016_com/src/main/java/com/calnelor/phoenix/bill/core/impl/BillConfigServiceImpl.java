/*
 * Counts a group's normal sales bills of one requested bill type, whether the group is the
 * purchaser on an AP bill or the seller on an AR bill. The request's group id and bill type fill
 * two criteria groups, which the DAO counts in one query. The count, or a failure, comes back in a
 * Response instead of being thrown.
 */
package com.calnelor.phoenix.bill.core.impl;

import com.calnelor.phoenix.bill.client.model.BillConfigRequest;
import com.calnelor.phoenix.bill.constant.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.service.BillConfigService;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.seller.config.client.constant.BusinessSalesBillTypeEnum;
import com.calnelor.xplatframework.model.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BillConfigServiceImpl implements BillConfigService {


  Logger logger = LoggerFactory.getLogger(getClass());

  @Autowired
  private OrdSalesbillDao ordSalesbillDao;

  //统计集团下指定单据类型的正常AP和AR业务单数量
  @Override
  public Response getBillCountByBillType(BillConfigRequest billConfigRequest) {
    try {
      logger.debug("billConfigRequest:{}",billConfigRequest);
      OrdSalesbillExample example = new OrdSalesbillExample();
      OrdSalesbillExample.Criteria purchaserCriteria = example.createCriteria();
      // Two criteria groups are needed because the purchaser and seller conditions are
      // alternatives, while the conditions inside each group are joined by AND.
      OrdSalesbillExample.Criteria sellerCriteria = example.createCriteria();

      purchaserCriteria.andBusinessBillTypeEqualTo(BusinessSalesBillTypeEnum.AP.getBusinessSalesBillType());
      purchaserCriteria.andPurchaserGroupIdEqualTo(billConfigRequest.getGroupId());
      purchaserCriteria.andSalesbillTypeEqualTo(billConfigRequest.getSalesBillType());
      purchaserCriteria.andStatusEqualTo(SalesBillStatus.NORMAL.value());

      sellerCriteria.andBusinessBillTypeEqualTo(BusinessSalesBillTypeEnum.AR.getBusinessSalesBillType());
      sellerCriteria.andSellerGroupIdEqualTo(billConfigRequest.getGroupId());
      sellerCriteria.andSalesbillTypeEqualTo(billConfigRequest.getSalesBillType());
      sellerCriteria.andStatusEqualTo(SalesBillStatus.NORMAL.value());

      // Both groups go into the example's OR list, so one count covers bills matching either
      // group.
      example.getOredCriteria().add(purchaserCriteria);
      example.or(sellerCriteria);
      long count = ordSalesbillDao.countByExample(example);
      return Response.from(Response.OK, "查询成功",count);
    } catch (Exception e) {
      logger.warn("{}",e.getMessage());
      return Response.from(Response.Fail, "查询失败");
    }
  }
}
