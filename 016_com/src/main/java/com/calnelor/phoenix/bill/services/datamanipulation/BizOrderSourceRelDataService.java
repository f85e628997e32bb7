package com.calnelor.phoenix.bill.services.datamanipulation;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;

/**
 * DataService 接口
 */
public interface BizOrderSourceRelDataService extends DataService<OrdSalesbillSourceRelEntity, OrdSalesbillSourceRelExample.Criteria>{

}
