/*
 * Adds three String fields to the detail entity it extends; Lombok's generated equals and hashCode
 * compare only these three.
 */
package com.calnelor.phoenix.recog.bean.discern;

import com.calnelor.phoenix.recog.repository.model.RecResultDetailEntity;

import lombok.Data;

@Data
public class SumiResultDTO extends RecResultDetailEntity {

    private String billNo;

    private String accountantNo;

    private String section;
}
