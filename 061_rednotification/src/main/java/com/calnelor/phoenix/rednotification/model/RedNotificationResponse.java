/*
 * Wraps a list of red notification records. Lombok's @Builder and both constructors give two ways
 * to create it.
 */
package com.calnelor.phoenix.rednotification.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.List;

/**
 * 红字信息响应类
 **/
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class RedNotificationResponse {

    private List<RedNotificationMainVO> redNotificationMainVOS;

}
