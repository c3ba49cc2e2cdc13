/*
 * Resolves the app's launch intent from the package manager, checks that it targets LoginActivity,
 * builds that activity from it and prints every text on its window. It then asserts that the three
 * input fields and both sign-in buttons are visible.
 */
package com.lornemex.neebssms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.material.textfield.TextInputLayout;
import com.lornemex.neebssms.View.Activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: the launcher named by the manifest opens the sign-in form. Run alone, this is the
 * README's start command, and it prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsTheSignInForm() {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's MAIN/LAUNCHER activity, and it is null if no
        // such activity exists.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        String shown = TestSupport.texts(screen.getWindow().getDecorView());
        System.out.println("== " + launch.getComponent().getShortClassName() + " shows:\n" + shown);

        // Each TextInputLayout must be visible and must wrap an actual EditText.
        for (int id : new int[]{R.id.name_text_input, R.id.password_text_input, R.id.code_text_input}) {
            TextInputLayout field = screen.findViewById(id);
            assertTrue(field.isShown());
            assertNotNull(field.getEditText());
        }
        assertTrue(screen.findViewById(R.id.btnSignIn).isShown());
        assertTrue(screen.findViewById(R.id.btnSignInQr).isShown());
    }
}
