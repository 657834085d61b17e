package com.beltevan.ijiaolian_client.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.beltevan.ijiaolian_client.AppTestBase;
import com.beltevan.ijiaolian_client.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginValidationTest extends AppTestBase {
    @Test
    public void loginAsksForThePhoneThenThePassword() {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.btn_login);
        assertEquals(str(R.string.tel_hint), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        click(login, R.id.btn_login);
        assertEquals(str(R.string.pass_hint), ShadowToast.getTextOfLatestToast());
    }
}
