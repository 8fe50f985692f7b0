/*
 * Shows a dialog in the SDK's styled theme. When it is built with the two-argument constructor and
 * true, the back key dismisses the dialog and then passes the back press on to the given context,
 * which must be an Activity.
 */
package ir.tapsell.tapselldevelopersdk.styledview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import ir.brirenor.NoProguard;
import ir.tapsell.tapselldevelopersdk.StyleResources;

public class StyledDialog extends Dialog implements NoProguard {

    boolean parentActivityBackTocall = false;
    Context context;

    public StyledDialog(
            Context context) {
        super(context, StyleResources.StyledDialogStyle);
    }

    public StyledDialog(Context context, boolean backToParent) {
        this(context);
        this.parentActivityBackTocall = backToParent;
        this.context = context;
    }

    @Override
    public void onBackPressed() {
        // The dialog is dismissed before the activity handles back, so it is gone by the time that
        // activity reacts. The cast throws if the context is not an Activity.
        if (parentActivityBackTocall) {
            dismiss();
            ((Activity) context).onBackPressed();
        } else
            super.onBackPressed();
    }
}
