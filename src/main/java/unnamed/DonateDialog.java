/*
 * Shows a dialog offering three donation products and marks the ones already bought. The
 * constructor builds a shared store holding the three products the first time it runs in the
 * process. Each product's purchased flag is read from preferences. onCreateDialog binds the
 * inflated views, fills prices and ticks from that store, starts a store load and registers on the
 * event bus. Each PurchaseStateEvent repeats that load on the main thread, onStop unregisters from
 * the bus, and onStart reshapes the button bar around the OK button.
 */
package unnamed;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;

import java.text.MessageFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DonateDialog extends BaseDialogFragment {

	/**
	 * Shared store, the same object for every instance once the constructor has created it; its
	 * pendingItems list holds the donation products.
	 */
	public final AppRepositoryStore appState;
	public final org.greenrobot.eventbus.EventBus eventBus;

	public DonateDialog() {
		// Only the first dialog built in the process creates the store; later ones reuse
		// sharedInstance, so the preference reads below run once.
		if (AppRepositoryStore.sharedInstance == null) {
			AppRepositoryStore store = new AppRepositoryStore();
			ContextWrapper context = (ContextWrapper) ContextHelper.getAppContext();
			store.holder = ContextHelper.preferences;
			// A second store acts as the database and keeps the application context in
			// repositoryTracker; onCreateDialog and onEvent later call runWhenReady on it.
			AppRepositoryStore database = new AppRepositoryStore();
			database.repositoryTracker = context;
			store.database = database;
			HeaderList products = new HeaderList();
			store.pendingItems = products;
			// These product IDs must match the keys passed to findByKey in onCreateDialog.
			products.add(new Cookie("donate1"));
			products.add(new Cookie("donate3"));
			products.add(new Cookie("donate10"));
			int size = products.size();
			int i = 0;
			while (i < size) {
				Object item = products.get(i);
				i++;
				// Each list entry is cast to Cookie, so only Cookie objects may be added above.
				// The saved flag key is in_app_product_ plus the ID, for example
				// in_app_product_donate3, and a missing key reads as false.
				Cookie product = (Cookie) item;
				// Restore the purchased state saved for each product
				product.purchased = ((AppSettings) store.holder).getBoolean("in_app_product_".concat(product.productId), false);
			}
			AppRepositoryStore.sharedInstance = store;
		}
		appState = AppRepositoryStore.sharedInstance;
		eventBus = ContextHelper.eventBus;
	}

	public LinearLayout donateLayout;
	public Cookie donate1Product;
	public Cookie donate3Product;
	public Cookie donate10Product;
	public TextView donate1Price;
	public TextView donate3Price;
	public TextView donate10Price;
	public ImageView donate1Tick;
	public ImageView donate3Tick;
	public ImageView donate10Tick;
	public DeferredImageDrawable tickIcon;
	public DonateViews donateViews;

	/**
	 * Loads the tick icon into the tick view of each purchased product and clears it otherwise.
	 * The product, tick view and tickIcon fields must already be set, so this may only run after
	 * onCreateDialog has bound them.
	 */
	public final void updateTicks() {
		if (donate1Product.purchased) tickIcon.loadIntoImageView(donate1Tick);
		else donate1Tick.setImageDrawable(null);
		if (donate3Product.purchased) tickIcon.loadIntoImageView(donate3Tick);
		else donate3Tick.setImageDrawable(null);
		if (donate10Product.purchased) tickIcon.loadIntoImageView(donate10Tick);
		else donate10Tick.setImageDrawable(null);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = this.getLayoutInflater().inflate(R.layout.dialog_donate, (ViewGroup)null, false);
		// id is set to each view's ID just before its lookup, so when a lookup returns null the
		// failure message below names exactly that view.
		int id = R.id.donate1;
		RelativeLayout donate1Layout = (RelativeLayout)view.findViewById(R.id.donate1);
		if (donate1Layout != null) {
			id = R.id.donate10;
			RelativeLayout donate10Layout = (RelativeLayout)view.findViewById(R.id.donate10);
			if (donate10Layout != null) {
				id = R.id.donate10Icon;
				ImageView donate10Icon = (ImageView)view.findViewById(R.id.donate10Icon);
				if (donate10Icon != null) {
					id = R.id.donate10Info;
					TextView donate10Info = (TextView)view.findViewById(R.id.donate10Info);
					if (donate10Info != null) {
						id = R.id.donate10Tick;
						ImageView donate10TickView = (ImageView)view.findViewById(R.id.donate10Tick);
						if (donate10TickView != null) {
							id = R.id.donate10Title;
							TextView donate10Title = (TextView)view.findViewById(R.id.donate10Title);
							if (donate10Title != null) {
								id = R.id.donate1Icon;
								ImageView donate1Icon = (ImageView)view.findViewById(R.id.donate1Icon);
								if (donate1Icon != null) {
									id = R.id.donate1Info;
									TextView donate1Info = (TextView)view.findViewById(R.id.donate1Info);
									if (donate1Info != null) {
										id = R.id.donate1Tick;
										ImageView donate1TickView = (ImageView)view.findViewById(R.id.donate1Tick);
										if (donate1TickView != null) {
											id = R.id.donate1Title;
											TextView donate1Title = (TextView)view.findViewById(R.id.donate1Title);
											if (donate1Title != null) {
												id = R.id.donate3;
												RelativeLayout donate3Layout = (RelativeLayout)view.findViewById(R.id.donate3);
												if (donate3Layout != null) {
													id = R.id.donate3Icon;
													ImageView donate3Icon = (ImageView)view.findViewById(R.id.donate3Icon);
													if (donate3Icon != null) {
														id = R.id.donate3Info;
														TextView donate3Info = (TextView)view.findViewById(R.id.donate3Info);
														if (donate3Info != null) {
															id = R.id.donate3Tick;
															ImageView donate3TickView = (ImageView)view.findViewById(R.id.donate3Tick);
															if (donate3TickView != null) {
																id = R.id.donate3Title;
																TextView donate3Title = (TextView)view.findViewById(R.id.donate3Title);
																if (donate3Title != null) {
																	id = R.id.footerMessage;
																	TextView footerMessage = (TextView)view.findViewById(R.id.footerMessage);
																	if (footerMessage != null) {
																		id = R.id.tvMessage;
																		TextView message = (TextView)view.findViewById(R.id.tvMessage);
																		if (message != null) {
																			// Every required view was found; the icons, titles
																			// and footer are checked but not kept. The inflated
																			// root is cast to LinearLayout, so the layout's root
																			// must be one.
																			LinearLayout layout = (LinearLayout)view;
																			this.donateViews = new DonateViews();
																			this.donateViews.donate1Layout = donate1Layout;
																			this.donateViews.donate10Layout = donate10Layout;
																			this.donateViews.donate10Info = donate10Info;
																			this.donateViews.donate10Tick = donate10TickView;
																			this.donateViews.donate1Info = donate1Info;
																			this.donateViews.donate1Tick = donate1TickView;
																			this.donateViews.donate3Layout = donate3Layout;
																			this.donateViews.donate3Info = donate3Info;
																			this.donateViews.donate3Tick = donate3TickView;
																			this.donateViews.message = message;
																			this.donateLayout = layout;
																			DialogBuilder builder = new DialogBuilder(this.getContext());
																			builder.setView(this.donateLayout);
																			builder.setIcon(Config.mAppIconId);
																			((TextView)this.donateViews.message).setText(MessageFormat.format(this.getString(R.string.donate_message), this.getString(R.string.app_name)));
																			// The tick icon is a 30 dp tick_circle SVG tinted
																			// with the theme's green colour, and it is created
																			// before updateTicks needs it.
																			int iconSize = AppUiUtils2.dpToPx(30.0F);
																			int iconColor = ThemeAttrs.resolveColor(R.attr.green);
																			this.tickIcon = AppHelper2.bitmapKeyHelper.createIconTarget("//svg/gui_icon_set/tick_circle.svg", iconSize, iconColor, true, null, 0, null, true, false);
																			RelativeLayout donate1Button = (RelativeLayout)this.donateViews.donate1Layout;
																			RelativeLayout donate3Button = (RelativeLayout)this.donateViews.donate3Layout;
																			RelativeLayout donate10Button = (RelativeLayout)this.donateViews.donate10Layout;
																			this.donate1Price = (TextView)this.donateViews.donate1Info;
																			this.donate3Price = (TextView)this.donateViews.donate3Info;
																			this.donate10Price = (TextView)this.donateViews.donate10Info;
																			this.donate1Tick = (ImageView)this.donateViews.donate1Tick;
																			this.donate3Tick = (ImageView)this.donateViews.donate3Tick;
																			this.donate10Tick = (ImageView)this.donateViews.donate10Tick;
																			// The rows for donate1, donate3 and donate10 get
																			// listener indexes 0, 1 and 2, in that order.
																			donate1Button.setOnClickListener(new TabClickListener(this, 0));
																			donate3Button.setOnClickListener(new TabClickListener(this, 1));
																			donate10Button.setOnClickListener(new TabClickListener(this, 2));
																			AppRepositoryStore store = this.appState;
																			HeaderList products = (HeaderList)store.pendingItems;
																			// Taken from the shared list built in the
																			// constructor, so prices and purchased flags show
																			// whatever state the store holds at this moment.
																			this.donate1Product = products.findByKey("donate1");
																			this.donate3Product = products.findByKey("donate3");
																			this.donate10Product = products.findByKey("donate10");
																			// Ticks and prices are set only after the products,
																			// views and icon are assigned; doing it earlier
																			// would dereference null fields.
																			this.updateTicks();
																			this.donate1Price.setText(this.donate1Product.price);
																			this.donate3Price.setText(this.donate3Product.price);
																			this.donate10Price.setText(this.donate10Product.price);
																			// A fresh LiveData per load: runWhenReady hands the
																			// store and it to StoreLoadCallback, and
																			// ScreenObserver is bound to this fragment's
																			// lifecycle, so it stops receiving once the fragment
																			// is destroyed.
																			androidx.lifecycle.MutableLiveData liveData = new androidx.lifecycle.MutableLiveData();
																			AppRepositoryStore database = (AppRepositoryStore)store.database;
																			database.runWhenReady(new StoreLoadCallback(store, liveData, 0), null);
																			liveData.observe(this, new ScreenObserver(this, 0));
																			builder.setPositiveButton(this.getContext().getString(android.R.string.ok), null);
																			this.setCancelable(true);
																			org.greenrobot.eventbus.EventBus bus = this.eventBus;
																			// EventBus rejects registering the same subscriber
																			// twice, hence the check; onStop undoes this
																			// registration.
																			if (!bus.isRegistered(this)) {
																				bus.register(this);
																			}

																			Dialog dialog = builder.create();
																			// Together with setCancelable(true), this lets a
																			// back press or a tap outside close the dialog.
																			dialog.setCanceledOnTouchOutside(true);
																			return dialog;
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// Reached only when some lookup returned null; id then holds that view's ID.
		ErrorUtils.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		return null;
	}

	@Override
	public final void onStart() {
		super.onStart();
		Dialog dialog = this.getDialog();
		// getDialog is null when the fragment shows no dialog, and then the button bar is left as
		// it is.
		if (dialog != null) {
			try {
				// -1 is the positive (OK) button. Gravity 17 is centre, and weight 1 with width 0
				// makes the button take all free width of its LinearLayout parent. Any cast or
				// lookup failure is caught and logged, so onStart does not crash.
				View button = ((androidx.appcompat.app.AlertDialog)dialog).getButton(-1);
				android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams)button.getLayoutParams();
				layoutParams.gravity = 17;
				layoutParams.weight = 1.0F;
				layoutParams.width = 0;
				button.setLayoutParams(layoutParams);
				ViewGroup parent = (ViewGroup)button.getParent();

				// Keep only the button in its parent
				int i = 0;
				// Removes every sibling of the button. A non-button child at index i is removed
				// and the same index is checked again, while the button only moves i past it. With
				// four children and the button last, three removals at index 0 leave one child and
				// the loop ends.
				do {
					if (parent.getChildAt(i) != button) {
						parent.removeViewAt(i);
					} else {
						i++;
					}
				} while(parent.getChildCount() > 1);

				if (parent.getChildAt(3) == button) {
					parent.removeViewAt(0);
					parent.removeViewAt(0);
					parent.removeViewAt(0);
					return;
				}
			} catch (Exception e) {
				Logger2.log(e);
			}
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		org.greenrobot.eventbus.EventBus bus = this.eventBus;
		// Pairs with the registration in onCreateDialog, so no events arrive while the dialog is
		// stopped.
		if (bus.isRegistered(this)) {
			bus.unregister(this);
		}
	}

	@Subscribe(
			threadMode = ThreadMode.MAIN
	)
	public void onEvent(PurchaseStateEvent event) {
		// Runs on the main thread and repeats the same store load as onCreateDialog, each time
		// with a new LiveData and a new observer.
		AppRepositoryStore store = this.appState;
		androidx.lifecycle.MutableLiveData liveData = new androidx.lifecycle.MutableLiveData();
		AppRepositoryStore database = (AppRepositoryStore)store.database;
		database.runWhenReady(new StoreLoadCallback(store, liveData, 0), null);
		liveData.observe(this, new ScreenObserver(this, 0));
	}
}
