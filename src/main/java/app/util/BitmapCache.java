/*
 * Loads drawables from raw resources and keeps each one in a map of weak references keyed by
 * resource id. A bitmap is reused while something else still holds it, and it is decoded again
 * once it has been collected or recycled. The static activity must be set before any load, because
 * resource lookup and stream opening both go through it. Animations are not cached here; they are
 * built fresh by name through AnimationFactory.
 */
package app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.anim.AnimationFactory;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BitmapCache {

    public static Activity activity;
    /**
     * Maps a boxed resource id to a WeakReference of its BitmapDrawable. Entries are not removed;
     * a stale one is simply overwritten by the next load of the same id.
     */
    private static ConcurrentHashMap bitmapCache = new ConcurrentHashMap(146);

    /**
     * Returns null for any name not listed. "shunz" and "double_lian" share one builder that
     * receives the name, and "feijin" and "feijid" differ only by the flag, false and true.
     */
    public static AnimationDrawable loadFrames(String name) {
        if (name.equals("wait")) {
            return AnimationFactory.createWait();
        }

        if (name.equals("bomb")) {
            return AnimationFactory.createBomb();
        }

        if (name.equals("wanBomb")) {
            return AnimationFactory.createWanBomb();
        }

        if (name.equals("lot")) {
            return AnimationFactory.createLot();
        }

        if (name.equals("shunz") || name.equals("double_lian")) {
            return AnimationFactory.createChain(name);
        }

        if (name.equals("feijin")) {
            return AnimationFactory.createPlane(false);
        }

        if (name.equals("feijid")) {
            return AnimationFactory.createPlane(true);
        }

        if (name.equals("point")) {
            return AnimationFactory.createPoint();
        }

        if (name.equals("new")) {
            return AnimationFactory.createNew();
        }

        return name.equals("news") ? AnimationFactory.createNews() : null;
    }

    public static Drawable loadBitmap(int resourceId, boolean lowMemory) {
        BitmapDrawable bitmap = null;
        WeakReference bitmapRef = (WeakReference)bitmapCache.get(resourceId);
        if (bitmapRef != null) {
            try {
                bitmap = (BitmapDrawable)bitmapRef.get();
                // A cached drawable whose bitmap is missing or recycled counts as a miss and falls
                // through to a fresh decode.
                if (bitmap != null && (bitmap.getBitmap() == null || bitmap.getBitmap().isRecycled())) {
                    bitmap = null;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (bitmap != null) {
            return bitmap;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and drops alpha, half the memory of ARGB_8888 at four
        // bytes.
        if (lowMemory) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        } else {
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        java.io.InputStream stream = activity.getResources().openRawResource(resourceId);
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap decodedBitmap = BitmapFactory.decodeStream(stream, null, options);
        try {
            stream.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        bitmap = new BitmapDrawable(activity.getResources(), decodedBitmap);
        // Replaces any cleared or recycled entry for this id.
        bitmapCache.put(resourceId, new WeakReference(bitmap));
        return bitmap;
    }

    /**
     * getIdentifier returns 0 when the package has no drawable of that name, which yields null
     * instead of a load.
     */
    public static Drawable loadDrawableByName(String resourceName, boolean param, boolean lowMemory) {
        int resourceId = activity.getResources().getIdentifier(resourceName, "drawable", activity.getPackageName());
        return resourceId == 0 ? null : loadBitmap(resourceId, lowMemory);
    }
}
