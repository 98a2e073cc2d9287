// Stand-in for the Batch SDK's Offer, which can't be had here: the features, resources and
// parameters of one offer. The stand-in Batch never makes one.
package com.batch.android;

import java.util.List;
import java.util.Map;

public class Offer {

    private final List<Feature> features;
    private final List<Resource> resources;
    private final Map<String, Object> additionalParameters;

    public Offer(List<Feature> features, List<Resource> resources, Map<String, Object> additionalParameters) {
        this.features = features;
        this.resources = resources;
        this.additionalParameters = additionalParameters;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public List<Resource> getResources() {
        return resources;
    }

    public Map<String, Object> getOfferAdditionalParameters() {
        return additionalParameters;
    }
}
