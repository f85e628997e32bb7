/*
 * Spring component holding a per-instance SLF4J logger; it declares no methods or other state.
 */
package com.calnelor.phoenix.bill.core.tools;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ImportBillDetailTools {

  private Logger logger = LoggerFactory.getLogger(ImportBillDetailTools.class);

}
