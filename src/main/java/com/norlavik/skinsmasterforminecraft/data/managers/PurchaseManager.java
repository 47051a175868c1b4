/*
 * Wraps one BillingClient in a lazily created singleton that defers work until the store
 * connection is ready. startPurchase looks up product details and opens the store's purchase
 * screen; new purchases arrive at onPurchasesUpdated, and ones from earlier sessions are fetched
 * by the constructor through queryPurchases. Both paths go to handlePurchase, which consumes the
 * diamonds product and adds 30 diamonds through PreferencesManager, or records any other purchase
 * as the premium subscription and acknowledges it. connect and finish share two lists of waiting
 * callbacks, so only one startConnection is in progress at a time.
 */
package com.norlavik.skinsmasterforminecraft.data.managers;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.norlavik.skinsmasterforminecraft.MyApp;
import com.norlavik.skinsmasterforminecraft.data.eventbus.NotifyNewDiamonds;
import com.norlavik.skinsmasterforminecraft.data.eventbus.NotifyToMainActivity;
import com.norlavik.skinsmasterforminecraft.data.eventbus.NotifyWhenPurchase;
import com.norlavik.skinsmasterforminecraft.utils.MyConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Purchases through the app store (Play Billing): the 30 diamonds product and the premium
 * subscription. Results go out as NotifyNewDiamonds 14 (diamonds added) or 15 (failed) and
 * NotifyWhenPurchase 1 (premium active). With no store every request fails, so nothing is paid.
 */
public class PurchaseManager implements PurchasesUpdatedListener {

    private static final String DIAMONDS_30_SKU = "com.norlavik.skinsmaster.30.diamonds";
    private static final int DIAMONDS_30_COUNT = 30;
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * The premium subscription renews monthly; the days left count down in the current month.
     */
    private static final long PREMIUM_PERIOD = 30 * DAY;

    /**
     * Created by getInstance; building it also starts the billing connection and the two purchase
     * queries.
     */
    private static PurchaseManager INSTANCE;
    private BillingClient mBillingClient;
    /**
     * The last purchased non-diamond purchase handled; null means no premium is known.
     */
    private Purchase mPremium;
    /**
     * Callbacks for the connection attempt in progress, filled in step with mOnFailed; finish runs
     * one list and clears both.
     */
    private final List<Runnable> mOnConnected = new ArrayList<>();
    private final List<Runnable> mOnFailed = new ArrayList<>();

    private PurchaseManager() {
        // The Billing Library requires enablePendingPurchases before build, and setListener routes
        // new purchases to onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(MyApp.getAppContext()).setListener(this)
                .enablePendingPurchases().build();
        // Earlier purchases: an active subscription, or diamonds bought but not yet counted.
        queryPurchases(BillingClient.SkuType.SUBS);
        queryPurchases(BillingClient.SkuType.INAPP);
    }

