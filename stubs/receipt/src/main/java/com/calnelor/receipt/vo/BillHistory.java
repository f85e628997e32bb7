// Stand-in for the maker's receipt-server client library (not served): the bill history, written from its callers; they only name it, so it declares no member.
package com.calnelor.receipt.vo;

import lombok.Data;

@Data
public class BillHistory {
    private String rollbackFlag;
    private String content;
    private String createTime;
    private String createUser;
    private String id;

}
