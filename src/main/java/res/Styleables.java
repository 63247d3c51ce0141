package res;

// androidx.core's attribute arrays for <gradient> and its <item>s.
public final class Styleables {

    public static final int[] gradientColor = androidx.core.R.styleable.GradientColor;
    public static final int[] gradientColorItem = androidx.core.R.styleable.GradientColorItem;
}
