/*
 * Request body that carries only a list of red notification main ids, and it is shared by two
 * endpoints.
 */
package com.calnelor.phoenix.collaborative.client.model;

import java.util.List;

public class SuccRedPreInvoiceRequest {
    /**
     * Package-private, so outside callers reach it only through the accessors, which return and
     * store the list as is.
     */
    List<Long> redNotifictionMainId;

    public List<Long> getRedNotifictionMainId() {
        return redNotifictionMainId;
    }

    public void setRedNotifictionMainId(List<Long> redNotifictionMainId) {
        this.redNotifictionMainId = redNotifictionMainId;
    }
}
