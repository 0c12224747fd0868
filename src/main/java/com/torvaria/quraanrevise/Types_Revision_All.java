/*
 * Menu screen for whole-text revision modes. After the saved language is applied, the click
 * handler IntentVers opens an activity chosen by the id of the tapped text view. Two choices start
 * Revision_All_Serie1_2 and differ only in the "revision" extra; the third starts
 * Revision_All_Serie3 with no extra.
 */
package com.torvaria.quraanrevise;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class Types_Revision_All extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LoadLocal();
        setContentView(R.layout.activity_types__revision__all);

        getSupportActionBar().setTitle(getString(R.string.app_name));

    }

    public void IntentVers(View view) {
        Intent intent;
        // Any other view id falls through without starting anything.
        switch (view.getId()){
            case R.id.textView_All:
                intent = new Intent(this, Revision_All_Serie1_2.class);
                intent.putExtra("revision", "1");
                startActivity(intent);
                break;

            case R.id.textView_All1:
                // The Intent's context only resolves the package, so this form and the one above
                // target the same activity.
                intent = new Intent(getApplicationContext(), Revision_All_Serie1_2.class);
                intent.putExtra("revision", "2");
                startActivity(intent);
                break;

            case R.id.textView_All2:
                startActivity(new Intent(getApplicationContext(), Revision_All_Serie3.class));
                break;
        }
    }

    /**
     * Updates the default locale and base resources, then stores lang under "My Lang" in the
     * private "Settings" preferences.
     */
    public void setLocale(String lang){
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getBaseContext().getResources().updateConfiguration
                (configuration, getBaseContext().getResources().getDisplayMetrics());

        SharedPreferences.Editor editor = getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
        editor.putString("My Lang",lang);
        editor.apply();
    }

    /**
     * Reads the saved language, "ar" if none is stored, before onCreate sets the layout.
     */
    public void LoadLocal(){
        SharedPreferences prefs = getSharedPreferences("Settings",Context.MODE_PRIVATE);
        String language  = prefs.getString("My Lang","ar");
        setLocale(language);
    }

}
