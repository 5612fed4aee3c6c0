/*
 * Declares an Application subclass that adds nothing to its base class.
 */
package com.app.yjy.game;

import android.app.Application;

public class MiYuGameApplication extends Application {
}
