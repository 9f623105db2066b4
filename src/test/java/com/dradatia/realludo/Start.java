/*
 * Runs as a Robolectric test so that MainActivity has a simulated Android to run in. It also
 * provides banner(), which MainActivityTest uses to find the banner view.
 */
package com.dradatia.realludo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches MainActivity as Android does, then calls the public methods named in the
 * system property "calls" as the game does, printing what each call did.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * Expects the content view's child 1 to be a ViewGroup whose first child is the banner; any
	 * other layout throws ClassCastException or NullPointerException.
	 */
	static View banner(MainActivity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return ((ViewGroup) content.getChildAt(1)).getChildAt(0);
	}

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(getMainLooper()).runToEndOfTasks();
		// With the property unset, split gives one empty string, which is skipped. A doubled space
		// also gives an empty entry: "RateApp  More" becomes RateApp, "", More.
		for (String call : System.getProperty("calls", "").split(" ")) {
			if (call.isEmpty()) continue;
			// getMethod finds only public methods with no arguments; an unknown name throws
			// NoSuchMethodException and ends the run.
			MainActivity.class.getMethod(call).invoke(activity);
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
			// getNextStartedActivity removes the intent it returns, so each printed line reports
			// only what this call started.
			Intent started = shadowOf(activity).getNextStartedActivity();
			System.out.println(call + ": started " + (started == null ? "nothing" : started.getData())
					+ ", banner " + (banner(activity).getVisibility() == View.VISIBLE ? "shown" : "gone"));
		}
	}
}
