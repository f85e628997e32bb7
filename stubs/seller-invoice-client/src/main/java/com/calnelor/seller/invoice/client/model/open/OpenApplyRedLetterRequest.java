// Stand-in for the seller invoice service's client (not served): open API model OpenApplyRedLetterRequest, written from its callers.
package com.calnelor.seller.invoice.client.model.open;

import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Red letters to apply for, on the given terminal.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class OpenApplyRedLetterRequest {

    private OperatingTerminal terminal;
    private List<ApplyRedLetterHead> redLetters;
}
