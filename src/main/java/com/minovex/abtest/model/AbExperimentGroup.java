/*
 * Holds one experiment group: its tag and the key-value data it applies.
 */
package com.minovex.abtest.model;

import java.util.Map;

public class AbExperimentGroup {
    public String tag;
    public Map<String, Object> data;

    public Map<String, Object> getData() {
        return data;
    }

    public String getTag() {
        return tag;
    }
}
