/*
 * Holds literal int ids for drawables: icons, button backgrounds and selectors, dialog backgrounds
 * and headers, and images for pages. The values here are distinct, and the declaration order does
 * not follow the numeric order. Code passes these constants where a drawable resource id is
 * expected, as ImageButton.setImageResource does in the coin icon runnables. Each value must
 * therefore name a drawable the caller can display.
 */
package ir.tapsell.tapselldevelopersdk;

public final class DrawableIds {
	public static final int actionbar_background = 2130837553;
	public static final int ic_button = 2130837603;
	public static final int background_card = 2130837555;
	public static final int arrow_down = 2130837554;
	public static final int bazaar = 2130837557;
	public static final int button = 2130837575;
	public static final int button_normal = 2130837576;
	public static final int button_open_orange = 2130837577;
	public static final int restart_video = 2130837620;
	public static final int cling = 2130837580;
	public static final int cling_bleached = 2130837581;
	public static final int cling_button_bg = 2130837582;
	public static final int btn_cling_normal = 2130837563;
	public static final int btn_cling_pressed = 2130837564;
	public static final int refresh = 2130837618;
	public static final int hand = 2130837601;
	public static final int more = 2130837613;
	public static final int tapcoinicon1 = 2130837634;
	public static final int tapcoinicon2 = 2130837635;
	public static final int ic_menu_moreoverflow = 2130837606;
	public static final int rounded_border = 2130837624;
	public static final int dialog_background = 2130837587;
	public static final int dialog_background_with_padding = 2130837588;
	public static final int close_btn = 2130837583;
	public static final int report_doing = 2130837619;
	public static final int exit = 2130837595;
	public static final int contactus = 2130837585;
	public static final int coin = 2130837584;
	public static final int gift = 2130837599;
	public static final int gray_round_boarder = 2130837600;
	public static final int spinner_border = 2130837631;
	public static final int spinner_border_rect = 2130837632;
	public static final int dialog_header = 2130837590;
	public static final int dialog_header_full = 2130837591;
	public static final int background_tab = 2130837556;
	/**
	 * list_selector has the lowest value in the class, 2130837530, though it is declared near the
	 * end.
	 */
	public static final int list_selector = 2130837530;
	public static final int white_button_selector = 2130837646;
	public static final int instant_done = 2130837607;

	/**
	 * These two are a light and dark pair of the main icon, one apart in value with dark the
	 * lower.
	 */
	public static final int mainiconlight = 2130837612;
	public static final int mainicondark = 2130837611;

	/**
	 * ChangedTapcoinIconRunnable sets this on the coin button. Renaming it means updating that
	 * runnable.
	 */
	public static final int changedtapcin = 2130837578;
	public static final int fake_view = 2130837597;
	public static final int galaxy = 2130837598;
	/**
	 * TapsellCoinIconRunnable sets this on the coin button, the counterpart of changedtapcin
	 * above.
	 */
	public static final int tapsell_coin = 2130837636;
	/**
	 * sound_off and sound_on are consecutive values, off then on.
	 */
	public static final int sound_off = 2130837629;
	public static final int sound_on = 2130837630;
	public static final int logo_offerwall = 2130837610;
	public static final int border = 2130837562;
	
	public static final int tapsell_video_background = 2130837637;
	public static final int tapsell_white_button_selector = 2130837638;	
}
