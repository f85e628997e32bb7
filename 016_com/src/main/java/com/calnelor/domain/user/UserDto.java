package com.calnelor.domain.user;

import lombok.Data;

/**
 * A user of a tenant as the user center lists it; the bill service reads only its id.
 */
@Data
public class UserDto {

    private Long id;
}
