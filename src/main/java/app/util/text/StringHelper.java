/*
 * Static helpers that join strings and numbers, plus several unrelated utilities: reading binders
 * from Parcels, integer scaling formulas, null-tolerant id joining, URI parsing with a fallback,
 * and list access after a check call. Methods that return a StringBuilder leave the caller to
 * finish the text. The append forms write into the builder they are given and return its whole
 * contents.
 */
package app.util.text;

import android.os.IBinder;
import android.os.Parcel;

import app.graphics.BitmapSprite;

import b.j.b.m;

import c.c.b.d.k.a.ge;
import c.c.b.d.k.a.i00;
import c.c.b.d.k.g.v1;
import c.c.b.d.k.h.l0;
import app.json.wrap.PayloadFieldFormatter;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.kochava.tracker.payload.internal.Payload;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {

	
	/**
	 * A null v1 is appended as the text "null".
	 */
	public static StringBuilder startBuilder(String v1) {
		return new StringBuilder().append(v1);
	}

    /**
     * Returns the builder's entire text, not just the added part: a builder holding "a" plus "b"
     * and "c" gives "abc".
     */
    public static String append2(StringBuilder builder, String value, String text) {
		return builder.append(value).append(text).toString();
	}

    public static String append3(StringBuilder builder, String v1, String v2, String v3) {
		return builder.append(v1).append(v2).append(v3).toString();
	}

    public static String append4(StringBuilder builder, String v1, String v2, String v3, String v4) {
		return builder.append(v1).append(v2).append(v3).append(v4).toString();
	}

    /**
     * The parser's position description comes before the text.
     */
    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String text) {
		return builder.append(parser.getPositionDescription()).append(text).toString();
	}


	
	public static StringBuilder concat5(String v1, String v2, String v3, String v4, String v5) {
		return new StringBuilder().append(v1).append(v2).append(v3).append(v4).append(v5);
	}

	/**
	 * String concatenation turns any null argument into "null".
	 */
	public static String concat4(String v1, String v2, String v3, String v4) {
		return (v1 + v2 + v3 + v4);
	}

	public static String concat3(String v1, String v2, String v3) {
		return (v1 + v2 + v3);
	}

    public static String concat2(String value, String text) {
		return (value + text);
	}

    public static String concatInt(String text, int value) {
		return (text + value);
	}

    /**
     * ("x", 1, "y", 2) gives "x1y2", with no separators.
     */
    public static String concat2i(String prevStr, int prevValue, String nextStr, int nextValue) {
		return (prevStr + prevValue + nextStr + nextValue);
	}

    /**
     * Integer division truncates: height 101, divisor 2 and offset 3 give 53. A divisor of 0
     * throws ArithmeticException.
     */
    public static int scaledHeight(BitmapSprite sprite, int divisor, int offset) {
		return sprite.getHeight() / divisor + offset;
	}

    public static StringBuilder concat5i(String prevStr, int prevValue, String nextStr, int nextValue, String name) {
		return new StringBuilder().append(prevStr).append(prevValue).append(nextStr).append(nextValue).append(name);
	}

	public static StringBuilder concat3l(String str, long value, String name) {
		return new StringBuilder().append(str).append(value).append(name);
	}

	/**
	 * Nothing is returned; the caller's builder is changed in place.
	 */
	public static void append3l(StringBuilder builder, String str, long value, String name) {
		builder.append(str).append(value).append(name);
	}

    /**
     * The data is turned into text by the payload, formatted under the name, and then appended
     * into the builder by the payload.
     */
    public static void appendPayloadField(Payload payload, byte[] data, PayloadFieldFormatter formatter, String name, StringBuilder builder) {
		payload.append(builder, formatter.format(payload.toText(data), name));
	}

    /**
     * The ids joined in order, nulls left out; null when both are null.
     */
    public static String joinIds(String first, String second) {
        if (first == null || second == null) {
            return first == null ? second : first;
        }
        // The two ids are joined with no separator, so "ab" and "12" give "ab12".
        return first + second;
    }

    /**
     * def when the text is null, empty or no uri.
     */
    public static android.net.Uri parseUri(String text, android.net.Uri def) {
        if (isNullOrEmpty(text)) {
            return def;
        }
        try {
            return android.net.Uri.parse(text);
        } catch (Exception e) {
            return def;
        }
    }

    public static String orDefault(String value, String def) {
        return value == null ? def : value;
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }



    /**
     * The message joins kind, id and key with no separators, so "load", 7, "x" gives "load7x".
     */
    public static i00 wrapError(String kind, long id, String key, Throwable cause) {
        return i00.a(kind + id + key, cause);
    }


	/**
	 * The parcel is recycled after the read, so the caller must not touch it afterwards.
	 */
	public static IObjectWrapper readBinderInterface(Parcel parcel) {
		IBinder binder = parcel.readStrongBinder();
		IObjectWrapper result = IObjectWrapper.Stub.asInterface(binder);
		parcel.recycle();
		return result;
	}

	/**
	 * size only sets the builder's initial capacity; longer results still grow past it.
	 */
	public static String concat(int size, String prevStr, int prevValue) {
		return new StringBuilder(size).append(prevStr).append(prevValue).toString();
	}
	
	/**
	 * Only response is read; reply goes to ge.b, and response is neither recycled nor otherwise
	 * handled here.
	 */
	public static IObjectWrapper readBinderAndRecycle(Parcel response, Parcel reply) {
		IObjectWrapper temp = IObjectWrapper.Stub.asInterface(response.readStrongBinder());
		ge.b(reply);
		return temp;
	}

    /**
     * The check call runs before the lookup; index is not checked here, so an index outside the
     * list throws IndexOutOfBoundsException.
     */
    public static Object checkedListGet(l0 namedEnum, int count, List list, int index) {
        v1.P0(namedEnum.name(), count, list);
        return list.get(index);
    }

	/**
	 * Multiplication runs before the truncating division: (10, 3, 4, 1) gives 30 / 4 + 1 = 8. A
	 * product past the int range wraps before the division.
	 */
	public static int scaleAndOffset(int v1, int v2, int v3, int v4) {
		return (v1 * v2 / v3 + v4);
	}

    /**
     * labeled is turned into text by its toString, and a null one becomes "null".
     */
    public static String concatObject(String prevStr, m labeled, String nextStr) {
		return (prevStr + labeled + nextStr);
	}


}
