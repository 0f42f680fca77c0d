/*
 * Runs a multi-step hint popup that overlays the main activity. show() builds the step list (on a
 * first run) and the full-screen PopupWindow with its buttons, then calls showCurrentView() to put
 * the current step's content view into the popup. showNext() moves the shared static index forward
 * and refreshes the buttons and content, or dismisses the popup after the last step.
 * requestNotificationPermission() blocks leaving a welcome step until the terms preference is set,
 * then advances and may ask for notification permission. Every method except show() expects popup
 * to have been created by show() first.
 */
package unnamed;

import android.animation.AnimatorInflater;
import android.animation.LayoutTransition;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caverock.androidsvg.PreserveAspectRatio;
import com.caverock.androidsvg.SVG;
import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.base.RuntimeData;
import com.tordatia.common.ui.components.BoundedLinearLayout;
import com.tordatia.common.ui.components.CheckboxWithLink;
import com.tordatia.common.ui.components.TextViewWithLink;
import com.tordatia.common.ui.notifications.hint.HintBackgroundView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds the popup's state across calls: the step list, the current step, the popup objects and
 * flags that change how steps are rebuilt when the popup is reopened from a resume.
 */
public final class HintController {

  /**
   * Static, so the step index outlives any one controller and a new controller resumes at the same
   * position; show() clamps it to the new list's size.
   */
  public static int currentStep = 0;
  /**
   * Raw list of HintStep entries; it is filled only on a first run, so on later runs it keeps
   * whatever value it already had, possibly null.
   */
  public ArrayList hints;
  public ActivityMain activity;
  public AppSettings prefs;
  /**
   * Step being displayed; null means the "new version installed" card rather than a first-run
   * step.
   */
  public HintStep currentHint;
  /**
   * Null until show() builds the popup successfully, and set back to null when showing it fails,
   * so the next show() call tries again.
   */
  public HintPopup popup;
  /**
   * True when the hint-version preference was 0, meaning the full onboarding list is used instead
   * of the release-notes card.
   */
  public boolean firstRun;
  /**
   * Set on each show() call; when true the please-wait welcome step is left out of the list and
   * the main button is updated with this flag.
   */
  public boolean fromResume;
  public boolean layoutPending;
  /**
   * Records whether the last built list began with the please-wait step, which show() uses to keep
   * currentStep pointing at the same logical step.
   */
  public boolean waitItemAdded;
  /**
   * Activity passed to show(); the popup itself is built from the activity field, not from this
   * one.
   */
  public ActivityMain host;

  /**
   * Does nothing without a popup. If a later step exists it advances currentStep, refreshes the
   * buttons and then swaps in the new content; otherwise it dismisses the popup.
   */
  public final void showNext() {
    if (popup != null) {
      // A later step exists only when the last index is greater than currentStep: with 5 hints and
      // currentStep 3, 4 > 3 so it moves to step 4; at step 4, 4 > 4 fails and the popup is
      // dismissed.
      if (hints != null && hints.size() - 1 > currentStep) {
        currentStep++;
        currentHint = (HintStep) hints.get(currentStep);
        updateActionButtons();
        showCurrentView();
        layoutPending = false;
      } else popup.dismiss();
    }
  }

