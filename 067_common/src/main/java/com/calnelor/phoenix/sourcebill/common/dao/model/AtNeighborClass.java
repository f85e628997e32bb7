/*
 * Empty class that exists only to carry the ModelNeighborClass annotation.
 */
package com.calnelor.phoenix.sourcebill.common.dao.model;

import com.xfrcpls.xcomponent.xmodel.core.ModelNeighborClass;

@ModelNeighborClass
public class AtNeighborClass {

}
