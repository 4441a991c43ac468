/*
 * Mutable holder that pairs a text label with a numeric amount; until their setters run they are
 * null and 0.0.
 */
package com.elterix.apexconsumer.util;

public class ReadingHolder {
    private String label;
    private double amount;

    public String getLabel() {
        return label;
    }

    public double getAmount() {
        return amount;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
