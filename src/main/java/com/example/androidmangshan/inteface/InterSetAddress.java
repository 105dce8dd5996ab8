/*
 * Single callback handing an address string to an implementer, such as FragmentMain's header
 * label.
 */
package com.example.androidmangshan.inteface;

public interface InterSetAddress {

    void setAddress(String address);

}
