/*
 * Holds the parsed assets config: its list of experiments and its list of traffic layers.
 */
package com.minovex.abtest.model;

import java.util.List;

public class AbAssetsConfig {
    public List<AbExperiment> exps;
    public List<AbLayer> layers;

    public List<AbExperiment> getExps() {
        return exps;
    }

    public List<AbLayer> getLayers() {
        return layers;
    }
}
