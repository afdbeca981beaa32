/*
 * A plain holder whose public key is read and written directly and starts as null.
 */
package com.adsmogo.model.obj;

/** One ad network's share; key holds its settings as JSON. */
public class Ration {
	public String key;
}
