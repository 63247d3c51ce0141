package app.ui;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.core.content.res.ColorStateListInflaterCompat;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ColorStateListInflater {

    // Inflates a <selector> whose start tag the parser is on.
    public static ColorStateList inflate(Resources resources, XmlPullParser parser, AttributeSet set, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        return ColorStateListInflaterCompat.createFromXmlInner(resources, parser, set, theme);
    }
}
