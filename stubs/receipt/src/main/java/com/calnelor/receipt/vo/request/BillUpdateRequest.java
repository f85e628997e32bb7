// Stand-in for the maker's receipt-server client library (not served): the bill update request, written from its callers; they only name it, so it declares no member.
package com.calnelor.receipt.vo.request;

import lombok.Data;

@Data
public class BillUpdateRequest {

}
