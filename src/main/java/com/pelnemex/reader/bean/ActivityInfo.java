/*
 * Plain holder for one operation-image entry: an id, an image string, a link string and an int
 * type. It is filled either all at once through the four-argument constructor or field by field
 * through the public fields and setters.
 */
package com.pelnemex.reader.bean;

/**
 * 运营图片
 */

public class ActivityInfo {
    /**
     * Boxed Long, so it stays null after the no-arg constructor until set; the other fields
     * default to null or 0.
     */
    public Long activityId;
    public String activityImg;
    public String activityLink;
    public int activityType;

    public ActivityInfo() {
    }

    public ActivityInfo(Long activityId, String activityImg, String activityLink, int activityType) {
        this.activityId = activityId;
        this.activityImg = activityImg;
        this.activityLink = activityLink;
        this.activityType = activityType;
    }

    public Long getActivityId() {
        return activityId;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public String getActivityLink() {
        return activityLink;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public void setActivityLink(String activityLink) {
        this.activityLink = activityLink;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    /**
     * activityType is an int but is printed inside single quotes, e.g. activityType='2', unlike
     * activityId, which has no quotes.
     */
    @Override
    public String toString() {
        return "ActivityInfo{" +
                "activityId=" + activityId +
                ", activityImg='" + activityImg + '\'' +
                ", activityLink='" + activityLink + '\'' +
                ", activityType='" + activityType + '\'' +
                '}';
    }
}
