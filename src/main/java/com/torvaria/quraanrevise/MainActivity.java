/*
 * Home screen: it applies the saved language, initialises the mobile ads SDK and loads a banner,
 * then shows three consecutive lines taken from a randomly chosen raw text resource. It also wires
 * a navigation drawer. Most drawer items start another activity. The settings item opens a
 * language dialog whose choice is saved through setLocale before Splash is started again. The
 * share item opens a system chooser for plain text. The language is kept under "My Lang" in the
 * "Settings" preferences, which List_Sowar_Ahzab reads the same way.
 */
package com.torvaria.quraanrevise;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{
    AdView myAdView;
    TextView textAya;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the inflated layout uses the saved language.
        LoadLocal();
        setContentView(R.layout.activity_main);

        myAdView = findViewById(R.id.adView);// adview
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");// initialisation de MobileAds
        AdRequest adRequest = new AdRequest.Builder().build();// load AdRequest
        myAdView.loadAd(adRequest);

        textAya = findViewById(R.id.textView_Aya_acceuil);
        // Picks and shows the random lines once per creation of the activity, so a configuration
        // change that re-creates the screen shows new lines.
        SetAyaAleatoire();

        textAya.setMovementMethod(new ScrollingMovementMethod());// pour le scrolling

        Toolbar toolbar=findViewById(R.id.toolbar);// toolbar
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.app_name));

        DrawerLayout drawerLayout=findViewById(R.id.acceuil);// drawerlayout
        NavigationView navigationView=findViewById(R.id.nav_view);// navigationdrawer
        // Links the toolbar's navigation icon to opening and closing the drawer; the two strings
        // describe those actions for accessibility.
        ActionBarDrawerToggle actionBarDrawerToggle=new ActionBarDrawerToggle(this, drawerLayout, toolbar
                ,R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawerLayout.addDrawerListener(actionBarDrawerToggle);// pour tirer toolbar vers droite
        actionBarDrawerToggle.syncState();// to link toolbar to the drawerlayout
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer=findViewById(R.id.acceuil);
        // When the drawer is open, back only closes it; otherwise normal back handling runs.
        if(drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else
            super.onBackPressed();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Every branch falls through to closing the drawer below, including the settings branch,
        // whose dialog stays shown above it.
        switch (item.getItemId()){
            case R.id.nav_RevisionSora:
                startActivity(new Intent(getApplication(), Types_Revision_Sora.class));
                break;
            case R.id.nav_RevisionHizb:
                startActivity(new Intent(getApplication(), Types_Revision_Hizb.class));
                break;
            case R.id.nav_RevisionTotal:
                startActivity(new Intent(MainActivity.this, Types_Revision_All.class));
                break;
            case R.id.nav_Search:
                startActivity(new Intent(getApplicationContext(), Search_Aya.class));
                break;
            case R.id.nav_settings:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);// AlerDialog
                // Inflated with no parent because the dialog takes the view through setView below.
                final View v=getLayoutInflater().inflate(R.layout.model_language, null);// Inflater

                builder.setTitle(R.string.dialogue_title);// titre du dialog

                final Spinner mSpinner=v.findViewById(R.id.spinner_language);// le spiner

                builder.setPositiveButton(R.string.language_pos, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Spinner position 0 saves "ar" and position 1 saves "en". Any other
                        // position leaves the language unchanged but still restarts Splash.
                        switch (mSpinner.getSelectedItemPosition()){
                            case 0:{
                                setLocale("ar");
                                break;
                            }
                            case 1:{
                                setLocale("en");
                                break;
                            }
                        }
                        dialog.dismiss();
                        // Starting Splash after setLocale lets the next screens build their
                        // layouts with the newly saved language.
                        Intent i=new Intent(getApplicationContext(), Splash.class);// lancer l'activité splash
                        startActivity(i);
                    }
                }) ;
                builder.setNegativeButton(R.string.language_neg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // button negatif : annuler
                        dialog.dismiss();
                    }
                });

                builder.setView(v);
                AlertDialog dialog = builder.create();
                dialog.show();

                break;
            case R.id.nav_about:
                startActivity(new Intent(getApplicationContext(), Model_About.class));
                break;
            case R.id.nav_share:// share
                Intent intent=new Intent(Intent.ACTION_SEND);
                Intent chooser;
                // Plain-text type so the chooser offers apps that accept shared text; the subject
                // is the app name.
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT ,"http://play.google.com/store/apps/details?id=com.torvaria.quraanrevise");
                chooser=Intent.createChooser(intent, getString(R.string.share));
                startActivity(chooser);
                break;
        }
        DrawerLayout drawerLayout=findViewById(R.id.acceuil);// drawerlayout
        // Closes the drawer after any item, then returns true so the tapped item shows as
        // selected.
        drawerLayout.closeDrawer(Gravity.START);// fermer le drawer
        return true;
    }
    void SetAyaAleatoire(){// en acceuil
        ArrayList<String> myList=new ArrayList<String>();
        myList.clear();

        // Aléatoire
        Random random=new Random();
        // The index runs from 0 to listSowar.length - 1; i is that index plus one and is used both
        // for the file name and, through sorahasard, for the name shown in brackets.
        int sorahasard=random.nextInt(QuraanSowarAhzab.listSowar.length);
        // Rendre hazard dans une intervalle
        int i=sorahasard+1;
        String raqm_sora="";

        // Zero-pads the number to three digits: 7 becomes "007", 45 becomes "045" and 123 stays
        // "123". A number with more than three digits leaves raqm_sora empty.
        switch (String.valueOf(i).length()){
            case 1: raqm_sora="00"+i; break;
            case 2: raqm_sora="0"+i; break;
            case 3: raqm_sora=""+i; break;
        }
        try{
            // Looks up a raw resource by the built name, for example "_007". A missing name yields
            // id 0, and openRawResource then throws a runtime exception that the IOException catch
            // below does not handle.
            int rawResourceId=getResources().getIdentifier("_"+raqm_sora, "raw", getPackageName());

            InputStream inputStream=getResources().openRawResource(rawResourceId);// ouvre la source
            BufferedReader reader=new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while((line=reader.readLine())!=null){// reading line by line
                myList.add(line);// add to array
            }
            inputStream.close();

            // The bound size - 2 keeps the start index between 0 and size - 3, so start + 2 is
            // always a valid line. For example, 10 lines give starts 0 to 7, with 9 as the last
            // line read. A file with two or fewer lines makes nextInt throw.
            int ayahasard=random.nextInt(myList.size()-2);

            // Joins the three lines with spaces and appends the list entry at sorahasard in
            // brackets, so the name matches the file that was read.
            textAya.setText(myList.get(ayahasard)+" "+myList.get(ayahasard+1)+" "+myList.get(ayahasard+2)+" ["+QuraanSowarAhzab.listSowar[sorahasard]+"]");

        }catch (IOException ioException){
            // On a read error the stack trace is printed and textAya keeps whatever text it
            // already had.
            ioException.printStackTrace();
        }
    }

    // methode trajem
    public void setLocale(String lang){
        // Same steps as List_Sowar_Ahzab.setLocale: it sets the default locale and the base
        // resources configuration, then saves lang under "My Lang" with an asynchronous apply.
        Locale locale=new Locale(lang);
        Locale.setDefault(locale);
        Configuration configuration=new Configuration();
        configuration.locale=locale;
        getBaseContext().getResources().updateConfiguration(configuration,getBaseContext().getResources().getDisplayMetrics());
        SharedPreferences.Editor editor=getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
        editor.putString("My Lang", lang);
        editor.apply();

    }

    public void LoadLocal() {
        SharedPreferences prefs=getSharedPreferences("Settings",Context.MODE_PRIVATE);
        // Uses "ar" when nothing is saved and writes that value back through setLocale.
        String language=prefs.getString("My Lang","ar");
        setLocale(language);
   }

}
