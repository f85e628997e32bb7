/*
 * Handler input carrying a list of ids. It is built through the Lombok builder, since the no-arg
 * constructor is private and the all-args one is package-private.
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
public class BillHandlerEntity extends BaseHandlerEntity implements Serializable {

    private static final long serialVersionUID = 1846400237441007520L;

    private List<Long> ids;

}
