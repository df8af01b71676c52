/*
 * Collects the settings for A/B test setup: context, default config file name, debug flag, request
 * callback and group id. Each setter returns this, so calls can be chained, for example new
 * AbInitParams().setContext(c).setDebug(true).
 */
package com.minovex.abtest.model;

import android.content.Context;

import app.abtest.AbTestManager;

public class AbInitParams {
    public Context context;
    public String defaultConfigFileName;
    public boolean isDebug;
    public AbTestManager.Callback requestCallback;
    public String groupId;
    
    /**
     * Only the context and the default config file name are required, and false is returned if
     * either is null. The debug flag, callback and group id may stay unset.
     */
    public boolean checkNecessaryParams() {
        return context != null && defaultConfigFileName != null;
    }

    public Context getContext() {
        return context;
    }

    public String getDefaultConfigFileName() {
        return defaultConfigFileName;
    }

    public String getGroupId() {
        return groupId;
    }

    public AbTestManager.Callback getRequestCallback() {
        return requestCallback;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public AbInitParams setContext(Context context) {
        this.context = context;
        return this;
    }

    public AbInitParams setDebug(boolean debug) {
        isDebug = debug;
        return this;
    }

    public AbInitParams setDefaultConfigFileName(String defaultConfigFileName) {
        this.defaultConfigFileName = defaultConfigFileName;
        return this;
    }

    public AbInitParams setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public AbInitParams setRequestCallback(AbTestManager.Callback requestCallback) {
        this.requestCallback = requestCallback;
        return this;
    }
    
}
