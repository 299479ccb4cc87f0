/*
 * Shows the gallery's photos one per page in a ViewPager and lets the user set the current photo
 * as wallpaper or share it. File names, titles and captions come from three parallel string
 * arrays, and PhotoPagerAdapter builds a PhotoViewerFragment for each position while keeping weak
 * references, so the captions toggle can reach pages that are alive but off screen. A wallpaper
 * request goes through checkPermissionThenSetWallpaper, which secures storage write permission
 * before applyAsWallpaper either streams the asset to WallpaperManager or exports it and offers it
 * to other apps. A receiver registered in onCreate and unregistered in onDestroy confirms a
 * wallpaper change this activity started, and caption visibility survives recreation through the
 * saved-instance bundle.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Pages through the photos of the gallery and lets the user set a photo as wallpaper or share it.
 */
public class Gallery133327_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
    @Override
    protected final boolean isDetailActivity()
    {
        return true;
    }

    @Override
    public final void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
    {
        // While a swipe is in progress, both the page at position and the one after it receive the
        // current caption state without animation, so the incoming page never shows a stale
        // caption; setFragmentCaptionState ignores position + 1 past the last page.
        setFragmentCaptionState( position, captionsVisible, false );
        setFragmentCaptionState( position + 1, captionsVisible, false );
    }

    @Override
    public final void onPageScrollStateChanged( final int position )
    {
    }

    @Override
    public final void onPageSelected( int position )
    {
        // Once a page is actually selected, the pager's pendingState is dropped and the newly
        // selected page is brought in line with captionsVisible.
        viewPager.pendingState = null;
        setFragmentCaptionState( position, captionsVisible, false );
    }

    @Override
    public final String[] getActivityClasses()
    {
        return getResources().getStringArray( R.array.activity_000_classes );
    }

    @Override
    protected final String getActivityType()
    {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle()
    {
        return getString( R.string.Gallery133327_activity_title );
    }

    /**
     * Indices outside 0..getCount()-1, such as -1 or the count itself, are ignored.
     * FragmentStatePagerAdapter.instantiateItem hands back the fragment it already holds for the
     * index or else builds one through getItem, so this call can create a page that is not on
     * screen yet.
     */
    private void setFragmentCaptionState( int index, boolean state, boolean animate )
    {
        if ( ( index >= 0 ) && ( index < pagerAdapter.getCount() ) )
        {
            final PhotoViewerFragment fragment =
                    (PhotoViewerFragment) pagerAdapter.instantiateItem( viewPager, index );
            if ( fragment != null )
            {
                fragment.setCaptionState( state, animate );
            }
        }
    }

    /**
     * Adapter for providing photo viewer fragments
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * Maps each position to a weak reference on the fragment last instantiated there. The
         * captions toggle in onOptionsItemSelected walks this map to update live pages, and
         * because the references are weak the map does not keep fragments alive once the fragment
         * manager drops them.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter( final FragmentManager fm )
        {
            super( fm );
        }

        @Override
        public final void destroyItem( final ViewGroup container, final int position, final Object object )
        {
            super.destroyItem( container, position, object );

            // Clear the reference for this fragment
            final WeakReference<Fragment> fragmentReference = fragmentRefs.get( position );
            // Only the referent is cleared; the map entry for the position stays until
            // instantiateItem puts a fresh reference there.
            if ( fragmentReference != null )
            {
                fragmentReference.clear();
            }
        }

        @Override
        public final int getCount()
        {
            final Resources res = getResources();
            // The page count is the length of the photo file array, read from resources on every
            // call; getItem indexes the title and caption arrays by the same position, so those
            // arrays need at least this many entries.
            return res.getStringArray( R.array.Gallery133327_photo_files ).length;
        }

        @Override
        public final Fragment getItem( final int position )
        {
            // Stays null when resources or any of the three arrays is unavailable.
            Fragment ret = null;

            final Resources res = getResources();

            if ( res != null )
            {
                final String[] photoFiles = res.getStringArray( R.array.Gallery133327_photo_files );
                final String[] photoTitles = res.getStringArray( R.array.Gallery133327_photo_titles );
                final String[] photoCaptions = res.getStringArray( R.array.Gallery133327_photo_captions );

                if ( ( photoFiles != null ) && ( photoTitles != null ) && ( photoCaptions != null ) )
                {
                    // The asset path is the gallery folder plus the file name at this position.
                    // The fragment also receives the current caption flag and the shared
                    // bitmapLoader, so a page recreated after being destroyed starts in the
                    // caption state the user last chose.
                    ret = PhotoViewerFragment.newInstance(
                            "Gallery133327/gallery_760949_677622_133327/" + photoFiles[position],
                            photoTitles[position],
                            photoCaptions[position],
                            captionsVisible,
                            bitmapLoader );
                }
            }

            return ret;
        }

        @Override
        public final Object instantiateItem( final ViewGroup container, final int position )
        {
            // super.instantiateItem returns an existing fragment when it already holds one for
            // this position, so the weak reference is renewed on every call and not only when a
            // fragment is first created.
            final Object fragment = super.instantiateItem( container, position );
            if ( fragment != null )
            {
                // The cast holds because getItem only ever creates PhotoViewerFragment instances.
                final PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;

                // Clear the reference for this position (in case it is reused for some reason)
                final WeakReference<Fragment> reference = fragmentRefs.get( position );
                if ( reference != null )
                {
                    reference.clear();
                }

                fragmentRefs.put( Integer.valueOf( position ), new WeakReference<Fragment>( photoFragment ) );
            }
            return fragment;
        }
    }

    /**
     * Bundle key under which captionsVisible is saved and restored.
     */
    private static final String STATE_CAPTION_SHOWING = "CaptionState";
    /**
     * Set to 2 before a permission request; onRequestPermissionsResult matches on the literal 2.
     */
    private int permissionRequestCode;

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    int pendingIndex = -1;

    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launch intent.
     */
    private boolean honorIntentIndex = true;
    /**
     * Fixed when the activity is created; it gates the menu entries as well as both wallpaper
     * routes in applyAsWallpaper.
     */
    private boolean wallpaperEnabled = !AdPolicy.isWallpaperDisabled();
    private boolean shareEnabled = true;
    /**
     * Seeds captionsVisible, and when false onCreateOptionsMenu removes the captions toggle.
     */
    private boolean captionsDefault = true;

    /**
     * Static, so one gate is shared by every instance of this activity.
     */
    private static MivorioActivity.FeatureGate featureGate = new FeatureGate();

    /**
     * Receives every system wallpaper-changed broadcast, but shows the success toast only while
     * this activity has wallpaperSetPending raised. It then lowers the flag so that one change
     * gives one toast, and changes made by other apps pass silently.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive( final Context context, final Intent intent )
        {
            if ( wallpaperSetPending )
            {
                Toast.makeText( context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG ).show();
                wallpaperSetPending = false;
            }
        }
    }

    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    /**
     * Raised just before WallpaperManager.setStream and lowered on failure or once the receiver
     * has shown its toast.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Field initialisers run in declaration order, and captionsDefault is declared earlier, so
     * this starts as true; onCreate sets it again from saved state.
     */
    private boolean captionsVisible = captionsDefault;

    /**
     * Obtained in onCreate before the adapter is attached, so the fragments built by getItem
     * receive a loader rather than null.
     */
    private BitmapLoader bitmapLoader = null;

    private Uri exportPhotoToStorage( final int photoIndex, boolean forWallpaper )
    {
        Uri ret = null;

        File fullFile = null;

        final String assetPath = getPhotoPath( photoIndex );
        if ( !"".equals(assetPath) )
        {
            final Uri srcUri = Uri.parse( assetPath );

            if ( srcUri != null )
            {
                String sourceFile = srcUri.getLastPathSegment();
                String fileName = sourceFile;
                // The extension runs from the last dot and includes it, so "a.b.png" gives ".png";
                // a name with no dot gets ".jpg".
                String fileExtension = ( sourceFile != null && sourceFile.contains( "." ) ) ? sourceFile.substring( sourceFile.lastIndexOf( "." ) ) : ".jpg";

                // Because the base name is fixed, repeated wallpaper exports become wallpaper.jpg,
                // wallpaper1.jpg, wallpaper2.jpg and so on through buildUniqueFileUri.
                if ( forWallpaper )
                {
                    fileName = "wallpaper";

                    if ( ( sourceFile == null ) || ( "".equals(sourceFile) ) )
                    {
                        fileExtension = ".jpg";
                    }
                    else
                    {
                        fileExtension = sourceFile.contains( "." ) ? sourceFile.substring( sourceFile.lastIndexOf( "." ) ) : ".jpg";
                    }
                }
                else
                {
                    if ( ( sourceFile == null ) || ( "".equals(sourceFile) ) )
                    {
                        fileName = "image";
                        fileExtension = ".jpg";
                    }
                }

                File storagePath = null;
                // From API 8 the platform's public Pictures directory is used; older devices build
                // the same path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    storagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Street Fighter Wallpaper");
                }
                else {
                    storagePath = new File(
                        Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator + "Street Fighter Wallpaper"
                    );
                }
                // The result of mkdirs is not checked; if the folder cannot be made, opening the
                // output file throws, and the IOException is handled by the catch below.
                if (!storagePath.exists()) {
                    storagePath.mkdirs();
                }
                String folderLocation = storagePath.getAbsolutePath();

                String targetUri = null;
                if ( folderLocation != null )
                {
                    targetUri = buildUniqueFileUri( folderLocation, fileName, fileExtension );
                }

                Uri targetFileUri = null;
                if ( targetUri != null )
                {
                    targetFileUri = Uri.parse( targetUri );

                    if ( targetFileUri != null )
                    {
                        fullFile = new File( targetFileUri.getPath() );
                    }
                }

                ret = targetFileUri;

                if ( fullFile != null )
                {
                    try
                    {
                        // openFd only works for assets stored uncompressed in the package; for a
                        // compressed asset it throws, and the catch below handles that case.
                        AssetFileDescriptor descriptor =
                                getResources().getAssets().openFd(assetPath);
                        copyAssetToFile( descriptor, fullFile );

                        // Inform the media store of the new file's presence
                        Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetFileUri );
                        sendBroadcast( mediaScanIntent );
                    }
                    catch ( IOException e )
                    {
                        e.printStackTrace();
                        // No partial file is left, so the caller sees the export failed.
                        fullFile.delete();
                    }
                }
            }
        }

        return ret;
    }

    private static String buildUniqueFileUri(
            final String folderPath,
            final String filePrefix,
            final String fileExtension)
    {
        String fileName = filePrefix + fileExtension;
        File testName = new File( folderPath, fileName );
        int count = 0;
        while ( testName.exists() )
        {
            count++;
            fileName = filePrefix + count + fileExtension;
            testName = new File( folderPath, fileName );
        }

        return "file://" + folderPath + File.separator + fileName;
    }

    /**
     * Streams the asset into targetFile through an 8 KB buffer. An IOException from reading,
     * writing or closing is held until both streams have been dealt with and is then rethrown, so
     * the caller's catch sees the failure; an error raised on close replaces an earlier copy
     * error.
     */
    private static void copyAssetToFile(
        AssetFileDescriptor asset,
        File targetFile) throws IOException
    {
        BufferedInputStream origin = null;
        BufferedOutputStream dest = null;
        IOException ioException = null;

        try
        {
            byte data[] = new byte[8192];
            int count;

            origin = new BufferedInputStream( asset.createInputStream() );
            dest = new BufferedOutputStream( new FileOutputStream( targetFile ) );

            while ( (count = origin.read( data )) != -1 )
            {
                dest.write( data, 0, count );
            }
        }
        catch ( IOException e )
        {
            ioException = e;
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if ( origin != null )
                {
                    origin.close();
                }

                if ( dest != null )
                {
                    dest.close();
                }
            }
            catch ( IOException e )
            {
                e.printStackTrace();
                ioException = e;
            }
        }

        if ( ioException != null )
        {
            throw ioException;
        }
    }

    /**
     * Wraps an image/jpeg ACTION_SEND in a chooser. The photo's asset path is addressed through
     * the app's FileAssetProvider content URI, so nothing is copied to storage. Returns null when
     * sharing is off or the position has no photo.
     */
    private Intent createShareIntent(final int position) {
        Intent ret = null;

        if ( shareEnabled )
        {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");

            final String assetPath = getPhotoPath(position);
            if (!"".equals(assetPath)) {
                Uri uri = Uri.parse("content://com.mivorio.dev677622.app760949.provider.FileAssetProvider/" + assetPath);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            } else {
                shareIntent = null;
            }
            if (shareIntent != null) {
                ret = Intent.createChooser(
                        shareIntent,
                        getString(R.string.share_using) );
            }
        }

        return ret;
    }

    /**
     * Gives the asset-relative path for the position, or "" for a negative or too-large position
     * or an empty entry; callers test for "" rather than null.
     */
    private String getPhotoPath(final int position) {
        final Resources res = getResources();
        String ret = "";
        final String[] photoFiles = res.getStringArray( R.array.Gallery133327_photo_files );
        if ((position >= 0) && (position < photoFiles.length) && !"".equals(photoFiles[position])) {
            ret = "Gallery133327" + File.separator + "gallery_760949_677622_133327" + File.separator + photoFiles[position];
        }
        return ret;
    }

    /**
     * Takes one of two routes. Below API 9, when WallpaperHelper offers no chooser, the asset is
     * streamed directly to WallpaperManager. Otherwise the photo is exported, resolved to a
     * MediaStore content URI and offered to other apps through an ACTION_ATTACH_DATA chooser, with
     * the wallpaper picker and then a direct setStream as fallbacks when no app handles it.
     */
    private void applyAsWallpaper(final int position) {
        if (wallpaperEnabled) {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.canUseChooser()) {

                // Set the wallpaper directly from the asset
                final String assetPath = getPhotoPath(position);

                if (!"".equals(assetPath)) {
                    try (InputStream is = getResources().getAssets().open(assetPath)) {
                        // The flag is raised before setStream so that the wallpaper-changed
                        // broadcast the change produces shows the success toast; an IOException
                        // lowers it again.
                        wallpaperSetPending = true;

                        WallpaperManager.getInstance(Gallery133327_Content.this).setStream(is);
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Cursor cursor = null;
                if ( wallpaperEnabled)
                {
                    final String assetPath = getPhotoPath(position);

                    if (!"".equals(assetPath)) {
                        // wallpaperEnabled is true on this path, so the export is named wallpaper
                        // with a counter if needed.
                        Uri contentUri = exportPhotoToStorage(position, wallpaperEnabled);
                        File wallpaperFile = new File( contentUri.getPath() );

                        final String absolutePath = wallpaperFile.getAbsolutePath();
                        // Looks up the exported file in MediaStore by matching its absolute path
                        // against the DATA column, to obtain the image's row id.
                        cursor = getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{ MediaStore.Images.Media._ID },
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[]{ absolutePath },
                                null );
                        if ( cursor != null && cursor.moveToFirst() )
                        {
                            final int idIndex = cursor.getColumnIndex( MediaStore.Images.Media._ID );
                            int imageId = cursor.getInt( idIndex );
                            contentUri = Uri.withAppendedPath(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    String.valueOf( imageId ) );
                        }
                        else if ( wallpaperFile.exists() )
                        {
                            // When the scanner has not indexed the file yet, a row holding only
                            // its path is inserted, so a content URI exists straight away.
                            final ContentValues values = new ContentValues();
                            values.put( MediaStore.Images.Media.DATA, absolutePath );
                            contentUri = getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    values );
                        }
                        else
                        {
                            // Neither a MediaStore row nor the file exists, which means the export
                            // copy failed.
                            contentUri = null;
                            Toast.makeText( this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG ).show();
                        }
                        if ( cursor != null )
                        {
                            cursor.close();
                        }

                        if ( contentUri != null )
                        {
                            // ACTION_ATTACH_DATA is the "set as" action. The mimeType extra and
                            // the URI grants let the receiving app open the MediaStore entry.
                            final Intent setWallpaperIntent = new Intent( Intent.ACTION_ATTACH_DATA );
                            setWallpaperIntent.setDataAndType( contentUri, "image/*" );
                            setWallpaperIntent.putExtra( "mimeType", "image/*" );
                            setWallpaperIntent.addFlags(
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            );

                            final Intent chooser = Intent.createChooser(
                                    setWallpaperIntent,
                                    getString( R.string.set_as_chooser_title ) );
                            chooser.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

                            try
                            {
                                startActivity( chooser );
                            }
                            catch ( ActivityNotFoundException e )
                            {
                                // When no app handles the chooser, the platform wallpaper picker
                                // is opened if there is one; otherwise the asset is set directly,
                                // in the same way as the top branch of this method.
                                if ( WallpaperHelper.hasWallpaperPicker() )
                                {
                                    WallpaperHelper.openWallpaperPicker( this );
                                }
                                else
                                {
                                    try {
                                        if (!"".equals(assetPath)) {
                                            try (InputStream is = getResources().getAssets().open(assetPath)) {
                                                wallpaperSetPending = true;

                                                WallpaperManager.getInstance(Gallery133327_Content.this).setStream(is);
                                            } catch (IOException ioException) {
                                                wallpaperSetPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException exception) {
                                        // ignored
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * When WRITE_EXTERNAL_STORAGE is already granted, applyAsWallpaper runs at once for the
     * current page. Otherwise the permission is requested, preceded by an explanation dialog when
     * the system says a rationale is due, and onRequestPermissionsResult resumes with request code
     * 2; choosing cancel in the dialog does nothing.
     */
    private void checkPermissionThenSetWallpaper() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                final String message = getString(R.string.file_save_permission_request);

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery133327_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;

                            default:
                                break;
                        }
                    }
                };

                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
            } else {
                // Request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            // We have the write permission, go ahead
            applyAsWallpaper(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // The current page is read again when the result arrives, so the wallpaper is taken from
        // whichever page is showing when the user answers.
        switch (requestCode) {
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyAsWallpaper(viewPager.getCurrentItem());
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onCreate( final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        initActivity();

        // Restore the caption visibility
        if ( savedInstanceState != null )
        {
            // A bundle without the key falls back to showing captions.
            captionsVisible = savedInstanceState.getBoolean( STATE_CAPTION_SHOWING, true );
        }
        else
        {
            captionsVisible = captionsDefault;
        }

        bitmapLoader = BitmapLoader.getInstance( this );

        final IntentFilter wallpaperFilter = new IntentFilter( Intent.ACTION_WALLPAPER_CHANGED );
        // Paired with unregisterReceiver in onDestroy, so confirmation toasts only appear while
        // this activity exists.
        registerReceiver( wallpaperChangeReceiver, wallpaperFilter );

        pagerAdapter = new PhotoPagerAdapter( getSupportFragmentManager() );

        viewPager = findViewById( R.id.pager );

        // Converts 16 dp into pixels for the display as the gap between pages; for example, a
        // density of 2.0 gives 32 px.
        final int marginPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics() );
        viewPager.setPageMargin( marginPx );
        viewPager.setAdapter( pagerAdapter );
        viewPager.setOnPageChangeListener( this );

        if ( honorIntentIndex )
        {
            final Intent launchIntent = getIntent();
            final Bundle intentData = launchIntent.getExtras();

            // -1 stands for "no extra" and leaves the pager on page 0. ViewPager clamps a value
            // beyond the page range to the nearest page.
            int startPosition = -1;
            if ( intentData != null )
            {
                startPosition = intentData.getInt( "index_position", -1 );
            }

            if ( startPosition != -1 )
            {
                // This runs after setAdapter so the pager has pages to move to; passing false
                // skips the scroll animation.
                viewPager.setCurrentItem( startPosition, false );
            }
        }

        AdBanner.load(this,
            findViewById(R.id.contentAdLayout),
            AdConfig.AdPlacement.Photo);
    }

    @Override
    public void onCreateContextMenu( final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo )
    {
        super.onCreateContextMenu( menu, v, menuInfo );

        menu.setHeaderTitle( R.string.photo_context_menu_title );

        // The group id carries the action (1 for wallpaper, 3 for share), and
        // onContextItemSelected switches on getGroupId, so every item id can be 0.
        if ( wallpaperEnabled )
        {
            menu.add( 1, 0, 0, R.string.photo_context_menu_wallpaper );
        }

        if ( shareEnabled )
        {
            menu.add( 3, 0, 0, R.string.photo_context_menu_share );
        }
    }

    @Override
    public boolean onCreateOptionsMenu( final Menu menu )
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate( R.menu.photo_viewer_options_menu, menu );

        if (menu != null)
        {
            // The captions toggle is offered only when captions are on by default.
            if (!captionsDefault)
            {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled)
            {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if ( shareEnabled )
        {
            // Added with R.id.share so that onOptionsItemSelected recognises it, and always shown
            // in the action bar with the share icon.
            MenuItem m = menu.add( 0, R.id.share, 0, R.string.options_menu_share );
            if (m != null) {
                m.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                m.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu( menu );
    }

    @Override
    protected final boolean isFeatureEnabled()
    {
        return featureGate.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout()
    {
        setContentView( R.layout.photo_main );
    }

    @Override
    public final int getThemeResId()
    {
        // Use the base theme, but switch unpinned styles to their pinned forms
        int ret = super.getThemeResId();
        if ( ret == R.style.DetailOverrides_UnpinnedWithBackgroundImage )
        {
            ret = R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        else if ( ret == R.style.DetailOverrides_UnpinnedNoImage )
        {
            ret = R.style.DetailOverrides_PinnedNoImage;
        }
        return ret;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Balances the registerReceiver call made in onCreate.
        unregisterReceiver( wallpaperChangeReceiver );
    }

    @Override
    public boolean onContextItemSelected( final MenuItem item )
    {
        final int position = viewPager.getCurrentItem();
        boolean ret = false;
        if ( position != -1 )
        {
            switch ( item.getGroupId() )
            {
                // Set as wallpaper
                case 1:
                    if ( wallpaperEnabled )
                    {
                        checkPermissionThenSetWallpaper();
                    }
                    ret = true;
                    break;

                // Group 2 is consumed without any action.
                case 2:
                    ret = true;
                    break;

                // Share
                case 3:
                    if ( shareEnabled )
                    {
                        final Intent shareIntent = createShareIntent( position );
                        if ( shareIntent != null )
                        {
                            startActivity( shareIntent );
                        }
                    }
                    ret = true;
                    break;

                default:
                    ret = super.onContextItemSelected( item );
                    break;
            }
        }
        else
        {
            ret = super.onContextItemSelected( item );
        }
        return ret;
    }

    @Override
    public boolean onOptionsItemSelected( final MenuItem item )
    {
        boolean ret = true;
        int menuItemId = item.getItemId();
        switch ( menuItemId )
        {
            // The current page switches with animation. Every other page still reachable through
            // fragmentRefs switches instantly, while pages with no live fragment pick up
            // captionsVisible when getItem recreates them.
            case R.id.captions:
                captionsVisible = !captionsVisible;
                final int activePosition = viewPager.getCurrentItem();
                setFragmentCaptionState( activePosition, captionsVisible, true );
                for ( int index = 0 ; index < pagerAdapter.getCount() ; index++ )
                {
                    final WeakReference<Fragment> reference =
                            pagerAdapter.fragmentRefs.get( Integer.valueOf( index ) );
                    final PhotoViewerFragment fragment =
                            (PhotoViewerFragment) ( ( reference != null ) ? reference.get() : null );
                    if ( ( index != activePosition ) && ( fragment != null ) )
                    {
                        fragment.setCaptionState( captionsVisible, false );
                    }
                }
                break;

            case R.id.set_as_wallpaper:
                checkPermissionThenSetWallpaper();
                break;

            case R.id.share:
                startActivity( createShareIntent( viewPager.getCurrentItem() ) );
                break;

            default:
                ret = super.onOptionsItemSelected( item );
                break;
        }

        return ret;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState( final Bundle savedInstanceState )
    {
        if ( savedInstanceState != null )
        {
            // Uses the same key and default as onCreate and is read before super restores the view
            // hierarchy.
            captionsVisible = savedInstanceState.getBoolean( STATE_CAPTION_SHOWING, true );
        }

        super.onRestoreInstanceState( savedInstanceState );
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState( final Bundle outState )
    {
        super.onSaveInstanceState( outState );
        if ( outState != null )
        {
            // Stores the caption flag under the key that onCreate and onRestoreInstanceState read.
            outState.putBoolean( STATE_CAPTION_SHOWING, captionsVisible );
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }
}
