package com.belvovia.ragsxxxapp.webservice.model;

/**
 * A time span split into hours, minutes and seconds, plus its length in whole minutes
 * (DateConstants.calculateTimeBetweenDates).
 */
public class TimeDifference {

    private int hours;

    private int minutes;

    private int seconds;

    private int total_minutes;

    public void setHours(int hours) {
        this.hours = hours;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public int getTotal_minutes() {
        return total_minutes;
    }

    public void setTotal_minutes(int total_minutes) {
        this.total_minutes = total_minutes;
    }
}
