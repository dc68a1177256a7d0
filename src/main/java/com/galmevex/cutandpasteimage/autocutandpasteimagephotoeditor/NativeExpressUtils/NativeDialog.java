/*
 * Builds a plain dialog from the native_dialog layout, puts the message in its text view and wires
 * two buttons. Both buttons dismiss the dialog, and Yes then runs the given action.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.NativeExpressUtils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.R;

/** The yes/cancel dialog that the confirm, save and wallpaper dialogs share. */
class NativeDialog {

    static void show(Activity activity, String message, final Runnable onYes) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.native_dialog);
        ((TextView) dialog.findViewById(R.id.native_dialog_message)).setText(message);
        dialog.findViewById(R.id.native_dialog_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before onYes runs means the action starts with this dialog already
                // closed, so it can open another dialog or finish the activity.
                dialog.dismiss();
                onYes.run();
            }
        });
        dialog.findViewById(R.id.native_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
