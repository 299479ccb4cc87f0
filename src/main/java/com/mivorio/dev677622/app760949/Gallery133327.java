/*
 * Shows the gallery's photos as a grid of square thumbnails loaded from one asset folder, and lets
 * the user open, share or set a photo as wallpaper. PhotoAdapter binds each thumbnail through
 * BitmapLoader; a tap starts Gallery133327_Content with the adapter position, and a long press
 * builds a context menu whose item id is that position and whose group picks the action. A
 * wallpaper request first passes a storage permission check, then setWallpaper exports the asset
 * into the public Pictures folder, finds or adds its MediaStore row and offers a "set as" chooser,
 * with direct WallpaperManager writes as fallback. wallpaperSetPending links those direct writes
 * to WallpaperSetReceiver.
 */
package com.mivorio.dev677622.app760949;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery133327 extends MivorioActivity {

    /**
     * Static, so a single gate is shared by every instance; isFeatureEnabled asks it with the key
     * "none".
     */
    private static MivorioActivity.FeatureGate featureGate = new MivorioActivity.FeatureGate();
    PhotoAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    /**
     * Request code the rationale dialog passes to requestPermissions; set to 2 before each
     * wallpaper request so the answer reaches case 2 of onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * -1 marks it as not yet resolved; onCreate fills it from ActivityHelper.getActivityIndex only
     * in that case.
     */
    int themeResId = -1;
    private int lastIndex = -1;
    /**
     * The wallpaper action exists only when AdPolicy.isWallpaperDisabled() was false when this activity was
     * constructed.
     */
    private boolean wallpaperSupported = !AdPolicy.isWallpaperDisabled();
    private boolean shareEnabled = true;
    /**
     * True from just before a direct WallpaperManager write until WallpaperSetReceiver sees a
     * change or the write fails.
     */
    private boolean wallpaperSetPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Side length in pixels of each square thumbnail; set in onCreate from the display before the
     * adapter creates any holder.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects the grid with padding decoration; 0 and any other value give a vertical list.
     */
    private int layoutMode = 1;
    /**
     * Photo index kept across the asynchronous permission request so the result handler sets the
     * same photo.
     */
    private int selectedIndex;


    private Uri exportPhoto(int index, boolean wallpaper) {
        Uri resultUri = null;
        String assetPath = getAssetPath(index);
        if (!"".equals(assetPath)) {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                // The extension keeps its leading dot, e.g. ".png"; a name without one gets ".jpg".
                String extension = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : ".jpg";
                if (wallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        extension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : ".jpg";
                        fileName = "wallpaper";
                    } else {
                        extension = ".jpg";
                        fileName = "wallpaper";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    extension = ".jpg";
                    fileName = "image";
                }
                File folder;
                // API 8 and up ask the platform for the public Pictures directory; older builds
                // assemble the same layout under the external storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Street Fighter Wallpaper");
                } else {
                    folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Street Fighter Wallpaper");
                }
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                String folderPath = folder.getAbsolutePath();
                if (folderPath != null) {
                    folderPath = uniqueFileUri(folderPath, fileName, extension);
                }
                Uri fileUri = folderPath != null ? Uri.parse(folderPath) : null;
                File file = fileUri != null ? new File(fileUri.getPath()) : null;
                if (file != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), file);
                        // Asks the media scanner to index the new file so other apps can find it
                        // through MediaStore; setWallpaper then looks the file up by this path.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                        resultUri = fileUri;
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        // The target URI is returned whether or not the copy succeeded, but a
                        // partial file is deleted so the caller finds no file there.
                        file.delete();
                        resultUri = fileUri;
                    }
                } else {
                    resultUri = fileUri;
                }
            }
        }
        return resultUri;
    }

    /**
     * Builds the asset path of the photo at index from Gallery133327_photo_files, or returns ""
     * for an empty entry; an index outside the array throws. For entry "p01.jpg" the result is
     * "Gallery133327/gallery_760949_677622_133327/p01.jpg". The index is an adapter position, and
     * PhotoAdapter lists Gallery133327_photo_index_files, so the two arrays are read in step by
     * index.
     */
    private String getAssetPath(int index) {
        String assetPath = "";
        Resources r = getResources();
        String folderPath = "Gallery133327/gallery_760949_677622_133327/";
        String[] files = r.getStringArray(R.array.Gallery133327_photo_files);
        if (!"".equals(files[index])) {
            assetPath = folderPath + files[index];
        }
        return assetPath;
    }

    // Appends a counter to the file name until it no longer clashes with an existing file.
    private static String uniqueFileUri(String folder, String fileName, String extension) {
        int i = 0;
        File f = new File(folder, fileName + extension);
        String newFileName = fileName + extension;
        while (f.exists()) {
            i += 1;
            newFileName = fileName + i + extension;
            f = new File(folder, newFileName);
        }
        return "file://" + folder + File.separator + newFileName;
    }

    /**
     * Streams the asset into dstFile in 8 KB chunks until read returns -1, creating or truncating
     * the file. Failures are logged and rethrown so exportPhoto can delete the partial copy; both
     * streams are closed in finally, input first.
     */
    private static void copyAssetToFile(AssetFileDescriptor srcAssetDescriptor, File dstFile) throws IOException {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            byte[] copyBuffer = new byte[8192];
            bufferedInputStream = new BufferedInputStream(srcAssetDescriptor.createInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(dstFile));
            while (true) {
                int length = bufferedInputStream.read(copyBuffer);
                if (length == -1) {
                    break;
                }
                bufferedOutputStream.write(copyBuffer, 0, length);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException ex2) {
                ex2.printStackTrace();
                throw ex2;
            }
        }
    }


    /**
     * From API 9 on, or when WallpaperHelper.canUseChooser() is true, the photo is exported and shown
     * in a "set as" chooser. If nothing handles that chooser, WallpaperHelper's fallback runs, or
     * else the asset is written directly with WallpaperManager. Older devices without a chooser
     * always take the direct write.
     */
    private void setWallpaper(int index) {
        if (wallpaperSupported) {
            // The chooser route runs from API 9 on, or on older devices when WallpaperHelper
            // allows it; every other case falls to the direct write further down.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.canUseChooser()) {
                if (wallpaperSupported) {
                    String assetPath = getAssetPath(index);
                    if (!"".equals(assetPath)) {
                        // wallpaperSupported is true inside this branch, so this export is always
                        // named "wallpaper".
                        Uri fileUri = exportPhoto(index, wallpaperSupported);
                        File imageFile = new File(fileUri.getPath());
                        String absolutePath = imageFile.getAbsolutePath();
                        // Reuses an existing MediaStore row for the exported path. A new row is
                        // inserted only when the file really exists, so a failed export launches
                        // nothing and shows the failure toast.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{absolutePath}, null);
                        Uri uri = null;
                        if (cursor == null || !cursor.moveToFirst()) {
                            if (imageFile.exists()) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, absolutePath);
                                uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            } else {
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            int imageID = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            // The id found by the DATA query becomes a content URI under the
                            // external images table.
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageID));
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (uri != null) {
                            String wallpaperMIME = "image/*";
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(uri, wallpaperMIME);
                            intent.putExtra("mimeType", wallpaperMIME);
                            // Lets the receiving app open the MediaStore URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent wallpaperChooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            wallpaperChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(wallpaperChooser);
                            } catch (ActivityNotFoundException ex) {
                                // No activity handled the chooser: the platform picker opens if
                                // WallpaperHelper finds one, otherwise the asset is written
                                // straight to the wallpaper.
                                if (WallpaperHelper.hasWallpaperPicker()) {
                                    WallpaperHelper.openWallpaperPicker(this);
                                } else {
                                    try {
                                        if (!"".equals(assetPath)) {
                                            try (InputStream in = getResources().getAssets().open(assetPath)) {
                                                // Set before setStream so the WALLPAPER_CHANGED
                                                // broadcast after a successful write finds it and
                                                // shows the success toast; it is cleared again if
                                                // the write fails.
                                                wallpaperSetPending = true;
                                                WallpaperManager manager = WallpaperManager.getInstance(this);
                                                manager.setStream(in);
                                            } catch (IOException ex2) {
                                                wallpaperSetPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException nx) {
                                        // Ignored
                                    }
                                }
                            }
                        }
                    }
                }
                // Returning here keeps the chooser route from also running the direct write below.
                return;
            }
            if (wallpaperSupported) {
                String assetPath = getAssetPath(index);
                if (!"".equals(assetPath)) {
                    // Direct write for devices below API 9 without chooser support; the asset
                    // stream goes straight to WallpaperManager and try-with-resources closes it.
                    try (InputStream in = getResources().getAssets().open(assetPath)) {
                        wallpaperSetPending = true;
                        WallpaperManager manager = WallpaperManager.getInstance(this);
                        manager.setStream(in);
                    } catch (IOException ex) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    protected final boolean isRootActivity() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery133327_activity_title);
    }

    @Override
    protected final boolean isFeatureEnabled() {
        return featureGate.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position and the group id the action, as set in
        // ThumbnailHolder.onCreateContextMenu: group 1 sets the wallpaper, group 3 shares, group 2
        // is consumed with no action. An id of -1 or any other group goes to the base class.
        int index = item.getItemId();
        if (index != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperSupported) {
                        permissionRequestCode = 2;
                        this.selectedIndex = index;
                        // Exporting writes to public external storage, so the wallpaper action
                        // needs WRITE_EXTERNAL_STORAGE; when it is already granted setWallpaper
                        // runs at once.
                        boolean permissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                        if (!permissionGranted) {
                            // When a rationale is due a dialog explains it first; both buttons
                            // share one listener, but only OK goes on to request the permission,
                            // so Cancel just closes the dialog.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String reason = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                    @Override public final void onClick(DialogInterface dialog, int id) {
                                        switch (id) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery133327.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                                break;
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this)
                                    .setMessage(reason)
                                    .setPositiveButton(android.R.string.ok, onClickListener)
                                    .setNegativeButton(android.R.string.cancel, onClickListener)
                                    .create()
                                    .show();
                            } else {
                                // The literal 2 matches permissionRequestCode and the case handled
                                // in onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                            }
                        } else {
                            setWallpaper(selectedIndex);
                        }
                    }
                    return true;
                case 2:
                    return true;
                case 3:
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/jpeg");
                        String assetPath = getAssetPath(index);
                        if (!"".equals(assetPath)) {
                            // The stream URI's path is the asset path itself, which
                            // FileAssetProvider recovers by dropping the leading slash and opens
                            // with openFd, so nothing is exported for sharing. The image/jpeg type
                            // matches what that provider reports.
                            share.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev677622.app760949.provider.FileAssetProvider/" + assetPath));
                            shareIntent = Intent.createChooser(share, getString(R.string.share_using));
                        }
                        // Nothing starts when the entry has no asset path.
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    return true;
                default:
                    break;
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver hears wallpaper changes
        // for the whole life of the activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        if (themeResId == -1) {
            themeResId = ActivityHelper.getActivityIndex(this);
        }
        initActivity();
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // On a 1080x1920 display this gives min(360, 640) = 360 and 1080/360 = 3 columns; on
            // 1920x1080 it gives min(640, 360) = 360 and 1920/360 = 5 columns before rounding.
            thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            columnCount = display.getWidth()/thumbnailSize;
            // Rounds the column count up when the width is not a whole multiple: 5 < 5.33 makes it
            // 6.
            if (columnCount < display.getWidth()/(double)thumbnailSize) {
                columnCount += 1;
            }
            // Shrinks the thumbnails so the columns fill the width: 1920/6 = 320 px, while 1080/3
            // stays 360 px.
            thumbnailSize = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // Built after thumbnailSize is final, because each holder sizes its thumbnail from
            // that field.
            adapter = new PhotoAdapter(this);
            if (layoutMode == 1) {
                // The padding decoration is only added in grid mode.
                recyclerView.addItemDecoration(new PaddingItemDecoration(this));
            }
            recyclerView.setAdapter(adapter);
        }
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdBanner.show(this, adLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        // Only request code 2, the wallpaper request, is handled here; it reruns setWallpaper with
        // the index saved in selectedIndex. A denial or an empty result, as when the request is
        // interrupted, does nothing.
        switch (requestCode) {
            case 2: {
                if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(selectedIndex);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, results);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Adapter over Gallery133327_photo_index_files, read once at construction; the item count and
     * every thumbnail path come from that array. Its holders read the activity's thumbnailSize,
     * wallpaperSupported and shareEnabled.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {

        private Context context;
        private BitmapLoader imageLoader = null;
        private final LayoutInflater inflater;
        int photoFilesArrayId = R.array.Gallery133327_photo_index_files;
        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(photoFilesArrayId);

        public PhotoAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = BitmapLoader.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
            // The view is tagged with the asset path before loading; a drawable BitmapLoader
            // returns right away is shown and the tag cleared, otherwise the tag stays and
            // drawableCallback is left with the loader.
            ThumbnailHolder holder = (ThumbnailHolder) h;

            if (holder != null && holder.thumbnail != null) {
                // Same folder as getAssetPath, joined with "/" here rather than a trailing slash,
                // so "p01.jpg" yields Gallery133327/gallery_760949_677622_133327/p01.jpg in both.
                String assetFolder = "Gallery133327/gallery_760949_677622_133327";
                String assetPath = assetFolder + "/" + photoFiles[i];
                ImageViewDrawableCallback drawableCallback = new ImageViewDrawableCallback(holder.thumbnail, assetPath);
                holder.thumbnail.setTag(assetPath);
                BitmapDrawable drawable = imageLoader.loadDrawable(assetPath, drawableCallback);
                if (drawable != null) {
                    holder.thumbnail.setImageDrawable(drawable);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view);
        }

        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            public ThumbnailHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                // The context menu is attached only when it would have at least one entry.
                if (wallpaperSupported || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Every thumbnail is a thumbnailSize square, so each grid cell has the same
                    // size.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                int adapterPosition = getAdapterPosition();
                try {
                    // The content activity is looked up by name at tap time; if the class is
                    // absent the tap does nothing.
                    Class contentActivityClass = Class.forName("com.mivorio.dev677622.app760949.Gallery133327_Content");
                    Intent target = new Intent(Gallery133327.this, contentActivityClass);
                    target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The position travels as "index_position"; CLEAR_TOP clears activities above
                    // an existing instance in the task instead of stacking another.
                    target.putExtra("index_position", adapterPosition);
                    IntentLauncher.start(Gallery133327.this, target);
                } catch (ClassNotFoundException cnf) {
                    // Class not found
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int adapterPosition = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperSupported) {
                    // Menu.NONE is 0, so the groups are 1 for wallpaper and 3 for share, the
                    // values onContextItemSelected switches on; the item id is the adapter
                    // position.
                    menu.add(Menu.NONE + 1, adapterPosition, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(Menu.NONE + 3, adapterPosition, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Listens for ACTION_WALLPAPER_CHANGED and toasts only while wallpaperSetPending is set, then
     * clears the flag, so one direct write gives at most one success toast and changes with the
     * flag clear pass silently.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {

        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

}
