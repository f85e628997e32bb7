/*
 * Pairs a red notification number with an error message. Lombok generates the accessors, a builder
 * and both constructors.
 */
package com.calnelor.phoenix.rednotification.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class InvalidRedNotificationDTO {

    private String redNotificationNo;

    private String error;

}
