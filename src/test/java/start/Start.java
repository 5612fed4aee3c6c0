/*
 * Robolectric launcher rather than a check: it starts the activity named by the activity property
 * while SdkServer runs, and idles the main looper twenty times 100 ms apart (about two seconds) so
 * background replies and animations can land. It then draws the window's decor view into an ARGB
 * bitmap and writes it as a PNG; NATIVE graphics mode makes that drawing produce real pixels.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import server.SdkServer;

/**
 * Starts one activity of the app under Robolectric, the host here: -Dactivity=NAME, by default
 * com.lansabex.Main. The SDK server stand-in runs meanwhile; the log goes to standard output and the
 * screen to target/screen-NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		SdkServer.start();
		String name = System.getProperty("activity", "com.lansabex.Main");
		// asSubclass throws ClassCastException when the named class is not an Activity.
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The target folder must already exist, or FileOutputStream throws.
		File file = new File("target/screen-" + name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + file.getAbsolutePath());
	}
}
