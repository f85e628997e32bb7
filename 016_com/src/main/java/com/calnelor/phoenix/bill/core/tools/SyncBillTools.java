/*
 * Spring component that receives two DAOs from the es package, for bill main and item data, and
 * two repository DAOs, for sales bills and their items, through its constructor and keeps them in
 * fields. It declares no methods that read them.
 */
package com.calnelor.phoenix.bill.core.tools;

import com.calnelor.phoenix.bill.es.dao.BillItemElasticDao;
import com.calnelor.phoenix.bill.es.dao.BillMainElasticDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * sync bill service tools.
 */
@Component
public class SyncBillTools {

  private BillMainElasticDao billMainElasticDao;
  private BillItemElasticDao billItemElasticDao;

  private OrdSalesbillDao ordSalesbillDao;
  private OrdSalesbillItemDao ordSalesbillItemDao;

  /**
   * Spring calls this constructor with the four beans because it is marked with Autowired, and
   * each argument is stored as given without null checks.
   */
  @Autowired
  public SyncBillTools(BillMainElasticDao billMainElasticDao,
      BillItemElasticDao billItemElasticDao,
      OrdSalesbillDao ordSalesbillDao,
      OrdSalesbillItemDao ordSalesbillItemDao) {

    this.billMainElasticDao = billMainElasticDao;
    this.billItemElasticDao = billItemElasticDao;

    this.ordSalesbillDao = ordSalesbillDao;
    this.ordSalesbillItemDao = ordSalesbillItemDao;

  }

}
