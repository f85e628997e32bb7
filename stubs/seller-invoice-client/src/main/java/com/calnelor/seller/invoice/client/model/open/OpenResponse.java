// Stand-in for the seller invoice service's client (not served): open API response envelope, written from its callers.
package com.calnelor.seller.invoice.client.model.open;

import java.util.List;
import lombok.Data;

/**
 * Reply of the open API: code, message, a typed result and the errors of a failed call.
 */
@Data
public class OpenResponse<T> {

    private String code;
    private String message;
    private T result;
    private List<ErrorData> errors;
}
