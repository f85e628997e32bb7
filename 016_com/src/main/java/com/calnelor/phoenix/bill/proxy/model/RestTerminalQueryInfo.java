package com.calnelor.phoenix.bill.proxy.model;

import com.calnelor.micro.tax.device.contract.model.TerminalQueryInfo;

/**
 * The terminal filter of a terminal query over the REST gateway: the same fields as the device
 * service's TerminalQueryInfo.
 */
public class RestTerminalQueryInfo extends TerminalQueryInfo {
}
