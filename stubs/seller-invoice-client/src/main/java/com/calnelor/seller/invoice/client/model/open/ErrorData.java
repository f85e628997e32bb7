// Stand-in for the seller invoice service's client (not served): error code and message, written from its callers.
package com.calnelor.seller.invoice.client.model.open;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An error code with its message.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ErrorData {

    private String code;
    private String message;
}
