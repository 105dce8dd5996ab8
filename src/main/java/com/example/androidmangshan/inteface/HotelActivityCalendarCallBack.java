/*
 * Declares a single callback that delivers a date as an int array.
 */
package com.example.androidmangshan.inteface;

public interface HotelActivityCalendarCallBack {

    void CallBackDate(int[] date);

}
