/*
 * Receives bind results for several services and stores each connected interface on its owner.
 * Mode 0 wraps the binder as the billing manager and marks the connection connected. It then links
 * a death watch, reads the plugin version, requests remote config and tells the setup listener.
 * Mode 3 reads an identifier and tracking state once, then releases the tracker. Modes 1 and 4
 * keep a service wrapper on an EventStore, while mode 2 and unlisted modes put the raw binder into
 * the LinkedBlockingQueue that EventStore holds. onServiceDisconnected clears what modes 0, 3 and
 * 4 stored.
 */
package com.iap.common.model;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.iap.common.constants.ApiEndpoints;
import com.iap.common.util.CommonUtils;
import com.ot.pubsub.store.EventStore;
import com.ot.pubsub.config.PubSubMessageStore;
import com.tp.adx.common.BinderServiceProxy;
import com.tp.adx.common.OpenDeviceIdentifierProxy;
import com.tp.adx.common.OpenDeviceIdentifierService;
import com.tp.adx.common.OpenIdProxy;
import com.tp.adx.common.OpenIdService;
import com.xiaomi.billingclient.BillingManagerProxy;
import com.xiaomi.billingclient.IBillingManager;
import com.xiaomi.billingclient.api.BillingClientStateListener;

import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ServiceConnection type shared by several bindings. Mode sets the owner type:
 * BillingConnection for 0, an OaidTracker for 3, and EventStore otherwise. A mismatch throws
 * ClassCastException.
 */
public final class BillingServiceConnection implements ServiceConnection {
    public final int mode;
    /**
     * Typed as Object so one class can serve every owner; each switch branch casts it to the type
     * its mode needs.
     */
    public final Object owner;

    public BillingServiceConnection(Object obj, int i) {
        this.mode = i;
        this.owner = obj;
    }

    private final void bindingDied(ComponentName componentName) {
    }

    private final void bindingFailed(ComponentName componentName) {
    }

