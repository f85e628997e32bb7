package com.calnelor.phoenix.esutils.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One document of an index: its id and its source data.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ElasticEntity<T> {
    private String id;
    private T data;
}
