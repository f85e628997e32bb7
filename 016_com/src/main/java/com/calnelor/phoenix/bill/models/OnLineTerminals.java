package com.calnelor.phoenix.bill.models;

import com.calnelor.micro.tax.device.contract.model.TerminalQueryResponseInfo;
import lombok.Data;

import java.util.List;

/**
 * The terminals of a seller that have a device online.
 */
@Data
public class OnLineTerminals {

    private List<TerminalQueryResponseInfo> terminals;
}
