package com.belvovia.ragsxxxapp.webservice.model;

/**
 * One part of a multipart request: item_head is the form name, item_val the text value or, in
 * RequestObject.arrayFiles, the local path of the file to send.
 */
public class CommonViewInfo {

    private String item_head;

    private String item_val;

    public String getItem_head() {
        return item_head;
    }

    public void setItem_head(String item_head) {
        this.item_head = item_head;
    }

    public String getItem_val() {
        return item_val;
    }

    public void setItem_val(String item_val) {
        this.item_val = item_val;
    }
}
