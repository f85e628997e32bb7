// Stand-in for the maker's tax device service contract (not served): request head of the stock query (callers send it empty), written from its callers.
package com.calnelor.micro.tax.device.contract.model;

import lombok.Data;

@Data
public class RequestHead {
}
