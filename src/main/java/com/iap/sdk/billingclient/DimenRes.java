/*
 * Integer IDs under short names, in two families: names starting with d and names starting with s.
 * Each is a public static int that is not final, so it is not a compile-time constant. The
 * compiler does not inline it into callers, every read fetches the field's current value, and it
 * cannot serve as a switch case label.
 */
package com.iap.sdk.billingclient;

public abstract class DimenRes {

  /**
   * The d family runs without gaps from 2131165403 here up to 2131165533 at d99. Each value is one
   * more than the one before, in the order the names sort as strings rather than as numbers.
   */
  public static int d0_3 = 2131165403;

  public static int d0_5 = 2131165404;

  public static int d0_7 = 2131165405;

  /**
   * String order puts d1, d10 and d100 next to each other, so their values are 2131165406,
   * 2131165407 and 2131165408. d102 follows at 2131165409, before d11.
   */
  public static int d1 = 2131165406;

  public static int d10 = 2131165407;

  public static int d100 = 2131165408;

  public static int d102 = 2131165409;

  public static int d11 = 2131165410;

  public static int d112 = 2131165411;

  public static int d115 = 2131165412;

  public static int d12 = 2131165413;

  public static int d120 = 2131165414;

  public static int d1200 = 2131165415;

  public static int d127 = 2131165416;

  public static int d13 = 2131165417;

  public static int d133 = 2131165418;

  public static int d14 = 2131165419;

  public static int d146 = 2131165420;

  public static int d15 = 2131165421;

  public static int d152 = 2131165422;

  public static int d153 = 2131165423;

  public static int d16 = 2131165424;

  public static int d1600 = 2131165425;

  public static int d166 = 2131165426;

  public static int d167 = 2131165427;

  public static int d168 = 2131165428;

  public static int d17 = 2131165429;

  public static int d176 = 2131165430;

  public static int d18 = 2131165431;

  public static int d182 = 2131165432;

  public static int d185 = 2131165433;

  public static int d186 = 2131165434;

  public static int d187 = 2131165435;

  public static int d189 = 2131165436;

  public static int d19 = 2131165437;

  public static int d190 = 2131165438;

  public static int d193 = 2131165439;

  /**
   * d2 lands after d193 for the same reason: d193 holds 2131165439 and d2 holds 2131165440.
   */
  public static int d2 = 2131165440;

  public static int d20 = 2131165441;

  public static int d207 = 2131165442;

  public static int d21 = 2131165443;

  public static int d22 = 2131165444;

  public static int d223 = 2131165445;

  public static int d224 = 2131165446;

  public static int d225 = 2131165447;

  public static int d23 = 2131165448;

  public static int d239 = 2131165449;

  public static int d24 = 2131165450;

  public static int d25 = 2131165451;

  public static int d26 = 2131165452;

  public static int d266 = 2131165453;

  public static int d27 = 2131165454;

  public static int d275 = 2131165455;

  public static int d28 = 2131165456;

  public static int d283 = 2131165457;

  public static int d284 = 2131165458;

  public static int d289 = 2131165459;

  public static int d291 = 2131165460;

  public static int d298 = 2131165461;

  public static int d299 = 2131165462;

  /**
   * Likewise, d3 at 2131165463 comes right after d299 at 2131165462, and d30 follows at
   * 2131165464, so a field's value cannot be worked out from the number in its name.
   */
  public static int d3 = 2131165463;

  public static int d30 = 2131165464;

  public static int d32 = 2131165465;

  public static int d320 = 2131165466;

  public static int d333 = 2131165467;

  public static int d34 = 2131165468;

  public static int d35 = 2131165469;

  public static int d36 = 2131165470;

  public static int d360 = 2131165471;

  public static int d363 = 2131165472;

  public static int d37 = 2131165473;

  public static int d38 = 2131165474;

  public static int d382 = 2131165475;

  public static int d39 = 2131165476;

  public static int d390 = 2131165477;

  public static int d393 = 2131165478;

  public static int d394 = 2131165479;

  public static int d395 = 2131165480;

  public static int d396 = 2131165481;

  public static int d397 = 2131165482;

  public static int d4 = 2131165483;

  public static int d40 = 2131165484;

  public static int d406 = 2131165485;

  public static int d42 = 2131165486;

  public static int d420 = 2131165487;

  public static int d426 = 2131165488;

  public static int d43 = 2131165489;

  public static int d44 = 2131165490;

  public static int d440 = 2131165491;

  public static int d45 = 2131165492;

  public static int d47 = 2131165493;

  public static int d49 = 2131165494;

  public static int d5 = 2131165495;

  public static int d50 = 2131165496;

  public static int d500 = 2131165497;

  public static int d51 = 2131165498;

  public static int d52 = 2131165499;

  public static int d529 = 2131165500;

  public static int d55 = 2131165501;

  public static int d56 = 2131165502;

  public static int d564 = 2131165503;

  public static int d58 = 2131165504;

  public static int d59 = 2131165505;

  public static int d6 = 2131165506;

  public static int d60 = 2131165507;

  public static int d600 = 2131165508;

  public static int d61 = 2131165509;

  public static int d64 = 2131165510;

  public static int d65 = 2131165511;

  public static int d67 = 2131165512;

  public static int d69 = 2131165513;

  public static int d7 = 2131165514;

  public static int d70 = 2131165515;

  public static int d72 = 2131165516;

  public static int d720 = 2131165517;

  public static int d74 = 2131165518;

  public static int d75 = 2131165519;

  public static int d77 = 2131165520;

  public static int d8 = 2131165521;

  public static int d80 = 2131165522;

  public static int d800 = 2131165523;

  public static int d812 = 2131165524;

  public static int d82 = 2131165525;

  public static int d87 = 2131165526;

  public static int d9 = 2131165527;

  public static int d900 = 2131165528;

  public static int d94 = 2131165529;

  public static int d95 = 2131165530;

  public static int d96 = 2131165531;

  public static int d98 = 2131165532;

  /**
   * d99 closes the d family at 2131165533, giving 131 fields in a row.
   */
  public static int d99 = 2131165533;

  /**
   * The s family starts at 2131166517, well above the last d value. It holds 21 fields, again one
   * apart in the string order of their names, and ends with s53 at 2131166537.
   */
  public static int s1 = 2131166517;

  public static int s10 = 2131166518;

  public static int s11 = 2131166519;

  public static int s12 = 2131166520;

  public static int s13 = 2131166521;

  public static int s14 = 2131166522;

  public static int s15 = 2131166523;

  public static int s16 = 2131166524;

  /**
   * s18 at 2131166525 follows s16 at 2131166524 directly, since there is no s17; gaps in the name
   * numbers leave no gaps in the values.
   */
  public static int s18 = 2131166525;

  public static int s19 = 2131166526;

  public static int s20 = 2131166527;

  public static int s22 = 2131166528;

  public static int s23 = 2131166529;

  public static int s26 = 2131166530;

  public static int s28 = 2131166531;

  public static int s30 = 2131166532;

  public static int s33 = 2131166533;

  public static int s36 = 2131166534;

  public static int s40 = 2131166535;

  public static int s49 = 2131166536;

  public static int s53 = 2131166537;

}
