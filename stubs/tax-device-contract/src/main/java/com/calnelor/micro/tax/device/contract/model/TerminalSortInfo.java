// Stand-in for the maker's tax device service contract (not served): sorting of a terminal query, passed through unread, written from its callers.
package com.calnelor.micro.tax.device.contract.model;

import lombok.Data;

@Data
public class TerminalSortInfo {
}
