/*
 * The app's start under its host stand-in: Robolectric plays the Android device. It starts the shop server's
 * replacement (stubs/server) on this machine, points the app's HTTP at it through the JVM proxy setting, boots
 * MyApplication and the launcher MainActivity, waits for the home tab's requests, prints the texts the screen
 * shows and writes a screenshot. Run it with `mvn -B -Pstart test` (README).
 */
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garmefen.tuyeliangpin.tuyeliangpin.MainActivity;
import com.garmefen.tuyeliangpin.tuyeliangpin.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

	private static ShopServer server;

	@BeforeClass
	public static void startShop() throws Exception {
		server = ShopServer.start(Integer.getInteger("shop.port", 0));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		System.out.println("shop server replacement on 127.0.0.1:" + server.getPort());
	}

	@AfterClass
	public static void stopShop() {
		server.stop();
	}

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View root = activity.getWindow().getDecorView();
		AdapterView<?> goods = (AdapterView<?>) root.findViewById(R.id.indent_ok_gv);
		AdapterView<?> ads = (AdapterView<?>) root.findViewById(R.id.home_shop_listview);
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end && (goods.getCount() == 0 || ads.getCount() == 0)) {
			pass(100);
		}
		// pictures load on their own threads after a delay and fade in
		for (int i = 0; i < 60; i++) {
			pass(100);
		}
		System.out.println("=== the home tab shows ===");
		printTexts(root);
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start/home.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("=== screenshot: " + png.getAbsolutePath() + " ===");
	}

	private static void pass(long millis) throws InterruptedException {
		Thread.sleep(millis / 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// of a pager's pages, only the one on screen
				if (!(group instanceof ViewPager) || group.getChildAt(i).getLeft() == group.getScrollX()) {
					printTexts(group.getChildAt(i));
				}
			}
		}
	}
}
