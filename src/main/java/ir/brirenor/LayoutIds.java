package ir.brirenor;

/**
 * Layout IDs read from R, like the SDK's ViewIds.
 */
public final class LayoutIds {
	public static final int dialog_startup = R.layout.dialog_startup;
	public static final int dialog_exit = R.layout.dialog_exit;
	public static final int popup1 = R.layout.popup1;
	public static final int popup2 = R.layout.popup2;
	public static final int popup3 = R.layout.popup3;
	public static final int notification_layout = R.layout.notification_layout;
}
