/*
 * Maps export filter codes to a match status. Codes 1 to 4 are bill states and 5 to 8 are invoice
 * states, and each half reuses statuses 0, 1, 4, 2.
 */
package com.calnelor.phoenix.match.common.enums;

public enum  MatchExportEnum {
    BILL_NOT_MATCH(1,"单据未匹配",0),
    BILL_IN_MATCH(2, "单据匹配中",1),
    BILL_IN_CONFIRM(3, "单据待确认",4),
    BILL_END_MATCH(4,"单据已匹配",2),
    INVOICE_NOT_MATCH(5,"发票未匹配",0),
    INVOICE_IN_MATCH(6, "发票匹配中",1),
    INVOICE_IN_CONFIRM(7, "发票待确认",4),
    INVOICE_END_MATCH(8,"发票已匹配",2);

    private final Integer code;
    private final String msg;
    private final Integer matchStatus;

    MatchExportEnum(Integer code, String msg,Integer matchStatus) {
        this.code = code;
        this.msg = msg;
        this.matchStatus = matchStatus;
    }

    public Integer code() {
        return code;
    }

    public String msg() {
        return msg;
    }

    public Integer matchStatus() {
        return matchStatus;
    }

    public static Integer getMatchStatusByCode(Integer code) {
        for (MatchExportEnum type: MatchExportEnum.values()
             ) {
            // Example: codes 3 and 7, awaiting confirmation, both yield 4, and the matched codes 4
            // and 8 yield 2. An unknown or null code returns null.
            if (type.code.equals(code)){
                return type.matchStatus();
            }
        }
        return null ;
    }
}
