/*
 * Serves several unrelated roles through two untyped slots and an int, and each method casts the
 * slots to the types its own role expects. createFromXml parses a complex color resource into
 * either a gradient Shader or a ColorStateList with its default color, and isStateful reports on
 * that result. With an ImageView in the first slot, loadFromAttributes and applyImageTint load the
 * image and apply tint. build turns a String, a Long and the int into a TokenResult. With a
 * RingtoneItem, its RingtoneFragment and a list position, playOptimized and playDefault start
 * playback and update the fragment's selection.
 */
package app.ui;

import androidx.core.view.ViewCompat;

import media.AudioOptimizer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.widget.ImageView;
import android.widget.Toast;

import app.ringtone.PlaybackCompletionListener;
import app.ringtone.RingtoneFragment;
import app.ringtone.RingtoneItem;

import androidx.appcompat.widget.DrawableUtils;

import attrs.StyledAttributes;

import auth.TokenResult;

import com.airbnb.lottie.LottieAnimationView;
import com.mivotro.Top100Ringtones.topringtones2020.MainActivity;

import androidx.appcompat.content.res.AppCompatResources;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

import androidx.core.content.res.ColorStateListInflaterCompat;
import androidx.core.content.res.TypedArrayUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import widget.TintList;
import widget.TintUtils;

/**
 * An instance must be built for one role, because calling another role's method casts the slots to
 * the wrong types and throws ClassCastException.
 */
public final class MediaTintHelper {

    /**
     * Holds a Shader, an ImageView, a RingtoneItem or a String, depending on the role.
     */
    public Object first;

    /**
     * Holds a ColorStateList, a TintList, a Long or a RingtoneFragment, depending on the role.
     */
    public Object second;

    /**
     * Holds the selector's default color, the TokenResult's first value or the ringtone's list
     * position; a gradient result keeps 0.
     */
    public int number = 0;

    public MediaTintHelper() {
    }

    public MediaTintHelper(ImageView imageView) {
        this.first = imageView;
    }

    public MediaTintHelper(Shader shader, ColorStateList colorStateList, int number) {
        this.first = shader;
        this.second = colorStateList;
        this.number = number;
    }

