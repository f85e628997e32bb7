/*
 * A plain mutable holder for one row: an Integer id plus index name, split rule and table name
 * strings. Each field has an unvalidated getter and setter and stays null until set.
 */
package com.calnelor.phoenix.bill.repository.model;

public class TElasticConfigEntity {
    private Integer id;

    private String indexName;

    private String splitRule;

    private String tableName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public String getSplitRule() {
        return splitRule;
    }

    public void setSplitRule(String splitRule) {
        this.splitRule = splitRule;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
