/*
 * Holds one home banner as returned by the server. Only the image field can be read back, and the
 * natural order compares the integer index.
 */
package com.example.androidmangshan.entity;

/**
 * One home banner. Banners sort by index, the integer key the server gives each one.
 */
public class BannerEntity implements Comparable<BannerEntity> {
    private String banner;
    private String banner_name;
    private String link;
    private String sort;
    /**
     * Sort key for compareTo. Banners with equal index compare as 0, so their order after sorting
     * depends on the sort used.
     */
    private int index;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setBanner_name(String banner_name) {
        this.banner_name = banner_name;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int compareTo(BannerEntity another) {
        // Integer.compare avoids the overflow that subtraction could give. Comparing index -2 with
        // Integer.MAX_VALUE still returns a negative result.
        return Integer.compare(index, another.index);
    }
}
