package com.veltebex.smartguider.location_share.activity;

import org.junit.After;
import org.junit.Before;

/** Share tests that begin signed in as zhangsan, on the main share screen, against the server stand-in. */
abstract class SignedInShareTest {
    ShareDriver driver;
    LocationShareMainActivity main;

    @Before
    public void signIn() {
        driver = new ShareDriver();
        main = driver.login("zhangsan", "zs1234");
    }

    @After
    public void tearDown() {
        driver.close();
    }
}
