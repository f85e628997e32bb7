/*
 * Declares the service contract for saving a batch of receipts on behalf of a user context.
 */
package com.calnelor.phoenix.receipt.api;

import com.calnelor.phoenix.receipt.req.BatchSaveReceiptReq;
import com.calnelor.xplatsecurity.domain.UserContext;

public abstract interface ReceiptInfoReceiverBillApi {

	public abstract Integer batchSaveReceipt(BatchSaveReceiptReq productdto, UserContext user); 
}
