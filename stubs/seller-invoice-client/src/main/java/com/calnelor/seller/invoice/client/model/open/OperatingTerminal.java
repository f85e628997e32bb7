// Stand-in for the seller invoice service's client (not served): open API model OperatingTerminal, written from its callers.
package com.calnelor.seller.invoice.client.model.open;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The terminal and tax device an operation runs on.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class OperatingTerminal {

    private String terminalUn;
    private String deviceUn;
}
