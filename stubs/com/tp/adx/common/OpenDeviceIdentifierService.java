// Stands in for the TradPlus ADX copy of the device-identifier (OAID) service interface
// ("com.uodis.opendevice.aidl.OpenDeviceIdentifierService"), which this build does not have.
package com.tp.adx.common;

import android.os.IInterface;

public interface OpenDeviceIdentifierService extends IInterface {
}
