/*
 * Lets the user pick a team member, then one of four drinks from a dialog, and buys the matching
 * in-app product through InventoryManager. onCreate binds the views and click listeners, then
 * starts billing setup. purchaseDrink refuses to run until paymentReady is true, and it records
 * the chosen index in selectedDrink. applyReward saves that index and the current time in the
 * "AnimeTV" preferences and shows a thank-you dialog. The public static helpers are the only way
 * for outside classes to reach the private fields and methods; the helper is disposed in
 * onDestroy.
 */
package com.dravato.datota.animetv.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dravato.datota.animetv.utils.FontTextView;
import com.vit.animetv.R;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.DonateDialogClickListener;
import unnamed.DonatePaymentCallback;
import unnamed.DismissDialogClickListener;
import unnamed.InventoryListenerAdapter;
import unnamed.InventoryManager;
import unnamed.MilkOptionClickListener;
import unnamed.MilkTeaOptionClickListener;
import unnamed.PaymentListener;
import unnamed.WaterOptionClickListener;

public class DonateTeamActivity extends Activity implements View.OnClickListener {
	/**
	 * Each of the three drink buttons opens the same drink dialog; only the role named in its
	 * title differs.
	 */
	private FontTextView programmerButton;
	private FontTextView designerButton;
	private FontTextView editorButton;
	private ImageView backButton;

