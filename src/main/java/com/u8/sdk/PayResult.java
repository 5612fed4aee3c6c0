/*
 * An empty result type with no fields or behaviour of its own.
 */
package com.u8.sdk;

public class PayResult {
}
