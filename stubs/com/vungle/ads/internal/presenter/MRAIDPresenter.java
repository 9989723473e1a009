// Stand-in for the Vungle ad SDK's MRAID presenter (SDK not served): carries out the ad's MRAID
// commands "close" (closes the ad) and "open" (opens its url in the browser).
package com.vungle.ads.internal.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vungle.ads.internal.ui.view.CloseListener;
import com.vungle.ads.internal.ui.view.MraidCommandHandler;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

public class MRAIDPresenter implements MraidCommandHandler {
    private final Context context;
    private final CloseListener closeListener;

    public MRAIDPresenter(Context context, CloseListener closeListener) {
        this.context = context;
        this.closeListener = closeListener;
    }

    @Override
    public boolean processCommand(String command, JsonObject arguments) {
        switch (command) {
            case "close":
                closeListener.close();
                return true;
            case "open":
                JsonElement url = arguments.get("url");
                if (url == null) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(JsonElementKt.getJsonPrimitive(url).getContent()));
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            default:
                return false;
        }
    }
}
