/*
 * Runs a recitation drill. A sura is picked at random and read from a raw resource into ayat, one
 * aya per line. The prompt goes to textView_Aya1 and the expected next aya is held in aya. When
 * typeRevision is 1, the prompt is a random aya and the answer is the one after it; otherwise the
 * prompt is a sura's last aya and the answer is the first aya of the following sura. The user
 * types or dictates an answer and can ask for growing hints, reveal the answer or check it; the
 * menu draws a new question or copies the prompt. setAya runs in onCreate before any button
 * handler, because the handlers read aya, mash, mossa3id and Sora.
 */
package com.torvaria.quraanrevise;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

public class Revision_All_Serie1_2 extends AppCompatActivity {

    TextView textView_Aya1;
    EditText editText_Aya2;
    Button  button_Mossaada, button_Idhar, button_Tashih, button_Sora;
    ImageButton button_Sawt;
    /**
     * 1 selects random-aya questions and any other value selects sura-boundary questions; it is
     * parsed from the string extra "revision", so that extra must hold digits.
     */
    int typeRevision;
    /**
     * Raw resource name of the last sura loaded, such as "_007"; SORA parses its three digits back
     * into a sura number.
     */
    String Sora;
    ArrayList<String> ayat = new ArrayList<>();
    /**
     * Expected answer for the current question, including its trailing aya number marker.
     */
    String aya = "";
    /**
     * Number of trailing characters cut from aya before TASHIH compares it with the user's input.
     */
    int mash = 0;
    /**
     * Hint divisor; setAya resets it to 8 and each hint lowers it by 2, giving 8, 6, 4, 2.
     */
    int mossa3id = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the stored language before the layout is inflated, so the inflated strings use
        // it.
        LoadLocal();
        setContentView(R.layout.activity_revision__all__serie1_2);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        textView_Aya1 =  findViewById(R.id.textView_Aya1);
        editText_Aya2 =  findViewById(R.id.editText_Aya2);
        button_Mossaada =  findViewById(R.id.button_mosaada);
        button_Idhar =  findViewById(R.id.button_idhar);
        button_Tashih =  findViewById(R.id.button_tashih);
        button_Sora =  findViewById(R.id.button_sora);
        button_Sawt =  findViewById(R.id.imageButton_record);
        textView_Aya1.setMovementMethod(new ScrollingMovementMethod());

        typeRevision = Integer.parseInt(getIntent().getStringExtra("revision"));

        if(typeRevision == 1)
            getSupportActionBar().setTitle(getString(R.string.All_type1));
        else
            getSupportActionBar().setTitle(getString(R.string.All_type2));

