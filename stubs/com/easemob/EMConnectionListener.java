/*
 * Stand-in for the Easemob chat SDK 2.x connection listener (a chat service not rebuilt here).
 */
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
