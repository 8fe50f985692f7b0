/*
 * Collects view IDs as constants in one class, so other code refers to ViewIds instead of R; each
 * field holds the R.id value of the same name.
 */
package ir.brirenor;

/**
 * View IDs read from R, like the SDK's ViewIds.
 */
public final class ViewIds {
	public static final int rateme0 = R.id.rateme0;
	public static final int enterme0 = R.id.enterme0;
	public static final int LinearLayout1 = R.id.LinearLayout1;
	public static final int indicator = R.id.indicator;
	public static final int pager = R.id.pager;
	public static final int ImageView1 = R.id.ImageView1;
	public static final int return0 = R.id.return0;
	public static final int rateme1 = R.id.rateme1;
	public static final int exit0 = R.id.exit0;
	/**
	 * The p1, p2 and p3 groups match MyActivity's popup types 0, 1 and 2. Each group has close,
	 * cancel, OK, GIF and image views. Only p1 and p3 add the two text views that MyActivity fills
	 * with title and content.
	 */
	public static final int p1btnClose = R.id.p1btnClose;
	public static final int p1TextView1 = R.id.p1TextView1;
	public static final int p1TextView2 = R.id.p1TextView2;
	public static final int p1btnCancel = R.id.p1btnCancel;
	public static final int p1btnOK = R.id.p1btnOK;
	/**
	 * MyActivity casts the view with this ID to GifMovieView whenever a Movie is waiting, so in
	 * the popup1 layout it must be of that type; the same holds for the p2 and p3 GIF views.
	 */
	public static final int p1GifMovieView1 = R.id.p1GifMovieView1;
	public static final int p1ImageView1 = R.id.p1ImageView1;
	public static final int p2btnClose = R.id.p2btnClose;
	public static final int p2btnCancel = R.id.p2btnCancel;
	public static final int p2btnOK = R.id.p2btnOK;
	public static final int p2GifMovieView1 = R.id.p2GifMovieView1;
	public static final int p2ImageView1 = R.id.p2ImageView1;
	public static final int p3btnClose = R.id.p3btnClose;
	public static final int p3TextView1 = R.id.p3TextView1;
	public static final int p3TextView2 = R.id.p3TextView2;
	public static final int p3btnCancel = R.id.p3btnCancel;
	public static final int p3btnOK = R.id.p3btnOK;
	public static final int p3GifMovieView1 = R.id.p3GifMovieView1;
	public static final int p3ImageView1 = R.id.p3ImageView1;
	public static final int lNotif = R.id.lNotif;
	public static final int image = R.id.image;
	public static final int title = R.id.title;
	public static final int content = R.id.content;
}
