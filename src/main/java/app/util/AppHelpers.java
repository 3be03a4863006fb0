/*
 * Static helpers that shorten repeated string building, view styling and small arithmetic at call
 * sites; MoreAppItem and WallpaperItem use newBuilder, and MoreAppItem also uses appendTwo, for
 * their toString text. No method keeps state between calls. The builder-based methods append to
 * the StringBuilder they are given, and where they return a String it is the builder's whole
 * content, not only the appended parts.
 */
package app.util;

import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

public class AppHelpers {

    /**
     * Calculates the sum of four integers.
     */
    public static int sumOfFour(int first, int second, int third, int fourth) {
        // Plain int addition, so sums past Integer.MAX_VALUE wrap to negative values without
        // error.
        return first + second + third + fourth;
    }

    /**
     * Returns value * multiplier / divisor + add, using integer division.
     */
    public static int scaleAndOffset(int value, int multiplier, int divisor, int add) {
        // Multiplication runs before division and the division truncates toward zero: value 7,
        // multiplier 3, divisor 2, add 1 gives 21 / 2 = 10, then 11. A zero divisor throws
        // ArithmeticException, and value * multiplier can overflow before the division.
        return (value * multiplier / divisor + add);
    }

    public static String concatWithInt(String prefix, int value) {
        // String concatenation turns a null prefix into the text "null" instead of throwing; the
        // other concat methods behave the same way.
        return prefix + value;
    }

    public static String concatWithUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String concatWithObject(String prefix, Fragment value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendTwo(StringBuilder builder, String paramName, String value) {
        // The builder is changed in place and toString covers everything already in it, which is
        // how MoreAppItem gets its full description back.
        builder.append(paramName).append(value);
        return builder.toString();
    }

    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first).append(second).append(third);
        return builder.toString();
    }

    public static String appendFour(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
        return builder.toString();
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Creates a new StringBuilder holding the given text.
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilderOfTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder newBuilderOfThree(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static StringBuilder newBuilderWithParts(int capacity, String prefix, int paramNum, String paramOperator, int paramSum) {
        // The capacity is only an initial size; the builder still grows if the parts are longer.
        return new StringBuilder(capacity).append(prefix).append(paramNum).append(paramOperator).append(paramSum);
    }

    /**
     * Sets the drawable padding and gravity of the text view, then calls the snackbar.
     */
    public static void styleTextAndShow(TextView view, int paddingInPx, int gravity, Snackbar snackbar) {
        // Styling runs before show so the snackbar appears with the padding and gravity already
        // set.
        view.setCompoundDrawablePadding(paddingInPx);
        view.setGravity(gravity);
        snackbar.show();
    }

    public static String buildString(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static void appendWithLong(StringBuilder builder, String prefix, long value, String suffix) {
        builder.append(prefix).append(value).append(suffix);
    }

    public static void appendStrings(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }

    public static String buildStringWithParts(int capacity, String prefix, int first, String separator, int second) {
        return new StringBuilder(capacity).append(prefix).append(first).append(separator).append(second).toString();
    }

    public static String buildStringWithLong(int capacity, String prefix, long value, String suffix) {
        return new StringBuilder(capacity).append(prefix).append(value).append(suffix).toString();
    }

    /**
     * Sets the background color of the snackbar layout and returns its child view with the given id.
     */
    public static View configureSnackbarView(View layout, String label, String color, int viewId, String message) {
        // Each step fails fast: a null layout throws with label as the message, an unparseable
        // color string makes Color.parseColor throw IllegalArgumentException, and a missing child
        // view throws NullPointerException carrying message.
        Intrinsics.checkNotNullExpressionValue(layout, label);
        layout.setBackgroundColor(Color.parseColor(color));
        View localView = layout.findViewById(viewId);
        Objects.requireNonNull(localView, message);
        return localView;
    }

    /**
     * Reads a strong binder from the parcel, wraps it as an interface and recycles the parcel.
     */
    public static IObjectWrapper readBinderInterface(Parcel parcel) {
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled here, so the caller must not read from it or recycle it again
        // after this call.
        parcel.recycle();
        return result;
    }

    /**
     * Returns (value - offset) * scale + base.
     */
    public static float scaleValue(float value, float offset, float scale, float base) {
        // Example: value 5, offset 1, scale 2, base 3 gives (5 - 1) * 2 + 3 = 11.
        return (value - offset) * scale + base;
    }
}
