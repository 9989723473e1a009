package com.iab.omid.library.zmaticoo.walking.async;

import android.os.AsyncTask;

/**
 * A background step of the tree walker; its callback hears when it is done.
 */
public abstract class BaseAsyncTask extends AsyncTask<Object, Void, String> {
    public interface Callback {
        void onTaskCompleted(BaseAsyncTask task);
    }

    private final Callback callback;

    protected BaseAsyncTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(String result) {
        if (callback != null) {
            callback.onTaskCompleted(this);
        }
    }
}
