package com.norlavik.skinsmasterforminecraft.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norlavik.skinsmasterforminecraft.MyApp;
import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.data.eventbus.NotifyToMainActivity;
import com.norlavik.skinsmasterforminecraft.ui.adapters.EditItemsAdapter;
import com.norlavik.skinsmasterforminecraft.utils.MyConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * My skins: the own skins (UploadSkins) and the edit collection (EditSkins) in one list, with
 * the menu of EditItemsAdapter. "type" is the category open in MainActivity (dialog colours).
 */
public class MySkinsActivity extends AppCompatActivity {

    @BindView(R.id.my_skins_recycle)
    RecyclerView mRecyclerView;

    private EditItemsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_skins);
        ButterKnife.bind(this);
        setTitle(R.string.my_skins_title);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EditItemsAdapter(getMySkins(), this, getIntent().getIntExtra("type", 0));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the editor: its saved rows are read again.
        adapter.setItems(getMySkins());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new NotifyToMainActivity(MyConfig.NOTIFY_WHEN_CLOSE_EDIT_ACTIVITY));
    }

    public static List<Object> getMySkins() {
        List<Object> skins = new ArrayList<>();
        skins.addAll(MyApp.getDaoSession().getUploadSkinsDao().loadAll());
        skins.addAll(MyApp.getDaoSession().getEditSkinsDao().loadAll());
        return skins;
    }
}
