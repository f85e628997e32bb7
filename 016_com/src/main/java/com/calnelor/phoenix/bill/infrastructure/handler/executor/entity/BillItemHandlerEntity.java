/*
 * Handler input of ids plus a flag, built through the Lombok builder like the other handler
 * entities.
 */
package com.calnelor.phoenix.bill.infrastructure.handler.executor.entity;

import java.io.Serializable;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)

@EqualsAndHashCode(callSuper = false)
@Data
@ToString
public class BillItemHandlerEntity extends BaseHandlerEntity implements Serializable {

    private static final long serialVersionUID = 1846400237441007520L;

    private List<Long> ids;

    /**
     * The false initializer only takes effect through the no-arg constructor; the builder leaves
     * billFlag null unless it is set.
     */
    private Boolean billFlag = false;
}
