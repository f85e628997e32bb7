/*
 * Declares two sends keyed by purchaser ids; the second also takes a list of item ids.
 */
package com.calnelor.phoenix.bill.services;

import java.util.List;

public interface ReceiptRabbitMqService {

    void sendPurchaser(List<Long> purchaserIds);

    void sendPurchaserItem(List<Long> purchaserIds,List <Long> items);
}
