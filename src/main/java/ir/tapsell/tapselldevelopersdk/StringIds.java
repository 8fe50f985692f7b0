/*
 * Gathers the string resource IDs into one class, with each field holding the R.string value of
 * the same name, so that code such as SendReportClickListener can write StringIds.loading_title.
 */
package ir.tapsell.tapselldevelopersdk;

/**
 * String IDs read from R, like ViewIds.
 */
public final class StringIds {
	/**
	 * Field names follow the resource names exactly, including newmessagestitle beside
	 * new_messages_body, so renaming a resource means renaming its field here as well.
	 */
	public static final int cancel = R.string.cancel;
	public static final int cannot_be_shown = R.string.cannot_be_shown;
	public static final int check_internet = R.string.check_internet;
	public static final int ctalist_title = R.string.ctalist_title;
	public static final int get_data_failed_body = R.string.get_data_failed_body;
	public static final int get_data_failed_title = R.string.get_data_failed_title;
	public static final int ignore_reward_cancel = R.string.ignore_reward_cancel;
	public static final int ignore_reward_content = R.string.ignore_reward_content;
	public static final int ignore_reward_ok = R.string.ignore_reward_ok;
	public static final int ignore_reward_title = R.string.ignore_reward_title;
	/**
	 * loading_title and loading_mes are the title and message of the progress dialog that
	 * SendReportClickListener shows while a report is sent.
	 */
	public static final int loading_mes = R.string.loading_mes;
	public static final int loading_title = R.string.loading_title;
	public static final int loading_web_view = R.string.loading_web_view;
	public static final int market_title = R.string.market_title;
	public static final int messages = R.string.messages;
	public static final int new_messages_body = R.string.new_messages_body;
	public static final int newmessagestitle = R.string.newmessagestitle;
	public static final int newmessagesview = R.string.newmessagesview;
	public static final int ok = R.string.ok;
	public static final int purchase_body = R.string.purchase_body;
	public static final int purchase_no_enough_money1 = R.string.purchase_no_enough_money1;
	public static final int purchase_no_enough_money2 = R.string.purchase_no_enough_money2;
	public static final int purchase_title = R.string.purchase_title;
	public static final int purchased = R.string.purchased;
	public static final int sent_from = R.string.sent_from;
	public static final int yes = R.string.yes;
}
