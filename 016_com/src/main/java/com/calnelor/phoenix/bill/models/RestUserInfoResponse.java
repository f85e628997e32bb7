/*
 * Puts a UserDto into the CommonResponse envelope; toString also prints the parent's fields.
 */
package com.calnelor.phoenix.bill.models;

import com.calnelor.domain.user.UserDto;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class RestUserInfoResponse extends CommonResponse {

  private UserDto result;
  
}
