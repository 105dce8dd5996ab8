/*
 * Holds one city for the city list: the name shown in each row and the index letter it belongs to.
 * Both are set in the constructor and never change.
 */
package com.example.androidmangshan.entity;

/**
 * 城市列表的一个城市：城市名和它的索引字母
 */
public class AddressEntity {
    private String name;
    private String letter;

    public AddressEntity(String name, String letter) {
        this.name = name;
        this.letter = letter;
    }

    public String getName() {
        return name;
    }

    public String getLetter() {
        return letter;
    }
}
