package com.calnelor.phoenix.bill.models;

import lombok.Data;

import java.util.List;

/**
 * The risk service's answer to a blacklist query: its code ("1" is success), message and the companies.
 */
@Data
public class MidBlackListResponse {

    private String code;
    private String message;
    private List<MidBlacklistItem> result;
}
