/*
 * Serializable request listing the ids of the seller configurations to delete in one call.
 */
package com.calnelor.phoenix.seller.openapi.models;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SellerConfigDeleteRequest implements Serializable {

    private List<Long> configIdList;

}
