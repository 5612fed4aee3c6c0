/*
 * Holds a static activity reference that stays null until something assigns it.
 */
package com.lansabex;

import org.cocos2dx.lib.Cocos2dxActivity;

public class DownloadApk {
    public static Cocos2dxActivity context = null;
}
