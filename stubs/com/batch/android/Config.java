// Stand-in for the Batch SDK's Config, which can't be had here: it takes the API key and keeps
// nothing.
package com.batch.android;

public class Config {

    public Config(String apiKey) {
    }
}
