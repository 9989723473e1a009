/*
 * Carries one event and runs one of three jobs, picked by the constructor that made it. Type 0
 * hands the event to a PubSubTracker's task handler. Type 1 fills the region and area attributes,
 * adds the event through EventManager.addTrackMessage and asks RefreshScheduler for a refresh. Any
 * other type appends the event as one encrypted, Base64 line to a date-named file in
 * NetworkAccessManager's save directory.
 */
package com.ot.pubsub.track;

import android.text.TextUtils;

import com.iap.common.util.CommonUtils;
import com.ot.pubsub.config.EventManager;
import com.ot.pubsub.config.NetworkAccessManager;
import com.ot.pubsub.crypto.CipherKeyProvider;
import com.ot.pubsub.crypto.CipherUtil;
import com.ot.pubsub.upload.RefreshScheduler;
import com.ot.pubsub.util.LogUtil;
import com.ot.pubsub.util.RateLimiter;
import com.ot.pubsub.util.RegionUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public final class PublishTask implements Runnable {
    public final String projectId;
    public final String topic;
    public final String eventName;
    public final Map attributes;
    public final boolean needGzipAndEncrypt;

    /**
     * Set only by the constructors: 0 for the tracker form, 1 for the EventManager form and 2 for
     * the data-string form.
     */
    public final int taskType;
    /**
     * Holds the PubSubTracker, the EventManager or the data string, depending on taskType; run
     * casts it to match.
     */
    public final Object target;

    public PublishTask(PubSubTracker eventTracker, String projectId, String topic, String eventName, Map attributes, boolean needGzipAndEncrypt) {
        this.taskType = 0;
        this.target = eventTracker;
        this.projectId = projectId;
        this.topic = topic;
        this.eventName = eventName;
        this.attributes = attributes;
        this.needGzipAndEncrypt = needGzipAndEncrypt;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                // Errors from the handler are logged and dropped, so a failed event is not retried
                // here.
                try {
                    ((PubSubTracker) target).taskHandler.e(projectId, topic, eventName, attributes, needGzipAndEncrypt);
                } catch (Exception e) {
                    LogUtil.h("PubSubTrackImp", "publish pb data error: " + e.toString());
                }
                return;
            case 1:
                try {
                    // attributes must be non-null and mutable here; otherwise the exception is
                    // caught and logged and the event is not added.
                    String countryCodeString = RateLimiter.getCountryCode();
                    // A caller-supplied region is kept; only a missing one is filled with the
                    // country code.
                    if (attributes.get("region") == null) {
                        attributes.put("region", countryCodeString);
                    }
                    boolean isArea = false;
                    // area is set to EU only when it is absent and the upper-cased country code is
                    // in euCountryCodes, so "de" is checked as "DE"; a code outside the set leaves
                    // area unset.
                    if (attributes.get("area") == null && !TextUtils.isEmpty(countryCodeString)) {
                        String areaCode = countryCodeString;
                        if (!TextUtils.isEmpty(areaCode) && RegionUtil.euCountryCodes.contains(areaCode.toUpperCase())) {
                            isArea = true;
                        }
                        if (isArea) {
                            attributes.put("area", "EU");
                        }
                    }
                    EventManager.addTrackMessage((EventManager) target, projectId, topic, eventName, attributes, needGzipAndEncrypt);
                    // The refresh is requested only after the message is added, and it is skipped
                    // if adding threw.
                    RefreshScheduler.getInstance().scheduleRefresh(false);
                } catch (Exception e2) {
                    LogUtil.i("MessageManager", "EventManager.addTrackMessage exception: ", e2);
                }
                return;
            default:
                String projectId = this.projectId;
                String topic = this.topic;
                String eventName = this.eventName;
                // In this form the payload string is carried in target.
                String data = (String) target;
                Map attributes = this.attributes;
                boolean needGzipAndEncrypt = this.needGzipAndEncrypt;
                // Holding the NetworkAccessManager class lock stops lines from concurrent saves
                // through this path from interleaving in the file.
                synchronized (NetworkAccessManager.class) {
                    // The name ends with the current date as formatted by dateFormat, so saves
                    // with the same formatted date append to the same file.
                    String name = "ot_pubsub_netaccess_" + NetworkAccessManager.dateFormat.format(new Date());
                    File dataFile = new File(NetworkAccessManager.getSaveDir(), name);
                    Writer osw = null;
                    BufferedWriter out = null;
                    try {
                        // Missing parent directories are created first, because createNewFile
                        // fails when the parent does not exist.
                        if (!dataFile.exists()) {
                            if (dataFile.getParentFile().exists()) {
                                dataFile.createNewFile();
                            } else {
                                (new File(dataFile.getParentFile().getAbsolutePath())).mkdirs();
                                dataFile.createNewFile();
                            }
                        }
                        JSONObject eventJsonObject = new JSONObject();
                        eventJsonObject.put("projectid", projectId);
                        eventJsonObject.put("topic", topic);
                        eventJsonObject.put("eventName", eventName);
                        eventJsonObject.put("data", data);
                        eventJsonObject.put("attributes", com.bumptech.glide.f.b(attributes));
                        eventJsonObject.put("needGzipAndEncrypt", needGzipAndEncrypt);
                        String eventContent = eventJsonObject.toString();
                        // Each record is the JSON text encrypted with a key encoded from the
                        // symmetric key, then Base64-encoded and appended as one line after any
                        // existing content.
                        String secretKey = CipherKeyProvider.encodeKey(CipherKeyProvider.getSymmetricKey());
                        byte[] encrypt = CipherUtil.encrypt(eventContent.getBytes(), secretKey.getBytes());
                        osw = new FileWriter(dataFile, true);
                        out = new BufferedWriter(osw);
                        out.write(CipherKeyProvider.encodeBase64(encrypt));
                        out.newLine();
                        // Set only after the line is written, so a failed save leaves the flag as
                        // it was.
                        NetworkAccessManager.hasSavedData = true;
                    } catch (Exception e3) {
                        LogUtil.h("NetworkAccessManager", "cta doSaveData error: " + e3.toString());
                        e3.printStackTrace();
                    } finally {
                        // The buffered writer is closed first, which flushes its content through
                        // the FileWriter before that writer is closed.
                        CommonUtils.closeQuietly(out);
                        CommonUtils.closeQuietly(osw);
                    }
                }
                LogUtil.c("NetworkAccessManager", "save data successfully");
                return;
        }
    }

    public PublishTask(EventManager eventManager, String projectId, String topic, String eventName, Map attributes, boolean needGzipAndEncrypt) {
        this.taskType = 1;
        this.target = eventManager;
        this.attributes = attributes;
        this.projectId = projectId;
        this.topic = topic;
        this.eventName = eventName;
        this.needGzipAndEncrypt = needGzipAndEncrypt;
    }

    public PublishTask(String projectId, String topic, String eventName, String data, Map attributes, boolean needGzipAndEncrypt) {
        this.taskType = 2;
        this.projectId = projectId;
        this.topic = topic;
        this.eventName = eventName;
        this.target = data;
        this.attributes = attributes;
        this.needGzipAndEncrypt = needGzipAndEncrypt;
    }
}
