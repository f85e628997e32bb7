/*
 * Maps the two numeric user roles to short codes, 1 to AR and 2 to AP, and looks a code up by
 * number.
 */
package com.calnelor.phoenix.file.constants;

import java.util.Optional;
import java.util.stream.Stream;

public enum  UserRole {
    SELLER(1,"AR"),
    PURCHASER(2,"AP");

    private int role;

    private String roleName;
    UserRole(int role,String roleName) {
        this.role = role;
        this.roleName = roleName;
    }

    public int value() {
        return role;
    }
    public String stringValue(){
        return roleName;
    }
    /**
     * Does a linear search over values() and returns an empty string rather than null for an
     * unknown number. For example, of(2) gives "AP" and of(0) gives "".
     */
    public static String of(int value) {
        Optional<UserRole> userRoleOptional = Stream.of(UserRole.values()).filter(t -> t.value() == value).findFirst();
        return userRoleOptional.isPresent() ? userRoleOptional.get().stringValue() : "";
    }

}
