/*
 * Empty marker class carrying the ModelNeighborClass annotation in this package.
 */
package com.calnelor.phoenix.sourcebill.domain.model;

import com.xfrcpls.xcomponent.xmodel.core.ModelNeighborClass;

@ModelNeighborClass
public class AtNeighborClass {
}
