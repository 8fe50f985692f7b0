package ir.brirenor;

/**
 * Drawable IDs read from R, like the SDK's ViewIds.
 */
public final class DrawableIds {
	public static final int ic_cafe = R.drawable.ic_cafe;
	public static final int ic_cafe2 = R.drawable.ic_cafe2;
}
