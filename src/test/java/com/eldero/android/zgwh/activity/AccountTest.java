/*
 * Drives the account screens under Robolectric against the portal, which is started once for the
 * class: register, log in, change the password and log out, then the refusals for blank, wrong or
 * short input. Helpers open an activity through its full lifecycle, fill EditTexts by id, tap the
 * last view showing a label and return the toast that follows. Each outcome is read from toasts,
 * from isFinishing and result codes, and from the weimenhu SharedPreferences, where a login keeps
 * the user name and password.
 */
package com.eldero.android.zgwh.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.eldero.test.Portal;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.eldero.android.zgwh.activity.HudongTest.toast;
import static com.eldero.android.zgwh.activity.WeatherTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, login, password change and logout against the portal's users. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@BeforeClass
	public static void server() {
		Portal.start();
	}

	/**
	 * Mode 0 is Context.MODE_PRIVATE. The tests read what the screens store here, and one test
	 * writes a login here before opening ModifyPwd.
	 */
	static SharedPreferences user() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("weimenhu", 0);
	}

	/** fills the fields (ids, values in pairs) and taps the button labelled so; gives the toast */
	static String send(Activity a, String button, Object... fields) {
		// fields alternates a view id and its text, so an odd count fails at fields[i + 1], and
		// each id must name an EditText on a.
		for (int i = 0; i < fields.length; i += 2) {
			((EditText) a.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
		}
		ArrayList<View> found = new ArrayList<View>();
		// Collects every view whose text contains the label, and the last match is tapped. Which
		// view is pressed therefore depends on layout order when the label occurs twice, and an
		// absent label makes get(-1) throw IndexOutOfBoundsException.
		a.getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
		return toast(found.get(found.size() - 1));
	}

	static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	static String login(Login l, String name, String password) {
		return send(l, "登录", R.id.userName_et, name, R.id.pwd_et, password);
	}

	@Test
	public void registerLoginChangePasswordLogout() {
		// nanoTime modulo 100000 leaves at most five digits, such as t642817, so each run is
		// likely to register a name not used before.
		String name = "t6" + System.nanoTime() % 100000;
		// HudongTest.addresses runs the block and returns the request addresses made during it,
		// which the check after the block searches for the word password.
		List<String> addresses = HudongTest.addresses(() -> {
			Register r = open(Register.class);
			assertEquals("注册成功", send(r, "注册", R.id.register_username, name, R.id.register_password, "abc123"));
			assertTrue(r.isFinishing());

			Login l = open(Login.class);
			assertEquals("登录成功", login(l, name, "abc123"));
			assertTrue(l.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(l).getResultCode());
			// The stored password is what the later change is checked against as the original.
			assertEquals("abc123", user().getString("userPassword", ""));
			assertEquals(name, text(open(Login.class), R.id.userName_et)); // the next login shows the user

			assertEquals("密码修改成功", send(open(ModifyPwd.class), "确定", R.id.register_password_input, "abc123",
					R.id.new_password_input, "xyz7890"));
			assertEquals("登录成功", login(open(Login.class), name, "xyz7890"));
		});
		assertFalse(addresses.toString(), addresses.toString().contains("password")); // passwords go in the form body

		Setting setting = open(Setting.class);
		setting.findViewById(R.id.r_login).performClick();
		assertFalse(user().contains("userName") || user().contains("userPassword"));
		assertTrue(setting.isFinishing());
	}

	@Test
	public void wrongOrMissingInputIsRefused() {
		Login l = open(Login.class);
		// A name of a single space is refused as empty, before any password check.
		assertEquals("账号不可为空", login(l, " ", "123456"));
		assertEquals("密码不可为空", login(l, "demo", ""));
		assertEquals("账号或密码错误", login(l, "demo", "654321"));
		assertFalse(l.isFinishing());
		assertFalse(user().contains("userName"));
		// Registering the name demo again is refused.
		assertEquals("注册失败", send(open(Register.class), "注册", R.id.register_username, "demo", R.id.register_password, "x"));

		// commit writes synchronously, so the stored login is in place before ModifyPwd opens.
		user().edit().putString("userName", "demo").putString("userPassword", "123456").commit();
		ModifyPwd m = open(ModifyPwd.class);
		assertEquals("原密码不正确", send(m, "确定", R.id.register_password_input, "12345", R.id.new_password_input, "abcdef"));
		assertEquals("密码长度不得小于6位", send(m, "确定", R.id.register_password_input, "123456", R.id.new_password_input, "abc12"));
		assertEquals("输入信息不合法", send(m, "确定", R.id.register_password_input, " ", R.id.new_password_input, "abcdef"));
		assertEquals("123456", user().getString("userPassword", ""));
	}
}
