// Stands in for emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader (private in emoji2 1.2.0): fetches the
// emoji font of a FontRequest; androidx.activity.m kind 4 builds the MetadataRepo from it and calls h back.
package androidx.emoji2.text;

import android.content.Context;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

public final class r {
    /** The application context. */
    public final Context a;
    /** Lock of h. */
    public final Object d = new Object();
    /** The loader's callback, null once cleaned up. */
    public EmojiCompat.MetadataRepoLoaderCallback h;
    private final FontRequest request;

    public r(Context context, FontRequest request, EmojiCompat.MetadataRepoLoaderCallback callback) {
        this.a = context.getApplicationContext();
        this.request = request;
        this.h = callback;
    }

    /** The first font that the provider returns. */
    public FontsContractCompat.FontInfo c() {
        FontsContractCompat.FontFamilyResult result;
        try {
            result = FontsContractCompat.fetchFonts(a, null, request);
        } catch (Exception e) {
            throw new RuntimeException("provider not found", e);
        }
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return fonts[0];
    }

    /** Drops the callback, so the loader reports nothing more. */
    public void b() {
        synchronized (d) {
            h = null;
        }
    }
}
