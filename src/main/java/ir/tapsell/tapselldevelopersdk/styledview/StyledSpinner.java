package ir.tapsell.tapselldevelopersdk.styledview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * The report page's dropdown; its rows take the SDK's spinner layouts.
 */
public class StyledSpinner extends Spinner {
    public StyledSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
