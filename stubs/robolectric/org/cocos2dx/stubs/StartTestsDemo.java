// The start: Robolectric stands in for the device and launches TestsDemo (create, start, resume).
package org.cocos2dx.stubs;

import org.cocos2dx.tests.TestsDemo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTestsDemo {
	@Test
	public void start() {
		Robolectric.buildActivity(TestsDemo.class).create().start().resume();
	}
}
