/*
 * Shows one page of skins in a grid that has 2 columns in portrait and 4 in landscape. An ordinary
 * page passes its count, URL and type to ItemAdapter. It shows a card, coloured by type, with the
 * count and a localized word, and the card is hidden once the list scrolls past 500 pixels. The
 * top page instead loads the likes list from TopItemsManager and shows a progress bar until that
 * list is non-empty or a NotifyTopSkins event delivers one. While started, the fragment is
 * registered with EventBus, and it refreshes single items when a NotifyWhenCloseFullSkin event
 * arrives.
 */
package com.norlavik.skinsmasterforminecraft.ui.fragments;

import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.data.eventbus.NotifyTopSkins;
import com.norlavik.skinsmasterforminecraft.data.eventbus.NotifyWhenCloseFullSkin;
import com.norlavik.skinsmasterforminecraft.data.managers.TopItemsManager;
import com.norlavik.skinsmasterforminecraft.data.managers.TypesManager;
import com.norlavik.skinsmasterforminecraft.ui.adapters.ItemAdapter;
import com.norlavik.skinsmasterforminecraft.utils.ColorUtils;
import com.norlavik.skinsmasterforminecraft.utils.MyConfig;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ItemsSkinsFragment extends Fragment {

  @BindView(R.id.progress_skins_items)
  ProgressBar mProgressBar;

  @BindView(R.id.skins_recycle)
  RecyclerView mRecyclerView;

  @BindView(R.id.count_max_skins_text)
  TextView mTextCount;

  @BindView(R.id.card_count_skins)
  CardView mCardView;

  /**
   * Argument keys written by newInstance and read back in onCreate.
   */
  static final String ARGUMENT_PAGE_URL = "arg_page_url";
  static final String ARGUMENT_PAGE_COUNT = "arg_page_count";
  static final String ARGUMENT_PAGE_TYPE = "arg_page_type";

  /**
   * Created in onCreateView; the event handlers use it only while registered, between onStart and
   * onStop, after the view exists.
   */
  private ItemAdapter adapter;

  String mCurrentUrl;
  int mCount;
  int mType;

  public static ItemsSkinsFragment newInstance(int pageCount,
                                               String pageUrl,
                                               int pageType) {

    ItemsSkinsFragment fragment = new ItemsSkinsFragment();
    Bundle args = new Bundle();

    args.putString(ARGUMENT_PAGE_URL, pageUrl);
    args.putInt(ARGUMENT_PAGE_COUNT, pageCount);
    args.putInt(ARGUMENT_PAGE_TYPE, pageType);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mCurrentUrl = getArguments().getString(ARGUMENT_PAGE_URL);
    mCount = getArguments().getInt(ARGUMENT_PAGE_COUNT);
    mType = getArguments().getInt(ARGUMENT_PAGE_TYPE);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.items_skins, container, false);
    ButterKnife.bind(this, view);

    int column = 2;

    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      column = 4;
    }

    mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), column));
    adapter = new ItemAdapter(getActivity());

    // Keeps the count card drawn above the list, which shares its parent.
    mCardView.bringToFront();
    mRecyclerView.setAdapter(adapter);

    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView rv, int dx, int dy) {

        // The top page hides its card for good in onViewCreated, so scrolling leaves it alone.
        if (mType != TypesManager.TOP_TYPE) {
          // The offset is in pixels, so the card disappears after 500 pixels of scroll and comes
          // back when the list returns above that.
          if (rv.computeVerticalScrollOffset() > 500) {
            mCardView.setVisibility(View.GONE);
          } else {
            mCardView.setVisibility(View.VISIBLE);
          }
        }
      }

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }
    });

    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ColorUtils.ChangeColorScrollBar(mRecyclerView,
            TypesManager.getColorByType(mType));

    if (mType == TypesManager.TOP_TYPE) {
      mProgressBar.setVisibility(View.VISIBLE);
      mProgressBar.getIndeterminateDrawable()
              .setColorFilter(TypesManager.getColorByType(mType), PorterDuff.Mode.SRC_IN);

      adapter.setItems(TopItemsManager.getInstance().getLikesTop(), true);

      mCardView.setVisibility(View.GONE);

      // If the top list was already loaded, the progress bar goes at once; otherwise it stays
      // until onMessageEvent(NotifyTopSkins) hides it.
      if (TopItemsManager.getInstance().getLikesTop().size() > 0) {
        mProgressBar.setVisibility(View.GONE);
      }
    } else {
      adapter.setItems(mCount,
              mCurrentUrl,
              mType);

      // Russian picks a noun ending by count: a last two digits of 5–20 give "ов", otherwise a
      // last digit of 1 gives none and 2–4 give "а", and the rest give "ов". For example, 21 gives
      // no ending, 3 gives "а", 12 gives "ов", and 111 (11) gives "ов".
      if (Locale.getDefault().getLanguage().equals("ru")) {
        long val = mCount % 100;
        String ending;

        if (val >= 5 && val <= 20) {
          ending = "ов";
        } else {
          val = val % 10;

          if (val == 1) {
            ending = "";
          } else if (val >= 2 && val <= 4) {
            ending = "а";
          } else {
            ending = "ов";
          }
        }

        mTextCount.setText(mCount + " " + getString(R.string.skins_card_title) + ending);
      } else {
        mTextCount.setText(mCount + " " + getString(R.string.skins_card_title));
      }

      mCardView.setCardBackgroundColor(TypesManager.getColorByType(mType));
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registration lasts from onStart to onStop, so events posted while the fragment is stopped do
    // not reach it.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * The event's message is an item position. An event of TYPE_MULTIPLY refreshes that position on
   * every page, and any other type refreshes it only on the page with a matching type.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(NotifyWhenCloseFullSkin skin) {

    if (skin.type == MyConfig.TYPE_MULTIPLY) {
      adapter.notifyItemChanged(skin.message);
    } else if (skin.type == mType) {
      adapter.notifyItemChanged(skin.message);
    }
  }

  /**
   * Only the top page takes the delivered list; other pages ignore it.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(NotifyTopSkins skins) {

    if (mType == TypesManager.TOP_TYPE) {
      // Replacing the items also ends the wait started in onViewCreated when the list was still
      // empty.
      adapter.setItems(skins.message, true);

      mProgressBar.setVisibility(View.GONE);
    }
  }
}
