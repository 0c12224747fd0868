package com.torvaria.quraanrevise;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host here (README): launches the manifest's launcher
 * activity, follows it to the home screen and prints the passage shown there.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Activity splash = App.launch();
        MainActivity home = App.next(splash);
        System.out.println(App.text(home, R.id.textView_Aya_acceuil));
    }
}
