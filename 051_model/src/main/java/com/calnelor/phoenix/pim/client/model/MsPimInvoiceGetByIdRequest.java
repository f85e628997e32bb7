package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

@Data
public class MsPimInvoiceGetByIdRequest {

    private Long invoiceId;
}