    public static PurchaseManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner one keeps two threads
        // that both saw null from creating two clients.
        if (INSTANCE == null) {
            synchronized (PurchaseManager.class) {
                if (INSTANCE == null) INSTANCE = new PurchaseManager();
            }
        }
        return INSTANCE;
    }

    /**
     * Opens the store's purchase of sku ("inapp" or "subs"); any failure posts NotifyNewDiamonds
     * 15, a completed purchase comes back through onPurchasesUpdated.
     */
    public void startPurchase(final Activity activity, final String sku, final String type) {
        // Shared by both failure paths: no connection, or the store rejecting the details query or
        // the launch.
        final Runnable fail = new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().postSticky(new NotifyNewDiamonds(MyConfig.NOTIFY_ERROR_GET_DIAMONDS));
            }
        };
        connect(new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(Collections.singletonList(sku)).setType(type).build();
                mBillingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(@NonNull BillingResult result, @Nullable List<SkuDetails> list) {
                        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK
                                || list == null || list.isEmpty()) {
                            fail.run();
                            return;
                        }
                        // The query asked for one sku only, so the first entry is the product to
                        // buy.
                        BillingFlowParams flow = BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build();
                        // OK only means the purchase screen opened; the outcome arrives later in
                        // onPurchasesUpdated.
                        if (mBillingClient.launchBillingFlow(activity, flow).getResponseCode()
                                != BillingClient.BillingResponseCode.OK) {
                            fail.run();
                        }
                    }
                });
            }
        }, fail);
    }

    /**
     * True while a premium subscription is active.
     */
    public boolean getCurrentPurchase() {
        return mPremium != null;
    }

    public double howMuchDaysLeft() {
        if (mPremium == null) return 0;
        // Only the position inside the current 30-day period counts. Example: bought 45 days ago,
        // passed is 15 days in ms and the result is (30 − 15) = 15.0; bought exactly 30 days ago,
        // passed is 0 and the result is 30.0; fractions of a day are kept.
        long passed = (System.currentTimeMillis() - mPremium.getPurchaseTime()) % PREMIUM_PERIOD;
        return (double) (PREMIUM_PERIOD - passed) / DAY;
    }

    /**
     * The Russian word for "days" after the number count: 1, 21 день; 2-4, 22 дня; 5-20 дней.
     */
    public String getDayAddition(int count) {
        // Example: 111 gives 11, which lies in 5–20, so дней; 121 gives 21 with last digit 1, so
        // день; 1024 gives 24 with last digit 4, so дня. A negative count yields a negative
        // remainder and ends at дней.
        int lastTwoDigits = count % 100;
        if (lastTwoDigits < 5 || lastTwoDigits > 20) {
            int lastDigit = lastTwoDigits % 10;
            if (lastDigit == 1) {
                return "день";
            } else if (lastDigit >= 2 && lastDigit <= 4) {
                return "дня";
            }
        }
        return "дней";
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult result, @Nullable List<Purchase> purchases) {
        // A purchase the user cancels also comes with a non-OK code, so it posts the same error
        // event as a failure.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            EventBus.getDefault().postSticky(new NotifyNewDiamonds(MyConfig.NOTIFY_ERROR_GET_DIAMONDS));
            return;
        }
        // The list can hold several purchases; each one is handled on its own.
        for (Purchase purchase : purchases) {
            handlePurchase(purchase);
        }
    }

    private void queryPurchases(final String type) {
        connect(new Runnable() {
            @Override
            public void run() {
                // Each query covers one product type, which is why the constructor calls this once
                // for subscriptions and once for in-app products.
                mBillingClient.queryPurchasesAsync(type, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult result, @NonNull List<Purchase> purchases) {
                        for (Purchase purchase : purchases) {
                            handlePurchase(purchase);
                        }
                    }
                });
            }
        }, new Runnable() {
            // A failed connection at start-up is ignored, so nothing is posted then.
            @Override
            public void run() {
            }
        });
    }

    private void handlePurchase(final Purchase purchase) {
        // A pending purchase is handled when the store reports it again as purchased.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) return;
        // A purchase is checked only for the diamonds sku; every other purchased product falls to
        // the premium branch.
        if (purchase.getSkus().contains(DIAMONDS_30_SKU)) {
            // Consuming first makes sure the diamonds are counted once and can be bought again.
            ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            mBillingClient.consumeAsync(params, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(@NonNull BillingResult result, @NonNull String token) {
                    // Diamonds are counted only after the store confirms consumption; a purchase
                    // not consumed stays in the INAPP purchases that the constructor queries at
                    // the next start.
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Example: with 10 diamonds stored, one consumed purchase leaves 40.
                        PreferencesManager.getInstance().setDiamonds(PreferencesManager.getInstance().getDiamonds() + DIAMONDS_30_COUNT);
                        EventBus.getDefault().postSticky(new NotifyNewDiamonds(MyConfig.NOTIFY_ANIMATE_NEW_DIAMONDS));
                        // Sticky events keep only the latest of each class, so a subscriber
                        // registering later sees this NotifyNewDiamonds and not the animation
                        // event posted just before.
                        EventBus.getDefault().postSticky(new NotifyNewDiamonds(MyConfig.NOTIFY_NEW_DIAMONDS));
                        EventBus.getDefault().postSticky(new NotifyToMainActivity(MyConfig.NOTIFY_WHEN_GET_NEW_DIAMONDS));
                    } else {
                        EventBus.getDefault().postSticky(new NotifyNewDiamonds(MyConfig.NOTIFY_ERROR_GET_DIAMONDS));
                    }
                }
            });
        } else {
            // Stored before acknowledging, so premium counts as active even if the acknowledgement
            // fails.
            mPremium = purchase;
            // Play Billing refunds purchases that stay unacknowledged, so this is sent only for
            // those not yet acknowledged.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build();
                mBillingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult result) {
                    }
                });
            }
            // Posted for every purchased non-diamond purchase handled, including those restored by
            // the start-up query.
            EventBus.getDefault().postSticky(new NotifyWhenPurchase(1));
        }
    }

    /**
     * Runs onConnected once the store is connected, or onFailed when it cannot be; requests made
     * while a connection is under way wait for it.
     */
    private void connect(Runnable onConnected, Runnable onFailed) {
        // When already connected the work runs at once and nothing is queued.
        if (mBillingClient.isReady()) {
            onConnected.run();
            return;
        }
        mOnConnected.add(onConnected);
        mOnFailed.add(onFailed);
        // A size above 1 means startConnection was already called for an earlier request, so this
        // caller only waits in the lists.
        if (mOnConnected.size() > 1) return;
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult result) {
                finish(result.getResponseCode() == BillingClient.BillingResponseCode.OK);
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect that happens later with nothing queued runs finish on empty lists;
                // the next request reconnects because isReady is then false.
                finish(false);
            }
        });
    }

    private void finish(boolean connected) {
        // The chosen list is copied before both are cleared, so a callback that calls connect
        // again queues into fresh lists and starts a new connection; the other list is dropped
        // without running.
        List<Runnable> next = new ArrayList<>(connected ? mOnConnected : mOnFailed);
        mOnConnected.clear();
        mOnFailed.clear();
        for (Runnable runnable : next) {
            runnable.run();
        }
    }
}
