/*
 * Holds one dashboard card's label and drawable resource id, both fixed at construction.
 */
package com.jaldador.ruanxin.ui.dashboard;

/**
 * One dashboard card: its text and its image.
 */
public class ContactInfo {
    private final String text;
    private final int imgId;

    public ContactInfo(String text, int imgId) {
        this.text = text;
        this.imgId = imgId;
    }

    public String getText() {
        return text;
    }

    public int getImgId() {
        return imgId;
    }
}
