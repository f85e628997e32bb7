package com.calnelor.phoenix.bill.models;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A bill or item row sent on to the purchaser side: the table name and the row as JSON.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DataModel {
    private String tableName;
    private String content;
}
