/*
 * Plays a suggestion's video with a circular progress indicator, then offers a follow-up step.
 * onCreate reads the suggestion from the intent, splits its action string into video, image,
 * target and goto URLs, and wires the listener classes of this package, which call back into the
 * package-private members here. Two handler loops run: one refreshes progress every second, the
 * other polls every five seconds until playback is seen. When the video completes,
 * handleCompletion applies the suggestion's completion strategy, and either the image/target
 * layout is shown or the activity finishes. finishedBefore and videoPartDone carry over recreation
 * through the saved state bundle.
 */
package ir.tapsell.tapselldevelopersdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import ir.tapsell.tapselldevelopersdk.developer.models.SuggestedCallToActionsItem;
import ir.tapsell.tapselldevelopersdk.services.RequestBuilder;
import ir.tapsell.tapselldevelopersdk.services.asynchservices.core.HttpConnectionHelper;
import ir.tapsell.tapselldevelopersdk.styledview.DonutProgress;
import ir.tapsell.tapselldevelopersdk.styledview.StyledDialog;
import ir.tapsell.tapselldevelopersdk.ui.UiProvider;
import ir.tapsell.tapselldevelopersdk.ui.utility.TapsellWebViewClient;
import ir.tapsell.tapselldevelopersdk.ui.utility.WebViewDefaultInterface;
import ir.tapsell.tapselldevelopersdk.utils.AppSettings;