  /**
   * Builds or reuses the content view for currentHint and places it in popup.contentContainer.
   * Welcome steps share one WelcomeHintView; other layout steps get a fresh DefaultHintView; a
   * null hint or a zero layout gets a HintCardView with title and message text.
   */
  public final void showCurrentView() {
    HintPageView currentView;
    if (currentHint != null && currentHint.layoutRes != 0) {

      // Welcome steps are set up in place so the logo, checkboxes and progress bar stay the same
      // between the please-wait step and the agreements step.
      if (currentHint.layoutRes == R.layout.popup_hint_welcome) {
        WelcomeHintView welcomeHintView;
        // Only a newly created welcome view has to be attached to the popup
        boolean created = false;
        // The tag set at the end of this branch marks the shown view as a welcome view; when it
        // matches, the existing view is updated and is not added again.
        if (popup.currentView != null && popup.currentView.getTag() != null && (Integer) popup.currentView.getTag() == R.layout.popup_hint_welcome) {
          welcomeHintView = (WelcomeHintView) popup.currentView;
        } else {
          // Labeled block so a complete lookup can break out to the shared update code, while any
          // missing view falls through to the error below.
          bindViews:
          {
            WelcomeHintView welcomeView = new WelcomeHintView(activity);
            // Inflated without attaching, then added by hand so the welcome view owns the layout
            // root; that root must be a ScrollView, because it is cast to one below.
            View rootView = LayoutInflater.from(activity).inflate(R.layout.popup_hint_welcome, welcomeView, false);
            welcomeView.addView(rootView);

            // Find views
            int id = R.id.content;
            // Each lookup first stores its ID in id, so when a lookup fails id already holds the
            // ID that the error message names.
            LinearLayout content = (LinearLayout) rootView.findViewById(id);
            if (content != null) {
              id = R.id.infoBlock;
              LinearLayout infoBlock = (LinearLayout) rootView.findViewById(id);
              if (infoBlock != null) {
                id = R.id.logo;
                ImageView logo = (ImageView) rootView.findViewById(id);
                if (logo != null) {
                  id = R.id.progress_bar;
                  ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
                  if (progressBar != null) {
                    ScrollView scrollView = (ScrollView) rootView;
                    id = R.id.sendStat;
                    CheckboxWithLink sendStat = (CheckboxWithLink) rootView.findViewById(id);
                    if (sendStat != null) {
                      id = R.id.termsOfService;
                      LinearLayout termsOfService = (LinearLayout) rootView.findViewById(id);
                      if (termsOfService != null) {
                        id = R.id.termsOfServiceCheckbox;
                        CheckBox termsOfServiceCheckbox = (CheckBox) rootView.findViewById(id);
                        if (termsOfServiceCheckbox != null) {
                          id = R.id.termsOfServiceLabel;
                          TextViewWithLink termsOfServiceLabel = (TextViewWithLink) rootView.findViewById(id);
                          if (termsOfServiceLabel != null) {
                            id = R.id.titleBlock;
                            LinearLayout titleBlock = (LinearLayout) rootView.findViewById(id);
                            if (titleBlock != null) {
                              id = R.id.tvMessage;
                              TextView tvMessage = (TextView) rootView.findViewById(id);
                              if (tvMessage != null) {
                                id = R.id.tvTitle;
                                TextView tvTitle = (TextView) rootView.findViewById(id);
                                if (tvTitle != null) {
                                  welcomeView.scrollView = scrollView;
                                  welcomeView.content = content;
                                  welcomeView.titleView = tvTitle;
                                  welcomeView.messageView = tvMessage;
                                  welcomeView.progressBar = progressBar;
                                  welcomeView.infoBlock = infoBlock;
                                  welcomeView.termsOfService = termsOfService;
                                  welcomeView.termsCheckbox = termsOfServiceCheckbox;
                                  welcomeView.termsLabel = termsOfServiceLabel;
                                  welcomeView.sendStat = sendStat;


                                  // Logo drawing is best effort: any exception while loading,
                                  // parsing or rendering the SVG is caught, the ImageView is left
                                  // without a bitmap, and setup continues.
                                  try {
                                    int logoColor = welcomeView.getContext().getResources().getColor(R.color.logo_tordatia_color);
                                    AssetManager assetManager = welcomeView.getContext().getAssets();
                                    SvgParser svgLoader = new SvgParser();
                                    // The fill color is set on the parser before parsing, so every
                                    // shape in the document is drawn in the logo color.
                                    AppHelper2.setFillColor(svgLoader, logoColor);
                                    InputStream svgStream = assetManager.open("gui_icon_set/logo-tordatia.svg");
                                    AppHelper2 svg;
                                    try {
                                      // The stream is closed in finally whether or not parsing
                                      // throws; an error while closing is ignored so it cannot
                                      // hide a parse error.
                                      svg = svgLoader.parse(svgStream);
                                    } finally {
                                      try {
                                        svgStream.close();
                                      } catch (IOException ignored) {
                                      }
                                    }

                                    // The logo is 70 dp high, and its width is the screen width
                                    // minus 50 dp.
                                    svg.setHeight(ShellUtils.dpToPx(welcomeView.getContext(), 70.0F));
                                    svg.setWidth(RuntimeData.mScreenWidth - ShellUtils.dpToPx(welcomeView.getContext(), 50.0F));
                                    PreserveAspectRatio scaleMode = PreserveAspectRatio.LETTERBOX;
                                    SVG root = (SVG) svg.primary;
                                    // A parse that yields no root document is turned into an
                                    // exception, which the surrounding catch then absorbs.
                                    if (root == null) {
                                      throw new IllegalArgumentException("SVG document is empty");
                                    }
                                    root.setDocumentPreserveAspectRatio(scaleMode);
                                    // Rendering is skipped when the document width reports -1,
                                    // leaving the logo empty instead of rendering at an undefined
                                    // size.
                                    if (svg.getDocumentWidth() != -1.0F) {
                                      Bitmap bitmap = svg.renderToBitmap();
                                      logo.setImageBitmap(bitmap);
                                    }
                                  } catch (Exception e) {
                                  }
                                  // Adds a layout listener on the info block so follow-up work
                                  // runs after the new view's first layout pass.
                                  welcomeView.infoBlock.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutAction(0, welcomeView));

                                  // Removes a fixed word from the app name and then collapses the
                                  // double space it leaves, e.g. "A B C" without "B" is "A  C" and
                                  // becomes "A C".
                                  String welcomeTitle = activity.getString(R.string.app_name).replace("Tordatia", "").replace("  ", " ");
                                  welcomeView.titleView.setText(welcomeTitle);

                                  welcomeHintView = welcomeView;
                                  created = true;
                                  break bindViews;
                                }

                              } else {
                                id = R.id.tvMessage;
                              }
                            }
                          } else {
                            id = R.id.termsOfServiceLabel;
                          }
                        } else {
                          id = R.id.termsOfServiceCheckbox;
                        }
                      } else {
                        id = R.id.termsOfService;
                      }
                    } else {
                      id = R.id.sendStat;
                    }
                  }
                }
              }
            }
            // Reached only when a required view was not found; the message gives the resource name
            // of the first missing ID, and nothing is added to the popup.
            Errors.raise("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            return;
          }
        }
        // Text priority: a literal message (as HTML with clickable spans when a link handler
        // exists), then a string resource, else the message is cleared so text from a reused view
        // does not remain.
        if (currentHint.message != null) {
          if (currentHint.linkHandler != null) {
            TextView messageView = welcomeHintView.messageView;
            messageView.setClickable(true);
            messageView.setLinksClickable(true);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            welcomeHintView.linkHandler = currentHint.linkHandler;
            // Link spans are created as WelcomeHintView.CustomSpan with the view passed along, so
            // link clicks reach the handler stored on the view just above.
            ClickableUrlSpan.setHtmlTextWithClickableSpanForLinks(messageView, currentHint.message, WelcomeHintView.CustomSpan.class, welcomeHintView);
          } else {
            welcomeHintView.setMessage(currentHint.message);
          }
        } else if (currentHint.messageRes != 0) {
          welcomeHintView.messageView.setText(currentHint.messageRes);
        } else welcomeHintView.setMessage(null);

        if (currentHint.linkHandler != null) {
          welcomeHintView.linkHandler = currentHint.linkHandler;
        }
        // Shows the terms row and the statistics checkbox; both checkbox listeners share one
        // ResultCallback and differ only by the index given to CheckedChangeAction (0 for terms, 1
        // for statistics).
        if (currentHint.showAgreements) {
          // The statistics preference is initialized before the checkbox is bound, so bindOption
          // sees a stored value.
          prefs.initPref("pref_stat_allow_sent");
          ResultCallback resultCallback = new ResultCallback(23, this);
          CheckBox termsCheckbox = welcomeHintView.termsCheckbox;
          welcomeHintView.termsOfService.setVisibility(View.VISIBLE);
          CheckboxWithLink sendStat = welcomeHintView.sendStat;
          sendStat.setVisibility(View.VISIBLE);
          String privacyPolicy = welcomeHintView.getContext().getString(R.string.privacy_policy);
          String agreeText = MessageFormat.format(welcomeHintView.getContext().getString(R.string.privacy_policy_agree), privacyPolicy);
          TextViewWithLink termsLabel = welcomeHintView.termsLabel;
          SpannableString agreeSpannable = new SpannableString(agreeText);
          LinkSpan linkSpan = new LinkSpan(1);
          linkSpan.textView = termsLabel;
          // Make the privacy policy part of the label clickable
          int linkStart = agreeText.toLowerCase().indexOf(privacyPolicy.toLowerCase());
          if (linkStart != -1) {
            agreeSpannable.setSpan(linkSpan, linkStart, privacyPolicy.length() + linkStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
          termsLabel.setText(agreeSpannable);
          termsLabel.setMovementMethod(LinkMovementMethod.getInstance());
          // Link taps on the label go to a tracking listener with index 0; the statistics link
          // below uses index 1 on the same view.
          termsLabel.movementHandler = new TrackingClickListener(welcomeHintView, 0);
          termsCheckbox.setOnCheckedChangeListener(new CheckedChangeAction(0, resultCallback));
          welcomeHintView.bindOption(termsCheckbox);
          String usageStat = welcomeHintView.getContext().getString(R.string.usage_stat);
          sendStat.setTextWithLink(MessageFormat.format(welcomeHintView.getContext().getString(R.string.preferences_send_stat), usageStat),
                  usageStat);
          sendStat.onLinkClick = new TrackingClickListener(welcomeHintView, 1);
          sendStat.onCheckedChange = new CheckedChangeAction(1, resultCallback);
          welcomeHintView.bindOption(sendStat);
        }
        // Only the please-wait step shows the spinner and centers the info block; every other
        // welcome step hides the spinner and puts the block at the bottom center.
        boolean v = currentHint.messageRes == R.string.please_wait;
        boolean visible = welcomeHintView.progressBar.getVisibility() == View.VISIBLE;
        if (v) {
          welcomeHintView.progressBar.setVisibility(View.VISIBLE);
          welcomeHintView.infoBlock.setGravity(Gravity.CENTER);
        } else {
          welcomeHintView.progressBar.setVisibility(View.GONE);
          welcomeHintView.infoBlock.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        }
        // True only when the spinner was visible before and is now hidden, i.e. moving from
        // please-wait to the next welcome step. The message is hidden, the minimum height reset
        // and a relayout requested, with a listener to continue after that layout.
        if (visible != v && visible) {
          welcomeHintView.messageView.setVisibility(View.INVISIBLE);
          welcomeHintView.content.setMinimumHeight(0);
          welcomeHintView.infoBlock.requestLayout();
          welcomeHintView.infoBlock.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutAction(1, welcomeHintView));
        }
        // Tagging with the layout ID is what lets the next welcome step find and reuse this view.
        welcomeHintView.setTag(currentHint.layoutRes);
        // A reused view is already in the container, so only a newly created one goes on to the
        // attach code at the end.
        if (!created) {
          return;
        }
        currentView = welcomeHintView;


      } else {
        // Non-welcome layouts are inflated straight into a new DefaultHintView each time, with no
        // reuse.
        currentView = new DefaultHintView(activity);
        View.inflate(activity, currentHint.layoutRes, currentView);
      }
    } else {
      // Card path for a null hint or a hint without a layout: it fills title and message and, for
      // a step with an action, links the card to the activity's list controller.
      HintPopup hintPopup = popup;
      HintCardView hintCardView = new HintCardView(activity);
      hintCardView.state = 0;
      HintCardTask cardTask = new HintCardTask(hintCardView, 0);
      hintCardView.task = cardTask;
      hintCardView.activity = activity;
      hintCardView.popup = hintPopup;
      View.inflate(activity, R.layout.popup_hint_default_view, hintCardView);
      int id = R.id.tvMessage;
      TextView tvMessage = (TextView) hintCardView.findViewById(id);
      if (tvMessage != null) {
        id = R.id.tvTitle;
        TextView tvTitle = (TextView) hintCardView.findViewById(id);
        if (tvTitle != null) {
          hintCardView.titleView = tvTitle;
          hintCardView.messageView = tvMessage;
          // A null hint means a later run, so the card shows the "new version installed" title and
          // no message.
          if (currentHint == null) {
            tvTitle.setText(R.string.new_version_installed);
            hintCardView.titleView.setVisibility(View.VISIBLE);
          } else {
            if (currentHint.message != null) {
              hintCardView.messageView.setText(currentHint.message);
            } else if (currentHint.messageRes != 0) {
              hintCardView.messageView.setText(currentHint.messageRes);
            }

            // A nonzero action makes the card the list controller's listener, records the list's
            // start position, resets the counter and starts the card task after 300 ms; removing
            // the task first keeps only one copy pending.
            int action = currentHint.action;
            if (action != 0) {
              ListController listController = activity.listController;
              hintCardView.listController = listController;
              listController.listener = hintCardView;
              hintCardView.action = action;
              hintCardView.startPosition = listController.position;
              hintCardView.counter = 0;
              hintPopup.backgroundView.activity = activity;
              hintCardView.removeCallbacks(cardTask);
              hintCardView.postDelayed(cardTask, 300L);
            }
          }
          HintPopup hintPopupX = popup;
          // Any old content is released before it is removed, so it can drop its own listeners
          // before the card replaces it as popup.currentView.
          if (hintPopupX.contentContainer.getChildCount() > 0) {
            hintPopupX.currentView.release();
            hintPopupX.contentContainer.removeAllViews();
          }

          hintPopupX.currentView = hintCardView;
          hintPopupX.contentContainer.addView(hintCardView);
          LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) hintCardView.getLayoutParams();
          // Zero height with weight 1 lets the container's LinearLayout weights decide the card's
          // size instead of its measured height.
          lp.height = 0;
          lp.weight = 1;
          return;
        }
      }
      // Same missing-view handling as the welcome path: the first ID not found is named and the
      // card is never attached.
      Errors.raise("Missing required view with ID: ".concat(hintCardView.getResources().getResourceName(id)));
      return;
    }

    // Shared attach step for new welcome views and default views: release and remove the old
    // child, then add the new one and let it take the weighted space.
    HintPopup hintPopupX = popup;
    if (hintPopupX.contentContainer.getChildCount() > 0) {
      hintPopupX.currentView.release();
      hintPopupX.contentContainer.removeAllViews();
    }

    hintPopupX.currentView = currentView;
    hintPopupX.contentContainer.addView(currentView);
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) currentView.getLayoutParams();
    lp.height = 0;
    lp.weight = 1;
  }

  /**
   * Sets the popup buttons for the current position: a right arrow on the main button while more
   * steps remain, and on the last step a tick plus the "key features" and "skip" buttons.
   */
  public final void updateActionButtons() {
    // Uses the same "is there a later step" test as showNext(), so the arrow shows exactly when a
    // press will advance rather than dismiss.
    if (hints != null && hints.size() - 1 > currentStep) {
      AppHelper2.bitmapKeyHelper.createIconTarget("//svg/gui_icon_set/arrow-right-tiny.svg", popup.iconSize, -16777216, true, popup.mainButton, 0, null, true, false);
      popup.updateMainButton(fromResume);
    } else {
      // Last step, or no list at all: the main button is updated with false regardless of
      // fromResume.
      AppHelper2.bitmapKeyHelper.createIconTarget("//svg/gui_icon_set/tick.svg", popup.iconSize, -16777216, true, popup.mainButton, 0, null, true, false);
      popup.updateMainButton(false);
      popup.firstButton.setVisibility(View.VISIBLE);
      popup.firstButtonTitle.setText(R.string.key_features);
      AppHelper2.bitmapKeyHelper.createIconTarget("//svg/common_icon_set/info-outline.svg", popup.iconSize, popup.iconColor, true, popup.firstButtonIcon, 0, null, true, false);
      popup.secondButton.setVisibility(View.VISIBLE);
      popup.secondButtonTitle.setText(R.string.skip);
      AppHelper2.bitmapKeyHelper.createIconTarget("//svg/icons/circle-arrow-rigth.svg", popup.iconSize, popup.iconColor, true, popup.secondButtonIcon, 0, null, true, false);
    }
  }

  /**
   * True when no hint version was ever stored (value 0), or when the stored value with its last
   * digit dropped is below 603000: 602999 becomes 602990 and returns true; 603007 becomes 603000
   * and returns false.
   */
  public final boolean shouldShowHints() {
    return prefs.getIntPref(0, "pref_hint_showed_version") == 0 || 603000 > (prefs.getIntPref(0, "pref_hint_showed_version") / 10) * 10;
  }

  /**
   * Handles the main action on a step. On a welcome step it needs the terms preference set;
   * otherwise it shows an error dialog and stays on that step.
   */
  public final void requestNotificationPermission() {
    if (currentHint != null && currentHint.layoutRes == R.layout.popup_hint_welcome) {
      if (prefs.getBoolPref("pref_terms_accepted", false)) {
        // Accepting posts a ReadyEvent on the shared event bus before moving on, so listeners
        // learn that the welcome step was passed.
        ContextHelper.eventBus.post(new ReadyEvent());
      } else {
        AppDbDialogUtils.showHtmlMessageDialog(activity, null, activity.getString(R.string.terms_of_service_error), null);
        return;
      }
    }

    // Advances (or dismisses on the last step) before the permission check, so the permission
    // prompt appears over the next step.
    showNext();

    // The notification permission is checked only on API 33 and above; older versions are not
    // asked here.
    if (Build.VERSION.SDK_INT >= 33) {
      if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
        boolean showRequestPermissionRationale;
        if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", "android.permission.POST_NOTIFICATIONS")) {
          showRequestPermissionRationale = false;
        } else if (Build.VERSION.SDK_INT >= 32) {
          showRequestPermissionRationale = activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
        } else if (Build.VERSION.SDK_INT == 31) {
          try {
            PackageManager pm = activity.getApplication().getPackageManager();
            showRequestPermissionRationale = (Boolean) PackageManager.class.getMethod("shouldShowRequestPermissionRationale", String.class).invoke(pm, "android.permission.POST_NOTIFICATIONS");
          } catch (NoSuchMethodException e) {
            showRequestPermissionRationale = activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
          } catch (InvocationTargetException e) {
            showRequestPermissionRationale = activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
          } catch (IllegalAccessException e) {
            showRequestPermissionRationale = activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
          }
        } else {
          showRequestPermissionRationale = activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
        }
        // The permission is requested with request code 0 only when no rationale is due; when a
        // rationale should be shown, no request is made from here.
        if (!showRequestPermissionRationale) {
          androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 0);
        }
      }
    }
  }

  /**
   * Posts a UiUpdateRunnable for the popup with a 10 ms delay, so it runs after the current layout
   * pass; without a popup it does nothing.
   */
  public final void scheduleRefresh() {
    if (popup != null) {
      popup.rootView.postDelayed(new UiUpdateRunnable(28, popup), 10L);
    }
  }

  /**
   * Entry point. With a popup already open it only advances a step; otherwise it decides whether
   * hints are due, builds the step list and the popup window, sets the buttons and shows the
   * current step.
   */
  public final void show(ActivityMain activity, boolean fromResume) {
    ActivityMain activity2 = this.activity;
    AppSettings settings = this.prefs;
    this.fromResume = fromResume;
    if (popup != null) {
      showNext();
    } else {
      host = activity;
      // When no hints are due, nothing is built and popup stays null.
      if (shouldShowHints()) {
        // A stored version of 0 means a first run: build the full onboarding list. Any other value
        // that passed shouldShowHints() shows only the release-notes card.
        if (prefs.getIntPref(0, "pref_hint_showed_version") == 0) {
          firstRun = true;
          this.hints = new ArrayList();
          // currentStep is static and outlives this controller. When the last list started with
          // the please-wait step, the new list leaves it out and the user had moved past it, the
          // index is stepped back one.
          if (waitItemAdded && this.fromResume && currentStep > 0) {
            currentStep -= 1;
          }

          HintStep hintStep;
          // Only a fresh start gets the please-wait welcome step first; on resume the list starts
          // with the agreements step, which is what the adjustment above relies on.
          if (!this.fromResume) {
            hintStep = new HintStep();
            hintStep.layoutRes = R.layout.popup_hint_welcome;
            hintStep.messageRes = R.string.please_wait;
            this.hints.add(hintStep);
            waitItemAdded = true;
          } else {
            waitItemAdded = false;
          }

          // The agreements step shares the welcome layout, so showCurrentView() reuses the view
          // from the please-wait step and only swaps its contents.
          hintStep = new HintStep();
          hintStep.layoutRes = R.layout.popup_hint_welcome;
          hintStep.showAgreements = true;
          this.hints.add(hintStep);
          LicenseManager licenseManager = LicenseManager.getInstance();
          boolean licenseActive;
          synchronized (licenseManager) {
            licenseActive = licenseManager.active;
          }
          // The license flag is read under the manager's monitor; when it is set, the agreements
          // step gets a literal promo message, which then takes priority over any string resource.
          if (licenseActive) {
            hintStep.message = activity2.getString(R.string.promo_notify, "App of the Day");
          }

          hintStep.linkHandler = new ClickHandler(15, this);
          // Then come the swipe and long-tap layout steps and a final card step with action 16,
          // giving 5 steps on a fresh start and 4 on a resume.
          hintStep = new HintStep();
          hintStep.layoutRes = R.layout.popup_hint_swipe;
          this.hints.add(hintStep);
          hintStep = new HintStep();
          hintStep.layoutRes = R.layout.popup_hint_long_tap;
          this.hints.add(hintStep);
          hintStep = new HintStep();
          hintStep.messageRes = R.string.hint_autogroup_message;
          hintStep.action = 16;
          this.hints.add(hintStep);
          // Clamps the static index to the new list: if currentStep is 4 and the resumed list has
          // 4 entries, it becomes 3, the last step.
          if (currentStep >= this.hints.size()) {
            currentStep = this.hints.size() - 1;
          }
          currentHint = (HintStep) this.hints.get(currentStep);
        } else {
          // Release-notes run: there is no current hint, so showCurrentView() later builds the
          // "new version installed" card.
          ArrayList emptyList = new ArrayList();

          currentHint = null;
          firstRun = false;
          Iterator iterator = emptyList.iterator();
          if (iterator.hasNext()) {
            throw StringUtils.iteratorError(iterator);
          }
        }

        // The popup is built from the controller's own activity field; the controller is linked
        // back so popup callbacks can reach it.
        popup = new HintPopup();
        popup.hintController = this;
        popup.activity = activity2;
        LayoutInflater inflater = (LayoutInflater) activity2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflated = inflater.inflate(R.layout.popup_hint, null, false);
        // Each required popup view is checked in order; the first one missing leaves its ID in id
        // and skips to the error at the end.
        int id = R.id.backgroundView;
        HintBackgroundView backgroundView = (HintBackgroundView) inflated.findViewById(id);
        if (backgroundView != null) {
          id = R.id.btnFirstIcon;
          ImageView btnFirstIcon = (ImageView) inflated.findViewById(id);
          if (btnFirstIcon != null) {
            id = R.id.btnFirstTitle;
            TextView btnFirstTitle = (TextView) inflated.findViewById(id);
            if (btnFirstTitle != null) {
              id = R.id.btnMain;
              ImageButton btnMain = (ImageButton) inflated.findViewById(id);
              if (btnMain != null) {
                id = R.id.btnSecondIcon;
                ImageView btnSecondIcon = (ImageView) inflated.findViewById(id);
                if (btnSecondIcon != null) {
                  id = R.id.btnSecondTitle;
                  TextView btnSecondTitle = (TextView) inflated.findViewById(id);
                  if (btnSecondTitle != null) {
                    id = R.id.btnThirdIcon;
                    ImageView btnThirdIcon = (ImageView) inflated.findViewById(id);
                    if (btnThirdIcon != null) {
                      id = R.id.btnThirdTitle;
                      TextView btnThirdTitle = (TextView) inflated.findViewById(id);
                      if (btnThirdTitle != null) {
                        id = R.id.content_container;
                        LinearLayout llContentContainer = (LinearLayout) inflated.findViewById(id);
                        if (llContentContainer != null) {
                          id = R.id.control_container;
                          RelativeLayout rlControlContainer = (RelativeLayout) inflated.findViewById(id);
                          if (rlControlContainer != null) {
                            id = R.id.lBottom;
                            BoundedLinearLayout lBottom = (BoundedLinearLayout) inflated.findViewById(id);
                            if (lBottom != null) {
                              id = R.id.lBtnFirst;
                              LinearLayout lBtnFirst = (LinearLayout) inflated.findViewById(id);
                              if (lBtnFirst != null) {
                                id = R.id.lBtnSecond;
                                LinearLayout lBtnSecond = (LinearLayout) inflated.findViewById(id);
                                if (lBtnSecond != null) {
                                  id = R.id.lBtnThird;
                                  LinearLayout lBtnThird = (LinearLayout) inflated.findViewById(id);
                                  if (lBtnThird != null) {
                                    id = R.id.top_view;
                                    LinearLayout llTopView = (LinearLayout) inflated.findViewById(id);
                                    if (llTopView != null) {
                                      RelativeLayout rootView = (RelativeLayout) inflated;
                                      // The found views are stored in a generic holder whose
                                      // fields are read back below under their popup roles (main
                                      // button, the three button rows, titles, icons and
                                      // containers).
                                      GroupActionHandler binding = new GroupActionHandler(0);
                                      binding.activity = btnFirstIcon;
                                      binding.mainActivity = btnFirstTitle;
                                      binding.group = btnMain;
                                      binding.fragmentManager = btnSecondIcon;
                                      binding.autoGroupRequest = btnSecondTitle;
                                      binding.callback = btnThirdIcon;
                                      binding.selectedItem = btnThirdTitle;
                                      binding.moveItem = llContentContainer;
                                      binding.subgroupItem = rlControlContainer;
                                      binding.presenter = lBtnFirst;
                                      binding.menuHelper = lBtnSecond;
                                      binding.activeMenu = lBtnThird;
                                      popup.binding = binding;

                                      popup.rootView = rootView;
                                      popup.topView = llTopView;
                                      boolean result;
                                      showPopup: {
                                        // The popup is shown only when the activity has its
                                        // content view and list controller; otherwise result is
                                        // false and popup is cleared, so a later show() can retry.
                                        if (activity2.contentView != null && activity2.listController != null) {
                                          popup.backgroundView = backgroundView;
                                          popup.backgroundView.backgroundColor = -1157627904;
                                          popup.iconSize = ThemeAttrs.resolveDimension(R.attr.icon_size);
                                          // Rounds an odd icon size up to even, e.g. 25 becomes
                                          // 26, so the icon frames set below are 52 px square.
                                          if (popup.iconSize % 2 == 1) {
                                            popup.iconSize = popup.iconSize + 1;
                                          }
                                          popup.iconColor = ThemeAttrs.resolveColor(R.attr.hint_sub_button_icon_color);
                                          popup.contentContainer = (LinearLayout) popup.binding.moveItem;
                                          Drawable customInactive = DrawableUtils.getTintedDrawable(popup.iconColor);
                                          popup.clickListener = new ActionClickListener(17, popup);
                                          rlControlContainer = (RelativeLayout) popup.binding.subgroupItem;
                                          popup.controlContainer = rlControlContainer;
                                          popup.mainButton = (ImageButton) popup.binding.group;
                                          int bottomCard = ThemeAttrs.resolveColor(R.attr.hint_button_color);
                                          int loBgColor = ThemeAttrs.resolveColor(R.attr.hint_button_selected_color);
                                          Drawable loBg;
                                          StateListDrawable sld;
                                          GradientDrawable ovalShape;
                                          // With animations enabled the main button gets a ripple
                                          // over an oval in the button color; otherwise a state
                                          // list shows the selected color while pressed or
                                          // selected and the button color otherwise.
                                          if (!Config.mDisabledAnimation) {
                                            ColorStateList csl = new ColorStateList(
                                                    new int[][]{new int[0]},
                                                    new int[]{loBgColor}
                                            );
                                            ovalShape = new GradientDrawable();
                                            ovalShape.setColor(bottomCard);
                                            ovalShape.setShape(GradientDrawable.OVAL);
                                            ovalShape.setSize(10, 10);
                                            loBg = new RippleDrawable(csl, ovalShape, null);
                                          } else {
                                            sld = new StateListDrawable();
                                            ovalShape = new GradientDrawable();
                                            ovalShape.setColor(loBgColor);
                                            ovalShape.setShape(GradientDrawable.OVAL);
                                            ovalShape.setSize(10, 10);
                                            sld.addState(new int[]{android.R.attr.state_pressed}, ovalShape);
                                            sld.addState(new int[]{android.R.attr.state_selected}, ovalShape);
                                            ovalShape = new GradientDrawable();
                                            ovalShape.setColor(bottomCard);
                                            ovalShape.setShape(GradientDrawable.OVAL);
                                            ovalShape.setSize(10, 10);
                                            sld.addState(new int[0], ovalShape);
                                            // Inside this branch animations are disabled, so the
                                            // fade durations are not applied.
                                            if (!Config.mDisabledAnimation) {
                                              sld.setEnterFadeDuration(200);
                                              sld.setExitFadeDuration(200);
                                            }

                                            loBg = sld;
                                          }

                                          popup.mainButton.setBackgroundDrawable(loBg);
                                          if (!Config.mDisabledAnimation) {
                                            StateListAnimator stateListAnimator = AnimatorInflater.loadStateListAnimator(activity2, R.anim.button_elevation);
                                            popup.mainButton.setStateListAnimator(stateListAnimator);
                                          }

                                          // The outline provider and clip to outline keep the
                                          // button, and its elevation shadow, in the shape that
                                          // the provider returns.
                                          popup.mainButton.setOutlineProvider(new OutlineProviderAction(2, popup));
                                          popup.mainButton.setClipToOutline(true);
                                          popup.mainButton.setOnClickListener(popup.clickListener);
                                          popup.firstButton = (LinearLayout) popup.binding.presenter;
                                          popup.secondButton = (LinearLayout) popup.binding.menuHelper;
                                          popup.thirdButton = (LinearLayout) popup.binding.activeMenu;
                                          popup.firstButtonTitle = (TextView) popup.binding.mainActivity;
                                          popup.secondButtonTitle = (TextView) popup.binding.autoGroupRequest;
                                          popup.thirdButtonTitle = (TextView) popup.binding.selectedItem;
                                          popup.firstButtonIcon = (ImageView) popup.binding.activity;
                                          popup.secondButtonIcon = (ImageView) popup.binding.fragmentManager;
                                          popup.thirdButtonIcon = (ImageView) popup.binding.callback;
                                          popup.firstButtonIcon.getLayoutParams().width = popup.iconSize * 2;
                                          popup.firstButtonIcon.getLayoutParams().height = popup.iconSize * 2;
                                          // Each icon gets its own copy from the drawable's
                                          // constant state, so state changes on one button do not
                                          // show on the others.
                                          popup.firstButtonIcon.setBackgroundDrawable(customInactive.getConstantState().newDrawable());
                                          popup.secondButtonIcon.getLayoutParams().width = popup.iconSize * 2;
                                          popup.secondButtonIcon.getLayoutParams().height = popup.iconSize * 2;
                                          popup.secondButtonIcon.setBackgroundDrawable(customInactive.getConstantState().newDrawable());
                                          popup.thirdButtonIcon.getLayoutParams().width = popup.iconSize * 2;
                                          popup.thirdButtonIcon.getLayoutParams().height = popup.iconSize * 2;
                                          popup.thirdButtonIcon.setBackgroundDrawable(customInactive.getConstantState().newDrawable());
                                          popup.firstButtonIcon.setOnClickListener(popup.clickListener);
                                          popup.secondButtonIcon.setOnClickListener(popup.clickListener);
                                          popup.thirdButtonIcon.setOnClickListener(popup.clickListener);
                                          rlControlContainer = popup.rootView;
                                          // Width and height of -1 (MATCH_PARENT) make the window
                                          // cover the whole activity; false keeps it from taking
                                          // focus.
                                          popup.popupWindow = new PopupWindow(rlControlContainer, -1, -1, false);
                                          // Layout transitions are added once per popup; each
                                          // child of the top view is cast to ViewGroup, so every
                                          // child there must be one.
                                          if (!Config.mDisabledAnimation && !popup.transitionsApplied) {
                                            popup.popupWindow.setAnimationStyle(R.style.popup_animation);

                                            for (int i = 0; i < popup.topView.getChildCount(); ++i) {
                                              LayoutTransition transition = new LayoutTransition();
                                              transition.setDuration(150L);
                                              ((ViewGroup) popup.topView.getChildAt(i)).setLayoutTransition(transition);
                                            }

                                            popup.transitionsApplied = true;
                                          }

                                          // Darken the status bar while the popup is shown
                                          if (Build.VERSION.SDK_INT < 35) {
                                            // Below API 35 the status bar color is darkened while
                                            // the alpha is kept: each channel is scaled to a tenth
                                            // and truncated, e.g. red 200 becomes 20 and 7 becomes
                                            // 0.
                                            int statusBarColor = activity2.getWindow().getStatusBarColor();
                                            Window window = activity2.getWindow();
                                            int alpha = Color.alpha(statusBarColor);
                                            int red = Color.red(statusBarColor);
                                            red = Math.max((int) (red * 0.1F), 0);
                                            int green = Color.green(statusBarColor);
                                            green = Math.max((int) (green * 0.1F), 0);
                                            int blue = Color.blue(statusBarColor);
                                            blue = Math.max((int) (blue * 0.1F), 0);
                                            int alphaColor = Color.argb(alpha, red, green, blue);
                                            window.setStatusBarColor(alphaColor);
                                          }
                                          RelativeLayout insetsTarget = popup.rootView;
                                          ClickHandler listener = new ClickHandler(18, popup);
                                          // A window-insets listener on the popup root lets the
                                          // popup respond to system-bar insets itself.
                                          androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(insetsTarget, listener);

                                          try {
                                            // Showing can throw (for example before the activity's
                                            // window is ready); that is logged and treated as
                                            // failure, so popup becomes null.
                                            popup.popupWindow.showAtLocation(activity2.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                                          } catch (Exception e) {
                                            Logger2.logException(e);
                                            result = false;
                                            break showPopup;
                                          }

                                          // The layout listener is added only while the tree
                                          // observer is alive, since a dead observer cannot accept
                                          // listeners.
                                          if (popup.rootView.getViewTreeObserver().isAlive()) {
                                            GlobalLayoutAction listener2 = new GlobalLayoutAction(2, popup);
                                            popup.rootView.getViewTreeObserver().addOnGlobalLayoutListener(listener2);
                                          }

                                          result = true;
                                        } else {
                                          result = false;
                                        }
                                      }

                                      // On success, first runs get the step buttons from
                                      // updateActionButtons(); other runs get a tick plus release
                                      // notes, an optional rate button and a third button.
                                      if (result) {
                                        if (firstRun) {
                                          updateActionButtons();
                                        } else {
                                          AppHelper2.bitmapKeyHelper.createIconTarget("//svg/gui_icon_set/tick.svg", popup.iconSize, -16777216, true, popup.mainButton, 0, null, true, false);
                                          popup.firstButton.setVisibility(View.VISIBLE);
                                          popup.firstButtonTitle.setText(R.string.release_notes);
                                          AppHelper2.bitmapKeyHelper.createIconTarget("//svg/common_icon_set/info-outline.svg", popup.iconSize, popup.iconColor, true, popup.firstButtonIcon, 0, null, true, false);
                                          // The rate button is left hidden when the block-rating
                                          // preference is set.
                                          if (!settings.getBoolPref("pref_block_app_rate", false)) {
                                            popup.secondButton.setVisibility(View.VISIBLE);
                                            popup.secondButtonTitle.setText(R.string.rate_us);
                                            AppHelper2.bitmapKeyHelper.createIconTarget("//svg/gui_icon_set/star-outline.svg", popup.iconSize, popup.iconColor, true, popup.secondButtonIcon, 0, null, true, false);
                                          }

                                          popup.thirdButton.setVisibility(View.VISIBLE);
                                          // The third button is "donate" only when the license is
                                          // active and the build targets the Google Play store;
                                          // otherwise it is "feedback".
                                          if (LicenseManager.getInstance().isActive() && Config.IS_GOOGLE_PLAY_APP_STORE) {
                                            popup.thirdButtonTitle.setText(R.string.donate);
                                            AppHelper2.bitmapKeyHelper.createIconTarget("//svg/common_icon_set/thumbs-up.svg", popup.iconSize, popup.iconColor, true, popup.thirdButtonIcon, 0, null, true, false);
                                          } else {
                                            popup.thirdButtonTitle.setText(R.string.feedback);
                                            AppHelper2.bitmapKeyHelper.createIconTarget("//svg/themed_icon_set/conn-mail.svg", popup.iconSize, popup.iconColor, true, popup.thirdButtonIcon, 0, null, true, false);
                                          }
                                        }

                                        // Content is added only after the window is shown, so
                                        // showCurrentView() finds popup and its container ready.
                                        showCurrentView();
                                      } else {
                                        popup = null;
                                      }
                                      return;
                                    }

                                    id = R.id.top_view;
                                  } else id = R.id.lBtnThird;
                                } else id = R.id.lBtnSecond;
                              } else id = R.id.lBtnFirst;
                            } else id = R.id.lBottom;
                          } else id = R.id.control_container;
                        } else id = R.id.content_container;
                      } else id = R.id.btnThirdTitle;
                    } else id = R.id.btnThirdIcon;
                  } else id = R.id.btnSecondTitle;
                } else id = R.id.btnSecondIcon;
              } else id = R.id.btnMain;
            } else id = R.id.btnFirstTitle;
          } else id = R.id.btnFirstIcon;
        } else id = R.id.backgroundView;

        // Reached when a required popup view is missing: the error names the first missing ID and
        // popup keeps the half-built object created above.
        Errors.raise("Missing required view with ID: ".concat(inflated.getResources().getResourceName(id)));
        return;
      }
    }
  }
}
