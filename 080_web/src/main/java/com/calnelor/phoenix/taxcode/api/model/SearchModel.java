package com.calnelor.phoenix.taxcode.api.model;

import lombok.Data;

/**
 * A search key typed by the user.
 */
@Data
public class SearchModel {
    private String key;
}
