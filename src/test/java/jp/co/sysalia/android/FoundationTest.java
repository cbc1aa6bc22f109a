/*
 * Pins down the plain Java helpers with small literal inputs: string matching and cutting, arrays,
 * reflection, number parsing and geometry, HashMapEX with its JSON and query forms, hashing, and
 * time strings. The assertions fix how each helper treats null, empty, unparsable or out-of-range
 * input, mostly by returning false, 0, an empty result or a default. No test shares state with
 * another.
 */
package jp.co.sysalia.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Strings, arrays, reflection, maths, maps and hashing, dates and times. */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Test
    public void strings() {
        assertTrue(StringUtil.empty((String) null));
        assertTrue(StringUtil.emptyOR("a", ""));
        assertFalse(StringUtil.emptyAND("a", ""));
        // Two nulls are not equal here, unlike Objects.equals.
        assertFalse(StringUtil.equals((String) null, (String) null));
        // A byte array is compared with a String by content.
        assertTrue(StringUtil.equals("abc".getBytes(), "abc"));
        // preg_match finds the pattern anywhere in the subject; a null subject gives false instead
        // of throwing.
        assertTrue(StringUtil.preg_match("%", "10%"));
        assertFalse(StringUtil.preg_match(":", null));
        // The group index picks one capture: group 1 of "^(.+)\?.+$" is the part before "?",
        // "a/b".
        assertEquals("a/b", StringUtil.preg_match("^(.+)\\?.+$", "a/b?x=1", 1));
        List<String> matches = new ArrayList<String>();
        assertTrue(StringUtil.preg_match("^/(.*)$", "/x/y", matches));
        // The list is filled with the whole match first, then each group.
        assertEquals(Arrays.asList("/x/y", "x/y"), matches);
        assertArrayEquals(new String[] {"jp", "co"}, StringUtil.preg_split("\\.", "jp.co"));
        // substr takes a start and a length: from index 1, three chars of "hello" are "ell"; a
        // start past the end gives "".
        assertEquals("ell", StringUtil.substr("hello", 1, 3));
        assertEquals("lo", StringUtil.substr("hello", 3));
        assertEquals("", StringUtil.substr("hello", 9));
        assertEquals("007", StringUtil.format("%03d", 7));
        assertEquals("abc", StringUtil.toString((CharSequence) "abc"));
    }

    @Test
    public void arrays() {
        assertEquals("a,b", ArrayUtil.join(",", new String[] {"a", "b"}));
        assertTrue(ArrayUtil.inArray("b", new String[] {"a", "b"}));
        assertEquals("b", ArrayUtil.lastObject(new String[] {"a", "b"}));
        assertArrayEquals(new byte[] {1, 2, 3}, ArrayUtil.concat(new byte[] {1}, new byte[] {2, 3}));
        assertArrayEquals(new String[] {"a", "b"}, FileUtil.split("/a/b"));
        assertTrue(ArrayUtil.emptyAND(null, new byte[0]));
        assertFalse(ArrayUtil.empty(new byte[] {0}));
        // A null array has size 0.
        assertEquals(0, ArrayUtil.size((String[]) null));
        // Entries that do not parse become 0 in place, so the length stays 2.
        assertArrayEquals(new int[] {4, 0}, ArrayUtil.toIntArray(new String[] {"4", "x"}));
        ArrayList<File> files = new ArrayList<File>(Arrays.asList(new File("a")));
        // Concatenating a null array leaves the list's contents unchanged.
        assertEquals(files, ArrayUtil.concat(files, (File[]) null));
    }

    /**
     * Reflection fixture: two public static ints whose names start with C and T, a private
     * instance field and a nested class.
     */
    public static class Sample {
        public static int COUNT = 3;
        public static int TOTAL = 4;
        private String name = "sample";
        public static class Inner {
        }
    }

    @Test
    public void reflection() {
        assertEquals(Sample.Inner.class, ClassUtil.getInnerClass("Inner", Sample.class));
        assertNull(ClassUtil.getInnerClass("Inner", null));
        // fetchKey returns the names of fields matching the pattern; only COUNT starts with C.
        assertArrayEquals(new String[] {"COUNT"}, ClassUtil.fetchKey(Sample.class, "^C"));
        assertEquals(3, ClassUtil.getInt(Sample.class, "COUNT"));
        // A missing field reads as 0.
        assertEquals(0, ClassUtil.getInt(Sample.class, "MISSING"));
        // get reads a private field.
        assertEquals("sample", ClassUtil.get(new Sample(), "name"));
        // The boxed Integer argument still matches setVisibility(int).
        assertTrue(ClassUtil.hasMethod(View.class, "setVisibility", new Object[] {1}));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The cast picks the ViewParent overload; for a FrameLayout it sets the visibility of that
        // layout itself.
        assertTrue(ViewUtil.setVisibility((android.view.ViewParent) parent, View.GONE));
        assertEquals(View.GONE, parent.getVisibility());
    }

    @Test
    public void mathsAndGeometry() {
        // parseInt trims spaces but needs the whole text to be a number: "4x" and null give 0.
        assertEquals(42, MathUtil.parseInt(" 42 "));
        assertEquals(0, MathUtil.parseInt("4x"));
        assertEquals(0, MathUtil.parseInt((Object) null));
        // The unparsable "bad" does not change the result here: 9 stays the maximum and -2 the
        // minimum.
        assertEquals(9, MathUtil.max(new String[] {"9", "bad", "-2"}));
        assertEquals(-2, MathUtil.min(new String[] {"9", "bad", "-2"}));
        // The distance from (0,0) to (3,4) is 5.
        assertEquals(5f, MathUtil.length(0f, 0f, 3f, 4f), 0f);
        assertEquals(2, MathUtil.getDigit(123, 1));
        // The slope is dy over dx: 1 over 2 gives 0.5.
        assertEquals(0.5f, MathUtil.getSlope(new PointF(0, 0), new PointF(2, 1)), 0f);
        assertFalse(MathUtil.isAbove(new PointF(1, 0), new PointF(1, 5), new PointF(5, 9)));
        PointF sum = PointEX.add(new PointF(1, 2), new PointF(3, 4));
        assertEquals(4f, sum.x, 0f);
        assertEquals(6f, sum.y, 0f);
        Vector v = new Vector(2);
        v.set(0, 3);
        v.set(1, 4);
        // sqrt(3*3 + 4*4) = 5.
        assertEquals(5f, v.magnitude(), 0.0001f);
        // getSize is width times height, 16 * 9 = 144.
        assertEquals(144, new Size(16, 9).getSize());
        // serialize gives a form the Size constructor reads back into an equal size.
        assertTrue(new Size(new Size(16, 9).serialize()).equals(new Size(16, 9)));
        assertFalse(new SizeF(2.5f, 2f).equals(new Size(2, 2)));
        // A SizeF from a RectF takes the rect's width, 10.5 - 0.
        assertEquals(10.5f, new SizeF(new RectF(0, 0, 10.5f, 2)).width, 0f);
    }

    @Test
    public void mapsAndHashing() {
        HashMapEX inner = new HashMapEX();
        inner.set("level", 3);
        HashMapEX map = new HashMapEX();
        map.set("name", "taro");
        map.set("profile", inner);

        // A nested HashMapEX survives the round trip through JSON and comes back through
        // getHashMapEX.
        HashMapEX read = new HashMapEX(map.getJSON());
        assertEquals("taro", read.getString("name"));
        assertEquals(3, read.getHashMapEX("profile").getInteger("level"));
        // A value that is not a number gives the default -1 from getInteger.
        assertEquals(-1, read.getInteger("name", -1));
        assertEquals("none", read.getString("missing", "none"));
        // Text that is not JSON gives an empty map.
        assertTrue(new HashMapEX("not json").isEmpty());

        HashMapEXQuerySupport query = new HashMapEXQuerySupport();
        query.set("m_id", "a b&c");
        query.set("media_user_id", null);
        query.set("verifier", "é=");
        // Values are form-encoded as UTF-8: a space becomes "+", "&" "%26", "é" "%C3%A9" and "="
        // "%3D"; a null value becomes an empty one.
        assertEquals("m_id=a+b%26c&media_user_id=&verifier=%C3%A9%3D", query.getQuery());
        HashMapEX parsed = new HashMapEX();
        // setQuery decodes the same text back to the original value.
        parsed.setQuery(query.getQuery());
        assertEquals("a b&c", parsed.getString("m_id"));

        // SHA-1 of "abc" comes back as lowercase hex.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Hash.sha1String("abc"));
        assertEquals("f9a74e68ca37d772970f2d45fc2d05bf0e8c27916142c53b0009bfe3d2d9cfbcf73cecf593ba024b2deac734055db8330e8b5f13e05aa92b49faecb6c860a00e",
                Hash.hmacSha512String("u1:1000", "token"));
    }

    @Test
    public void datesAndTimes() {
        // Hours, minutes and seconds: 3600 + 120 + 3 = 3723, with the fraction dropped; two parts
        // are minutes and seconds, 60 + 30 = 90; a bare number is seconds; empty text is 0.
        assertEquals(3723, TimeStringUtil.getSecondFromString("01:02:03.500"));
        assertEquals(90, TimeStringUtil.getSecondFromString("01:30"));
        assertEquals(7, TimeStringUtil.getSecondFromString("7"));
        assertEquals(0, TimeStringUtil.getSecondFromString(""));
        long now = DateUtil.unixtime();
        // A timestamp counts as within 10 seconds when it is at most 10 seconds old and not in the
        // future.
        assertTrue(DateUtil.isWithinTimestamp(now - 5, 10));
        assertFalse(DateUtil.isWithinTimestamp(now - 11, 10));
        assertFalse(DateUtil.isWithinTimestamp(now + 5, 10));
        // getDate and strtotime round-trip at whole seconds; text that cannot be parsed gives -1.
        assertEquals(now, DateUtil.strtotime(DateUtil.getDate(now)));
        assertEquals(-1, DateUtil.strtotime("yesterday"));
    }
}
