/*
 * Declares an OpenFeign client that sends the operations inherited from UserCenterApi to
 * phoenix-seller-config under the user-center path.
 */
package com.calnelor.phoenix.bill.infrastructure.client.ucenter;

import com.calnelor.phoenix.infrastructure.usercenter.api.UserCenterApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/infrastructure/user-center")
public interface UserApiV2Client extends UserCenterApi {
}
