/*
 * Lombok-generated bean pairing business orders with red letters in both directions, plus a seller
 * tax number.
 */
package com.calnelor.phoenix.seller.openapi.model.v2;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class RedLetterMatchRequest {
    private Map<String, List<String>> bizOrderToRedLetters;
    private Map<String, List<String>> redLetterToBizOrders;
    private String sellerTaxNo;
}
