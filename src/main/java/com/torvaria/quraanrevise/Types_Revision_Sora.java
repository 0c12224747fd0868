/*
 * Menu screen for sora revision. All three choices open List_Sowar_Ahzab and differ only in the
 * "revision" extra ("sora_Serie1", "sora_Serie2" or "sora"), so the list screen receives the
 * chosen mode. onCreate applies the saved language before the layout loads.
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

public class Types_Revision_Sora extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LoadLocal();
        setContentView(R.layout.activity_types__revision__sora);

        getSupportActionBar().setTitle(getString(R.string.app_name));

    }
    public void IntentVers(View view) {
        // The Intent is built once before the switch; each case only adds its own extra and starts
        // it.
        Intent intent = new Intent(getApplicationContext(), List_Sowar_Ahzab.class);
        switch (view.getId()){
            case R.id.textView_Serie1:
                intent.putExtra("revision", "sora_Serie1");
                startActivity(intent);
                break;

            case R.id.textView_Serie2:
                intent.putExtra("revision", "sora_Serie2");
                startActivity(intent);
                break;

            case R.id.textView_Serie:
                intent.putExtra("revision", "sora");
                startActivity(intent);
                break;

            // Unknown ids start nothing, so the prebuilt Intent is simply dropped.
            default:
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
