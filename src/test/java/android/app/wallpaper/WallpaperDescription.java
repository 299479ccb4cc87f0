package android.app.wallpaper;

/**
 * Test-only placeholder for a class that SDK 36 adds: Robolectric 4.18.1's ShadowWallpaperManager
 * names it in its methods, so on SDK 35 WallpaperManager fails to load without it
 * (robolectric/robolectric#11520).
 */
public final class WallpaperDescription {
}
