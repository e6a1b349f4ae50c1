/*
 * Stores a height as feet and inches and converts through a total inch count, so fromInches(70)
 * gives 5'10", and adding 0'5" to that gives 6'3".
 */
package com.belvovia.ragsxxxapp.webservice.model;

public class Height {

    private int feet;
    private int inches;

    /**
     * The constructor keeps its arguments as given, so new Height(5, 14) prints 5'14" while
     * toInches still returns 74; only fromInches and addTo split the total into feet and inches.
     */
    public Height(int feet, int inches) {
        this.feet = feet;
        this.inches = inches;
    }

    public static Height fromInches(int inches) {
        return new Height(inches / 12, inches % 12);
    }

    public int toInches() {
        return (feet * 12 + inches);
    }

    public Height addTo(Height h) {
        return fromInches(toInches() + h.toInches());
    }

    @Override
    public String toString() {
        return String.format("%s'%s\"", feet, inches);
    }
}
