package com.calnelor.phoenix.seller.openapi.models.v2;

import lombok.Data;

/**
 * An invoice an update could not change (the open API fills none of its parts yet).
 */
@Data
public class UpdateFailInvoice {
}