	private InventoryManager paymentHelper;
	/**
	 * An index into productIds, set by purchaseDrink before the purchase flow starts and read
	 * later by applyReward, so it must still hold the purchased item when the reward is applied.
	 */
	private int selectedDrink;
	/**
	 * Stays false until grantReward runs, and purchaseDrink shows a toast instead of buying while
	 * it is false.
	 */
	private boolean paymentReady;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	/**
	 * The index order is shared with applyReward's switch: index 0 grants the one-day message, 1
	 * three days, 2 five days and 3 one week.
	 */
	static final String[] productIds = new String[]{
		"com.vit.animetv.drinkwater",
		"com.vit.animetv.drinkmilk",
		"com.vit.animetv.drinkcoffee",
		"com.vit.animetv.drinkmilktea"};
	private InventoryManager.PaymentSetupListener paymentSetupListener
		= new PaymentListener(this);
	/**
	 * Used by queryInventory; all three listener fields are built from this activity when it is
	 * constructed.
	 */
	private InventoryManager.InventoryCallback inventoryListener
		= new InventoryListenerAdapter(this);
	/**
	 * Passed to every launchPurchaseFlow call, so all drinks finish through the same callback.
	 */
	private InventoryManager.PurchaseFinishedListener purchaseFinishedListener
		= new DonatePaymentCallback(this);

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so the title and fullscreen
		// setup comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_drink_for_team);
		bindViews();
		bindClickListeners();
		initPayment();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling the helper after dispose makes a late onActivityResult show the "cannot pay now"
		// toast instead of calling a disposed helper.
		if (paymentHelper != null) {
			paymentHelper.dispose();
		}
		paymentHelper = null;
	}

	private void bindViews() {
		programmerButton = (FontTextView) findViewById(R.id.btnBuyDrink1);
		designerButton = (FontTextView) findViewById(R.id.btnBuyDrink2);
		backButton = (ImageView) findViewById(R.id.btnBack);
		editorButton = (FontTextView) findViewById(R.id.btnBuyDrink3);
		prefs = getSharedPreferences("AnimeTV", MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}

	private void bindClickListeners() {
		programmerButton.setOnClickListener(this);
		designerButton.setOnClickListener(this);
		editorButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (paymentHelper == null) {
			Toast.makeText(this, "Không thể thanh toán ngay lúc này. Xin thử lại sau", Toast.LENGTH_SHORT).show();
			return;
		}

		// A false return means the helper did not consume the result, so it goes on to the default
		// handling.
		if (!paymentHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		// Views are matched by reference against the bound fields, not by id.
		if (v == programmerButton) {
			showDrinkDialog("lập trình viên");
		} else if (v == designerButton) {
			showDrinkDialog("nhà thiết kế");
		} else if (v == editorButton) {
			showDrinkDialog("biên tập viên");
		} else if (v == backButton) {
			finish();
			// The custom animation is set right after finish so that it replaces the default exit
			// transition.
			overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
		}
	}

	private void showDrinkDialog(String person) {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets only the dialog layout itself show.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_select_drink);
		FontTextView title = (FontTextView) dialog.findViewById(R.id.tvTitle);
		LinearLayout lnWater = (LinearLayout) dialog.findViewById(R.id.lnWater);
		LinearLayout lnMilk = (LinearLayout) dialog.findViewById(R.id.lnMilk);
		LinearLayout lnCoffee = (LinearLayout) dialog.findViewById(R.id.lnCoffee);
		LinearLayout lnMilkTea = (LinearLayout) dialog.findViewById(R.id.lnMilkTea);

		title.setText("Hãy chọn một loại đồ uống cho " + person);

		// The rows are wired in the same order as productIds: water, milk, coffee, milk tea.
		lnWater.setOnClickListener(new WaterOptionClickListener(this, dialog));
		lnMilk.setOnClickListener(new MilkOptionClickListener(this, dialog));
		lnCoffee.setOnClickListener(new DonateDialogClickListener(this, dialog));
		lnMilkTea.setOnClickListener(new MilkTeaOptionClickListener(this, dialog));
		dialog.show();
	}

	private void showThanksDialog(String thankMsg) {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_bonus);
		FontTextView title = (FontTextView) dialog.findViewById(R.id.tvTitle);
		FontTextView dismiss = (FontTextView) dialog.findViewById(R.id.btnOK);

		title.setText(thankMsg);

		dismiss.setOnClickListener(new DismissDialogClickListener(this, dialog));
		dialog.show();
	}

	private void initPayment() {
		paymentHelper = new InventoryManager(this, "YOUR_BASE64_PUBLIC_KEY");
		// Setup runs asynchronously, so a purchase tapped before it reports back is refused by
		// purchaseDrink.
		paymentHelper.startSetup(new PaymentListener(this));
	}

	public void queryInventory() {
		paymentHelper.queryInventoryAsync(inventoryListener);
	}

	private void purchaseDrink(int type) {
		// Only the upper bound is checked. 11110 is the request code the purchase flow is launched
		// with, and "purchasedrink" is passed to the flow as an extra string.
		if (paymentReady && type < productIds.length) {
			selectedDrink = type;
			paymentHelper.launchPurchaseFlow(
				this,
				productIds[selectedDrink],
				11110,
				purchaseFinishedListener,
				"purchasedrink");
		} else {
			Toast.makeText(this, "Thanh toán chưa được thiết lập. Xin thử lại sau", Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Returns the shared array itself, not a copy.
	 */
	public static String[] getProductIds() {
		return productIds;
	}

	public static int getSelectedDrink(DonateTeamActivity activity) {
		return activity.selectedDrink;
	}

	public static void launchPurchase(DonateTeamActivity activity, int type) {
		activity.purchaseDrink(type);
	}

	// Billing setup succeeded: purchaseDrink accepts purchases from now on.
	public static void grantReward(DonateTeamActivity activity) {
		activity.paymentReady = true;
	}

	public static void applyReward(DonateTeamActivity activity) {
		activity.applyReward();
	}

	public static InventoryManager getPaymentHelper(DonateTeamActivity activity) {
		return activity.paymentHelper;
	}

	private void applyReward() {
		// Both values are written before the dialog is shown. apply() updates the in-memory
		// preferences at once and writes to disk in the background.
		prefsEditor.putLong("time_drink", System.currentTimeMillis());
		prefsEditor.putInt("type_drink", selectedDrink);
		prefsEditor.apply();

		// An index outside 0..3 still saves the preferences but shows no dialog.
		switch (selectedDrink) {
			case 0:
				showThanksDialog("Tôi rất vui cảm ơn bạn!\nDành tặng bạn 1 NGÀY xem phim không có quảng cáo.");
				break;
			case 1:
				showThanksDialog("Tôi rất vui cảm ơn bạn!\nDành tặng bạn 3 NGÀY xem phim không có quảng cáo.");
				break;
			case 2:
				showThanksDialog("Tôi rất vui cảm ơn bạn!\nDành tặng bạn 5 NGÀY xem phim không có quảng cáo.");
				break;
			case 3:
				showThanksDialog("Tôi rất vui cảm ơn bạn!\nDành tặng bạn 1 TUẦN xem phim không có quảng cáo.");
				break;
		}
		// Runs after the preference edits, so if AppUtils reads these keys it sees the new drink
		// time and type.
		AppConfig.showAdult = AppUtils.shouldShowDrinkReminder(this);
	}
}
