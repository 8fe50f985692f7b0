package ir.tapsell.tapselldevelopersdk;

/**
 * Style IDs read from R, like ViewIds.
 */
public final class StyleResources {
	public static final int StyledDialogStyle = R.style.StyledDialogStyle;
}
