/*
 * Both the constructor and onClick have empty bodies, so this listener holds no state and reacts
 * the same to every button value.
 */
package app.common.ui.listeners;

import android.content.Context;
import android.content.DialogInterface;

// The "You're Offline" dialog's OK button: the dialog closes itself, nothing else happens.
public class OfflineDialogListener implements DialogInterface.OnClickListener {

    public OfflineDialogListener(Context context) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
