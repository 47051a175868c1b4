/*
 * Lists the user's saved skins in a RecyclerView and lets the user preview, convert, download,
 * install, edit, delete or rename each one. Each row holds either an EditSkins or an UploadSkins
 * entity, and both kinds share one list. onCreateViewHolder wires each row's clicks to handlers
 * that branch on the entity class, change the entity through its DAO and then notify the row. On a
 * preview cache miss, onBindViewHolder gives the entity a new hash key and starts CargarImagen.
 * That task renders the body on a pool thread, caches the result under the key, then saves the
 * entity and refreshes its row.
 */
package com.norlavik.skinsmasterforminecraft.ui.adapters;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.norlavik.skinsmasterforminecraft.MyApp;
import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.data.database.EditSkins;
import com.norlavik.skinsmasterforminecraft.data.database.EditSkinsDao;
import com.norlavik.skinsmasterforminecraft.data.database.UploadSkins;
import com.norlavik.skinsmasterforminecraft.data.database.UploadSkinsDao;
import com.norlavik.skinsmasterforminecraft.data.managers.CacheEditManager;
import com.norlavik.skinsmasterforminecraft.data.managers.TypesManager;
import com.norlavik.skinsmasterforminecraft.ui.activities.SkinEditor;
import com.norlavik.skinsmasterforminecraft.ui.fragments.FullModelEditFragment;
import com.norlavik.skinsmasterforminecraft.ui.viewholders.EditItemsHolder;
import com.norlavik.skinsmasterforminecraft.utils.Base64Util;
import com.norlavik.skinsmasterforminecraft.utils.DownloadBitmapToGallery;
import com.norlavik.skinsmasterforminecraft.utils.GeneratorHashIcon;
import com.norlavik.skinsmasterforminecraft.utils.InstallSkinToMine;
import com.norlavik.skinsmasterforminecraft.utils.MyConfig;
import com.norlavik.skinsmasterforminecraft.utils.RequestPermission;
import com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender.MinecraftUtils;
import com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender.SkinRender;
import com.yandex.metrica.YandexMetrica;

import java.util.List;

