/*
 * Builds an alert dialog showing msg with a single positive button labelled posButton; the
 * button's listener is empty, so a click only closes the dialog by the alert dialog's default
 * behaviour.
 */
package com.torvaria.quraanrevise;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

public class Dialog extends AppCompatDialogFragment {
    public String msg, posButton;

    public Dialog(String msg, String posButton) {
        this.msg = msg;
        this.posButton = posButton;
    }

    /**
     * The fragment framework uses this public no-argument constructor when it re-creates the
     * dialog, and msg and posButton then stay null.
     */
    public Dialog() {
    }

    @Override
    public AlertDialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg)
                .setPositiveButton(posButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });

        return builder.create();
    }
}
