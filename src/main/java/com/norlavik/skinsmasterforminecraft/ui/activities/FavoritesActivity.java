package com.norlavik.skinsmasterforminecraft.ui.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norlavik.skinsmasterforminecraft.MyApp;
import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.data.database.FavoritesSkins;
import com.norlavik.skinsmasterforminecraft.data.database.FavoritesSkinsDao;
import com.norlavik.skinsmasterforminecraft.data.dto.TypesData;
import com.norlavik.skinsmasterforminecraft.data.eventbus.NotifyWhenCloseFullSkin;
import com.norlavik.skinsmasterforminecraft.ui.adapters.ItemAdapter;
import com.norlavik.skinsmasterforminecraft.utils.MyConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Favourites: the liked skins of every type, in ItemAdapter's list mode.
 */
public class FavoritesActivity extends AppCompatActivity {

    @BindView(R.id.favorites_recycle)
    RecyclerView mRecyclerView;

    private ItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        ButterKnife.bind(this);
        setTitle(R.string.favorites_title);

        int column = 2;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            column = 4;
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, column));
        adapter = new ItemAdapter(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setItems(getLikedSkins(), false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotifyWhenCloseFullSkin skin) {
        // A card opened from this list closed: a skin unliked there leaves the list.
        if (skin.type == MyConfig.TYPE_MULTIPLY) {
            adapter.setItems(getLikedSkins(), false);
        }
    }

    public static ArrayList<TypesData> getLikedSkins() {
        ArrayList<TypesData> liked = new ArrayList<>();
        for (FavoritesSkins skin : MyApp.getDaoSession().getFavoritesSkinsDao().queryBuilder()
                .where(FavoritesSkinsDao.Properties.IsLike.eq(true)).list()) {
            liked.add(new TypesData((int) skin.getSkin(), (int) skin.getType()));
        }
        return liked;
    }
}
