package com.calnelor.phoenix.bill.services.merge.element;

/**
 * Base of the points the merge runners place into containers; KeyPoint adds the key they are
 * grouped by. No caller reads anything else from a point, so it holds nothing.
 */
public class Point {
}
