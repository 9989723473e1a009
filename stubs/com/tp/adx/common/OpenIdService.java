// Stands in for the TradPlus ADX copy of the open-id service interface ("com.heytap.openid.IOpenID"),
// which this build does not have.
package com.tp.adx.common;

import android.os.IInterface;

public interface OpenIdService extends IInterface {
}