import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShowVideoPage extends Activity
{
	VideoView						videoView;
	/**
	 * Set only by PlaybackCheckRunnable after it sees playback; while false, onVideoFinished
	 * finishes without running completion.
	 */
	boolean							videoStarted	= false;

	private ImageButton				closeButton;
	private ImageView				adImage;
	private ImageView				soundButton;
	private ImageView				restartButton;
	ImageView						instantDoneButton;
	/**
	 * imageUrl, targetUrl and gotoUrl come from action tokens 1 to 3, and an empty token becomes
	 * null.
	 */
	private String					imageUrl		= null;
	private String					actionType;
	/**
	 * handleCompletion may overwrite this with a filled urlTemplate or a web-view URL.
	 */
	String							targetUrl		= null;
	String							gotoUrl			= null;
	private WebView					webView;

	private TextView				titleView;
	private ImageView				ctaIcon;

	private View					playerBackgroundLayout;
	private View					playerLayout;
	private View					videoLayout;
	private View					extraImageLayout;
	private View					gotoUrlLayout;
	SuggestedCallToActionsItem		suggestion;
	/**
	 * Set at the end of handleCompletion; it and the saved "isVideoPartDone" keep completion from
	 * running twice.
	 */
	boolean							videoPartDone;
	/**
	 * True once a started video has completed; it skips the exit dialog and, after recreation,
	 * shows the goto layout instead of replaying.
	 */
	private boolean					finishedBefore	= false;
	boolean							completeOnLinkOpen;
	/**
	 * When true, onBackPressed does nothing at all.
	 */
	private boolean					backDisabled	= false;

	static int						resultRequestCode;
	/**
	 * handleCompletion fills the braced placeholders, and CtaLinkClickListener later reads the
	 * result back through parseQuery.
	 */
	private String					urlTemplate		= "http://np.com?developerAppId={developerAppId}&callToActionId={callToActionId}&link={link}&suggestionId={suggestionId}";
	/**
	 * Length of a bracketed title prefix including both brackets, for example "[abcde]" is 7
	 * characters.
	 */
	private int						titleMarkerLength = 7;

	DonutProgress					donutProgress;
	Handler							progressHandler;
	private Runnable				progressRunnable;

	Handler							playbackHandler;
	Runnable						playbackRunnable;

	Dialog							exitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.show_video_page);

		// Every later setup step dereferences the suggestion, so the extra must be present.
		suggestion = (SuggestedCallToActionsItem) getIntent().getSerializableExtra("suggestion");

		// Views are bound first because the content and listener setup write to them.
		bindViews();
		// Parsing must come before setVideoUrl, which needs actionType, and before
		// setupExtraImage, which reads targetUrl.
		parseActionOnClick();
		setupCtaContent();

		setVideoUrl(actionType);
		setupListeners(savedInstanceState);

		setupExtraImage();

		donutProgress = (DonutProgress) findViewById(ViewIds.donut_progress);
		startProgressUpdates();
		startPlaybackCheck();

		// The bundle is checked here because onRestoreInstanceState runs after onCreate, so
		// finishedBefore is still false at this point.
		if(finishedBefore || (savedInstanceState != null && savedInstanceState.containsKey("isFinishedBefore") && savedInstanceState.getBoolean("isFinishedBefore")))
		{
			showGotoUrlLayout();
		}
		else
		{
			videoView.start();
		}
	}

	/**
	 * For example "PlayVideo:::v.mp4:::#:::i.png:::#:::t" gives actionType "v.mp4", imageUrl
	 * "i.png" and targetUrl "t", with no gotoUrl.
	 */
	private void parseActionOnClick()
	{
		String actionParams = suggestion.getActionOnClick().replace("PlayVideo:::", "");
		if(actionParams.contains("{{disable_back}}"))
		{
			backDisabled = true;
			actionParams = actionParams.replace("{{disable_back}}", "");
		}
		String[] actionTokens = actionParams.split(":::#:::");
		actionType = actionTokens[0];
		// With fewer than three tokens, imageUrl and targetUrl stay null, so onVideoFinished
		// finishes instead of showing the goto layout.
		if(actionTokens.length >= 3)
		{
			imageUrl = actionTokens[1].length() == 0 ? null : actionTokens[1];
			targetUrl = actionTokens[2].length() == 0 ? null : actionTokens[2];
		}
		if(actionTokens.length > 3)
		{
			gotoUrl = actionTokens[3].length() == 0 ? null : actionTokens[3];
		}
	}

	private void setupCtaContent()
	{
		UiProvider uiProvider = UiProvider.getInstance(this);
		uiProvider.showLogo(suggestion.getIconUrl(), ctaIcon);
		String ctaTitle = suggestion.getTitle();
		// The prefix is stripped only when "]" sits six places after "["; for "[abcde]Name", 0 ==
		// 6 - 7 + 1, so the title becomes "Name".
		if(ctaTitle.contains("[") && ctaTitle.contains("]") && ctaTitle.indexOf("[") == ctaTitle.indexOf("]") - titleMarkerLength + 1)
		{
			ctaTitle = ctaTitle.substring(ctaTitle.indexOf("]") + 1);
		}
		titleView.setText(ctaTitle);
		titleView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BKOODB.TTF"));
		titleView.setTextSize(20);
	}

	private void bindViews()
	{
		gotoUrlLayout = findViewById(ViewIds.goto_url_layout);
		videoLayout = findViewById(ViewIds.video_layout);
		soundButton = (ImageButton) findViewById(ViewIds.sound_btn);
		instantDoneButton = (ImageButton) findViewById(ViewIds.instant_done_btn);

		restartButton = (ImageButton) findViewById(ViewIds.restart_video);

		playerLayout = findViewById(ViewIds.player_layout);
		playerBackgroundLayout = findViewById(ViewIds.player_background_layout);
		ctaIcon = (ImageView) findViewById(ViewIds.cta_icon);

		titleView = (TextView) findViewById(ViewIds.title);

		videoView = (VideoView) findViewById(ViewIds.video);
	}

	/**
	 * Called with actionType, which is the first action token.
	 */
	private void setVideoUrl(String videoUrl)
	{
		videoView.setVideoURI(Uri.parse(videoUrl));
	}

	private void setupListeners(final Bundle savedInstanceState)
	{
		videoView.setOnCompletionListener(new VideoCompletionListener(this, savedInstanceState));
		videoLayout.setOnClickListener(new InstantDoneClickListener(this));

		int savedVolume = AppSettings.getInstance(this).getSavedVolume();
		// A saved volume of zero or less leaves the system volume unchanged.
		if(savedVolume > 0)
		{
			setSoundVolume(savedVolume);
		}
		soundButton.setOnClickListener(new SoundToggleClickListener(this));

		restartButton.setOnClickListener(new RestartVideoClickListener(this));

		instantDoneButton.setOnClickListener(new GotoUrlClickListener(this, savedInstanceState));
	}

	private void setupExtraImage()
	{
		extraImageLayout = findViewById(ViewIds.extra_image_layout);

		webView = (WebView) findViewById(ViewIds.web_view);

		// The "{{show_web_view}}" marker selects a web view in place of the image; the marker is
		// removed before loading.
		if(targetUrl != null && targetUrl.contains("{{show_web_view}}"))
		{
			webView.setVisibility(View.VISIBLE);
			setupWebView();
			extraImageLayout.setVisibility(View.GONE);
			String webTargetUrl = targetUrl.replace("{{show_web_view}}", "");
			webView.loadUrl(webTargetUrl);
		}
		else
		{
			adImage = (ImageView) findViewById(ViewIds.image);
			closeButton = (ImageButton) findViewById(ViewIds.close);

			UiProvider uiProvider = UiProvider.getInstance(this);
			// Tapping the image sends the call-to-action result and opens the link; the close
			// button finishes the page.
			uiProvider.showLogo(imageUrl, adImage);

			adImage.setOnClickListener(new CtaLinkClickListener(this));

			closeButton.setOnClickListener(new CloseClickListener(this));
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView()
	{
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);

		// The page's scripts can reach WebViewDefaultInterface under the name "JSInterface".
		Object injectInterface = new WebViewDefaultInterface(this);
		webView.addJavascriptInterface(injectInterface, "JSInterface");
		WebViewClient client = new TapsellWebViewClient(this);
		webView.setWebViewClient(client);
	}

	/**
	 * Splits each pair at its first "=" and URL-decodes both sides, so "a=1&b=x%20y" gives {a=1,
	 * b=x y} in insertion order.
	 */
	Map<String, String> parseQuery(URL targetUrl)
	{
		Map<String, String> query_pairs = null;
		try
		{
			query_pairs = new LinkedHashMap<String, String>();
			String query = targetUrl.getQuery();
			String[] pairs = query.split("&");
			for(String pair : pairs)
			{
				int idx = pair.indexOf("=");
				query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			query_pairs = new LinkedHashMap<String, String>();
		}
		return query_pairs;
	}

	/**
	 * Sets the music stream without system UI and switches the sound icon to match; zero shows the
	 * off icon.
	 */
	void setSoundVolume(int soundVolume)
	{
		if(soundVolume > 0)
		{
			soundButton.setImageResource(DrawableIds.sound_on);
		}
		else
		{
			soundButton.setImageResource(DrawableIds.sound_off);
		}
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, soundVolume, 0);
	}

	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		try
		{
			// Both flags are written together, which onRestoreInstanceState relies on when it
			// checks only one key.
			outState.putBoolean("isFinishedBefore", finishedBefore);
			outState.putBoolean("isVideoPartDone", videoPartDone);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		try
		{
			if(savedInstanceState != null && savedInstanceState.containsKey("isFinishedBefore"))
			{
				finishedBefore = savedInstanceState.getBoolean("isFinishedBefore");
				videoPartDone = savedInstanceState.getBoolean("isVideoPartDone");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed()
	{
		try
		{
			if(!backDisabled)
			{
				// Leaving while the video is still playing for the first time asks for
				// confirmation first; otherwise back behaves normally.
				if(videoView.isPlaying() && !finishedBefore)
				{
					exitDialog = new StyledDialog(this, false);
					exitDialog.setContentView(LayoutIds.styled_dialog);
					Button btn_ok = (Button) exitDialog.findViewById(ViewIds.btn_ok);
					Button btn_cancel = (Button) exitDialog.findViewById(ViewIds.btn_cancel);
					TextView txt_content = (TextView) exitDialog.findViewById(ViewIds.txt_title);
					TextView txt_description = (TextView) exitDialog.findViewById(ViewIds.txt_reader_description);

					txt_content.setText(StringIds.ignore_reward_title);
					txt_description.setText(StringIds.ignore_reward_content);
					btn_ok.setText(StringIds.ignore_reward_ok);
					btn_cancel.setText(StringIds.ignore_reward_cancel);

					btn_ok.setOnClickListener(new ExitConfirmClickListener(this));

					btn_cancel.setOnClickListener(new CancelExitClickListener(this));

					exitDialog.show();
				}
				else
				{
					super.onBackPressed();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Lets ExitConfirmClickListener reach Activity's back handling without going through the
	 * dialog check above.
	 */
	void superOnBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Restores the music volume saved by the sound toggle, if positive, so muting does not
		// outlast the page.
		int savedVolume = AppSettings.getInstance(this).getSavedVolume();
		if(savedVolume > 0)
		{
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		try
		{
			// Stops both loops so they no longer run after the page stops.
			progressHandler.removeCallbacks(progressRunnable);
			playbackHandler.removeCallbacks(playbackRunnable);
			if(videoView.isPlaying())
			{
				videoView.pause();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Posts the three ids to the call-to-action result URL; the response is ignored.
	 */
	void sendCallToActionResult(final String actionKey, final String developerAppId, final String suggestionId)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("callToActionId", actionKey);
		params.put("developerAppId", developerAppId);
		params.put("suggestionId", suggestionId);
		HttpFormUtil httpFormUtil = new HttpFormUtil(RequestBuilder.getCtaResultUrl(), params, "POST_BODY", this)
		{
			@Override
			public void setResponse(String response)
			{

			}

		};

		HttpConnectionHelper.getInstance().makeHttpConnection(httpFormUtil, this);
	}

	private void showGotoUrlLayout()
	{
		videoLayout.setVisibility(View.GONE);
		gotoUrlLayout.setVisibility(View.VISIBLE);
	}

	final void showVideoLayout()
	{
		videoLayout.setVisibility(View.VISIBLE);
		gotoUrlLayout.setVisibility(View.GONE);
	}

	final int getSoundVolume()
	{
		return ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	final void onVideoFinished(Bundle savedInstanceState)
	{
		if(videoStarted)
		{
			finishedBefore = true;
			// The bundle is the one captured at creation, so a completion done before recreation
			// is not repeated.
			if(!videoPartDone && !(savedInstanceState != null && savedInstanceState.containsKey("isVideoPartDone") && savedInstanceState.getBoolean("isVideoPartDone")))
			{
				// An open exit dialog is dismissed so it does not stay over the completed video.
				if(exitDialog != null && exitDialog.isShowing())
				{
					try
					{
						exitDialog.dismiss();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				handleCompletion();
			}
			// The goto layout needs both an image and a target; without them the page just
			// finishes.
			if(imageUrl != null && targetUrl != null)
			{
				showGotoUrlLayout();
			}
			else
			{
				finish();
			}
		}
		else
		{
			finish();
		}
	}

	final void startProgressUpdates()
	{
		try
		{
			progressHandler = new Handler();
			progressRunnable = new ProgressUpdateRunnable(this);
			// The first tick comes after 100 ms and then every second; each call makes a new
			// handler and runnable.
			progressHandler.postDelayed(progressRunnable, 100);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void startPlaybackCheck()
	{
		playbackRunnable = new PlaybackCheckRunnable(this);
		playbackHandler = new Handler();
		playbackHandler.postDelayed(playbackRunnable, 5000);
	}

	final void showBackground()
	{
		playerBackgroundLayout.setVisibility(View.VISIBLE);
		playerLayout.setVisibility(View.INVISIBLE);
	}

	final void showPlayer()
	{
		playerBackgroundLayout.setVisibility(View.GONE);
		playerLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Space-separated strategy: token 0 is the code, 1 the link, 2 the callToActionId, 3 the
	 * developerAppId and 4 the suggestionId.
	 */
	final void handleCompletion()
	{
		String completionStrategy = suggestion.getCompletionStrategy();
		if(completionStrategy.equals("AskServer"))
		{
			AppSettings.getInstance(this).markSuggestionDone(suggestion.getSuggestionId().toString());
		}
		else
		{
			String[] strategyTokens = completionStrategy.split(" ");
			String strategyCode = strategyTokens[0];

			// This strategy and "AskServer" only mark the suggestion done locally.
			if(strategyCode.equals("VideoPlayedOrInstantLinkClicked"))
			{
				AppSettings.getInstance(this).markSuggestionDone(suggestion.getSuggestionId().toString());
			}
			else
			{
				// Fill the query template; the link is set per strategy below
				targetUrl = urlTemplate;
				// For example "Telegram-Follow::: L C D S" fills developerAppId=D,
				// callToActionId=C and suggestionId=S, then sets link=L below.
				targetUrl = targetUrl.replace("{developerAppId}", strategyTokens[3]);
				targetUrl = targetUrl.replace("{callToActionId}", strategyTokens[2]);
				targetUrl = targetUrl.replace("{suggestionId}", strategyTokens[4]);

				if(strategyCode.equals("Instagram-Follow:::"))
				{
					// This branch discards the filled template and reloads the extra area as a web
					// view of token 1.
					targetUrl = strategyTokens[1] + "{{show_web_view}}";
					setupExtraImage();
				}

				else if(strategyCode.equals("Telegram-Follow:::"))
				{
					targetUrl = targetUrl.replace("{link}", strategyTokens[1]);
					completeOnLinkOpen = true;
				}
				else if(strategyCode.equals("CheckPackageExists:::"))
				{
					// Token 1 is "link:::package"; the package is saved against the suggestion id
					// for a later check.
					String[] tokens = strategyTokens[1].split(":::");
					String link = tokens[0];
					String packageName = tokens[1];
					AppSettings.getInstance(this).savePackageToCheck(suggestion.getSuggestionId().toString(), packageName);
					targetUrl = targetUrl.replace("{link}", link);
				}

			}
		}
		// Reached on every path, including strategy codes that match no branch above.
		videoPartDone = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Both a link opened with resultRequestCode and request code 29 end this page.
		if(requestCode == resultRequestCode)
		{
			finish();
		}
		else if(requestCode == 29)
		{
			finish();
		}
	}
}
