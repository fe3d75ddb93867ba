/*
 * Stand-in for the Easemob chat SDK 2.x event listener (a chat service not rebuilt here).
 */
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