        setAya();
    }

    public void Random()
    {
        ayat.clear();
        Sora = "_";
        int nombreSowar;

            Random rand = new Random();
            // nextInt(n)+1 yields sura numbers 1..n, matching the 1-based resource names.
            nombreSowar = rand.nextInt(QuraanSowarAhzab.listSowar.length)+1;
            int cnb = String.valueOf(nombreSowar).length();

            // raw resource names are the sura number padded to three digits, e.g. "_007"
            switch (cnb)
            {
                case 1: Sora = Sora + "00"+nombreSowar;
                        break;
                case 2: Sora = Sora + "0"+nombreSowar;
                        break;
                case 3: Sora = Sora + String.valueOf(nombreSowar);
                        break;
            }

            int resID = getResources().getIdentifier(Sora, "raw", getPackageName());
            InputStream inputStream = getResources().openRawResource(resID);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            try {
                while (true) {
                    String ligne = reader.readLine();
                    if (ligne == null)
                        break;
                    ayat.add(ligne);
                }
                inputStream.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

    }

    private void BeginsEnds()
    {
        ayat.clear();
        Sora = "_";
        int nombreSowar;

        Random rand = new Random();
        // The bound length-1 yields 1..n-1, so sura nombreSowar+1 exists for the second read
        // below.
        nombreSowar = rand.nextInt(QuraanSowarAhzab.listSowar.length - 1)+1;
        int cnb = String.valueOf(nombreSowar).length();

        switch (cnb)
        {
            case 1: Sora = Sora + "00"+nombreSowar;
                break;
            case 2: Sora = Sora + "0"+nombreSowar;
                break;
            case 3: Sora = Sora + String.valueOf(nombreSowar);
                break;
        }

        int resID = getResources().getIdentifier(Sora, "raw", getPackageName());
        InputStream inputStream = getResources().openRawResource(resID);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            while (true) {
                String ligne = reader.readLine();
                if (ligne == null)
                    break;
                ayat.add(ligne);
            }
            inputStream.close();

            // show the last aya of this sura; the expected answer is the first aya of the next one
            textView_Aya1.setText(ayat.get(ayat.size() - 1));

            // ayat and Sora are reused for the next sura. Afterwards Sora names the answer's sura,
            // and ayat holds only that sura's first aya at index 0, which setAya reads with
            // nombreAya set to -1.
            ayat.clear();
            Sora = "_";
            cnb = String.valueOf(nombreSowar + 1).length();

            switch (cnb)
            {
                case 1: Sora = Sora + "00"+(nombreSowar + 1);
                    break;
                case 2: Sora = Sora + "0"+(nombreSowar + 1);
                    break;
                case 3: Sora = Sora + String.valueOf(nombreSowar + 1);
                    break;
            }

            resID = getResources().getIdentifier(Sora, "raw", getPackageName());
            inputStream = getResources().openRawResource(resID);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            // Only the first line of the next sura is read, and its first character is dropped
            // before it is stored.
            String lign = reader.readLine();
            ayat.add(lign.substring(1));
            inputStream.close();


        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets the hint divisor, clears the answer field, re-enables every control and draws a new
     * question, then derives aya and mash from the chosen index.
     */
    public void setAya()
    {
        mossa3id = 8;
        editText_Aya2.getText().clear();
        button_Sawt.setEnabled(true);
        button_Mossaada.setEnabled(true);
        button_Tashih.setEnabled(true);
        button_Idhar.setEnabled(true);

        int nombreAya;

        if(typeRevision == 1) {
            Random();
            Random rand = new Random();
            // The bound size-1 keeps the index below the last aya, so nombreAya+1 is a valid
            // answer. The loop redraws while the pick equals the aya already on screen, so a new
            // question never repeats the current prompt text.
            nombreAya = rand.nextInt(ayat.size()-1);
            while (textView_Aya1.getText().toString().equals(ayat.get(nombreAya)))
                nombreAya = rand.nextInt(ayat.size()-1);
            textView_Aya1.setText(ayat.get(nombreAya));
        }
        else {
            BeginsEnds();
            // -1 makes nombreAya+1 point at index 0, the only entry BeginsEnds leaves, and selects
            // mash 4, since the answer is aya number 1.
            nombreAya = -1;
        }


        textView_Aya1.setMovementMethod(new ScrollingMovementMethod());
        // Scrolls back to the top, so a long prompt starts at its beginning.
        textView_Aya1.setScrollY(0);

        aya = ayat.get(nombreAya+1);
        // length of the trailing aya number marker to drop when comparing: " (n)" for the
        // answer's number nombreAya + 2, one digit up to index 7, two up to index 97
        if(nombreAya < 8)
            mash = 4;
        else if(nombreAya < 98)
            mash = 5;
        else mash = 6;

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

            setAya();

            return true;
        }
        else if(id == R.id.action_copier) {
            // Copies the prompt aya, not the user's answer.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Aya", textView_Aya1.getText());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, R.string.menu_copie_message_one, Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Launches Arabic free-form speech recognition with request code 100, which onActivityResult
     * matches. If no activity can handle the intent, a toast is shown instead.
     */
    public void Sawt(View view) {
        Intent i_mic = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        i_mic.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        i_mic.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ar-AE");
        i_mic.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.imageButton_record_label));

        try {
            startActivityForResult(i_mic, 100);
        } catch (Exception e)
        { Toast.makeText(this, R.string.imageButton_record_error, Toast.LENGTH_SHORT).show(); }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 100:
                // Only the top-ranked transcript is used, and it replaces whatever was typed.
                if(resultCode == RESULT_OK && null != data)
                {
                    ArrayList<String> speech = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    editText_Aya2.setText(speech.get(0).toString());
                }
                break;
        }
    }

    /**
     * Writes the full expected aya into the answer field and locks every answer control until
     * setAya runs again.
     */
    public void IDHAR(View view) {
        button_Sawt.setEnabled(false);
        editText_Aya2.setText(aya);
        button_Mossaada.setEnabled(false);
        button_Tashih.setEnabled(false);
        button_Idhar.setEnabled(false);
    }

    public void SORA(View view) {
        // Sora "_012" gives the substring "012", so position is 11. In sura-boundary mode Sora
        // names the following sura, so position-1 is the sura the shown last aya came from.
        int position = Integer.parseInt(Sora.substring(1, 4)) - 1;

        String titreDialog = "";
        if(typeRevision == 1)
            titreDialog = QuraanSowarAhzab.listSowar[position];
        else
            titreDialog = QuraanSowarAhzab.listSowar[position-1];

        DialogFragment dialogFragment = new Dialog(titreDialog, "ok");
        dialogFragment.show(getSupportFragmentManager(),"");
    }

    /**
     * Each press shows the first length/mossa3id characters of the answer. For a 48-character aya,
     * the presses show 6, 8, 12 and then 24 characters. After the fourth press mossa3id is 0 and
     * the button is disabled, so no division by zero can follow.
     */
    public void MOSSAADA(View view) {
        editText_Aya2.setText(aya.substring(0,aya.length()/mossa3id));
        mossa3id -= 2;
        if (mossa3id == 0)
            button_Mossaada.setEnabled(false);
    }

    public void TASHIH(View view) {

        // These values and the Log lines below only write to logcat and do not affect the result.
        String s1 = aya.substring(0, 1);
        String s2 = aya.substring(aya.indexOf(")")+1);


        Log.i("tashih", "aya starts with: "+s1+"; and ends with: "+s2);
        Log.i("tashih", editText_Aya2.getText().toString().trim());
        Log.i("tashih", aya.substring(0,aya.length()-mash).trim());
        Log.i("tashih", "editText " +editText_Aya2.getText().toString().trim().length());
        Log.i("tashih", "aya " +aya.substring(0,aya.length()-mash).trim().length());
        Log.i("tashih", "compare to : " + editText_Aya2.getText().toString().trim().compareTo(aya.substring(0,aya.length()-mash).trim()));
        Log.i("tashih", "equals : " + editText_Aya2.getText().toString().trim().equals(aya.substring(0,aya.length()-mash).trim()));
        Log.i("tashih", "----------------");

        // The answer counts as correct when the trimmed input equals the aya with its last mash
        // characters cut, so the aya number need not be typed. On success every answer control is
        // locked.
        if((editText_Aya2.getText().toString().trim()).equals(aya.trim().substring(0,aya.length()-mash)))
        {
            DialogFragment dialogFragment = new Dialog(getString(R.string.button_correct_message_true), "ok");
            dialogFragment.show(getSupportFragmentManager(),"");

            button_Mossaada.setEnabled(false);
            button_Tashih.setEnabled(false);
            button_Idhar.setEnabled(false);
            button_Sawt.setEnabled(false);
        }
        else
        {
            DialogFragment dialogFragment = new Dialog(getString(R.string.button_correct_message_false), "ok");
            dialogFragment.show(getSupportFragmentManager(),"");
        }


    }

    /**
     * Sets the default locale and the resource configuration, and saves the language code under
     * "Settings"/"My Lang", where LoadLocal reads it.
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
