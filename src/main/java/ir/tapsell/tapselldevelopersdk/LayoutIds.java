/*
 * Holds literal int ids for layouts: pages, fragments, action bars, list items, styled dialogs and
 * spinner items. The values are distinct and do not follow the declaration order. Callers pass
 * these where a layout id is expected, so each value must match a layout its caller can inflate.
 */
package ir.tapsell.tapselldevelopersdk;

public final class LayoutIds {
	public static final int firstpagefragment = 2130903078;
	public static final int activity_first_page = 2130903066;
	public static final int activity_main = 2130903067;
	public static final int firstpageactionbar = 2130903077;
	public static final int gallery_actionbar_layout = 2130903079;
	public static final int listitemlayout = 2130903081;
	public static final int marketlistitemlayout = 2130903082;
	public static final int message_list = 2130903083;
	public static final int messagelistitemlayout = 2130903084;
	public static final int handy = 2130903080;

	public static final int showcase_button = 2130903093;

	public static final int web_view_layout = 2130903099;
	public static final int show_video_page = 2130903092;
	public static final int direct_ad_middle = 2130903076;
	public static final int reportpagelayout = 2130903091;
	public static final int default_view = 2130903069;
	public static final int ctadescription = 2130903068;
	/**
	 * The three styled dialog layouts have nearby values, 2130903096 to 2130903098. The one-button
	 * variant is declared first but holds the highest value.
	 */
	public static final int styleddialogwithonebutton = 2130903098;
	public static final int styled_dialog = 2130903096;
	public static final int styled_dialog_with_edittext = 2130903097;
	public static final int spinner_item = 2130903094;
	public static final int spinner_item_dropdown = 2130903095;

}
