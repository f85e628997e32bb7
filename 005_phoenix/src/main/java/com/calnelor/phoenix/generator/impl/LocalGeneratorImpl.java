package com.calnelor.phoenix.generator.impl;

import com.calnelor.phoenix.generator.IDGenerator;

/**
 * The id generator of this process alone: the random ids IDGenerator itself gives.
 */
public class LocalGeneratorImpl extends IDGenerator {
}
