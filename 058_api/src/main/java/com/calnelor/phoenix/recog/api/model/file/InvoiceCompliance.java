/*
 * Has no fields, so @Data adds only equals, hashCode and toString.
 */
package com.calnelor.phoenix.recog.api.model.file;

import lombok.Data;

@Data
public class InvoiceCompliance {

}
