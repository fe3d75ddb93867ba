/*
 * Stand-in for the Umeng share SDK's share-board listener (a share service not rebuilt here): told
 * which platform the user picked on the board.
 */
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {
    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
