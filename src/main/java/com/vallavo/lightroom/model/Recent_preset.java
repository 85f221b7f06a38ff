/*
 * Plain holder for one row of table_recent, filled by position by RecentFragment.loadRecentPresets
 * from cursor columns 0 to 6. Its fields are public and also have getters and setters.
 */
package com.vallavo.lightroom.model;

public class Recent_preset {
    public String after;
    public String before;
    public String height;
    public String id;
    public String premium;
    public String preset;
    public String title;

    /**
     * The parameter order differs from the field declaration order. The fragment passes cursor
     * columns in this parameter order, so the table's column order has to match it.
     */
    public Recent_preset(String id, String title, String height, String after, String before, String preset, String premium) {
        this.id = id;
        this.title = title;
        this.height = height;
        this.after = after;
        this.before = before;
        this.preset = preset;
        this.premium = premium;
    }

    public String getAfter() {
        return after;
    }

    public String getBefore() {
        return before;
    }

    public String getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getPremium() {
        return premium;
    }

    public String getPreset() {
        return preset;
    }

    public String getTitle() {
        return title;
    }

    public void setAfter(String after) {
        this.after = after;
    }

    public void setBefore(String before) {
        this.before = before;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public void setPreset(String preset) {
        this.preset = preset;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
