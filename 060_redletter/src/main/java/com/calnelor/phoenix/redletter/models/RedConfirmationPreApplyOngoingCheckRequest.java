/*
 * Request body listing the invoice ids to check for ongoing red-letter pre-applications.
 */
package com.calnelor.phoenix.redletter.models;

import lombok.Data;

import java.util.List;

@Data
public class RedConfirmationPreApplyOngoingCheckRequest {
    List<Long> invoiceIds;
}
