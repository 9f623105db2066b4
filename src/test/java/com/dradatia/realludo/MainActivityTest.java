/*
 * Robolectric tests that launch MainActivity and check what it does by inspecting views, started
 * intents and the log lines written by the ad and Unity classes. Each test gets a fresh activity,
 * because JUnit builds a new instance of the class per test and the field initializers run again.
 * The main looper does not run posted work on its own, so every test calls idle(), idleFor() or
 * runToEndOfTasks() before asserting on work the activity has posted. Exits are caught by
 * assertExits, which turns System.exit into an exception so the test JVM keeps running.
 */
package com.dradatia.realludo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.gms.ads.AdView;
import java.security.Permission;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * setup() takes the activity through create, start, resume and becoming visible, so each test
	 * begins with a running activity and any ad loads it has already requested.
	 */
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	private final MainActivity activity = controller.get();
	/**
	 * Stays null until System.exit is called inside assertExits, so the check against 0 also fails
	 * when nothing exits.
	 */
	private Integer exitStatus;

	/**
	 * Reports a package name other than com.dradatia.realludo, so MainActivity's handling of a
	 * renamed build can be driven without renaming the app.
	 */
	public static class Repackaged extends MainActivity {
		@Override
		public String getPackageName() {
			return "com.example.copy";
		}
	}

	/**
	 * Runs only the tasks that are already due; work posted with a delay, such as the one-second
	 * interstitial load, stays queued.
	 */
	private void idle() {
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * ShadowLog keeps every message since the test began, so the counts include launch-time
	 * messages unless the log is cleared first.
	 */
	private long logged(String text) {
		return ShadowLog.getLogs().stream().filter(log -> log.msg.contains(text)).count();
	}

	private void assertExits(Runnable run) {
		// The empty checkPermission allows the setSecurityManager(null) call below and any other
		// permission check; only checkExit records the status and throws.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {}

			@Override
			public void checkExit(int status) {
				exitStatus = status;
				throw new SecurityException("exit");
			}
		});
		try {
			// The SecurityException thrown by checkExit ends the runnable at the exit call, so any
			// code after that call inside the runnable does not run.
			run.run();
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals(Integer.valueOf(0), exitStatus);
	}

	private void assertOpens(String uri, Runnable call) {
		call.run();
		idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}

	@Test
	public void launchLaysLoadedBannerOverGameAndShowsInterstitialOnceLoaded() {
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Child 0 of the content view must be the plain game view, while Start.banner expects the
		// banner's container at child 1.
		assertFalse(content.getChildAt(0) instanceof ViewGroup);
		assertTrue(Start.banner(activity) instanceof AdView);
		assertEquals(1, logged("banner ca-app-pub-0000000000000000/0000000000 loaded"));
		// Nothing is shown yet, because the interstitial load completes only a second after it is
		// requested.
		assertEquals(0, logged("shown"));
		// Advancing the clock through every queued task lets the one-second load complete; exactly
		// one show must follow.
		shadowOf(getMainLooper()).runToEndOfTasks();
		assertEquals(1, logged("interstitial ca-app-pub-0000000000000000/1111111111 shown"));
	}

	@Test
	public void repackagedBuildGetsWarningThatOnlyOkCloses() {
		Activity copy = Robolectric.buildActivity(Repackaged.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Warning", shadowOf(dialog).getTitle());
		assertFalse(shadowOf(dialog).isCancelable());
		// The neutral (OK) button is the only way out, because the dialog cannot be dismissed with
		// Back.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertTrue(copy.isFinishing());
	}

	@Test
	public void bannerTogglesSkipCallsThatChangeNothing() {
		View banner = Start.banner(activity);
		activity.DisableBannerAds();
		idle();
		assertEquals(View.GONE, banner.getVisibility());
		// A second disable must leave the banner GONE, the same as after the first.
		activity.DisableBannerAds();
		idle();
		assertEquals(View.GONE, banner.getVisibility());
		activity.EnableBannerAds();
		idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void rateAppOpensStorePage() {
		assertOpens("market://details?id=com.dradatia.realludo", activity::RateApp);
	}

	@Test
	public void moreOpensPublisherSearch() {
		assertOpens("market://search?q=pub:ExamplePublisher", activity::More);
	}

	@Test
	public void interstitialOnDemandShowsOnlyOnceLoaded() {
		activity.EnableInterstitialAds();
		idle();
		assertEquals(0, logged("shown"));
		// Three seconds cover the one-second load, the show it triggers and the one-second close
		// after it.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, logged("shown"));
		// This call must show an ad right after idle(), with no further wait for a load.
		activity.EnableInterstitialAds();
		idle();
		assertEquals(2, logged("interstitial ca-app-pub-0000000000000000/1111111111 shown"));
	}

	@Test
	public void quitFinishesTellsGameAndExits() {
		assertExits(() -> {
			activity.QuitAppQuery();
			// The exit happens in posted work, so the idle has to run inside assertExits.
			idle();
		});
		assertTrue(activity.isFinishing());
		assertEquals(1, logged("Main Camera.Message(quitgame)"));
	}

	@Test
	public void lifecycleReachesBannerAndDestroyExits() {
		// The log is cleared so that "banner" messages written at launch do not count.
		ShadowLog.clear();
		controller.pause().resume();
		assertEquals(1, logged("banner paused"));
		assertEquals(1, logged("banner resumed"));
		// "banner destroyed" is checked after the exit, so destroy has to pause the banner's
		// destroy before it calls System.exit.
		assertExits(controller::destroy);
		assertEquals(1, logged("banner destroyed"));
	}
}
