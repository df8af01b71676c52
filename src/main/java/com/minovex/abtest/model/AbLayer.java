/*
 * Holds one traffic layer: an id that is hashed to pick a bucket, and a list of bucket slots
 * naming experiment ids.
 */
package com.minovex.abtest.model;

import java.util.List;

public class AbLayer {
    public String id;
    public String tag;
    public List<String> buckets;

    public List<String> getBuckets() {
        return buckets;
    }

    public String getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

}
