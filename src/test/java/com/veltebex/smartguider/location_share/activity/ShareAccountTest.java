package com.veltebex.smartguider.location_share.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.android.smartguider.AppDriver;
import com.android.smartguider.MapSteps;
import com.android.smartguider.R;

@RunWith(RobolectricTestRunner.class)
public class ShareAccountTest {
    private ShareDriver driver;

    @Before
    public void setUp() {
        driver = new ShareDriver();
    }

    @After
    public void tearDown() {
        driver.close();
    }

    private RegisterActivity openRegister() {
        LoginInputActivity login = driver.openLogin();
        AppDriver.click(login, R.id.location_share_login_input_register_btn);
        return AppDriver.awaitOpen(login, RegisterActivity.class);
    }

    private static void register(RegisterActivity reg, String name, String p1, String p2) {
        MapSteps.type(reg, R.id.location_share_register_username_etx, name);
        MapSteps.type(reg, R.id.location_share_register_password_etx, p1);
        MapSteps.type(reg, R.id.location_share_register_confirm_password_etx, p2);
        AppDriver.click(reg, R.id.location_share_register_register_btn);
        ShareDriver.waitForDialog();
    }

    @Test
    public void registeringOpensTheShareScreenSignedIn() {
        RegisterActivity reg = openRegister();
        register(reg, "小明_01", "pw_1234", "pw_1234");
        LocationShareMainActivity main = AppDriver.awaitOpen(reg, LocationShareMainActivity.class);
        assertTrue(reg.isFinishing());
        assertEquals("小明_01", main.m_myself.username);
        assertFalse(main.m_myself.sessionID.isEmpty());
    }

    @Test
    public void registrationRulesAndTakenName() {
        RegisterActivity reg = openRegister();
        String[][] cases = {
            {"", "abcd", "abcd", "用户名密码不能为空"},
            {"a+b", "abcd", "abcd", "用户名不合法"},
            {"一二三四五六七八", "abcd", "abcd", "用户名不合法"},
            {"bob", "ab", "ab", "密码不合法"},
            {"bob", "abcd", "abce", "密码不一致，请重新输入"},
            {"zhangsan", "abcd", "abcd", "输入的用户名已被占用,请使用其他名称"},
        };
        for (String[] c : cases) {
            register(reg, c[0], c[1], c[2]);
            assertEquals(c[0], c[3], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(reg.isFinishing());
        assertEquals(null, shadowOf(reg).peekNextStartedActivity());
    }

    @Test
    public void loginIsKeptAndLogoutReturnsToTheLoginScreen() {
        LoginInputActivity login = driver.openLogin();
        MapSteps.type(login, R.id.location_share_login_input_account_etx, "zhangsan");
        MapSteps.type(login, R.id.location_share_login_input_password_etx, "wrong");
        AppDriver.click(login, R.id.location_share_login_input_login_btn);
        ShareDriver.waitForDialog();
        assertEquals(login.getString(R.string.location_share_login_info__error), ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.location_share_login_input_login_btn).isEnabled());

        MapSteps.type(login, R.id.location_share_login_input_password_etx, "zs1234");
        AppDriver.click(login, R.id.location_share_login_input_login_btn);
        LocationShareMainActivity main = AppDriver.awaitOpen(login, LocationShareMainActivity.class);
        ShareDriver.waitForDialog();
        SharedPreferences prefs = main.getSharedPreferences("location_share", Context.MODE_PRIVATE);
        assertEquals("zhangsan", prefs.getString("username", null));
        String sid = prefs.getString("session_id", "");
        assertFalse(sid.isEmpty());

        shadowOf(main).clickMenuItem(R.id.location_share_main_menu_logout);
        LoginInputActivity again = AppDriver.awaitOpen(main, LoginInputActivity.class);
        assertFalse(LocationShareMainActivity.g_locationShareIsRunning);
        assertEquals("", prefs.getString("session_id", ""));
        assertEquals("zhangsan", ((EditText) again.findViewById(R.id.location_share_login_input_account_etx)).getText().toString());
        assertEquals("zs1234", ((EditText) again.findViewById(R.id.location_share_login_input_password_etx)).getText().toString());
    }
}
