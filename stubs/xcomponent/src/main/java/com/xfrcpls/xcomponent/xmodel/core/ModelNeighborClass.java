// Stand-in for the xcomponent xmodel library (not served): the marker its callers put on one class of each model package.
package com.xfrcpls.xcomponent.xmodel.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class that lives in a package of {@link Model} classes. Here {@link Model} tracks changes
 * by itself, so the marker carries nothing more.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ModelNeighborClass {
}
