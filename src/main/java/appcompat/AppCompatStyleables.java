package appcompat;

public final class AppCompatStyleables {

    // android:src, srcCompat, tint, tintMode (indices 0-3).
    public static final int[] appCompatImageView = androidx.appcompat.R.styleable.AppCompatImageView;
}
