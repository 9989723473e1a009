/*
 * Three integer IDs named after strings, held as public static non-final ints.
 */
package com.iap.sdk.billingclient;

public abstract class StringRes {

  public static int iap_pay_cancel = 2132017496;

  public static int iap_pay_continue = 2132017497;

  public static int iap_retain_message = 2132017499;
}
