/*
 * Receives an age; AgeQueryCallback passes 0 when the query or refresh fails.
 */
package com.taldalia.game.listener;


public interface GetAgeListener {
    void getAgeListenerSuccess(int age);
}
