package com.android.smartguider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  @Test public void res() {
    assertEquals("com.android.smartguider", RuntimeEnvironment.getApplication().getPackageName());
    assertEquals("btn_in", RuntimeEnvironment.getApplication().getResources().getResourceEntryName(R.id.btn_in));
  }
}
