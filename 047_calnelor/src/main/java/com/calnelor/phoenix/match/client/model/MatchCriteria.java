/*
 * A bill query filter made of a key, a condition and values. @AllArgsConstructor is needed because
 * @Builder adds no constructor once @NoArgsConstructor is present.
 */
package com.calnelor.phoenix.match.client.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 业务单查询条件：key 字段，condition 条件(in/eq)，value 值
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MatchCriteria {

    private String key;

    private String condition;

    private List<String> value;
}
