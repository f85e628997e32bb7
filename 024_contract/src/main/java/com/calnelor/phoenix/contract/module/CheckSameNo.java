/*
 * Holds a seller number, a purchaser number and a notSame flag. Lombok adds public accessors.
 */
package com.calnelor.phoenix.contract.module;

import lombok.Data;

@Data
public class CheckSameNo {

    String sellerNo;
    String purchaserNo;
    boolean notSame;




}