    private final void nullBinding(ComponentName componentName) {
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        IBillingManager billingManager = null;
        Object service = null;
        switch (this.mode) {
            case 0: {
                Log.d(((BillingConnection) this.owner).tag, "onServiceConnected");
                BillingConnection connection = (BillingConnection) this.owner;
                if (binder != null) {
                    // queryLocalInterface returns the service object itself when it lives in this
                    // process; otherwise a proxy is built that sends calls across the binder.
                    IInterface localInterface = binder.queryLocalInterface("com.xiaomi.billingclient.IBillingManager");
                    if (localInterface != null && localInterface instanceof IBillingManager) {
                        billingManager = (IBillingManager) localInterface;
                        service = billingManager;
                    } else {
                        billingManager = new BillingManagerProxy(binder);
                        service = billingManager;
                    }
                }
                // Null when the binder was null, which clears any earlier manager.
                connection.billingManager = billingManager;
                ((BillingConnection) this.owner).connectState = 2;
                BillingConnection billingConnection = (BillingConnection) this.owner;
                Log.d(billingConnection.tag, "notifyDispatchMode");
                try {
                    // Cleared before any step that can throw, so each connect sets h5Mode to false
                    // even if the steps below fail.
                    billingConnection.h5Mode = false;
                    // A null binder or a failed link throws here and skips the version read; the
                    // catch only logs, so setup goes on.
                    binder.linkToDeath(billingConnection.deathRecipient, 0);
                    // The cast needs the proxy form of the manager. A local IBillingManager throws
                    // ClassCastException, which is caught below and leaves pluginVersionCode at
                    // its previous value.
                    billingConnection.pluginVersionCode = ((BillingManagerProxy) billingConnection.billingManager).getPluginVersion();
                    Log.d(billingConnection.tag, "pluginVersion = " + billingConnection.pluginVersionCode);
                } catch (Exception e) {
                    Log.d(billingConnection.tag, "notifyDispatchMode fail = " + e.getMessage());
                }
                // The config request body is {"sdkMode":1}; put with a constant key and an int
                // value does not throw, so the empty catch is not reached.
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("sdkMode", 1);
                } catch (JSONException e) {
                }
                String data = jSONObject.toString();
                String path = ApiEndpoints.loadConfigPath;
                // Mode 1 makes ConfigCallback treat the reply as this connection's config JSON.
                ConfigCallback configCallback = new ConfigCallback(billingConnection, 1);
                // A failure to send is only logged, and the setup listener below is still told the
                // bind succeeded.
                try {
                    ((BillingManagerProxy) billingConnection.billingManager).sendNetData(data, path, configCallback);
                } catch (Exception e) {
                    Log.d(billingConnection.tag, "sendNetData fail = " + e.getMessage());
                }
                // The owner of a mode 0 connection must also be a LoginSession, or this cast
                // throws ClassCastException.
                LoginSession loginSession = (LoginSession) billingConnection;
                BillingClientStateListener stateListener = loginSession.stateListener;
                if (stateListener != null) {
                    // Reported with code 0 even if linking, the version read or the config request
                    // failed above.
                    stateListener.onBillingSetupFinished(loginSession.resultBuilder.setResponseCode(0).setDebugMessage("service bind success").build());
                }
                billingConnection.trackEvent("cashier_process", CommonUtils.buildReportJson(30));
                return;
            }
            case 1: {
                // The raw binder is wrapped without a local interface check and becomes the
                // EventStore's holder.
                BinderServiceProxy binderServiceProxy = new BinderServiceProxy(binder);
                ((EventStore) this.owner).holder = binderServiceProxy;
                return;
            }
            case 2:
                try {
                    ((LinkedBlockingQueue) ((EventStore) this.owner).holder).put(binder);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                return;
            case 3: {
                Log.i("OaidAidlUtil", "onServiceConnected");
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    if (localInterface != null && localInterface instanceof OpenDeviceIdentifierService) {
                        service = (OpenDeviceIdentifierService) localInterface;
                    } else {
                        service = new OpenDeviceIdentifierProxy(binder);
                    }
                }
                OaidTracker tracker = (OaidTracker) this.owner;
                // Stored even when null, so a failed bind clears any earlier service.
                tracker.service = service;
                if (service != null) {
                    // The labeled block lets success, and a failure with no listener, skip the
                    // failure report, while the finally still releases the tracker.
                    report: {
                        try {
                            PubSubMessageStore failureListener;
                            String message;
                            try {
                                PubSubMessageStore resultListener = tracker.resultListener;
                                if (resultListener != null) {
                                    // getIdentifier runs before getTrackingState, so if it throws,
                                    // reportResult is not called and the failure branch runs. The
                                    // casts need the proxy form; a local service object throws
                                    // ClassCastException, which the Exception branch catches.
                                    String identifier = ((OpenDeviceIdentifierProxy) service).getIdentifier();
                                    resultListener.reportResult(((OpenDeviceIdentifierProxy) tracker.service).getTrackingState(), identifier);
                                }
                                break report;
                            } catch (RemoteException e) {
                                Log.e("OaidAidlUtil", "getChannelInfo RemoteException");
                                failureListener = tracker.resultListener;
                                if (failureListener == null) {
                                    break report;
                                }
                                message = e.getMessage();
                            } catch (Exception e) {
                                Log.e("OaidAidlUtil", "getChannelInfo Excepition");
                                failureListener = tracker.resultListener;
                                if (failureListener == null) {
                                    break report;
                                }
                                message = e.getMessage();
                            }
                            // Reached only when a call above threw and a listener is set; it gets
                            // the exception message, which may be null.
                            failureListener.a(message);
                        } finally {
                            // Runs after success and failure alike, but only when a service was
                            // obtained; a null binder skips the release.
                            OaidTracker.release(tracker);
                        }
                    }
                }
                return;
            }
            case 4: {
                if (binder != null) {
                    try {
                        IInterface localInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
                        // A local IOpenID object is used directly; otherwise calls go through an
                        // OpenIdProxy over the binder.
                        service = localInterface != null && localInterface instanceof OpenIdService ? (OpenIdService) localInterface
                                : new OpenIdProxy(binder);
                    } catch (Throwable th) {
                        // Any throwable leaves service null, and null is then stored as holder.
                        th.printStackTrace();
                    }
                }
                ((EventStore) this.owner).holder = service;
                return;
            }
            default:
                try {
                    ((LinkedBlockingQueue) ((EventStore) this.owner).holder).put(binder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        switch (this.mode) {
            case 0:
                BillingConnection billingConnection = (BillingConnection) this.owner;
                String str = billingConnection.tag;
                Log.d(str, "onServiceDisconnected");
                billingConnection.billingManager = null;
                // The manager is dropped and the state reset to 0, and nothing here rebinds,
                // unlike the death recipient.
                billingConnection.connectState = 0;
                return;
            case 1:
            case 2:
                // Modes 1 and 2 keep their stored holder after a disconnect.
                break;
            case 3:
                Log.i("OaidAidlUtil", "onServiceDisconnected");
                ((OaidTracker) this.owner).service = null;
                break;
            case 4:
                ((EventStore) this.owner).holder = null;
                return;
            default:
                // Other modes leave the queue, and anything already put into it, untouched.
                return;
        }
    }
}
