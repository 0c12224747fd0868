/*
 * Runs a sura-identification quiz: two consecutive ayat from a random sura are shown and the user
 * taps one of five sura names. setAya loads that sura from its padded raw resource and stores its
 * index in position and in tabSowar[0]. RemplissageTabSowar then fills the other four slots with
 * different suras, and AffichageTabSowar shuffles the slots onto the five text views. Verifie
 * routes a tap to Equals, which compares the tapped name with listSowar[position]. The menu draws
 * a new question or copies the shown ayat.
 */
package com.torvaria.quraanrevise;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class Revision_All_Serie3 extends AppCompatActivity {

    TextView textView_Aya1, textView_Sora1, textView_Sora2, textView_Sora3, textView_Sora4, textView_Sora5;
    ArrayList<String> ayat = new ArrayList<>();
    /**
     * Indexes into listSowar for the five choices. -1 marks an empty slot, which no drawn index (0
     * or more) can match.
     */
    int[] tabSowar = new int[5];
    /**
     * Index of the correct sura; it is stored apart from tabSowar, so shuffling the slots leaves
     * it intact.
     */
    int position;
    /**
     * Views in slot order, so tabSowar[i] is displayed in tableTextView[i].
     */
    TextView[] tableTextView = new TextView[5];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoadLocal();
        setContentView(R.layout.activity_revision__all__serie3);
        getSupportActionBar().setTitle(getString(R.string.All_type3));

        textView_Aya1 = findViewById(R.id.textView_Aya4Sowar);
        textView_Sora1 = findViewById(R.id.textView_Sora1);
        textView_Sora2 = findViewById(R.id.textView_Sora2);
        textView_Sora3 = findViewById(R.id.textView_Sora3);
        textView_Sora4 = findViewById(R.id.textView_Sora4);
        textView_Sora5 = findViewById(R.id.textView_Sora5);

        textView_Aya1.setMovementMethod(new ScrollingMovementMethod());

        tableTextView[0] = textView_Sora1;
        tableTextView[1] = textView_Sora2;
        tableTextView[2] = textView_Sora3;
        tableTextView[3] = textView_Sora4;
        tableTextView[4] = textView_Sora5;

        setAya();
    }

    private void setAya() {
        ayat.clear();

        // Clears every slot so the previous question's choices don't block the duplicate check.
        // Also re-enables choices that were disabled after a correct answer.
        for(int x = 0; x < 5; x++) {
            tabSowar[x] = -1;
            tableTextView[x].setEnabled(true);
        }

        try {
            String Sora = "_";
            // Draws an index from 0..n-1. The resource number is position+1, so index 6 loads
            // "_007".
            position = new Random().nextInt(QuraanSowarAhzab.listSowar.length);
            tabSowar[0] = position;

            int cnb = String.valueOf(position + 1).length();

            // raw resource names are the sura number padded to three digits, e.g. "_007"
            switch (cnb)
            {
                case 1: Sora = Sora + "00"+(position + 1);
                    break;
                case 2: Sora = Sora + "0"+(position + 1);
                    break;
                case 3: Sora = Sora + String.valueOf(position + 1);
                    break;
            }

            int resID = getResources().getIdentifier(Sora, "raw", getPackageName());
            InputStream inputStream = getResources().openRawResource(resID);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            while (true) {
                String ligne = reader.readLine();
                if (ligne == null)
                    break;
                ayat.add(ligne);
            }
            inputStream.close();

            // The bound size-1 keeps nombreAya+1 valid, so two consecutive ayat of the same sura
            // are shown.
            int nombreAya = new Random().nextInt(ayat.size()-1);
            textView_Aya1.setText(ayat.get(nombreAya) + " " + ayat.get(nombreAya+1));
            textView_Aya1.setMovementMethod(new ScrollingMovementMethod());
            textView_Aya1.setScrollY(0);

            RemplissageTabSowar();
            AffichageTabSowar();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // fills the remaining slots with distinct random suras
    private void RemplissageTabSowar() {

        // Slot 0 already holds the correct sura, so filling starts at 1.
        for(int i = 1; i < 5; i++)
        {
            boolean eq = true;
            while (eq)
            {
                int nbSora = new Random().nextInt(QuraanSowarAhzab.listSowar.length);
                int count = 0;
                // count reaches 5 only if nbSora differs from every slot. A match breaks early and
                // the while loop redraws. For example, with tabSowar {3,10,-1,-1,-1}, drawing 10
                // stops at g=1 with count 1.
                for(int g = 0; g < 5; g++)
                    if(tabSowar[g] == nbSora)
                        break;
                    else
                        count++;

                if(count == 5)
                {
                    eq = false;
                    tabSowar[i] = nbSora;
                }
            }
        }

    }

    private void AffichageTabSowar() {

        // Swaps each slot with a random slot, so the correct sura can land in any of the five
        // views.
        for(int i = 0; i < 5; i++) {
            int random = new Random().nextInt(5);
            int temp = tabSowar[i];
            tabSowar[i] = tabSowar[random];
            tabSowar[random] = temp;
        }

        for(int i = 0; i < 5; i++) {
            tableTextView[i].setText(QuraanSowarAhzab.listSowar[tabSowar[i]]);
        }
    }

    /**
     * Shared click handler for the five choice views; it passes the tapped view to Equals.
     */
    public void Verifie(View view) {
        switch (view.getId())
        {
            case R.id.textView_Sora1:
                Equals(textView_Sora1);
                break;
            case R.id.textView_Sora2:
                Equals(textView_Sora2);
                break;
            case R.id.textView_Sora3:
                Equals(textView_Sora3);
                break;
            case R.id.textView_Sora4:
                Equals(textView_Sora4);
                break;
            case R.id.textView_Sora5:
                Equals(textView_Sora5);
                break;
        }
    }

    private void Equals(TextView textView) {
        // A correct tap disables all five choices until setAya runs again. A wrong tap leaves them
        // enabled so the user can retry.
        if(textView.getText().equals(QuraanSowarAhzab.listSowar[position]))
        {
            DialogFragment dialogFragment = new Dialog(getString(R.string.button_correct_message_true), "ok");
            dialogFragment.show(getSupportFragmentManager(),"");
            for(int i = 0; i < 5; i++)
                tableTextView[i].setEnabled(false);
        }
        else
        {
            DialogFragment dialogFragment = new Dialog(getString(R.string.button_correct_message_false), "ok");
            dialogFragment.show(getSupportFragmentManager(),"");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_changer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_changer) {

            // Draws a new sura, new ayat and five new choices.
            setAya();

            return true;
        }
        else if(id == R.id.action_copier) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies both displayed ayat as one plain-text clip.
            ClipData clip = ClipData.newPlainText("Aya", textView_Aya1.getText());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, R.string.menu_copie_message_one, Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Applies the language to the default locale and the resources, and saves it under
     * "Settings"/"My Lang" for LoadLocal.
     */
    public void setLocale(String lang)
    {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        SharedPreferences.Editor editor = getSharedPreferences("Settings", MODE_PRIVATE).edit();
        editor.putString("My Lang", lang);
        editor.apply();
    }

    public void LoadLocal()
    {
        SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
        // Falls back to "ar" when no language has been saved.
        String language = prefs.getString("My Lang", "ar");
        setLocale(language);
    }
}
