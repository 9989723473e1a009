package com.ot.pubsub.config;

import android.util.Base64;

import androidx.work.impl.model.c;

import com.bumptech.glide.f;
import com.ot.pubsub.crypto.CipherKeyProvider;
import com.ot.pubsub.crypto.CipherUtil;
import com.ot.pubsub.util.AppContext;
import com.ot.pubsub.util.LogUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Whether the SDK may use the network (the host app's network-access consent; LaunchTask turns it
 * off at every start). While it is off, publishes are appended encrypted to dated files
 * ot_pubsub_netaccess_* (PublishTask); once it is on, the next publish replays them (dispatch).
 */
public final class NetworkAccessManager {
    public static volatile boolean debugEnabled;
    public static volatile boolean uploadEnabled;
    /** True when files may be waiting; a new process looks once. */
    public static volatile boolean hasSavedData = true;
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

    private NetworkAccessManager() {
    }

    public static void setUploadEnabled(boolean enabled) {
        uploadEnabled = enabled;
    }

    public static File getSaveDir() {
        return new File(AppContext.getContext().getFilesDir(), "ot_pubsub");
    }

    /** Publishes through handler every record saved while offline, then deletes the files. */
    public static void dispatch(c handler) {
        if (!uploadEnabled || !hasSavedData) {
            return;
        }
        List<String> records = new ArrayList<>();
        synchronized (NetworkAccessManager.class) {
            hasSavedData = false;
            File[] files = getSaveDir().listFiles((dir, name) -> name.startsWith("ot_pubsub_netaccess_"));
            for (File file : files == null ? new File[0] : files) {
                try {
                    records.addAll(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    LogUtil.h("NetworkAccessManager", "read " + file.getName() + ": " + e);
                }
                file.delete();
            }
        }
        byte[] key = CipherKeyProvider.encodeKey(CipherKeyProvider.getSymmetricKey()).getBytes();
        for (String line : records) {
            try {
                JSONObject record = new JSONObject(new String(CipherUtil.decrypt(Base64.decode(line, Base64.NO_WRAP), key),
                        StandardCharsets.UTF_8));
                handler.e(record.optString("projectid"), record.optString("topic"), record.optString("data"),
                        (java.util.Map) f.c(record.optString("attributes")), record.optBoolean("needGzipAndEncrypt"));
            } catch (Exception e) {
                LogUtil.h("NetworkAccessManager", "cta replay error: " + e);
            }
        }
        LogUtil.c("NetworkAccessManager", "replayed " + records.size() + " saved events");
    }
}
