// Stand-in for the Batch SDK's Resource, which can't be had here: one granted resource.
package com.batch.android;

public class Resource {

    private final String reference;
    private final int quantity;

    public Resource(String reference, int quantity) {
        this.reference = reference;
        this.quantity = quantity;
    }

    public String getReference() {
        return reference;
    }

    public int getQuantity() {
        return quantity;
    }
}
