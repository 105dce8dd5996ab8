/*
 * Pairs a name and a Fragment with a string id, and orders instances by that id read as an
 * integer. Only setName and setContainer chain; setId returns nothing.
 */
package com.example.androidmangshan.entity;

import android.support.v4.app.Fragment;

public class Mall_Na implements Comparable {
    private String name;
    private Fragment container;
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public Mall_Na setName(String name) {
        this.name = name;
        return this;
    }

    public Fragment getContainer() {
        return container;
    }

    public Mall_Na setContainer(Fragment container) {
        this.container = container;
        return this;
    }

    @Override
    public int compareTo(Object o) {
        // Both ids must be numeric strings, otherwise Integer.valueOf throws. The order is
        // numeric, not textual: "3" against "10" gives 3-10 = -7, so "3" sorts first.
        return Integer.valueOf(this.id)-Integer.valueOf(((Mall_Na) o).getId());
    }
}
