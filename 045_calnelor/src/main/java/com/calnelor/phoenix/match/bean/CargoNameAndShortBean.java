/*
 * Lombok data holder pairing a cargoName string with a shortName string.
 */
package com.calnelor.phoenix.match.bean;

import lombok.Data;

@Data
public class CargoNameAndShortBean {
    private String cargoName;
    private String shortName;
}
