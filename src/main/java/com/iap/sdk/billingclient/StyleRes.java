/*
 * Integer IDs named after styles, held as public static non-final ints. The nine Iap_ values run
 * from 2132083032 to 2132083040 in name order, while NormalActivity stands apart at 2132083080.
 */
package com.iap.sdk.billingclient;

public abstract class StyleRes {

  public static int Iap_Float_Center = 2132083032;

  public static int Iap_Float_Toast = 2132083033;

  public static int Iap_Payment = 2132083034;

  public static int Iap_Payment_AlertDialog = 2132083035;

  public static int Iap_Payment_AlertDialog_Message = 2132083036;

  public static int Iap_Payment_AlertDialog_Title = 2132083037;

  public static int Iap_Payment_Button = 2132083038;

  public static int Iap_Payment_Button_Gray = 2132083039;

  public static int Iap_Payment_Button_Green = 2132083040;

  public static int NormalActivity = 2132083080;

}
