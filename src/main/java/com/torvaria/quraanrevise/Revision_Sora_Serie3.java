/*
 * Runs a recall quiz over one sora. onCreate turns the zero-based index in the "revision" extra
 * into a raw resource name, reads that file's lines into ayat, then calls setAya. setAya shows a
 * random line and stores the line after it as the answer. The user fills the edit text by typing,
 * by speech recognition (Sawt, then onActivityResult), by growing prefixes (MOSSAADA) or by
 * revealing it (IDHAR), and TASHIH compares it with the answer. aya, mash and mossa3id are shared
 * state that setAya resets for each new line.
 */
package com.torvaria.quraanrevise;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.method.ScrollingMovementMethod;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class Revision_Sora_Serie3 extends AppCompatActivity {

    /**
     * Every line of the raw resource, in file order; setAya relies on line x+1 following line x.
     */
    ArrayList<String> ayat = new ArrayList<String>();
    TextView textView_Aya1;
    EditText editText_Aya2;
    Button button_Mossaada, button_Idhar, button_Tashih, button_Sora;
    ImageButton button_Sawt;
    String typeRevision, aya;
    String SoraHizbJozaa ="_";
    /**
     * mash is how many trailing characters TASHIH drops from the answer; mossa3id is the divisor
     * for the next hint length, stepping 8, 6, 4, 2; position is the zero-based sora index.
     */
    int mash=0, mossa3id=8, position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LoadLocal();
        setContentView(R.layout.activity_revision_sora_serie3);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        textView_Aya1 = findViewById(R.id.textView_Aya1);
        editText_Aya2 = findViewById(R.id.editText_Aya2);

        button_Mossaada = findViewById(R.id.button_mosaada);
        button_Idhar = findViewById(R.id.button_idhar);
        button_Tashih = findViewById(R.id.button_tashih);
        button_Sora = findViewById(R.id.button_sora);
        button_Sawt = findViewById(R.id.imageButton_record);

        textView_Aya1.setMovementMethod(new ScrollingMovementMethod());

        /*****Revision*************/
        typeRevision = getIntent().getStringExtra("revision");
        // The extra must be a decimal integer, or parseInt throws before anything is shown.
        // Example: "4" gives position 4 and, below, the resource name "_005".
        position = Integer.parseInt(typeRevision);

        getSupportActionBar().setTitle(getString(R.string.Sora_type3));

        button_Sora.setEnabled(false);

        // Raw resource name: "_" followed by the sora number padded to three digits
        switch (String.valueOf(position+1).length()){
            case 1:
                SoraHizbJozaa +="00"+ String.valueOf(position + 1);
                break;

            case 2:
                SoraHizbJozaa +="0"+ String.valueOf(position + 1);
                break;

            case 3:
                SoraHizbJozaa +=String.valueOf(position + 1);
                break;
        }

        try {

            // getIdentifier returns 0 when no raw resource has this name, and openRawResource then
            // throws Resources.NotFoundException, which is not an IOException.
            int rawId = getResources().getIdentifier (SoraHizbJozaa, "raw",getPackageName()) ;
            InputStream inputStream = getResources().openRawResource(rawId);

            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            String ligne;
            while ((ligne = br.readLine()) != null) {
                ayat.add(ligne);
            }
            inputStream.close();
            // setAya runs only after every line is loaded, since it picks indexes from ayat.
            setAya();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void setAya(){
        // Resets the hint divisor and re-enables every control that IDHAR or a correct TASHIH
        // disabled.
        mossa3id = 8;
        editText_Aya2.setText("");
        button_Sawt.setEnabled(true);
        button_Mossaada.setEnabled(true);
        button_Tashih.setEnabled(true);
        button_Idhar.setEnabled(true);

        Random r=new Random();
        // The bound is size-1, so x stops at the second-to-last line and x+1 is always a valid
        // answer index; ayat therefore needs at least two lines. Example: 7 lines give x in 0..5.
        int x=r.nextInt(ayat.size()-1);
        // Draws again while the chosen text equals the one on screen, so Changer never shows the
        // current line twice in a row.
        while (textView_Aya1.getText().toString().equals(ayat.get(x))){
            x=r.nextInt(ayat.size()-1);
        }
        textView_Aya1.setText(ayat.get(x));
        // Scrolling is reset to the top so a long previous line does not leave the new one
        // scrolled down.
        textView_Aya1.setMovementMethod(new ScrollingMovementMethod());
        textView_Aya1.setScrollY(0);
        aya = ayat.get(x+1);
        // x from 0 to 8 gives 4, 9 to 98 gives 5 and 99 upward gives 6, so the count follows the
        // digit count of x+1; for example, x=42 gives 5.
        if (x<9)
            mash=4;
        else if (x<99)
            mash=5;
        else if (x>=99)
            mash=6;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_changer, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Picks a fresh random line and resets the hints, discarding any answer in progress.
            case R.id.action_changer:
                setAya();
                return true;

            case R.id.action_copier:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies only the shown prompt line, not the answer or the typed text.
                ClipData clip = ClipData.newPlainText("Aya", textView_Aya1.getText());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(Revision_Sora_Serie3.this, R.string.menu_copie_message_one, Toast.LENGTH_SHORT).show();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void Sawt(View view) {
        Intent intentSawt = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intentSawt.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Asks for free-form Arabic (ar-AE) recognition; the result comes back in onActivityResult
        // under request code 100.
        intentSawt.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ar-AE");
        intentSawt.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.imageButton_record_label));
        try {
            startActivityForResult(intentSawt,100);
        }catch (Exception e){
            Toast.makeText(Revision_Sora_Serie3.this, R.string.imageButton_record_error, Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100){
            if (resultCode== RESULT_OK && null!= data){
                ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Takes only the first hypothesis in the list and overwrites whatever was typed.
                editText_Aya2.setText(results.get(0).toString());
            }
        }
    }
    public void IDHAR(View view) {
        // Reveals the full answer, including the trailing characters TASHIH would drop, and locks
        // every input and check control until setAya picks a new line.
        button_Sawt.setEnabled(false);
        editText_Aya2.setText(aya);
        button_Mossaada.setEnabled(false);
        button_Tashih.setEnabled(false);
        button_Idhar.setEnabled(false);

    }

    public void SORA(View view) {
        //N° Sora
        int xs = (Integer.parseInt(SoraHizbJozaa.substring(1, 4)))-1;
        String SoraTitle = QuraanSowarAhzab.listSowar[xs];
        Dialog cDF_Dialog = new Dialog(SoraTitle,"ok");
        cDF_Dialog.show(getSupportFragmentManager(), "");
    }

    public void MOSSAADA(View view) {

        // Replaces the field with a prefix of length aya.length()/mossa3id; for a 120-character
        // answer, successive presses show 15, 20, 30 and 60 characters.
        editText_Aya2.setText(aya.substring(0,aya.length()/mossa3id));

        mossa3id -= 2;

        // After the fourth press mossa3id reaches 0 and the button is disabled, so the division
        // above never runs with a zero divisor.
        if (mossa3id== 0){
            button_Mossaada.setEnabled(false);
        }

    }

    public void TASHIH(View view) {
        // The answer loses its last mash characters, then both sides are trimmed and compared
        // exactly, so any other character difference counts as wrong.
        if (editText_Aya2.getText().toString().trim().equals(aya.substring(0, aya.length()-mash).trim())){
            Dialog cDF_Dialog = new Dialog(getString(R.string.button_correct_message_true),"ok");
            cDF_Dialog.show(getSupportFragmentManager(), "");
            // A correct answer locks the controls; only Changer, through setAya, re-enables them.
            button_Mossaada.setEnabled(false);
            button_Tashih.setEnabled(false);
            button_Idhar.setEnabled(false);
            button_Sawt.setEnabled(false);
        }else{
            Dialog cDF_Dialog = new Dialog(getString(R.string.button_correct_message_false),"ok");
            cDF_Dialog.show(getSupportFragmentManager(), "");

        }
    }

    public void setLocale(String lang){
        Locale locale = new Locale(lang);
        // Sets the process default locale and updates the base resources so strings loaded
        // afterwards use lang; the choice is saved under "My Lang" in the private "Settings"
        // preferences.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getBaseContext().getResources().updateConfiguration
                (configuration, getBaseContext().getResources().getDisplayMetrics());

        SharedPreferences.Editor editor = getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
        editor.putString("My Lang",lang);
        editor.apply();
    }

    public void LoadLocal(){
        // Called before setContentView so the layout inflates in the saved language; defaults to
        // "ar" when nothing is stored and writes the value back through setLocale.
        SharedPreferences prefs = getSharedPreferences("Settings",Context.MODE_PRIVATE);
        String language  = prefs.getString("My Lang","ar");
        setLocale(language);
    }
}
