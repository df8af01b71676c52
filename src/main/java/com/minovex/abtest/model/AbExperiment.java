/*
 * Holds one experiment parsed from the config, with checks on its status and the group data that
 * each status selects.
 */
package com.minovex.abtest.model;

import java.util.List;
import java.util.Map;

public class AbExperiment {
    public String id;
    public String layer_id;
    public String version;
    public String method;
    public String tag;
    public Object apply;
    public long finish_time;
    public List<String> countries;
    public String status;
    public List<AbExperimentGroup> groups;

    public List<String> getCountries() {
        return countries;
    }

    /**
     * For a finished experiment, apply is read as the index of the winning group, so an apply of 2
     * selects the third group; any value that cannot be parsed as an int falls back to group 0.
     */
    public Map<String, Object> getDataForFinished() {
        int index;
        try {
            index = Integer.parseInt(apply.toString());
        } catch (Exception e) {
            e.printStackTrace();
            index = 0;
        }

        return groups.get(index).getData();
    }

    /**
     * Terminated and published experiments use the first group's data.
     */
    public Map<String, Object> getDataForTerminatedAndPublished() {
        return groups.get(0).getData();
    }

    public long getFinishTime() {
        return finish_time;
    }

    public List<AbExperimentGroup> getGroups() {
        return groups;
    }

    public String getId() {
        return id;
    }

    public String getLayer_id() {
        return layer_id;
    }

    public String getMethod() {
        return method;
    }

    public String getTag() {
        return tag;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Status is compared exactly and case-sensitively, so a null status makes all three checks
     * false.
     */
    public boolean isFinished() {
        return "finished".equals(status);
    }

    public boolean isPublished() {
        return "published".equals(status);
    }

    public boolean isTerminated() {
        return "terminated".equals(status);
    }

}
