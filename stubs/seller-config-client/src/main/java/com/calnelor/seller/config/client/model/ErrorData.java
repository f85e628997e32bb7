// Stand-in for the seller config service's client (not served): error code and message, written from its callers.
package com.calnelor.seller.config.client.model;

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
