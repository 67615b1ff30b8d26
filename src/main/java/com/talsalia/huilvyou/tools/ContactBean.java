package com.talsalia.huilvyou.tools;

/** One number of the call log, with its cached contact name (or the number). */
public class ContactBean {
    public String contactName;
    public String contactNumber;

    public String getContactName() {
        return contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }
}
