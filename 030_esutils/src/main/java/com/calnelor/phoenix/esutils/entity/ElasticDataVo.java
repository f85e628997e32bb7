/*
 * Pairs an index name with an ElasticEntity; Lombok generates accessors, equality and
 * constructors.
 */
package com.calnelor.phoenix.esutils.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ElasticDataVo<T> {
    private String idxName;
   private ElasticEntity elasticEntity;
}