public class EditItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type values returned by getItemViewType. UPLOAD and CUSTOM select the entity class,
     * while 0 marks any other object, which every branch below handles like an EditSkins.
     */
    private static final int EDIT_ITEMS_UPLOAD = 1;
    private static final int EDIT_ITEMS_CUSTOM = 2;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    /**
     * Holds the rendered previews by hash key and the per-position flags that keep a row from
     * starting a second render task while one runs.
     */
    private CacheEditManager mCacheEditManager;
    private EditSkinsDao mSkinDao;
    private UploadSkinsDao mUploadDao;
    /**
     * Mixed list of EditSkins and UploadSkins. The remove handler deletes from it in place, so the
     * list passed in must be mutable, and setItems swaps it without copying.
     */
    private List<Object> mParse;
    /**
     * Activity used for dialogs, fragments, toasts and starting the editor, and passed to the ad
     * SDK.
     */
    private FragmentActivity mContext;
    /**
     * Type code passed to TypesManager for dialog themes and forwarded to the editor as the "type"
     * extra.
     */
    private int mType;

    /**
     * Creates its own CacheEditManager and takes both DAOs from the session returned by
     * MyApp.getDaoSession().
     */
    public EditItemsAdapter(List<Object> parse, FragmentActivity context, int type) {
        mContext = context;
        mCacheEditManager = new CacheEditManager(mContext);
        mSkinDao = MyApp.getDaoSession().getEditSkinsDao();
        mUploadDao = MyApp.getDaoSession().getUploadSkinsDao();
        mParse = parse;
        mType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the handlers also
        // capture this view for its context.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_my_skins, parent, false);
        // Each listener captures the view type from getItemViewType, so every
        // "viewType == EDIT_ITEMS_UPLOAD" test below picks the entity class this holder was
        // created for. The clicked index arrives separately as pos.
        return new EditItemsHolder(view, new EditItemsHolder.IMyViewHolderClicks() {

            @Override
            public void onClickFullZoom(final int pos) {
                // Decodes the stored Base64 skin to a bitmap and opens it in FullModelEditFragment
                // together with its body type.
                FragmentManager fm = mContext.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Fragment newFragment;

                if (viewType == EDIT_ITEMS_UPLOAD) {
                    UploadSkins uploadSkins = (UploadSkins) mParse.get(pos);
                    newFragment = FullModelEditFragment.newInstance(Base64Util.decodeBase64WithoutSubString(uploadSkins.getSkin64()), uploadSkins.getIsSteve());
                } else {
                    EditSkins editSkins = (EditSkins) mParse.get(pos);
                    newFragment = FullModelEditFragment.newInstance(Base64Util.decodeBase64WithoutSubString(editSkins.getSkin64()), editSkins.getIsSteve());
                }
                // Added by tag with no container id, so the fragment gets no place in the activity
                // layout. commitAllowingStateLoss still commits after the activity has saved its
                // state, where commit would throw, but the transaction can then be lost on
                // restore.
                ft.add(newFragment, "skin12");
                ft.commitAllowingStateLoss();

            }

            @Override
            public void onChangeType(final int pos) {
                // Asks for confirmation before flipping the body type between Steve and Alex. The
                // dialog is not cancelable, so only its buttons close it.
                AlertDialog.Builder builder;

                if (viewType == EDIT_ITEMS_UPLOAD) {
                    final UploadSkins uploadSkins = (UploadSkins) mParse.get(pos);
                    builder = new AlertDialog.Builder(mContext, TypesManager.getDialogThemeByType(mType));
                    String str;
                    if (uploadSkins.getIsSteve()) {
                        str = "Steve";
                    } else {
                        str = "Alex";
                    }

                    // Title joins the convert_to string with the name chosen from getIsSteve just
                    // above.
                    builder.setTitle(mContext.getString(R.string.convert_to) + " " + str)
                            .setMessage(R.string.convert_message)
                            .setIcon(R.drawable.ic_repeat_black_24dp)
                            .setCancelable(false)
                            .setPositiveButton(R.string.edit_yes,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            if (uploadSkins.getIsSteve()) {
                                                uploadSkins.setIsSteve(false);
                                            } else {
                                                uploadSkins.setIsSteve(true);
                                            }
                                            // The old preview was drawn for the old body shape, so
                                            // it is removed from the disk cache and the key is
                                            // reset to the literal "null". The DAO update saves
                                            // both the flip and the key, and notifyItemChanged
                                            // rebinds the row so onBindViewHolder looks the
                                            // preview up again.
                                            mCacheEditManager.deleteBitmapFromDiskCache(uploadSkins.getHashIcon());
                                            uploadSkins.setHashIcon("null");
                                            mUploadDao.update(uploadSkins);
                                            notifyItemChanged(pos);
                                        }
                                    })
                            .setNegativeButton(R.string.edit_no,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                } else {
                    // Same flow as the upload branch, but the entity is saved through the
                    // EditSkins DAO.
                    final EditSkins editSkins = (EditSkins) mParse.get(pos);
                    builder = new AlertDialog.Builder(mContext, TypesManager.getDialogThemeByType(mType));
                    String str;
                    if (editSkins.getIsSteve()) {
                        str = "Steve";
                    } else {
                        str = "Alex";
                    }

                    builder.setTitle(mContext.getString(R.string.convert_to) + " " + str)
                            .setMessage(R.string.convert_message)
                            .setIcon(R.drawable.ic_repeat_black_24dp)
                            .setCancelable(false)
                            .setPositiveButton(R.string.edit_yes,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            if (editSkins.getIsSteve()) {
                                                editSkins.setIsSteve(false);
                                            } else {
                                                editSkins.setIsSteve(true);
                                            }
                                            mCacheEditManager.deleteBitmapFromDiskCache(editSkins.getHashIcon());
                                            editSkins.setHashIcon("null");
                                            mSkinDao.update(editSkins);
                                            notifyItemChanged(pos);
                                        }
                                    })
                            .setNegativeButton(R.string.edit_no,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });



                }
                AlertDialog dialog = builder.create();
                dialog.show();
            }


            @Override
            public void onClickDownload(final int pos) {
                // Without write permission only the request is made and nothing is saved; the user
                // has to tap again after granting it.
                if (ActivityCompat.checkSelfPermission(mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    RequestPermission.setWriteExternalPermission(mContext);
                } else {
                    if (viewType == EDIT_ITEMS_UPLOAD) {
                        UploadSkins uploadSkins = (UploadSkins) mParse.get(pos);
                        // Saves the decoded skin to the gallery under the skin's name, passing its
                        // body type along.
                        DownloadBitmapToGallery.downloaderSkin(uploadSkins.getName(),
                                view.getContext(), Base64Util.decodeBase64WithoutSubString(uploadSkins.getSkin64()),uploadSkins.getIsSteve());
                    } else {
                        EditSkins editSkins = (EditSkins) mParse.get(pos);
                        DownloadBitmapToGallery.downloaderSkin(editSkins.getName(),
                                view.getContext(), Base64Util.decodeBase64WithoutSubString(editSkins.getSkin64()),editSkins.getIsSteve());
                    }
                    // The event and the interstitial follow only a started download. isLoaded is
                    // checked first, so show is called only when an ad is ready.
                    YandexMetrica.reportEvent("Download from Edits");
                    if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                        Appodeal.show(mContext, Appodeal.INTERSTITIAL);
                    }
                }

            }


            @Override
            public void onClickInstall(final int pos) {
                // MinecraftUtils.killMinecraft is called before the decoded skin bitmap is
                // installed.
                MinecraftUtils.killMinecraft(mContext);
                if (viewType == EDIT_ITEMS_UPLOAD) {
                    UploadSkins uploadSkins = (UploadSkins) mParse.get(pos);
                    InstallSkinToMine.Install(mContext, Base64Util.decodeBase64WithoutSubString(uploadSkins.getSkin64()));
                } else {
                    EditSkins editSkins = (EditSkins) mParse.get(pos);
                    InstallSkinToMine.Install(mContext, Base64Util.decodeBase64WithoutSubString(editSkins.getSkin64()));
                }
                YandexMetrica.reportEvent("Install from Edits");
                if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                    Appodeal.show(mContext, Appodeal.INTERSTITIAL);
                }
            }

            @Override
            public void onClickEdit(final int pos){
                // The editor is started only on API 23 (Android 6.0) or higher; older devices get
                // a toast and nothing else happens.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                    Toast.makeText(mContext,"Need Android 6.0 and up",Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(mContext,SkinEditor.class);
                    if (viewType == EDIT_ITEMS_UPLOAD) {
                        UploadSkins uploadSkins = (UploadSkins) mParse.get(pos);
                        // The editor gets the raw Base64 string, not a decoded bitmap. saved_type
                        // is true for an UploadSkins row and false for an EditSkins row, and
                        // saved_hash_icon carries the current preview key.
                        intent.putExtra("base64_skin",uploadSkins.getSkin64());
                        intent.putExtra("type_of_skins",uploadSkins.getIsSteve());
                        intent.putExtra("type",mType);
                        intent.putExtra("saved_type",true);
                        intent.putExtra("saved_hash_icon",uploadSkins.getHashIcon());
                    } else {
                        EditSkins editSkins = (EditSkins) mParse.get(pos);
                        intent.putExtra("base64_skin",editSkins.getSkin64());
                        intent.putExtra("type_of_skins",editSkins.getIsSteve());
                        intent.putExtra("type",mType);
                        intent.putExtra("saved_type",false);
                        intent.putExtra("saved_hash_icon",editSkins.getHashIcon());
                    }
                    YandexMetrica.reportEvent("Edit Skin");
                    mContext.startActivity(intent);
                }
            }


            @Override
            public void onClickRemove(final int pos) {
                // Deletion waits for the dialog; pos is captured now and used when the user
                // confirms.
                if (viewType == EDIT_ITEMS_UPLOAD) {
                    final UploadSkins uploadSkins = (UploadSkins) mParse.get(pos);
                    new AlertDialog.Builder(view.getContext(), TypesManager.getDialogThemeByType(mType))
                            .setMessage(R.string.delete_skins)
                            .setTitle(uploadSkins.getName())
                            .setPositiveButton(R.string.edit_yes, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The cache entry, the database row and the list
                                                    // element are removed in that order.
                                                    // notifyItemRemoved comes after mParse.remove so
                                                    // that the adapter's count already matches the
                                                    // removal.
                                                    mCacheEditManager.deleteBitmapFromDiskCache(uploadSkins.getHashIcon());
                                                    mUploadDao.delete(uploadSkins);
                                                    mParse.remove(pos);
                                                    notifyItemRemoved(pos);
                                                    dialog.dismiss();
                                                }
                                            }
                            )
                            .setNegativeButton(R.string.edit_no, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }
                            )
                            .show();
                } else {
                    // Same deletion flow through the EditSkins DAO; this dialog is built without
                    // the type theme.
                    final EditSkins editSkin = (EditSkins) mParse.get(pos);
                    new AlertDialog.Builder(view.getContext())
                            .setMessage(R.string.delete_skins)
                            .setTitle(editSkin.getName())
                            .setPositiveButton(R.string.edit_yes, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    mCacheEditManager.deleteBitmapFromDiskCache(editSkin.getHashIcon());
                                                    mSkinDao.delete(editSkin);
                                                    mParse.remove(pos);
                                                    notifyItemRemoved(pos);
                                                    dialog.dismiss();
                                                }
                                            }
                            )
                            .setNegativeButton(R.string.edit_no, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }
                            )
                            .show();
                }
            }

            @Override
            public void onRename(final int pos) {
                // The current name is shown only in the dialog message; the input field starts
                // empty.
                String valueName;
                if (viewType == EDIT_ITEMS_UPLOAD) {
                    UploadSkins uploadSkins = (UploadSkins) mParse.get(pos);
                    valueName = uploadSkins.getName();
                } else {
                    EditSkins editSkins = (EditSkins) mParse.get(pos);
                    valueName = editSkins.getName();
                }

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, TypesManager.getDialogThemeByType(mType));
                // The EditText is themed through ContextThemeWrapper so that it matches the
                // dialog.
                final EditText edittext = new EditText(new ContextThemeWrapper(mContext, TypesManager.getDialogThemeByType(mType)));
                alertDialog.setTitle(mContext.getString(R.string.rename_skin));

                String message = mContext.getString(R.string.current_name) + ": " + valueName;

                alertDialog.setMessage(message);

                alertDialog.setView(edittext);

                alertDialog.setPositiveButton(mContext.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // An empty field is rejected with a centered toast and nothing
                                // changes. Names made only of spaces pass, since only the length
                                // is checked. AlertDialog closes on any button click, so the
                                // dialog closes either way.
                                if (edittext.getText().toString().length() < 1) {
                                    Toast toast = Toast.makeText(mContext,
                                            mContext.getString(R.string.error_message),
                                            Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                } else {
                                    String name = edittext.getText().toString();
                                    // The entity is fetched again by pos at confirm time, then
                                    // saved through its DAO and the row is rebound.
                                    if (viewType == EDIT_ITEMS_UPLOAD) {
                                        UploadSkins uploadSkins = (UploadSkins) mParse.get(pos);
                                        uploadSkins.setName(name);
                                        mUploadDao.update(uploadSkins);
                                    } else {
                                        EditSkins editSkins = (EditSkins) mParse.get(pos);
                                        editSkins.setName(name);
                                        mSkinDao.update(editSkins);
                                    }
                                    notifyItemChanged(pos);
                                }
                            }
                        }
                );
                alertDialog.setNegativeButton(mContext.getString(R.string.cancel_options),
                        new DialogInterface.OnClickListener() {
                            // This listener is empty; the button still closes the dialog because
                            // AlertDialog dismisses on any button click.
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }
                );
                alertDialog.show();
            }

        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Branches on getItemViewType for this position; only UploadSkins rows set uploadText
        // visible.
        EditItemsHolder holderCasted = (EditItemsHolder) holder;
        if (getItemViewType(position) == EDIT_ITEMS_UPLOAD) {
            final UploadSkins uploadSkins = (UploadSkins) mParse.get(position);
            holderCasted.artistName.setText(uploadSkins.getName());
            // The label follows getIsSteve: false shows "Steve" and true shows "Alex".
            if (!uploadSkins.getIsSteve()) {
                holderCasted.artistGenres.setText("Steve");
            } else {
                holderCasted.artistGenres.setText("Alex");
            }
            // A cache hit shows the preview at once. On a miss that starts a task, the image is
            // cleared so a recycled row shows nothing old. The render runs on the thread pool, so
            // several rows can render in parallel.
            Bitmap bmp = mCacheEditManager.getBitmapFromKey(uploadSkins.getHashIcon());
            if (bmp != null) {
                holderCasted.artistPreview.setImageBitmap(bmp);
            } else {
                // render the preview in the background only once per position
                if (!mCacheEditManager.ifAlreadyDoingBitmap(position)) {
                    mCacheEditManager.setAlreadyDoingBitmap(position);
                    holderCasted.artistPreview.setImageBitmap(null);
                    // The new key is set on the in-memory entity before the task starts, because
                    // the task caches its bitmap under getHashIcon(). The key reaches the database
                    // only after a render succeeds.
                    uploadSkins.setHashIcon(GeneratorHashIcon.CreateHash(MyConfig.LENGTH_HASH));
                    CargarImagen cargarImagen = new CargarImagen(position);
                    cargarImagen.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uploadSkins.getSkin64());

                }
            }
            // A skin never saved in the editor has no last-update text; a recycled row drops the
            // one it showed.
            if (uploadSkins.getLastUpdate() != null) {
                holderCasted.lastUpdate.setText(uploadSkins.getLastUpdate());
            } else {
                holderCasted.lastUpdate.setText("");
            }
            holderCasted.uploadText.setVisibility(View.VISIBLE);


        } else {
            final EditSkins editSkins = (EditSkins) mParse.get(position);
            holderCasted.artistName.setText(editSkins.getName());
            if (!editSkins.getIsSteve()) {
                holderCasted.artistGenres.setText("Steve");
            } else {
                holderCasted.artistGenres.setText("Alex");
            }
            // Same preview lookup and background render for an EditSkins row.
            Bitmap bmp = mCacheEditManager.getBitmapFromKey(editSkins.getHashIcon());
            if (bmp != null) {
                holderCasted.artistPreview.setImageBitmap(bmp);
            } else {
                if (!mCacheEditManager.ifAlreadyDoingBitmap(position)) {
                    mCacheEditManager.setAlreadyDoingBitmap(position);
                    holderCasted.artistPreview.setImageBitmap(null);
                    editSkins.setHashIcon(GeneratorHashIcon.CreateHash(MyConfig.LENGTH_HASH));
                    CargarImagen cargarImagen = new CargarImagen(position);
                    cargarImagen.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, editSkins.getSkin64());

                }
            }
            if (editSkins.getLastUpdate() != null) {
                holderCasted.lastUpdate.setText(editSkins.getLastUpdate());
            } else {
                holderCasted.lastUpdate.setText("");
            }
        }
    }

    /**
     * Replaces the list reference and redraws every row. Tasks still running hold entities of the
     * old list, and their indexOf on the new list decides whether any row is notified.
     */
    public void setItems(List<Object> items) {
        mParse = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setItems(null) shows no rows.
        return mParse != null ? mParse.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a list [EditSkins, UploadSkins] gives 2 for position 0 and 1 for position
        // 1.
        Object object = mParse.get(position);
        if (object instanceof EditSkins) {
            return EDIT_ITEMS_CUSTOM;
        } else if (object instanceof UploadSkins) {
            return EDIT_ITEMS_UPLOAD;
        } else {
            return MENU_ITEM_VIEW_TYPE;
        }
    }

    /**
     * This non-static inner class reads the adapter's list, DAOs and cache, so it keeps the
     * adapter alive while running; lint's leak warning is suppressed for that.
     */
    @SuppressLint("StaticFieldLeak")
    private class CargarImagen extends AsyncTask<String, String, Bitmap> {
        /**
         * Position at start time, used only for the cache manager's done flag.
         */
        int mPos;
        // The row's entity, taken at the start: a row removed meanwhile shifts the positions.
        final Object mItem;

        CargarImagen(int pos) {
            mPos = pos;
            mItem = mParse.get(pos);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Runs on a pool thread. It decodes the Base64 string, draws the front and back bodies
            // for the entity's body type and overlays them into one preview. If decoding yields
            // null, null is passed to saveBitmapToDiskCache and returned.
            Bitmap mainImage = Base64Util.decodeBase64WithoutSubString(params[0]);
            if (mItem instanceof UploadSkins) {
                UploadSkins uploadSkins = (UploadSkins) mItem;
                if (mainImage != null) {
                    Bitmap frontBody = SkinRender.renderBodyFront(mainImage, uploadSkins.getIsSteve());
                    Bitmap backBody = SkinRender.renderBackFront(mainImage, uploadSkins.getIsSteve());
                    mainImage = SkinRender.overlay(frontBody, backBody);
                }
                mCacheEditManager.saveBitmapToDiskCache(uploadSkins.getHashIcon(), mainImage);
            } else {
                EditSkins editSkins = (EditSkins) mItem;
                if (mainImage != null) {
                    Bitmap frontBody = SkinRender.renderBodyFront(mainImage, editSkins.getIsSteve());
                    Bitmap backBody = SkinRender.renderBackFront(mainImage, editSkins.getIsSteve());
                    mainImage = SkinRender.overlay(frontBody, backBody);
                }
                mCacheEditManager.saveBitmapToDiskCache(editSkins.getHashIcon(), mainImage);
            }


            return mainImage;
        }

        @Override
        protected void onPostExecute(Bitmap mainImage) {
            // Runs on the main thread. Only a successful render saves the entity, which stores the
            // new key, marks mPos as done and refreshes the row. On null, nothing is saved or
            // notified, and the new key stays only in memory.
            if (mainImage != null) {
                if (mItem instanceof UploadSkins) {
                    UploadSkins uploadSkins = (UploadSkins) mItem;
                    mUploadDao.update(uploadSkins);
                } else {
                    EditSkins editSkins = (EditSkins) mItem;
                    mSkinDao.update(editSkins);
                }


                mCacheEditManager.setAlreadyDoneBitmap(mPos);
                // Example: a task starts for position 5, and the row at 2 is deleted meanwhile.
                // The entity moves to 4, so indexOf gives 4 and that row rebinds. A removed entity
                // gives -1, and nothing is notified.
                int current = mParse.indexOf(mItem);
                if (current >= 0) notifyItemChanged(current);
            }

            super.onPostExecute(mainImage);
        }
    }

    /**
     * Recolors the title divider, title text and icon of a shown dialog, looking up the framework
     * ids by name. getIdentifier returns 0 when a name does not exist, and that part is then
     * skipped, as is a part the dialog's layout lacks (a support dialog has no titleDivider).
     */
    public static void colorAlertDialogTitle(AlertDialog dialog, @ColorInt int color) {

        // getIdentifier gets a full package:type/entry name, so the type and package arguments can
        // be null.
        int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        if (dividerId != 0) {
            View divider = dialog.findViewById(dividerId);
            if (divider != null) divider.setBackgroundColor(color);
        }

        int textViewId = dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
        if (textViewId != 0) {
            TextView tv = (TextView) dialog.findViewById(textViewId);
            if (tv != null) tv.setTextColor(color);
        }

        int iconId = dialog.getContext().getResources().getIdentifier("android:id/icon", null, null);
        if (iconId != 0) {
            ImageView img = (ImageView) dialog.findViewById(iconId);
            if (img != null) img.setColorFilter(color);
        }
    }
}
