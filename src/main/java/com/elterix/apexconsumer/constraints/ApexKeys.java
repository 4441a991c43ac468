/*
 * Holds the key words ApexScanner decrypts with when no saved device is targeted.
 */
package com.elterix.apexconsumer.constraints;

public class ApexKeys {
	public static final int[] keyParts = new int[]{
		0,
		0,
		0,
		0
	};
	public static int keyVersion = 1216;
}
