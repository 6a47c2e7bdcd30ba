package com.zalvitro.androidapps.barcodscanner;

/**
 * One saved code: the code, its format and the details the user gave it. Every field is text.
 */
public class code_s {
    private String code;
    private String format;
    private String name;
    private String note;
    private String price;
    private String date;

    public code_s(String code, String format, String name, String note, String price, String date) {
        this.code = code;
        this.format = format;
        this.name = name;
        this.note = note;
        this.price = price;
        this.date = date;
    }

    public String getCode() {
        return code;
    }

    public String getFormat() {
        return format;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getPrice() {
        return price;
    }

    public String getDate() {
        return date;
    }
}
