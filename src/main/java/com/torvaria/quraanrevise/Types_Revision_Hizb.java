/*
 * Menu screen for hizb revision. The click handler IntentVers maps the tapped text view to a
 * target. textView_Hizb opens List_Sowar_Ahzab with "revision" set to "hizb", and textView_Hizb1
 * opens Revision_Hizb_Serie1_2 with "-1". Other ids do nothing, and onCreate applies the saved
 * language before the layout loads.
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

public class Types_Revision_Hizb extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoadLocal();
        setContentView(R.layout.activity_types__revision__hizb);
        getSupportActionBar().setTitle(getString(R.string.app_name));
    }
    public void IntentVers(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.textView_Hizb:
                intent = new Intent(getApplicationContext(), List_Sowar_Ahzab.class);
                intent.putExtra("revision", "hizb");
                startActivity(intent);
                break;

            case R.id.textView_Hizb1:
                intent = new Intent(getApplicationContext(), Revision_Hizb_Serie1_2.class);
                // The marker is passed as a string, like every other "revision" extra in these
                // screens.
                intent.putExtra("revision", "-1");
                startActivity(intent);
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
