package com.calnelor.phoenix.redletter.models;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 红字确认单下发的抬头 (its fields are not used by any caller here)
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RedConfirmationDeliveryData {
}
