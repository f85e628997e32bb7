// Stand-in for the maker's coop client (not served): one settlement of an abandon or delete, written from its callers.
package com.calnelor.ant.coop.client.model;

import lombok.Data;

@Data
public class MsSyncSettlement {

    private String sellerTaxNo;

    private String purchaserTaxNo;

    private String settlementNo;
}
