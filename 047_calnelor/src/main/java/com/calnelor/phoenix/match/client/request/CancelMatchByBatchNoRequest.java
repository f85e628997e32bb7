/*
 * Request type with no fields, so Lombok @Data adds only equals, hashCode and toString.
 */
package com.calnelor.phoenix.match.client.request;

import lombok.Data;

@Data
public class CancelMatchByBatchNoRequest {
}
