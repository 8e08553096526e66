/*
 * Holds one mutable static counter shared application-wide, starting at zero.
 */
package org.garleria.util;

public class ConstantCount {
	public static int USER_COUNT = 0;

}
