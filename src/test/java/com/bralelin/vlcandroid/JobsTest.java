package com.bralelin.vlcandroid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;

import org.junit.Test;

public class JobsTest extends VlcTestBase {
	@Test
	public void startsWithTabsControlsAndMonitor() throws Exception {
		start();
		assertNotNull(activity.findViewById(R.id.tabHost));
		assertEquals("VLCMonitor", shadowOf(activity).getNextStartedService().getComponent().getShortClassName().substring(1));
	}
}
