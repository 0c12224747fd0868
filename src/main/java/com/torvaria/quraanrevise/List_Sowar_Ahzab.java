/*
 * Shows a list of names and, when a row is tapped, opens a revision screen for it. The "revision"
 * intent extra drives both steps: its first four characters pick whether
 * QuraanSowarAhzab.listSowar or listAhzab fills the list, and its full value picks which activity
 * a tap starts. Each row shows a name and its 1-based number. The tapped 0-based position is
 * passed on as a string. The saved language is applied before the layout is inflated, using the
 * same "Settings" preferences as MainActivity.
 */
package com.torvaria.quraanrevise;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class List_Sowar_Ahzab extends AppCompatActivity {
    String typeRevision;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so the layout and the title strings resolve in the saved
        // language.
        LoadLocal();
        setContentView(R.layout.list_sowar_ahzab);

        listView=findViewById(R.id.listView_Sora);
        typeRevision=getIntent().getStringExtra("revision");

        // Only the prefix is compared, so "sora", "sora_Serie1" and "sora_Serie2" all show the
        // sura list. A null extra or one shorter than four characters makes this line throw. Any
        // other prefix sets no adapter.
        switch (typeRevision.substring(0, 4)){
            case "sora":
                getSupportActionBar().setTitle(R.string.list_sowar_ahzab_chooose_sora);
                MyAdapter myAdapter=new MyAdapter(List_Sowar_Ahzab.this, QuraanSowarAhzab.listSowar);
                listView.setAdapter(myAdapter);
                break;
            case "hizb":
                getSupportActionBar().setTitle(R.string.list_sowar_ahzab_chooose_hizb);
                MyAdapter myAdapter2=new MyAdapter(List_Sowar_Ahzab.this, QuraanSowarAhzab.listAhzab);
                listView.setAdapter(myAdapter2);
                break;
        }

        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Created with the activity, before onCreate runs; it reads typeRevision only when a row is
     * tapped, so it sees the value onCreate stored.
     */
    AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent i;
            // Matches the whole extra, not its prefix. For example, tapping the first row with
            // "sora_Serie1" starts Revision_Sora_Serie1 with extra "Sora_Serie1" = "0". A plain
            // "sora" or "hizb" sends the position under "revision". Any other value starts
            // nothing.
            switch (typeRevision){
                case "hizb":
                    i=new Intent(getApplicationContext(), Revision_Hizb_Serie1_2.class);
                    i.putExtra("revision", String.valueOf(position));
                    startActivity(i);
                    break;
                case "sora_Serie1":
                    i=new Intent(getApplicationContext(), Revision_Sora_Serie1.class);
                    i.putExtra("Sora_Serie1", String.valueOf(position));
                    startActivity(i);
                    break;
                case "sora_Serie2":
                    i=new Intent(getApplicationContext(), Revision_Sora_Serie2.class);
                    i.putExtra("Sora_Serie2", String.valueOf(position));
                    startActivity(i);
                    break;
                case "sora":
                    i=new Intent(getApplicationContext(), Revision_Sora_Serie3.class);
                    i.putExtra("revision", String.valueOf(position));
                    startActivity(i);
                    break;
            }
        }
    };


    /**
     * Supplies the rows of the list: the name from nom_sora at the row's position and that
     * position plus one as its number.
     */
    class MyAdapter extends ArrayAdapter<String> {

        Context context;
        String[] nom_sora;

        MyAdapter(Context context, String[] nom_sora){
            super(context, R.layout.model_list_sowar_ahzab, nom_sora);
            this.context=context;
            this.nom_sora=nom_sora;
        }
        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView,@NonNull ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused.
            LayoutInflater layoutInflater=(LayoutInflater) context
                    .getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view=layoutInflater.inflate(R.layout.model_list_sowar_ahzab, parent, false);
            final TextView myText1=view.findViewById(R.id.rowlist_sora_nom);//nom da sora
            final TextView myText2=view.findViewById(R.id.rowlist_sora_num);// raqm assora
            myText1.setText(nom_sora[position]);
            // Converts the 0-based position into the displayed number, so position 0 shows "1".
            myText2.setText(String.valueOf(position+1));
            return view;
        }
    }

    // methode trajem
    public void setLocale(String lang){
        // Sets the JVM default locale and the base context's resource configuration, so strings
        // loaded afterwards use lang. Then it saves lang under "My Lang" in "Settings"; apply
        // writes asynchronously.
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
        // Falls back to "ar" when no language has been saved; setLocale then stores that value
        // again.
        String language=prefs.getString("My Lang","ar");
        setLocale(language);
    }
}