    /**
     * Reads the first start tag of the resource and turns it into a gradient or a selector result,
     * throwing XmlPullParserException for an empty document, any other tag or malformed gradient
     * items.
     */
    public static MediaTintHelper createFromXml(Resources resources, int resId, Resources.Theme theme) throws IOException, XmlPullParserException {
        XmlResourceParser xmlResourceParser = resources.getXml(resId);
        AttributeSet asAttributeSet = Xml.asAttributeSet(xmlResourceParser);
        int next;
        // Event 2 is START_TAG and event 1 is END_DOCUMENT, so the loop skips leading events until
        // it reaches the root element or the end of the document.
        do {
            next = xmlResourceParser.next();
            if (next == 2) break;
        } while (next != 1);
        if (next != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        String tagName = xmlResourceParser.getName();
        // Calling getClass forces a NullPointerException at this point if the parser returned no
        // name.
        tagName.getClass();
        if (tagName.equals("gradient")) {
            String name = xmlResourceParser.getName();
            if ("gradient".equals(name)) {
                // Each attribute below is read only when the raw XML has it in the android
                // namespace; otherwise it keeps 0, and the typed array resolves the value against
                // the theme.
                TypedArray typedArray = TypedArrayUtils.obtainAttributes(resources, theme, asAttributeSet, androidx.core.R.styleable.GradientColor);
                float startX = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "startX") != null
                        ? typedArray.getFloat(8, 0.0f) : 0.0f;
                float startY = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "startY") != null
                        ? typedArray.getFloat(9, 0.0f) : 0.0f;
                float endX = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "endX") != null
                        ? typedArray.getFloat(10, 0.0f) : 0.0f;
                float endY = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "endY") != null
                        ? typedArray.getFloat(11, 0.0f) : 0.0f;
                float centerX = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerX") != null
                        ? typedArray.getFloat(3, 0.0f) : 0.0f;
                float centerY = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerY") != null
                        ? typedArray.getFloat(4, 0.0f) : 0.0f;
                int type = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "type") != null
                        ? typedArray.getInt(2, 0) : 0;
                int startColor = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "startColor") != null
                        ? typedArray.getColor(0, 0) : 0;
                // The presence of centerColor decides whether the fallback stops have three colors
                // or two.
                boolean hasCenterColor = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null;
                int centerColor = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null
                        ? typedArray.getColor(7, 0) : 0;
                int endColor = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "endColor") != null
                        ? typedArray.getColor(1, 0) : 0;
                int tileMode = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "tileMode") != null
                        ? typedArray.getInt(6, 0) : 0;
                float gradientRadius = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "gradientRadius") != null
                        ? typedArray.getFloat(5, 0.0f) : 0.0f;
                // The typed array is recycled once all top-level values are copied out, before the
                // child items are scanned.
                typedArray.recycle();
                // Children of the gradient element sit one level deeper than the element itself,
                // so this depth marks where item tags are expected.
                int depth = xmlResourceParser.getDepth() + 1;
                ArrayList arrayList = new ArrayList(20);
                ArrayList arrayList2 = new ArrayList(20);
                // Scans child events until the end of the document or a closing tag shallower than
                // the items; for a gradient at depth 1, items sit at depth 2 and the closing
                // gradient tag at depth 1 ends the loop.
                while (true) {
                    int nextEvent = xmlResourceParser.next();
                    if (nextEvent == 1) {
                        break;
                    }
                    int itemDepth = xmlResourceParser.getDepth();
                    if (itemDepth < depth && nextEvent == 3) {
                        break;
                    }
                    // Only item start tags at or above the item depth are collected, so tags
                    // nested inside an item are ignored.
                    if (nextEvent == 2 && itemDepth <= depth && xmlResourceParser.getName().equals("item")) {
                        TypedArray itemArray = TypedArrayUtils.obtainAttributes(resources, theme, asAttributeSet, androidx.core.R.styleable.GradientColorItem);
                        boolean hasValue = itemArray.hasValue(0);
                        boolean hasValue2 = itemArray.hasValue(1);
                        // An item needs both a color and an offset; a missing one aborts parsing
                        // instead of producing mismatched stops.
                        if (!hasValue || !hasValue2) {
                            throw new XmlPullParserException(xmlResourceParser.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
                        }
                        int color = itemArray.getColor(0, 0);
                        float offset = itemArray.getFloat(1, 0.0f);
                        itemArray.recycle();
                        // Colors and offsets go into parallel lists in document order, so index i
                        // of each list describes the same stop.
                        arrayList2.add(Integer.valueOf(color));
                        arrayList.add(Float.valueOf(offset));
                    }
                }
                // Explicit item stops take precedence, and the start, center and end colors are
                // used only when no item was found.
                ColorStops colorStops = arrayList2.size() > 0 ? new ColorStops(arrayList2, arrayList) : null;
                if (colorStops == null) {
                    colorStops = hasCenterColor ? new ColorStops(startColor, centerColor, endColor) : new ColorStops(startColor, endColor);
                }
                Shader shader;
                // Type 1 builds a radial gradient, type 2 a sweep gradient, and any other value a
                // linear one; tileMode 1 maps to REPEAT, 2 to MIRROR and any other value to CLAMP.
                if (type != 1) {
                    if (type != 2) {
                        shader = new LinearGradient(startX, startY, endX, endY, colorStops.colors, colorStops.offsets, tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT);
                    } else {
                        // A sweep gradient takes no tile mode or radius, so those attributes are
                        // ignored for type 2.
                        shader = new SweepGradient(centerX, centerY, colorStops.colors, colorStops.offsets);
                    }
                } else {
                    // A radial gradient needs a positive radius, so a missing radius, which stays
                    // 0, or a negative one is rejected.
                    if (gradientRadius <= 0.0f) {
                        throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
                    }
                    shader = new RadialGradient(centerX, centerY, gradientRadius, colorStops.colors, colorStops.offsets, tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT);
                }
                // A gradient result carries only the shader; the color slot stays null and the int
                // stays 0.
                return new MediaTintHelper(shader, null, 0);
            }
            throw new XmlPullParserException(xmlResourceParser.getPositionDescription() + ": invalid gradient color tag " + name);
        }
        if (tagName.equals("selector")) {
            ColorStateList colorStateList = ColorStateListInflaterCompat.createFromXmlInner(resources, xmlResourceParser, asAttributeSet, theme);
            // A selector result has no shader and stores the list's default color in the int slot.
            return new MediaTintHelper(null, colorStateList, colorStateList.getDefaultColor());
        }
        throw new XmlPullParserException(xmlResourceParser.getPositionDescription() + ": unsupported complex color tag " + tagName);
    }

    /**
     * Tint is applied only when the image has a drawable and a TintList has been set, using the
     * view's current drawable state.
     */
    public final void applyImageTint() {
        ImageView imageView = (ImageView) this.first;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            DrawableCompat.wrap(drawable);
        }
        if (drawable != null) {
            TintList tintList = (TintList) this.second;
            if (tintList != null) {
                TintUtils.applyTintList(drawable, tintList, imageView.getDrawableState());
            }
        }
    }

    /**
     * The second slot must hold a Long, because it is unboxed here and a null value would throw.
     */
    public final TokenResult build() {
        return new TokenResult(this.number, ((Long) this.second).longValue(), (String) this.first);
    }

    /**
     * A gradient result is never stateful; a selector result is stateful only when its
     * ColorStateList is.
     */
    public final boolean isStateful() {
        if (((Shader) this.first) != null) {
            return false;
        }
        ColorStateList colorStateList = (ColorStateList) this.second;
        return colorStateList != null && colorStateList.isStateful();
    }

    /**
     * Reads the AppCompatImageView styleable for this view, records the attribute data on the
     * view, then loads a missing source drawable and applies any declared tint and tint mode.
     */
    public final void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        ImageView imageView = (ImageView) this.first;
        Context context = imageView.getContext();
        int[] attrs = androidx.appcompat.R.styleable.AppCompatImageView;
        StyledAttributes obtain = StyledAttributes.obtain(context, attributeSet, attrs, defStyleAttr);
        // Saves where each attribute value came from on the view before anything reads or changes
        // the image.
        ViewCompat.saveAttributeDataForStyleable(imageView, imageView.getContext(), attrs, attributeSet, obtain.typedArray, defStyleAttr, 0);
        try {
            Drawable drawable = imageView.getDrawable();
            TypedArray typedArray = (TypedArray) obtain.typedArray;
            // An image drawable already set on the view wins, and the resource attribute is
            // consulted only when the view has none.
            if (drawable == null) {
                // A resource id of -1 means the attribute is absent, so nothing is loaded.
                int resourceId = typedArray.getResourceId(1, -1);
                if (resourceId != -1) {
                    drawable = AppCompatResources.getDrawable(imageView.getContext(), resourceId);
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            }
            if (drawable != null) {
                DrawableCompat.wrap(drawable);
            }
            if (typedArray.hasValue(2)) {
                imageView.setImageTintList(obtain.getTintList(2));
            }
            if (typedArray.hasValue(3)) {
                // A tint mode value the parser does not recognise yields the null default passed
                // here.
                imageView.setImageTintMode(DrawableUtils.parseTintMode(typedArray.getInt(3, -1), null));
            }
        } finally {
            // Recycling sits in finally so the styled attributes are released even if loading a
            // drawable throws.
            obtain.recycle();
        }
    }

    /**
     * Returns without doing anything once the fragment is detached, tries to play the optimized
     * file first and falls back to the bundled ringtone resource if that attempt fails.
     */
    public final void playOptimized(File file) {
        RingtoneFragment ringtoneFragment = (RingtoneFragment) this.second;
        if (ringtoneFragment.getContext() == null) {
            return;
        }
        AudioOptimizer audioOptimizer = ringtoneFragment.worker;
        audioOptimizer.getClass();
        MediaPlayer mediaPlayer = null;
        MediaPlayer mediaPlayer2 = null;
        try {
            mediaPlayer2 = new MediaPlayer();
            mediaPlayer2.setDataSource((Context) audioOptimizer.context, Uri.fromFile(file));
            mediaPlayer2.prepare();
            try {
                // A loudness enhancer failure is only logged, so the file still plays, just
                // without the boost.
                LoudnessEnhancer loudnessEnhancer = new LoudnessEnhancer(mediaPlayer2.getAudioSessionId());
                // Target gain is given in millibels, so 300 asks for a 3 dB boost.
                loudnessEnhancer.setTargetGain(300);
                loudnessEnhancer.setEnabled(true);
            } catch (Exception e) {
                Log.e("AudioOptimizer", "خطأ في تطبيق مُحسن الصوت: " + e.getMessage());
            }
            mediaPlayer2.start();
            // The player is published only after start succeeds, so any earlier failure leaves the
            // local null and triggers the fallback below.
            mediaPlayer = mediaPlayer2;
        } catch (Exception e) {
            Log.e("AudioOptimizer", "خطأ في تشغيل النغمة المحسنة: " + e.getMessage());
            // On failure the half-built player is released before the fallback creates a new one.
            if (mediaPlayer2 != null) {
                mediaPlayer2.release();
            }
        }
        ringtoneFragment.mediaPlayer = mediaPlayer;
        // The fallback plays the raw resource of the selected item; if that cannot be created
        // either, the user sees a short toast and no listener, animation or selection change
        // follows.
        if (mediaPlayer == null) {
            MediaPlayer create = MediaPlayer.create(ringtoneFragment.getContext(), ((RingtoneItem) this.first).ringtoneId);
            ringtoneFragment.mediaPlayer = create;
            if (create == null) {
                Toast.makeText(ringtoneFragment.getContext(), "Error playing ringtone", 0).show();
                return;
            }
            create.start();
        }
        // Completion is handled by a listener built with mode 0, which distinguishes this path
        // from the plain playback path.
        ringtoneFragment.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this, 0));
        // The animation runs only when the host activity is MainActivity and its animation view
        // exists.
        if (ringtoneFragment.getActivity() instanceof MainActivity) {
            LottieAnimationView lottieAnimationView = ((MainActivity) ringtoneFragment.getActivity()).lottieView;
            if (lottieAnimationView != null) {
                lottieAnimationView.playAnimation();
            }
        }
        // Marking the position as selected and refreshing just that adapter item updates the row's
        // playing state.
        ringtoneFragment.selectedIndex = this.number;
        ringtoneFragment.adapter.notifyItemChanged(ringtoneFragment.selectedIndex);
    }

    /**
     * Plays the item's bundled raw resource directly, with the same detached-fragment check, error
     * toast and selection update as the optimized path.
     */
    public final void playDefault() {
        RingtoneFragment ringtoneFragment = (RingtoneFragment) this.second;
        if (ringtoneFragment.getContext() == null) {
            return;
        }
        MediaPlayer create = MediaPlayer.create(ringtoneFragment.getContext(), ((RingtoneItem) this.first).ringtoneId);
        ringtoneFragment.mediaPlayer = create;
        if (create == null) {
            Toast.makeText(ringtoneFragment.getContext(), "Error playing ringtone", 0).show();
            return;
        }
        // The listener is attached before start and built with mode 1, the mode used for plain
        // resource playback.
        create.setOnCompletionListener(new PlaybackCompletionListener(this, 1));
        ringtoneFragment.mediaPlayer.start();
        if (ringtoneFragment.getActivity() instanceof MainActivity) {
            LottieAnimationView lottieAnimationView = ((MainActivity) ringtoneFragment.getActivity()).lottieView;
            if (lottieAnimationView != null) {
                lottieAnimationView.playAnimation();
            }
        }
        ringtoneFragment.selectedIndex = this.number;
        ringtoneFragment.adapter.notifyItemChanged(ringtoneFragment.selectedIndex);
    }
}
