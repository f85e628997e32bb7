package com.calnelor.phoenix.seller.openapi.adapter.model;

import lombok.Data;

/**
 * The receipt service's request to set the using status of bills (sent through as the caller built it).
 */
@Data
public class BillUpdateUsingStatusRequest {
}
