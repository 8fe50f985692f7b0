/*
 * Holds view ids copied from the R.id fields, unlike the other id classes here, which hold literal
 * numbers. These constants therefore always equal the ids that R defines for the same names. Code
 * looks up views by these names.
 */
package ir.tapsell.tapselldevelopersdk;

public final class ViewIds {
	public static final int showtapcoin = R.id.showtapcoin;
	public static final int tab_strip = R.id.tab_strip;
	public static final int viewpager = R.id.viewpager;
	public static final int first_layout = R.id.first_layout;
	public static final int image = R.id.image;
	public static final int list = R.id.list;
	public static final int text = R.id.text;
	/**
	 * coin and coins are two separate ids. Use the one whose name matches the view in the layout.
	 */
	public static final int coin = R.id.coin;
	public static final int logo = R.id.logo;
	public static final int coins = R.id.coins;
	/**
	 * Shares its name with AttrIds.donut_progress, but this one is a view id, not an attribute id.
	 */
	public static final int donut_progress = R.id.donut_progress;
	public static final int messagetitle = R.id.messagetitle;
	/**
	 * web_view and webview are two distinct ids. The view must be looked up with the one its
	 * layout declares.
	 */
	public static final int web_view = R.id.web_view;
	public static final int webview = R.id.webview;
	public static final int title = R.id.title;
	public static final int doit = R.id.doit;
	public static final int award = R.id.award;
	public static final int instant_done_btn = R.id.instant_done_btn;
	public static final int sound_btn = R.id.sound_btn;
	public static final int player_layout = R.id.player_layout;
	public static final int player_background_layout = R.id.player_background_layout;
	public static final int video = R.id.video;
	public static final int video_layout = R.id.video_layout;
	public static final int dropdown = R.id.dropdown;
	public static final int send = R.id.send;
	public static final int refresh = R.id.refresh;
	public static final int more = R.id.more;
	public static final int gift = R.id.gift;
	public static final int contactus = R.id.contactus;
	
	public static final int showcase_button = R.id.showcase_button;
	
	public static final int thememainicon = R.id.thememainicon;
	public static final int showcase_title_text = R.id.showcase_title_text;
	public static final int showcase_sub_text = R.id.showcase_sub_text;
	
	public static final int cta_icon = R.id.cta_icon;
	public static final int goto_url_layout = R.id.goto_url_layout;
	public static final int extra_image_layout = R.id.extra_image_layout;
	/**
	 * close and close_btn are separate ids. Each is found only in a layout that declares that
	 * exact name.
	 */
	public static final int close = R.id.close;
	public static final int restart_video = R.id.restart_video;
	public static final int txt_title = R.id.txt_title;
	public static final int txt_reader_description = R.id.txt_reader_description;
	public static final int btn_cancel = R.id.btn_cancel;
	public static final int btn_ok = R.id.btn_ok;
	public static final int award_code = R.id.award_code;
	
	public static final int btn_cafe_bazaar = R.id.btn_cafe_bazaar;
	
	public static final int background_image = R.id.background_image;
	public static final int close_btn = R.id.close_btn;
	public static final int description = R.id.description;
	public static final int description_layout = R.id.description_layout;
	public static final int waiting = R.id.waiting;
	public static final int cta_disabled_layout = R.id.cta_disabled_layout;
	public static final int cta_disabled_txt = R.id.cta_disabled_txt;
	public static final int cta_disabled_btn = R.id.cta_disabled_btn;
	public static final int noitem = R.id.noitem;
	
	public static final int delete = R.id.delete;
	public static final int message = R.id.message;
	public static final int icon = R.id.icon;
	public static final int main = R.id.main;
	public static final int tapcoinicon = R.id.tapcoinicon;
}
