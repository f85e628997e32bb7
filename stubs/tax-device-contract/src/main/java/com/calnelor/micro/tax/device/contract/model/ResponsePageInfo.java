// Stand-in for the maker's tax device service contract (not served): paging of a terminal query reply, passed through unread, written from its callers.
package com.calnelor.micro.tax.device.contract.model;

import lombok.Data;

@Data
public class ResponsePageInfo {
}
